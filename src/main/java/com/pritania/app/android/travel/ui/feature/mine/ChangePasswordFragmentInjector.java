/*
 * Static setters that write each package-private injected field of ChangePasswordFragment, which
 * is why they live in the same package. All three must run before onActivityCreated: initViews
 * builds the view model from viewModelFactory, and the success path uses navigator and
 * userRepository.
 */
package com.pritania.app.android.travel.ui.feature.mine;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ChangePasswordFragmentInjector {
  public static void setNavigator(ChangePasswordFragment instance, ScreenNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void setViewModelFactory(ChangePasswordFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void setUserRepository(ChangePasswordFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
