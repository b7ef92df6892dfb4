/*
 * Single-method callback interface taking no arguments and returning nothing.
 */
package com.pritania.app.android.travel.ui.common.listener;

public interface ActionListener {
    void onAction();
}
