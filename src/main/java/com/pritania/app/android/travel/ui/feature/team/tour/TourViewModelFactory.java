/*
 * Dagger factory that builds a new TourViewModel on each get call and fetches the TeamRepository
 * from its provider at that moment; create is a static shortcut for the constructor.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourViewModelFactory implements Factory<TourViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public TourViewModelFactory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TourViewModel get() {
    return new TourViewModel(repositoryProvider.get());
  }

  public static TourViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
    return new TourViewModelFactory(repositoryProvider);
  }
}
