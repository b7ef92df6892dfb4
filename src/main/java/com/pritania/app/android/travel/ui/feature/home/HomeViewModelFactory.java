/*
 * Dagger factory that asks the repository provider for an instance only when get is called. Each
 * HomeViewModel therefore gets whatever the provider returns at that moment. create is a static
 * shortcut to the constructor.
 */
package com.pritania.app.android.travel.ui.feature.home;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get builds a new HomeViewModel with a repository from the provider.
 */
public final class HomeViewModelFactory implements Factory<HomeViewModel> {
    private final Provider<TeamRepository> repositoryProvider;

    public HomeViewModelFactory(Provider<TeamRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public HomeViewModel get() {
        return new HomeViewModel(repositoryProvider.get());
    }

    public static HomeViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
        return new HomeViewModelFactory(repositoryProvider);
    }
}
