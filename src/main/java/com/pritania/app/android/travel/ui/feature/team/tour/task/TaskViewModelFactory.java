/*
 * Builds a TaskViewModel around the TeamRepository that the Provider supplies; get and
 * createViewModel both construct a new instance on every call, and the static create is only a
 * shortcut for the constructor.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskViewModelFactory implements Factory<TaskViewModel> {
	private final Provider<TeamRepository> repositoryProvider;

	public TaskViewModelFactory(Provider<TeamRepository> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public TaskViewModel get() {
		return createViewModel();
	}

	public TaskViewModel createViewModel() {
		return new TaskViewModel(repositoryProvider.get());
	}

	public static TaskViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
		return new TaskViewModelFactory(repositoryProvider);
	}
}
