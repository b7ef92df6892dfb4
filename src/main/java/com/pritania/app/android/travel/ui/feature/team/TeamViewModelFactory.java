/*
 * Builds TeamViewModel instances for the Dagger Factory interface. Each get() call creates a new
 * TeamViewModel and asks the Provider for a TeamRepository at that moment, so nothing is cached
 * here.
 */
package com.pritania.app.android.travel.ui.feature.team;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeamViewModelFactory implements Factory {
    private final Provider<TeamRepository> provider;

    public TeamViewModelFactory(Provider<TeamRepository> provider) {
        this.provider = provider;
    }

    public TeamViewModel newViewModel() {
        return new TeamViewModel(provider.get());
    }

    @Override
    public Object get() {
        return newViewModel();
    }

    public static TeamViewModelFactory create(Provider<TeamRepository> provider) {
        return new TeamViewModelFactory(provider);
    }

}
