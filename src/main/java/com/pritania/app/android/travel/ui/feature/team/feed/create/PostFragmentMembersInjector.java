/*
 * Static setters that each assign one dependency (navigator, view-model factory or uploadStore)
 * straight into a field of a given PostFragment. The calls are independent and may run in any
 * order, and each one simply overwrites its field.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class PostFragmentMembersInjector {
  public static void injectTeamNavigator(PostFragment instance, ScreenNavigator teamNavigator) {
    instance.teamNavigator = teamNavigator;
  }

  public static void injectViewModelFactory(PostFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectUploadStore(PostFragment instance, AppExecutors uploadStore) {
    instance.uploadStore = uploadStore;
  }
}
