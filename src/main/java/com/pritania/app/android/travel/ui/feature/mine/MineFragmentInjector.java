/*
 * Static setters that fill MineFragment's four package-private injected fields from outside the
 * class. All four must run before onActivityCreated. It builds both view models from
 * viewModelFactory, compression and uploads use appExecutors, and logout uses userRepository and
 * navigator.
 */
package com.pritania.app.android.travel.ui.feature.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class MineFragmentInjector {
  public static void setNavigator(MineFragment instance, ScreenNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setUserRepository(MineFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setViewModelFactory(MineFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setAppExecutors(MineFragment instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
