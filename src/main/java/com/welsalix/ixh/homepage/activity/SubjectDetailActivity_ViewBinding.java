/*
 * Binds SubjectDetailActivity's annotated fields to views by id and wires the back button to
 * onViewClicked. unbind clears those references again. The two-argument constructor does the
 * binding, and unbind may run only once for each binding.
 */
package com.welsalix.ixh.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
  private SubjectDetailActivity target;

  private View backView;

  @UiThread
  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
    // Binds against the activity's whole window, from its decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailActivity_ViewBinding(final SubjectDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.back is missing, and the message names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onViewClicked'");
    target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
    // The back view is kept so that unbind can detach its click listener.
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so finish is
    // not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'tvTitleBar'", TextView.class);
    target.rvSubjectDetail = Utils.findRequiredViewAsType(source, R.id.rv_subject_detail, "field 'rvSubjectDetail'", RecyclerView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_right, "field 'mRightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackTv = null;
    target.tvTitleBar = null;
    target.rvSubjectDetail = null;
    target.mRightTv = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
