/*
 * Sets the fragment's navigator, binding handler and view model factory by direct field
 * assignment, so those fields must be visible from this package. Each method sets one field and
 * checks nothing.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.manage;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class FeedDetailsManageFragmentInjector {
  public static void injectAdapter(FeedDetailsManageFragment instance, ScreenNavigator adapter) {
    instance.navigator = adapter;
  }

  public static void injectHelper(FeedDetailsManageFragment instance, AppExecutors helper) {
    instance.bindingHandler = helper;
  }

  public static void injectViewModelFactory(FeedDetailsManageFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
