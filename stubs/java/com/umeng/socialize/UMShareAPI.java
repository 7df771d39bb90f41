// Stand-in for Umeng share, which is not rebuilt: the members this app calls; nothing is shared.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** Sets up the share SDK: keeps the application context in DeviceConfig.context. */
    public static UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        return INSTANCE;
    }
}
