/*
 * Static setters that a dependency-injection component calls to put a MessageListFragment's
 * navigator, user repository and view-model factory straight into its fields, one field per call.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class MessageListFragmentInjector {
  public static void injectCommonHelper(
      MessageListFragment fragment, ScreenNavigator commonHelper) {
    // The navigator parameter is stored in the fragment's screenNavigator field.
    fragment.screenNavigator = commonHelper;
  }

  public static void injectUserRepository(
      MessageListFragment fragment, UserRepository userRepository) {
    fragment.userRepository = userRepository;
  }

  public static void injectViewModelFactory(
      MessageListFragment fragment, ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
