/*
 * Builds a titleless dialog in code with a message above a Cancel and an OK button, and reports
 * the choice to a ConfirmListener. The listener is set by show(listener), called directly or
 * through the three-argument constructor. A button dismisses the dialog and then answers;
 * cancelling by the back key or an outside touch answers false.
 */
package com.pritania.uikit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritania.app.android.travel.R;

/** Asks a yes/no question; the listener hears true for OK and false for cancel. */
public class ConfirmDialog extends Dialog {
    private ConfirmListener listener;

    public ConfirmDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp of padding, converted to pixels with the screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        content.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives each button half of the row.
        buttons.addView(button(context, R.string.uikit_cancel, false),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, R.string.uikit_ok, true),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
        // Fires for cancel() but not for dismiss(), so a button press does not also answer false
        // here.
        setOnCancelListener(d -> answer(false));
    }

    /** Shows the question at once. */
    public ConfirmDialog(Context context, String message, ConfirmListener listener) {
        this(context, message);
        show(listener);
    }

    public void show(ConfirmListener listener) {
        this.listener = listener;
        show();
    }

    private Button button(Context context, int text, boolean confirmed) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            dismiss();
            answer(confirmed);
        });
        return button;
    }

    private void answer(boolean confirmed) {
        // Stays silent when the dialog was shown with the plain show() and no listener.
        if (listener != null) {
            listener.onConfirm(confirmed);
        }
    }

    public interface ConfirmListener {
        void onConfirm(boolean confirmed);
    }
}
