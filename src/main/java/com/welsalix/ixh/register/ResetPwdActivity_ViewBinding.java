/*
 * Binds ResetPwdActivity's seven annotated view fields by id and routes clicks on the back view
 * and the finish button to its onViewClicked. Those two views are also kept here so that unbind
 * can detach their listeners, then null every bound field on the activity.
 */
package com.welsalix.ixh.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as cleared, so a second unbind throws.
   */
  private ResetPwdActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View backView;

  private View btnFindPwdFinishView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches the activity's window decor view, so all bound ids must exist somewhere in its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and the
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap on a view reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.etFindPsd = Utils.findRequiredViewAsType(source, R.id.et_find_psd, "field 'etFindPsd'", EditText.class);
    target.cbFindEyes = Utils.findRequiredViewAsType(source, R.id.cb_find_eyes, "field 'cbFindEyes'", CheckBox.class);
    target.etFindPsdAgain = Utils.findRequiredViewAsType(source, R.id.et_find_psd_again, "field 'etFindPsdAgain'", EditText.class);
    target.cbFindEyesAgain = Utils.findRequiredViewAsType(source, R.id.cb_find_eyes_again, "field 'cbFindEyesAgain'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_find_pwd_finish, "field 'btnFindPwdFinish' and method 'onViewClicked'");
    target.btnFindPwdFinish = Utils.castView(view, R.id.btn_find_pwd_finish, "field 'btnFindPwdFinish'", Button.class);
    btnFindPwdFinishView = view;
    // Same routing as for back. onViewClicked tells the two views apart by their id.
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
    ResetPwdActivity target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitleBar = null;
    target.etFindPsd = null;
    target.cbFindEyes = null;
    target.etFindPsdAgain = null;
    target.cbFindEyesAgain = null;
    target.btnFindPwdFinish = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    btnFindPwdFinishView.setOnClickListener(null);
    btnFindPwdFinishView = null;
  }
}
