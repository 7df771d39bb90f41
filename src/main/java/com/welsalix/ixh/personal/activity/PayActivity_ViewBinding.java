/*
 * Connects PayActivity's annotated fields and its click method to views in the layout. The
 * constructor looks up each view by id and throws with a message naming the field when a view is
 * missing or has the wrong type. The back text, both channel rows and the next button get
 * debouncing listeners that call onViewClicked. Those four views are kept in fields so unbind can
 * remove their listeners after clearing the target's fields; unbind works once.
 */
package com.welsalix.ixh.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The four fields hold the clickable views, in order: back, WeChat row, Alipay row and next
   * button. They exist only so unbind can detach the listeners.
   */
  private View view2131230763;

  private View view2131230972;

  private View view2131230962;

  private View view2131230793;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The text names both the field and the method
    // so that error points to the binding that needs the view.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onViewClicked'");
    target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
    view2131230763 = view;
    // The debouncing listener drops a click that arrives before the first one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one call.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
    target.mWechatCb = Utils.findRequiredViewAsType(source, R.id.vb_wechat, "field 'mWechatCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'mWechatLl' and method 'onViewClicked'");
    target.mWechatLl = Utils.castView(view, R.id.ll_wechat_pay, "field 'mWechatLl'", LinearLayout.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAliCb = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'mAliCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'mAliLl' and method 'onViewClicked'");
    target.mAliLl = Utils.castView(view, R.id.ll_ali_pay, "field 'mAliLl'", LinearLayout.class);
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.et_wallet_money, "field 'mMoneyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_wallet_next, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.btn_wallet_next, "field 'mNextBtn'", Button.class);
    view2131230793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A null target means bindings were already cleared, so a second call throws
   * IllegalStateException instead of touching cleared views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.mTitleTv = null;
    target.mWechatCb = null;
    target.mWechatLl = null;
    target.mAliCb = null;
    target.mAliLl = null;
    target.mMoneyEt = null;
    target.mNextBtn = null;

    // Clearing each listener drops the anonymous listener that captured the target, so the views
    // stop referring to the activity.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230793.setOnClickListener(null);
    view2131230793 = null;
  }
}
