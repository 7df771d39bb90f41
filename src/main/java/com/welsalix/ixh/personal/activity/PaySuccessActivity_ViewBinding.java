/*
 * Binds PaySuccessActivity's five view fields to layout views by id, throwing with a message that
 * names the field when a view is absent or has the wrong type. The back text and next button also
 * get debouncing listeners that call onViewClicked. Those two views are kept in fields so unbind
 * can remove the listeners after nulling the target's fields.
 */
package com.welsalix.ixh.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The back view and the next button, kept only so unbind can detach their listeners.
   */
  private View view2131230763;

  private View view2131230786;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onViewClicked'");
    target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
    view2131230763 = view;
    // Debounced, so a fast double tap starts MainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three labels take no clicks, so they are only found and cast.
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_temp, "field 'tvPayAmount'", TextView.class);
    target.tvPayBalance = Utils.findRequiredViewAsType(source, R.id.tv_pay_balance, "field 'tvPayBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_next, "field 'btnPayNext' and method 'onViewClicked'");
    target.btnPayNext = Utils.castView(view, R.id.btn_pay_next, "field 'btnPayNext'", Button.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Works once: after the first call target is null, and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.tvTitleBar = null;
    target.tvPayAmount = null;
    target.tvPayBalance = null;
    target.btnPayNext = null;

    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
