/*
 * Shows a two-button dialog built from a layout resource: continue just closes it, while exit
 * closes it and passes the clicked view to a callback supplied by the caller. The callback is
 * fixed at construction and used only by the exit button.
 */
package com.welsalix.ixh.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welsalix.ixh.R;

public class UnFinishDialog extends Dialog{

    private Button exitBtn,continueBtn;

    private Context context;
    private String message;
    private GoAndSeeListener goAndSeeListener;

    /**
     * The listener is called without a null check when exit is clicked, so callers must pass a
     * non-null one.
     */
    public UnFinishDialog(Context context, int themeResId,GoAndSeeListener goAndSeeListener) {
        super(context,themeResId);
        this.context = context;
        this.goAndSeeListener=goAndSeeListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pop_test);
        // Must follow setContentView, since findViewById looks only in the dialog's own content.
        init();

    }

    private void init(){
        continueBtn = findViewById(R.id.btn_test_continue);
        exitBtn = findViewById(R.id.btn_test_exit);
        continueBtn.setOnClickListener(v -> {
            this.dismiss();
        });
        // Exit dismisses first and then notifies the listener; continue only dismisses.
        exitBtn.setOnClickListener(v -> {
            this.dismiss();
            goAndSeeListener.onExit(v);
        });
    }

    /**
     * Implemented by whoever creates the dialog, to react once the exit button has closed it.
     */
    public interface GoAndSeeListener{

        void onExit(View view);
    }
}
