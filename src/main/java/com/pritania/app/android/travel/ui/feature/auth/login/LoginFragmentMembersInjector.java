/*
 * Static setters for LoginFragment's package-private viewModelFactory and navigator; both must be
 * called before onActivityCreated uses the factory and wires the navigation buttons.
 */
package com.pritania.app.android.travel.ui.feature.auth.login;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class LoginFragmentMembersInjector {
    public static void injectViewModelFactory(LoginFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(LoginFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }
}
