// Stand-in for Umeng share, which is not rebuilt: the members this app calls; nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by URL. */
public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
