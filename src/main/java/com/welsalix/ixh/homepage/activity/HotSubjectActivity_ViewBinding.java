/*
 * Fills four of HotSubjectActivity's fields from views under a root and hooks listeners on two of
 * them; unbind nulls the fields and detaches the listeners, and may run only once.
 */
package com.welsalix.ixh.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

/**
 * Binds the subject list, title, large image and back view; the image and the back view both send
 * clicks to onClick.
 */
public class HotSubjectActivity_ViewBinding implements Unbinder {
  private HotSubjectActivity target;

  /**
   * Both view fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131230938;

  private View view2131230763;

  @UiThread
  public HotSubjectActivity_ViewBinding(HotSubjectActivity target) {
    // Uses the window decor view as the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSubjectActivity_ViewBinding(final HotSubjectActivity target, View source) {
    this.target = target;

    View view;
    target.mSubjectRv = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'mSubjectRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_subject_big, "field 'bigIv' and method 'onClick'");
    target.bigIv = Utils.castView(view, R.id.iv_subject_big, "field 'bigIv'", ImageView.class);
    view2131230938 = view;
    // The debouncing listener ignores a click that comes too soon after another, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onClick'");
    // R.id.back is cast to TextView, so the layout must give this id a TextView or castView
    // throws.
    target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than act on null views.
    this.target = null;

    target.mSubjectRv = null;
    target.mTitleTv = null;
    target.bigIv = null;
    target.mBackTv = null;

    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
