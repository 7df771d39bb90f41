// Stand-in for Umeng share, which is not rebuilt: the members this app calls; nothing is shared.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    /** The application context, set by UMShareAPI.get(Context). */
    public static Context context;
}
