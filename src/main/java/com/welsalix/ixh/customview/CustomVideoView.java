package com.welsalix.ixh.customview;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The video detail screen's player, declared in its layout. All playback comes from
 * JZVideoPlayerStandard.
 */
public class CustomVideoView extends JZVideoPlayerStandard {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
