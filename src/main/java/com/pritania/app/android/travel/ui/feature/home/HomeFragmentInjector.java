/*
 * Writes the two dependencies into HomeFragment's package-private fields. It must run before the
 * fragment's onCreate, which uses viewModelFactory to build its view model.
 */
package com.pritania.app.android.travel.ui.feature.home;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Sets HomeFragment's package-private fields.
 */
public final class HomeFragmentInjector {
    public static void injectTabController(HomeFragment fragment, ScreenNavigator tabController) {
        fragment.tabController = tabController;
    }

    public static void injectViewModelFactory(HomeFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
