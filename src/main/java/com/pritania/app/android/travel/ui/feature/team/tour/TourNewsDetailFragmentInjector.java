/*
 * Static setters that fill a TourNewsDetailFragment's navigator and view-model factory fields
 * directly, one field per call.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TourNewsDetailFragmentInjector {
  public static void injectCommonHelper(
      TourNewsDetailFragment fragment, ScreenNavigator commonHelper) {
    // Here the navigator goes into the field named activityCallback.
    fragment.activityCallback = commonHelper;
  }

  public static void injectViewModelFactory(
      TourNewsDetailFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
