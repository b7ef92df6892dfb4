/*
 * Assigns a WelcomeFragment's package-private navigator field, which the fragment itself never
 * sets.
 */
package com.pritania.app.android.travel.ui.feature.welcome;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class WelcomeFragmentInjector {
    public static void setNavigator(WelcomeFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }

}
