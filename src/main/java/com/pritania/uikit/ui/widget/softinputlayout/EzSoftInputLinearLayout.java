package com.pritania.uikit.ui.widget.softinputlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * A LinearLayout that watches the soft keyboard: when the visible part of the window shrinks by
 * more than a sixth of the screen the keyboard counts as shown, and the listener hears each change.
 */
public class EzSoftInputLinearLayout extends LinearLayout {
    private final Rect visibleFrame = new Rect();
    private SoftInputListener listener;
    private boolean softInputShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkSoftInput;

    public EzSoftInputLinearLayout(Context context) {
        this(context, null);
    }

    public EzSoftInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputLinearLayoutListener(SoftInputListener listener) {
        this.listener = listener;
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void checkSoftInput() {
        getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - visibleFrame.bottom;
        boolean shown = keyboardHeight > screenHeight / 6;
        if (shown != softInputShown) {
            softInputShown = shown;
            if (listener != null) {
                listener.onSoftInputChanged(shown, shown ? keyboardHeight : 0);
            }
        }
    }

    /** Closes the soft keyboard. */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Stops watching the keyboard. */
    public void release() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
