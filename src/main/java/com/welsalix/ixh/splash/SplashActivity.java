/*
 * Entry screen: posts to api/other/update and compares the server's version with the installed
 * versionCode. A newer version shows an update dialog. Otherwise, and after a skipped optional
 * update or an error, it opens GuideActivity while the isfir is_first flag is true and
 * MainActivity once it is false. The flag is read before the request, so every callback sees it.
 */
package com.welsalix.ixh.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;

import com.welsalix.ixh.MainActivity;
import com.welsalix.ixh.R;
import com.welsalix.ixh.base.BaseActivity;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.http.OnNetResultListener;
import com.welsalix.ixh.model.UpdateModel;
import com.welsalix.ixh.util.GsonSingle;
import com.welsalix.ixh.util.SpUtil;

public class SplashActivity extends BaseActivity implements OnNetResultListener {

    /**
     * Sent with the update check; onSuccessful does not compare it because this is the only
     * request made here.
     */
    public static final int CODE_UPDATE = 0x3e9;
    private boolean is_first;
    private AlertDialog dialog;

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Defaults to true when nothing is stored, so a fresh install sees the guide;
        // GuideActivity writes false.
        is_first = SpUtil.getBoolean("isfir", "is_first", true);
        OkGoUtil.getInstance().post("api/other/update", CODE_UPDATE, SplashActivity.this, this);
    }

    @Override
    public int setLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void onSuccessful(String result, int code) {
        UpdateModel updateModel = GsonSingle.getGson().fromJson(result, UpdateModel.class);
        try {
            // Example: server version 5 against installed versionCode 4 shows the dialog; an equal
            // or lower version moves on. If the package lookup throws, no screen opens and the
            // splash stays.
            if (updateModel.getData().getVersion() > getVersionCode(SplashActivity.this)) {
                showUpdateApkDialog(updateModel);
            } else {
                if (is_first) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // Splash is finished here, after a skipped update and after an error; only the
                // download button leaves it in the back stack.
                finish();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showUpdateApkDialog(UpdateModel updateModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // Opens the download URL through ACTION_VIEW; setCancelable(false) stops Back and outside
        // taps from closing the dialog.
        builder.setTitle("发现新本版").setMessage(updateModel.getData().getContent()).setPositiveButton("确定", (dialog, which) -> {
            //下载新版本
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(updateModel.getData().getUrl()));
            startActivity(intent);
        }).setCancelable(false);
        // Only optional updates get a cancel button, so with a required update downloading is the
        // only way forward.
        if (!updateModel.getData().isRequire()) {
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                // Skipping an optional update goes on as an up-to-date version does.
                startActivity(new Intent(SplashActivity.this, is_first ? GuideActivity.class : MainActivity.class));
                finish();
            });
        }
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onFailure(String data, int code, int errorCode) {
        showEffective();
    }

    @Override
    public void onError(String data, int code) {
        // An error goes on as an up-to-date version does. A failure only calls showEffective and
        // does not navigate.
        startActivity(new Intent(SplashActivity.this, is_first ? GuideActivity.class : MainActivity.class));
        finish();
    }

    //获得当前的版本版本号
    private int getVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
        // versionCode is the integer build number, not the version name, so the server's version
        // is compared as that integer.
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
    }
}
