/*
 * Shows a full-screen guide of four local images that the user swipes through, then opens the main
 * screen when the enter button is tapped. setLayout sets the no-title, full-screen window before
 * it returns the layout. initView finds the banner, initEvents makes this activity the banner's
 * enter delegate, and initData clears the first-run flag and loads the pages.
 */
package com.welsalix.ixh.splash;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.util.SpUtil;

public class GuideActivity extends BaseActivity implements BGABanner.GuideDelegate{

    private BGABanner banner;

    public int setLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.banner_guide);
    }

    @Override
    protected void initEvents() {
        banner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, this);
    }

    protected void initData() {
        // Writing false to is_first under isfir here means SplashActivity opens MainActivity on
        // later launches, even if the user leaves the guide before tapping enter.
        SpUtil.initEditor("isfir").putBoolean("is_first", false).commit();
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        // 设置数据源
        banner.setData(localImageSize,ImageView.ScaleType.CENTER_CROP, R.mipmap.guide_page1,R.mipmap.guide_page2,R.mipmap.guide_page3,R.mipmap.guide_page4);
    }

    @Override
    public void onClickEnterOrSkip() {
        //跳转到主界面
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
}
