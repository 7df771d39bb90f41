/*
 * Looks up TeacherActivity's title TextView and RecyclerView under a root view, routes clicks on
 * the back view to onViewClicked, and undoes all of this in unbind.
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

public class TeacherActivity_ViewBinding implements Unbinder {
  private TeacherActivity target;

  private View view2131230763;

  @UiThread
  public TeacherActivity_ViewBinding(TeacherActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
    target.mTeacherRv = Utils.findRequiredViewAsType(source, R.id.rv_home_teacher, "field 'mTeacherRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230763 = view;
    // The debouncing listener ignores rapid repeat clicks, so finish is not called several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTeacherRv = null;

    // Clearing the listener means the back view no longer holds a reference to the activity.
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
  }
}
