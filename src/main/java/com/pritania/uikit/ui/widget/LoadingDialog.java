/*
 * Builds a titleless dialog in code with a spinner and a message beside it, showing the
 * uikit_loading string until setMessage replaces it. showDialog and showLoading both call show();
 * hideDialog, hideLoading, destroy and release all dismiss.
 */
package com.pritania.uikit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritania.app.android.travel.R;

/** A spinner with a short message, shown while work runs and dismissed when it ends. */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Left padding only, to separate the text from the spinner.
        messageView.setPadding(padding, 0, 0, 0);
        messageView.setText(R.string.uikit_loading);
        content.addView(messageView);
        setContentView(content);
        // Outside touches leave the dialog open; this line does not change whether the back key
        // can cancel it.
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public void showDialog() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void hideDialog() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    /** Dismisses the dialog when its screen goes away. */
    public void destroy() {
        dismiss();
    }

    public void release() {
        dismiss();
    }
}
