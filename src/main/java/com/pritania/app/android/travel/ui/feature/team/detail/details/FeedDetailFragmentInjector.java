/*
 * Static setters that write a navigator, an AppExecutors instance and a ViewModelProvider.Factory
 * straight into package-visible fields of a FeedDetailFragment. Each call overwrites one field and
 * does nothing else; the AppExecutors argument lands in the field named bindingHelper.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class FeedDetailFragmentInjector {
    public static void injectNavigator(FeedDetailFragment fragment, ScreenNavigator navigator) {
        fragment.feedNavigator = navigator;
    }

    public static void injectAndroidInjector(FeedDetailFragment fragment, AppExecutors androidInjector) {
        fragment.bindingHelper = androidInjector;
    }

    public static void injectViewModelFactory(FeedDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
