/*
 * Builds a titleless dialog in code with a message and an OK button that dismisses it. setMessage
 * and withMessage are the same chainable call, showDialog shows the dialog, and hideDialog,
 * destroy and release all dismiss it.
 */
package com.pritania.uikit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;

/** A message (a hint or an error) with an OK button that closes it. */
public class MessageDialog extends Dialog {
    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        // Must come before setContentView, because Dialog rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // Empty until setMessage or withMessage sets its text.
        messageView = new TextView(context);
        content.addView(messageView);
        Button okButton = new Button(context);
        okButton.setText(R.string.uikit_ok);
        // Closes without any callback, so the caller gets no result.
        okButton.setOnClickListener(v -> dismiss());
        content.addView(okButton);
        setContentView(content);
    }

    public MessageDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public MessageDialog withMessage(String message) {
        return setMessage(message);
    }

    public void showDialog() {
        show();
    }

    public void hideDialog() {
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
