/*
 * Looks up MainActivity's views under a given root, stores four of them in the activity's fields
 * and attaches a click listener to five, then undoes both in unbind. The constructor runs once per
 * bind, and unbind may run only once after it, since it clears target and throws on a second call.
 * Each listener captures the activity, so the view fields below are kept only so unbind can detach
 * them.
 */
package com.welsalix.ixh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires MainActivity's four tab radio buttons and the find icon, sending every click to the one
 * onClick, which must tell them apart by the view's id.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private MainActivity target;

  /**
   * This and the next four fields keep each view that got a listener so unbind can remove it; the
   * find icon is held only here, as the activity has no field for it.
   */
  private View view2131231026;

  private View view2131231025;

  private View view2131231027;

  private View view2131231028;

  private View view2131230919;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_home, "field 'mHomeRb' and method 'onClick'");
    target.mHomeRb = Utils.castView(view, R.id.rb_home, "field 'mHomeRb'", RadioButton.class);
    view2131231026 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps on
    // different tabs reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_all_course, "field 'mAllCourseRb' and method 'onClick'");
    target.mAllCourseRb = Utils.castView(view, R.id.rb_all_course, "field 'mAllCourseRb'", RadioButton.class);
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_learn_record, "field 'mLearnRecordRb' and method 'onClick'");
    target.mLearnRecordRb = Utils.castView(view, R.id.rb_learn_record, "field 'mLearnRecordRb'", RadioButton.class);
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_personal_center, "field 'mPersonalCenterRb' and method 'onClick'");
    target.mPersonalCenterRb = Utils.castView(view, R.id.rb_personal_center, "field 'mPersonalCenterRb'", RadioButton.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here, with no cast and no activity field, so unbind has nothing to
    // null for this view.
    view = Utils.findRequiredView(source, R.id.iv_find, "method 'onClick'");
    view2131230919 = view;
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
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated unbind hits the check above.
    this.target = null;

    target.mHomeRb = null;
    target.mAllCourseRb = null;
    target.mLearnRecordRb = null;
    target.mPersonalCenterRb = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
