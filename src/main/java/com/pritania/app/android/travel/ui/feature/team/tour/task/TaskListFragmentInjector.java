/*
 * Static setters that fill TaskListFragment's package-visible navigator and viewModelFactory
 * fields from outside the fragment, in the same way as TaskDetailFragmentInjector.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TaskListFragmentInjector {
	public static void injectNavigator(TaskListFragment object, ScreenNavigator navigator) {
		object.navigator = navigator;
	}

	public static void injectViewModelFactory(TaskListFragment object, ViewModelProvider.Factory viewModelFactory) {
		object.viewModelFactory = viewModelFactory;
	}
}
