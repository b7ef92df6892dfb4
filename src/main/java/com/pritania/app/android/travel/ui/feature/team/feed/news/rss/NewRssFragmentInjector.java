/*
 * Writes a ScreenNavigator and a view-model factory straight into NewRssFragment's package-private
 * fields. Both must be set before onActivityCreated reads them.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class NewRssFragmentInjector {
    public static void injectNavigator(NewRssFragment fragment, ScreenNavigator navigator) {
        fragment.navigator = navigator;
    }

    public static void injectViewModelFactory(NewRssFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
