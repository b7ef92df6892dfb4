/*
 * Dagger factory that builds a new NewsViewModel on every get() call, taking a TeamRepository from
 * the provider at that moment; create is the static way to construct the factory.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsViewModelFactory implements Factory<NewsViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public NewsViewModelFactory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsViewModel get() {
    return newInstance();
  }

  public NewsViewModel newInstance() {
    return new NewsViewModel(repositoryProvider.get());
  }

  public static NewsViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
    return new NewsViewModelFactory(repositoryProvider);
  }
}
