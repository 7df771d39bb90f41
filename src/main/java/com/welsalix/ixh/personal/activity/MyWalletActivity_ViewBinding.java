/*
 * Binds a MyWalletActivity to four views found under a root view, which defaults to the window's
 * decor view. The back view and the pay button are both sent to the activity's onViewClicked
 * through debouncing listeners, and both are held here for unbind(). The title and money texts are
 * only assigned to fields. unbind() works once: it clears the four fields, detaches both listeners
 * and drops the held views, and a repeat call throws IllegalStateException.
 */
package com.welsalix.ixh.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welsalix.ixh.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    /**
     * Held only for unbind(). The title and money views need no entry because they have no
     * listener.
     */
    private View view2131230763;
    private View view2131230794;

    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBackTv' and method 'onViewClicked'");
        target.mBackTv = Utils.castView(view, R.id.back, "field 'mBackTv'", TextView.class);
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check together, for views that only
        // need a field.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_wallet_pay, "field 'mPayBtn' and method 'onViewClicked'");
        // castView fails if the view with this id is not a Button.
        target.mPayBtn = Utils.castView(view, R.id.btn_wallet_pay, "field 'mPayBtn'", Button.class);
        view2131230794 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'moneyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before anything else, so a second call stops at the check above.
        this.target = null;

        target.mBackTv = null;
        target.mTitleTv = null;
        target.mPayBtn = null;
        target.moneyTv = null;

        // Listeners are removed first because each captures the activity; afterwards the views
        // hold no reference back to it.
        view2131230763.setOnClickListener(null);
        view2131230763 = null;
        view2131230794.setOnClickListener(null);
        view2131230794 = null;
    }
}
