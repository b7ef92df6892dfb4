/*
 * Static setters that assign FeedOtherListFragment's package-private injected fields; the factory
 * must be set before onActivityCreated, where setupList uses it.
 */
package com.pritania.app.android.travel.ui.feature.team.otherfeed;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class FeedOtherListFragmentFieldSetter {
    public static void setViewModelFactory(FeedOtherListFragment instance, ViewModelProvider.Factory param) {
        instance.viewModelFactory = param;
    }

    public static void setNavigator(FeedOtherListFragment instance, ScreenNavigator param) {
        instance.navigator = param;
    }
}
