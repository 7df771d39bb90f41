/*
 * Connects FindPwdActivity's annotated view fields and its click handler to views found in its
 * layout. The constructor looks up each required view by id and casts it to the field's type. For
 * the three clickable views it installs a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps each of those views in a field. unbind clears the target's view fields
 * and removes those listeners, and it may run only once per instance.
 */
package com.welsalix.ixh.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private FindPwdActivity target;

  /**
   * Kept so that unbind can detach the listener from the code-request view.
   */
  private View view2131231166;

  private View view2131230785;

  private View view2131230763;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mTelEt = Utils.findRequiredViewAsType(source, R.id.et_find_tel, "field 'mTelEt'", EditText.class);
    target.mIdentifyCodeEt = Utils.findRequiredViewAsType(source, R.id.et_find_identify_code, "field 'mIdentifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_find_identify_code, "field 'mIdentifyCodeTv' and method 'onViewClicked'");
    target.mIdentifyCodeTv = Utils.castView(view, R.id.tv_find_identify_code, "field 'mIdentifyCodeTv'", TextView.class);
    view2131231166 = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
    // The back view is bound only for its click, so no target field receives it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230763 = view;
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
    FindPwdActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelEt = null;
    target.mIdentifyCodeEt = null;
    target.mIdentifyCodeTv = null;
    target.mNextBtn = null;
    target.mTitleTv = null;

    // Removing the listeners drops their references to the activity.
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
