/*
 * Reports screen sizes from the system display metrics and the soft keyboard's height from an
 * activity's window, as root view height minus the visible frame's bottom minus the navigation
 * bar. The touch test and the margin setter act on single views.
 */
package com.pritania.app.android.travel.util.comm;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen sizes, the soft keyboard's height, and view positions.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The height the soft keyboard covers at the bottom of the activity's window, 0 when it is
     * hidden.
     */
    public static int getSupportSoftInputHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // With a root height of 2000 and a bar of 100, a closed keyboard leaves the visible bottom
        // at 1900, giving 0; a keyboard that lifts the bottom to 1100 gives 800.
        int height = decorView.getRootView().getHeight() - visible.bottom - getNavigationBarHeight(activity);
        return Math.max(height, 0);
    }

    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The usable height has to be saved before getRealMetrics overwrites the same metrics
        // object; a real height of 2000 minus a usable 1900 gives a bar of 100.
        int usable = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return Math.max(metrics.heightPixels - usable, 0);
    }

    /**
     * Whether the point (screen coordinates) lies on the view.
     */
    public static boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds are inclusive and use the measured size, so a view at left 100 that is 50 wide
        // contains x 150 but not 151.
        return x >= left && x <= left + view.getMeasuredWidth()
                && y >= top && y <= top + view.getMeasuredHeight();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // A view whose layout params carry no margins, or are null, is left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
