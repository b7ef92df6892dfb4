/*
 * Static setters that each write one collaborator into a field of a ScoreFragment; they must run
 * before the fragment first reads commonHelper, taskContext or viewModelFactory.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.rating;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Injects dependencies into {@link ScoreFragment}.
 */
public final class ScoreFragmentBinder {

  public static void setListener(ScoreFragment fragment, ScreenNavigator helper) {
    fragment.commonHelper = helper;
  }

  public static void setCallback(ScoreFragment fragment, AppExecutors taskContext) {
    fragment.taskContext = taskContext;
  }

  public static void setViewModelFactory(ScoreFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
