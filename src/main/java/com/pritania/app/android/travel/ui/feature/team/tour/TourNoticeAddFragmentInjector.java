package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Writes straight into the fragment's fields, with no null check. The navigator becomes navigator
 * and the executors become helper.
 */
public final class TourNoticeAddFragmentInjector {
  public static void injectCommonHelper(
      TourNoticeAddFragment fragment, ScreenNavigator commonHelper) {
    fragment.navigator = commonHelper;
  }

  public static void injectViewModelFactory(
      TourNoticeAddFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

  public static void injectSupportHelper(
      TourNoticeAddFragment fragment, AppExecutors supportHelper) {
    fragment.helper = supportHelper;
  }
}
