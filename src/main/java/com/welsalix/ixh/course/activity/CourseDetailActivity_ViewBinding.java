/*
 * Finds the course detail list and the price text in the activity's view tree, stores them in its
 * fields, and clears both fields in unbind, which may run only once.
 */
package com.welsalix.ixh.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view found is not of the named class.
    target.mCourseDetailRv = Utils.findRequiredViewAsType(source, R.id.rv_course_detail, "field 'mCourseDetailRv'", RecyclerView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_course_detail_price, "field 'mPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind fails at the check above.
    this.target = null;

    target.mCourseDetailRv = null;
    target.mPriceTv = null;
  }
}
