/*
 * Dagger factory that builds a fresh PostViewModel on every get(), pulling the TeamRepository from
 * its provider at that moment. create is a static shorthand for the constructor.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostViewModelFactory implements Factory<PostViewModel> {
  private final Provider<TeamRepository> repositoryProvider;

  public PostViewModelFactory(Provider<TeamRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PostViewModel get() {
    return new PostViewModel(repositoryProvider.get());
  }

  public static PostViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
    return new PostViewModelFactory(repositoryProvider);
  }
}
