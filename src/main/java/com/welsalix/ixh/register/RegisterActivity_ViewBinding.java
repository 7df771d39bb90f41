/*
 * Connects RegisterActivity's annotated view fields and its click handler to views in its layout.
 * Each required view is found by id and cast to its field's type; a missing or mistyped view
 * throws an error that quotes the field name. The code-request view, the register button and the
 * protocol text each get a DebouncingOnClickListener that forwards to onViewClicked, and are kept
 * in fields for unbind. The eye checkbox, password field and background image are bound only as
 * fields, since the activity wires their listeners in initEvents. unbind nulls the target's fields
 * and listeners and can run only once.
 */
package com.welsalix.ixh.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are gone.
   */
  private RegisterActivity target;

  /**
   * Kept so that unbind can remove the listener from the code-request view.
   */
  private View view2131231193;

  private View view2131230788;

  private View view2131231184;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mBackGroundIv = Utils.findRequiredViewAsType(source, R.id.iv_reg_bg, "field 'mBackGroundIv'", ImageView.class);
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.et_reg_tel, "field 'mTelEt'", EditText.class);
    target.mPsdEt = Utils.findRequiredViewAsType(source, R.id.et_reg_psd, "field 'mPsdEt'", EditText.class);
    target.mEyesCb = Utils.findRequiredViewAsType(source, R.id.iv_reg_eyes, "field 'mEyesCb'", CheckBox.class);
    target.mIdentifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_reg_identify_code, "field 'mIdentifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reg_identify_code, "field 'mIdentifyCodeTv' and method 'onViewClicked'");
    target.mIdentifyCodeTv = Utils.castView(view, R.id.tv_reg_identify_code, "field 'mIdentifyCodeTv'", TextView.class);
    view2131231193 = view;
    // Repeated rapid clicks are filtered out before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reg, "field 'mRegistBtn' and method 'onViewClicked'");
    target.mRegistBtn = Utils.castView(view, R.id.btn_reg, "field 'mRegistBtn'", Button.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The protocol text is bound both as a field and as a click source for opening the agreement
    // page.
    view = Utils.findRequiredView(source, R.id.tv_login_protocol, "field 'mProtocolTv' and method 'onViewClicked'");
    target.mProtocolTv = Utils.castView(view, R.id.tv_login_protocol, "field 'mProtocolTv'", TextView.class);
    view2131231184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackGroundIv = null;
    target.mTelEt = null;
    target.mPsdEt = null;
    target.mEyesCb = null;
    target.mIdentifyCodeEt = null;
    target.mIdentifyCodeTv = null;
    target.mRegistBtn = null;
    target.mProtocolTv = null;

    // Detaching the listeners releases their references to the activity.
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231184.setOnClickListener(null);
    view2131231184 = null;
  }
}
