/*
 * Click callback passing a position, a video_id string and the tapped View.
 */
package com.welsalix.ixh.myInterface;

import android.view.View;

public interface MyOnclickListener {
    void onClick(int position,String video_id,View view);
}
