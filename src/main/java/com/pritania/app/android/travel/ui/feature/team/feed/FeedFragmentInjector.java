/*
 * Assigns FeedFragment's package-private dependencies from outside the class, with no checks. A
 * caller that skips injectPresenter leaves the presenter null for the fragment's button listeners.
 */
package com.pritania.app.android.travel.ui.feature.team.feed;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Sets FeedFragment's package-private fields.
 */
public final class FeedFragmentInjector {
    public static void injectViewModel(FeedFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectPresenter(FeedFragment fragment, ScreenNavigator presenter) {
        fragment.presenter = presenter;
    }
}
