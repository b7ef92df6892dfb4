/*
 * Static setters that write a ScreenNavigator, a ViewModelProvider.Factory and a TeamRepository
 * straight into TaskDetailFragment's package-visible fields; they must run before the fragment
 * uses those fields.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TaskDetailFragmentInjector {
	public static void injectNavigator(TaskDetailFragment object, ScreenNavigator navigator) {
		object.navigator = navigator;
	}

	public static void injectViewModelFactory(TaskDetailFragment object, ViewModelProvider.Factory viewModelFactory) {
		object.viewModelFactory = viewModelFactory;
	}

	public static void injectRepository(TaskDetailFragment object, TeamRepository timelineRepository) {
		object.timelineRepository = timelineRepository;
	}
}
