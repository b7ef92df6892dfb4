/*
 * Sets RegisterFragment's package-private navigator field before its click handlers use it.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class RegisterFragmentInjector {

    public static void setNavigator(RegisterFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }
}
