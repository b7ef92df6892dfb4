/*
 * Dagger factory that builds a new NewRssViewModel on each get call. It passes the TeamRepository
 * taken from the injected provider at that moment. create is the static way to build the factory.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRssViewModel_Factory implements Factory<NewRssViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public NewRssViewModel_Factory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewRssViewModel get() {
    return new NewRssViewModel(repositoryProvider.get());
  }

  public static NewRssViewModel_Factory create(Provider<TeamRepository> repositoryProvider) {
    return new NewRssViewModel_Factory(repositoryProvider);
  }
}
