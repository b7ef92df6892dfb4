/*
 * Static setters, each writing one dependency into a package-visible field of the ChatFragment
 * passed in.
 */
package com.pritania.app.android.travel.ui.feature.team.personal.conversation;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ChatFragmentInjector {
  public static void setListener(ChatFragment instance,
      ScreenNavigator listener) {
    // The navigator goes into the messageSender field, not into a field named listener.
    instance.messageSender = listener;
  }

  public static void setBindingHolder(ChatFragment instance,
      AppExecutors bindingHolder) {
    instance.appExecutors = bindingHolder;
  }

  public static void setViewModelFactory(ChatFragment instance,
      ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
