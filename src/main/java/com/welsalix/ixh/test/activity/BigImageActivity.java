/*
 * Full-screen zoomable viewer: initView finds the PhotoView and initData loads the URL from the
 * img_url extra into it through GlideManager, the key both AnalysisActivity and TestActivity set
 * before starting it.
 */
package com.welsalix.ixh.test.activity;

import com.github.chrisbanes.photoview.PhotoView;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.util.GlideManager;

public class BigImageActivity extends BaseActivity{

    private PhotoView photoView;

    @Override
    protected void initView() {
        photoView = findViewById(R.id.iv_photo);
    }

    @Override
    protected void initData() {
        String imageUrl = getIntent().getStringExtra("img_url");

        GlideManager.getsInstance().loadImageToUrL(this,imageUrl,photoView);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public int setLayout() {
        return R.layout.activity_big_image;
    }
}
