/*
 * Looks up the detail activity's RecyclerView under a root view and clears it in unbind; the
 * header views are found by the activity itself in initView.
 */
package com.welsalix.ixh.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class TeacherDeatilActivity_ViewBinding implements Unbinder {
  private TeacherDeatilActivity target;

  @UiThread
  public TeacherDeatilActivity_ViewBinding(TeacherDeatilActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDeatilActivity_ViewBinding(TeacherDeatilActivity target, View source) {
    this.target = target;

    target.mDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_teacher_detail, "field 'mDetailRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDeatilActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException because the target has already
    // been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailRv = null;
  }
}
