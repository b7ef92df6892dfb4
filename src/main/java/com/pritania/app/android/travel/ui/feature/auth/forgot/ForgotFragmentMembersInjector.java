/*
 * Static setters that write ForgotFragment's package-private viewModelFactory and navigator; both
 * must be called before onActivityCreated, which reads the factory and wires navigation.
 */
package com.pritania.app.android.travel.ui.feature.auth.forgot;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ForgotFragmentMembersInjector {
    public static void injectViewModelFactory(ForgotFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(ForgotFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }
}
