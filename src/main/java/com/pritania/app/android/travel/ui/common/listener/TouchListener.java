/*
 * Single-method callback that takes a MotionEvent and returns a boolean to its caller.
 */
package com.pritania.app.android.travel.ui.common.listener;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouch(MotionEvent motionEvent);
}
