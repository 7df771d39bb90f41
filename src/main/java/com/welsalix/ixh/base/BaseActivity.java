/*
 * Base for activities that fixes their setup order and shares a loading dialog. onCreate sets the
 * layout from setLayout and binds ButterKnife views. It then calls initView, initData and
 * initEvents in that order, so initData can use views and listeners are attached last. The
 * progress dialog is built lazily once and reused by the show methods; showEffective hides it and
 * opens DialogActivity.
 */
package com.welsalix.ixh.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welsalix.ixh.R;
import com.welsalix.ixh.util.SpUtil;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Dialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 4.4以上设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, the status bar is made translucent before the content view is
            // set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(setLayout());
        // Binding must follow setContentView so the annotated views exist; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public abstract int setLayout();

    protected abstract void initView();

    protected abstract void initEvents();

    protected abstract void initData();

    private void showProgress(String msg) {
        // The dialog is built only on the first call, so the message from later calls is never
        // applied; the first msg stays.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.Dialog);
            progressDialog.setContentView(R.layout.dialog);
            TextView tv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected void showNormalProgress(String msg) {
        showProgress(msg);
        // Showing is skipped when the dialog is already visible, so repeated calls do not stack
        // it; here the back key may cancel it.
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    protected void showProgressWithoutOutside(String msg) {
        showProgress(msg);
        if (!progressDialog.isShowing()) {
            // Unlike showNormalProgress, back cannot dismiss it, and touches outside were already
            // disabled in showProgress.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected String getSavedUserId() {
        // Returns null when no user ID has been saved.
        return SpUtil.getString("ixuehui", "user_id", null);
    }

    protected void showEffective() {
        hideProgress();
        startActivity(new Intent(this, DialogActivity.class));
    }

}
