/*
 * Binds an EditUserNameActivity to its views. The one-argument constructor uses the activity's
 * window decor view as the root. The two-argument one looks up the back text, the name input and
 * the title bar's right text. The back view and the right text both forward clicks to
 * onViewClicked, and their references are kept here so that unbind() can remove those listeners.
 * unbind() clears the activity's two bound fields and the held views, and throws if called a
 * second time.
 */
package com.welsalix.ixh.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class EditUserNameActivity_ViewBinding implements Unbinder {
    private EditUserNameActivity target;

    private View view2131230763;
    private View view2131231212;

    /**
     * Searching from the decor view covers the whole window, so the layout must already be set or
     * the required lookups throw.
     */
    @UiThread
    public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserNameActivity_ViewBinding(final EditUserNameActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onViewClicked'");
        target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The input needs a field but no click handler, so it is found and type-checked in one
        // step and no reference is kept for unbind().
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_input_user_name, "field 'mUserNameEt'", EditText.class);
        // The right-hand title text has a click handler but no field in the activity, so this
        // object holds the only reference to it.
        view = Utils.findRequiredView(source, R.id.tv_title_bar_right, "method 'onViewClicked'");
        view2131231212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditUserNameActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackTv = null;
        target.mUserNameEt = null;

        view2131230763.setOnClickListener(null);
        view2131230763 = null;
        view2131231212.setOnClickListener(null);
        view2131231212 = null;
    }
}
