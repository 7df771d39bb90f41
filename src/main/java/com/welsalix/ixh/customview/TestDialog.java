/*
 * Shows a test result in a dialog that cannot be cancelled. The constructor only stores the image,
 * texts, theme and listener. onCreate inflates view_test_dialog and puts those values into its
 * views when the dialog is first created. The confirm button hands its view to the listener.
 */
package com.welsalix.ixh.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalix.ixh.R;

/**
 * Result popup of a test: picture, title, score line and one confirm button. It closes only
 * through the button, which calls the listener.
 */
public class TestDialog extends Dialog {

    private final int imageRes;
    private final String title;
    private final String message;
    private final OnConfirmListener onConfirmListener;

    /**
     * themeResId goes straight to Dialog. The other arguments are held in final fields until
     * onCreate reads them.
     */
    public TestDialog(Context context, int imageRes, String title, String message, int themeResId, OnConfirmListener onConfirmListener) {
        super(context, themeResId);
        this.imageRes = imageRes;
        this.title = title;
        this.message = message;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_test_dialog);
        // Back presses and taps outside do nothing. The click handler below does not dismiss, so
        // the dialog stays open unless the listener dismisses it.
        setCancelable(false);
        ((ImageView) findViewById(R.id.iv_test_dialog)).setImageResource(imageRes);
        ((TextView) findViewById(R.id.tv_test_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_test_dialog_message)).setText(message);
        Button confirmBtn = findViewById(R.id.btn_test_dialog_confirm);
        // The listener receives the tapped button view.
        confirmBtn.setOnClickListener(v -> onConfirmListener.onConfirm(v));
    }

    public interface OnConfirmListener {

        void onConfirm(View view);
    }
}
