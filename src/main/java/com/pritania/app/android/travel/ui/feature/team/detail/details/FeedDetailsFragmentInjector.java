/*
 * Static setters that write a navigator, an AppExecutors instance and a ViewModelProvider.Factory
 * into the package-visible fields of a FeedDetailsFragment. Each call overwrites exactly one
 * field, and all three must run before the fragment's onActivityCreated reads them.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class FeedDetailsFragmentInjector {
    public static void injectNavigator(FeedDetailsFragment fragment, ScreenNavigator navigator) {
        fragment.navigator = navigator;
    }

    public static void injectAndroidInjector(FeedDetailsFragment fragment, AppExecutors androidInjector) {
        fragment.androidInjector = androidInjector;
    }

    public static void injectViewModelFactory(FeedDetailsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
