/*
 * Base for fragments that ties their setup to the fragment lifecycle and shares a loading dialog.
 * onCreateView inflates setLayout and binds ButterKnife, and onViewCreated calls initView.
 * onActivityCreated fills loginMsg and then calls initData and initEvents, so data setup can use
 * both the views and the activity. The dialog is built lazily and reused; onDestroyView unbinds
 * the views, and onDestroy calls OkGoUtil's callOffNet and drops the context.
 */
package com.welsalix.ixh.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welsalix.ixh.R;
import com.welsalix.ixh.http.OkGoUtil;
import com.welsalix.ixh.util.SpUtil;

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDestroy; the dialog and showEffective read it, so they need
     * the fragment attached.
     */
    protected Context context;
    protected Unbinder unbinder;
    protected Dialog progressDialog;
    private View rootView;
    private AlertDialog.Builder builder;
    /**
     * Filled from a string resource in onActivityCreated, before initData runs.
     */
    protected String loginMsg;
    private AlertDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginMsg = getString(R.string.login_msg);
        initData();
        initEvents();
    }

    protected abstract int setLayout();

    protected abstract void initView(View view);

    protected abstract void initEvents();

    protected abstract void initData();


    /**
     * The cast is unchecked, so the caller's expected type decides T and a wrong type fails with
     * ClassCastException at the assignment; getView() is null before onCreateView returns.
     */
    protected <T extends View> T bindView(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * Searches the given view instead of the fragment's root, and T is unbounded so any type can
     * be requested.
     */
    protected <T> T bindView(View view, int id) {
        return (T) view.findViewById(id);
    }

    private void showProgress(String msg) {
        // As in BaseActivity, only the first message is shown; later calls reuse the dialog with
        // its original text.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.Dialog);
            progressDialog.setContentView(R.layout.dialog);
            TextView tv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected void showNormalProgress(String msg) {
        showProgress(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * The string-resource variants resolve the text first and then follow the same show-once logic
     * as the String versions.
     */
    protected void showNormalProgress(@StringRes int resId) {
        showProgress(getString(resId));
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    protected void showProgressWithoutOutside(String msg) {
        showProgress(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    protected void showProgressWithoutOutside(@StringRes int resId) {
        showProgress(getString(resId));
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 设置屏幕的背景透明度
     */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // alpha runs from 0 (fully transparent) to 1 (opaque) and applies to the whole activity
        // window; for example, 0.5f makes it half transparent.
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // callOffNet runs on every fragment destroy, before the context is dropped.
        OkGoUtil.getInstance().callOffNet();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with binding in onCreateView, since the view can be destroyed and
        // recreated while the fragment itself lives on.
        unbinder.unbind();
    }

    protected String getSavedUserId() {
        return SpUtil.getString("ixuehui", "user_id", null);
    }

    protected void showEffective() {
        hideProgress();
        startActivity(new Intent(context, DialogActivity.class));
    }

}
