/*
 * Connects LoginActivity's annotated fields to the views in its layout and sends clicks on the
 * login button, the forgot-password link and the register link to onViewClicked. The constructor
 * looks up every view and sets the listeners. unbind() reverses this once, clearing the activity's
 * fields and detaching the listeners. A second call throws.
 */
package com.welsalix.ixh.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a repeat unbind is detected.
     */
    private LoginActivity target;

    /**
     * The three clickable views are kept so unbind() can remove their listeners.
     */
    private View view2131230784;
    private View view2131231183;
    private View view2131231185;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView* throws when the id is missing from the layout, naming the field in the
        // message.
        target.mBackGroundIv = Utils.findRequiredViewAsType(source, R.id.iv_login_bg, "field 'mBackGroundIv'", ImageView.class);
        target.mTelEt = Utils.findRequiredViewAsType(source, R.id.et_login_tel, "field 'mTelEt'", EditText.class);
        target.mPsdEt = Utils.findRequiredViewAsType(source, R.id.et_login_psd, "field 'mPsdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onViewClicked'");
        target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
        view2131230784 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // sends one login request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forget_psd, "field 'mForgetPsdTv' and method 'onViewClicked'");
        target.mForgetPsdTv = Utils.castView(view, R.id.tv_login_forget_psd, "field 'mForgetPsdTv'", TextView.class);
        view2131231183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mRegisterTv' and method 'onViewClicked'");
        target.mRegisterTv = Utils.castView(view, R.id.tv_login_register, "field 'mRegisterTv'", TextView.class);
        view2131231185 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mErroPsdTv = Utils.findRequiredViewAsType(source, R.id.tv_psd_error, "field 'mErroPsdTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws instead of failing on the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackGroundIv = null;
        target.mTelEt = null;
        target.mPsdEt = null;
        target.mLoginBtn = null;
        target.mForgetPsdTv = null;
        target.mRegisterTv = null;
        target.mErroPsdTv = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable.
        view2131230784.setOnClickListener(null);
        view2131230784 = null;
        view2131231183.setOnClickListener(null);
        view2131231183 = null;
        view2131231185.setOnClickListener(null);
        view2131231185 = null;
    }
}
