package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Writes straight into the fragment's fields, with no null check. The navigator is stored as
 * screenNavigator and the executors as appExecutors.
 */
public final class TourNewsAddFragmentInjector {
  public static void injectCommonHelper(
      TourNewsAddFragment fragment, ScreenNavigator commonHelper) {
    fragment.screenNavigator = commonHelper;
  }

  public static void injectViewModelFactory(
      TourNewsAddFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void injectSupportHelper(
      TourNewsAddFragment fragment, AppExecutors supportHelper) {
    fragment.appExecutors = supportHelper;
  }
}
