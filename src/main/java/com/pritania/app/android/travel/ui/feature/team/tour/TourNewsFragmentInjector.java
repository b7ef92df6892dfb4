/*
 * Static setters that write a navigator and a view-model factory straight into a
 * TourNewsFragment's fields, one field per method.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TourNewsFragmentInjector {
  public static void injectCommonHelper(
      TourNewsFragment fragment, ScreenNavigator commonHelper) {
    // The navigator is kept in the fragment's navigator field.
    fragment.navigator = commonHelper;
  }

  public static void injectViewModelFactory(
      TourNewsFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
