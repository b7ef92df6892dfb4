/*
 * Static setters that fill RegInputFragment's package-private view model factory and navigator
 * fields; both must run before the fragment reaches onActivityCreated.
 */
package com.pritania.app.android.travel.ui.feature.auth.register;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class RegInputFragmentInjector {

    public static void setViewModelFactory(RegInputFragment instance, ViewModelProvider.Factory factory) {
        instance.viewModelFactory = factory;
    }

    public static void setNavigator(RegInputFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }
}
