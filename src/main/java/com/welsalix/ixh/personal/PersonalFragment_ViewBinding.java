/*
 * Connects a PersonalFragment to its inflated view tree. The constructor looks up nine required
 * views under source, stores four of them in the fragment's fields, and sends clicks on all nine
 * to the fragment's single onViewClicked(View) handler through debouncing listeners. Each
 * looked-up view is also kept in a private field here so that unbind() can later remove its
 * listener. unbind() works once: it clears the fragment's four fields, detaches every listener and
 * drops the held views, and a second call throws IllegalStateException.
 */
package com.welsalix.ixh.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields and click handler are bound. unbind() sets it to null, and that
     * null is how a repeated unbind is detected.
     */
    private PersonalFragment target;

    /**
     * These views are held only so unbind() can clear their click listeners; each is assigned once
     * in the constructor.
     */
    private View view2131230993;
    private View view2131231235;
    private View view2131231213;
    private View view2131231234;
    private View view2131230816;
    private View view2131230818;
    private View view2131230991;
    private View view2131231080;
    private View view2131230820;

    /**
     * Must run on the UI thread. Utils.findRequiredView throws if an id is absent from source, and
     * the quoted text names the field or method that needed it. A layout lacking any of these nine
     * ids therefore fails binding outright instead of leaving a null field.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.my_wallet_layout, "field 'myWalletRl' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout before storing it, so a layout
        // using another type for this id fails here.
        target.myWalletRl = Utils.castView(view, R.id.my_wallet_layout, "field 'myWalletRl'", RelativeLayout.class);
        view2131230993 = view;
        // Every listener forwards to the same onViewClicked, so the fragment tells the nine views
        // apart by the clicked view's id. DebouncingOnClickListener suppresses a second click
        // arriving in quick succession, so a double tap does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_photo, "field 'mIconIv' and method 'onViewClicked'");
        target.mIconIv = Utils.castView(view, R.id.user_photo, "field 'mIconIv'", CircleImageView.class);
        view2131231235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTv' and method 'onViewClicked'");
        target.mUserNameTv = Utils.castView(view, R.id.tv_user_name, "field 'mUserNameTv'", TextView.class);
        view2131231213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_class, "field 'mGradeTv' and method 'onViewClicked'");
        target.mGradeTv = Utils.castView(view, R.id.user_class, "field 'mGradeTv'", TextView.class);
        view2131231234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are bound only for clicks. The fragment has no field for them, so
        // the reference held here is what unbind() uses to detach them.
        view = Utils.findRequiredView(source, R.id.collect_courses_layout, "method 'onViewClicked'");
        view2131230816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_special_layout, "method 'onViewClicked'");
        view2131230818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_flaw_sweeper_layout, "method 'onViewClicked'");
        view2131230991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
        view2131231080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_teacher_layout, "method 'onViewClicked'");
        view2131230820 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is read and nulled first, so a second call sees null and throws instead of touching
     * the already-dropped views.
     */
    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer references any bound view.
        target.myWalletRl = null;
        target.mIconIv = null;
        target.mUserNameTv = null;
        target.mGradeTv = null;

        // Each listener is removed before its reference is dropped, because each listener captures
        // the fragment as target.
        view2131230993.setOnClickListener(null);
        view2131230993 = null;
        view2131231235.setOnClickListener(null);
        view2131231235 = null;
        view2131231213.setOnClickListener(null);
        view2131231213 = null;
        view2131231234.setOnClickListener(null);
        view2131231234 = null;
        view2131230816.setOnClickListener(null);
        view2131230816 = null;
        view2131230818.setOnClickListener(null);
        view2131230818 = null;
        view2131230991.setOnClickListener(null);
        view2131230991 = null;
        view2131231080.setOnClickListener(null);
        view2131231080 = null;
        view2131230820.setOnClickListener(null);
        view2131230820 = null;
    }
}
