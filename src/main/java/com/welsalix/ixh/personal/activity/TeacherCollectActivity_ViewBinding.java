/*
 * Connects TeacherCollectActivity's annotated fields and its back click handler to views in the
 * layout. The constructor looks up each view by id and throws if a view is absent or of another
 * type. unbind reverses this, clearing the fields and the listener, and may run only once per
 * instance.
 */
package com.welsalix.ixh.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class TeacherCollectActivity_ViewBinding implements Unbinder {
    private TeacherCollectActivity target;

    private View backView;
    @UiThread
    public TeacherCollectActivity_ViewBinding(TeacherCollectActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherCollectActivity_ViewBinding(final TeacherCollectActivity target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
        target.mTeacherRv = Utils.findRequiredViewAsType(source, R.id.rv_collect_teacher, "field 'mTeacherRv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener forwards to onViewClicked while dropping rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherCollectActivity target = this.target;
        // target is nulled below, so a second unbind call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTv = null;
        target.mTeacherRv = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
