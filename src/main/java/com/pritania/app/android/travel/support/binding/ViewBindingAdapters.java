/*
 * Maps a boolean to VISIBLE or GONE, so false also removes the view's layout space.
 */
package com.pritania.app.android.travel.support.binding;

import android.view.View;

public class ViewBindingAdapters {

	public static void setVisible(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
