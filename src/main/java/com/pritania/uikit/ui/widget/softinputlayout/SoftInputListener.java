package com.pritania.uikit.ui.widget.softinputlayout;

/** Told when the soft keyboard comes up (with its height in pixels) or goes away. */
public interface SoftInputListener {
    void onSoftInputChanged(boolean isActive, int keyboardHeight);
}
