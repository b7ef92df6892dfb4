/*
 * Single-method callback that receives a string of text from its caller.
 */
package com.pritania.app.android.travel.ui.common.listener;

public interface TextListener {
    void onText(String text);
}
