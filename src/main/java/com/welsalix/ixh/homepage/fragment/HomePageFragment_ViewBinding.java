/*
 * Connects HomePageFragment's annotated fields to views found under a root view, and routes clicks
 * on six text labels to its onViewClicked. The constructor looks up each view, failing if it is
 * missing or of the wrong type, and keeps each clickable label in its own field. unbind reverses
 * this by nulling the fragment's fields and detaching those six listeners, and it works only once
 * per binding.
 */
package com.welsalix.ixh.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.welsalix.ixh.R;
import com.welsalix.ixh.customview.ClearEditText;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomePageFragment target;

  /**
   * These six fields keep the clickable labels so unbind can remove their listeners.
   */
  private View view2131231176;

  private View view2131231175;

  private View view2131231164;

  private View view2131231171;

  private View view2131231172;

  private View view2131231143;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner'", BGABanner.class);
    target.mHomeSearchEt = Utils.findRequiredViewAsType(source, R.id.et_home_search, "field 'mHomeSearchEt'", ClearEditText.class);
    target.mHotLv = Utils.findRequiredViewAsType(source, R.id.lv_home_hot, "field 'mHotLv'", RecyclerView.class);
    target.mTeacherLv = Utils.findRequiredViewAsType(source, R.id.lv_home_teacher, "field 'mTeacherLv'", RecyclerView.class);
    // The single local view is reused for each label: it is looked up, cast into the fragment's
    // field, saved in a field here, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_day_course, "field 'mDayCourseTv' and method 'onViewClicked'");
    target.mDayCourseTv = Utils.castView(view, R.id.tv_day_course, "field 'mDayCourseTv'", TextView.class);
    view2131231164 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_teacher, "field 'mHotTeacherTv' and method 'onViewClicked'");
    target.mHotTeacherTv = Utils.castView(view, R.id.tv_hot_teacher, "field 'mHotTeacherTv'", TextView.class);
    view2131231176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'mActivityTv' and method 'onViewClicked'");
    target.mActivityTv = Utils.castView(view, R.id.tv_activity, "field 'mActivityTv'", TextView.class);
    view2131231143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_subject, "field 'mHotSubjectTv' and method 'onViewClicked'");
    target.mHotSubjectTv = Utils.castView(view, R.id.tv_hot_subject, "field 'mHotSubjectTv'", TextView.class);
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_hot_more, "field 'mHotMore' and method 'onViewClicked'");
    target.mHotMore = Utils.castView(view, R.id.tv_home_hot_more, "field 'mHotMore'", TextView.class);
    view2131231171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_teacher_more, "field 'mTeacherMore' and method 'onViewClicked'");
    target.mTeacherMore = Utils.castView(view, R.id.tv_home_teacher_more, "field 'mTeacherMore'", TextView.class);
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The gallery is bound without a click listener, because its clicks go through its adapter.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field before anything else makes a second unbind throw
    // IllegalStateException.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's references so its views can be released while the fragment object
    // lives on.
    target.banner = null;
    target.mHomeSearchEt = null;
    target.mHotLv = null;
    target.mTeacherLv = null;
    target.mDayCourseTv = null;
    target.mHotTeacherTv = null;
    target.mActivityTv = null;
    target.mHotSubjectTv = null;
    target.mHotMore = null;
    target.mTeacherMore = null;
    target.gallery = null;

    // Detaching the listeners ends the views' references back to the fragment through the
    // anonymous listener classes.
    view2131231164.setOnClickListener(null);
    view2131231164 = null;
    view2131231176.setOnClickListener(null);
    view2131231176 = null;
    view2131231143.setOnClickListener(null);
    view2131231143 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
  }
}
