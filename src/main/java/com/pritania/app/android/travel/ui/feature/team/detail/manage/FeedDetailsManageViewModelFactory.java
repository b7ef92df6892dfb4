/*
 * A Dagger factory that builds a FeedDetailsManageViewModel from a TeamRepository provider. get
 * and createViewModel both build a new view model on every call and fetch the repository from the
 * provider each time. The static create method builds the factory itself.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.manage;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedDetailsManageViewModelFactory implements Factory<FeedDetailsManageViewModel> {
  private final Provider<TeamRepository> viewModelProvider;

  public FeedDetailsManageViewModelFactory(Provider<TeamRepository> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public FeedDetailsManageViewModel get() {
    return createViewModel();
  }

  public FeedDetailsManageViewModel createViewModel() {
    return new FeedDetailsManageViewModel(viewModelProvider.get());
  }

  public static FeedDetailsManageViewModelFactory create(
      Provider<TeamRepository> viewModelProvider) {
    return new FeedDetailsManageViewModelFactory(viewModelProvider);
  }
}
