/*
 * Sets NewsFragment's package-private view-model factory and navigator; both must be in place
 * before onActivityCreated, which uses the factory and installs click handlers that call the
 * navigator.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class NewsFragmentInjector {
  public static void injectViewModelFactory(NewsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void injectFeedActions(NewsFragment fragment, ScreenNavigator feedActions) {
    fragment.feedActions = feedActions;
  }
}
