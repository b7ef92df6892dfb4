/*
 * Static setters that write a ScreenNavigator and a ViewModel factory into the package-visible
 * fields of a given SettingsFragment.
 */
package com.pritania.app.android.travel.ui.feature.team.settings;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class SettingsFragmentInjector {
  public static void setListener(SettingsFragment instance,
      ScreenNavigator listener) {
    instance.listener = listener;
  }

  public static void setViewModelFactory(SettingsFragment instance,
      ViewModelProvider.Factory factory) {
    // initViews passes this factory to ViewModelProviders.
    instance.viewModelFactory = factory;
  }
}
