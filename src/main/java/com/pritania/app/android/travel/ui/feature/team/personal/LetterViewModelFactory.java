/*
 * Dagger factory that builds a new LetterViewModel with a TeamRepository from the provider on each
 * get call.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LetterViewModelFactory implements Factory<LetterViewModel> {
    private final Provider<TeamRepository> repositoryProvider;

    public LetterViewModelFactory(Provider<TeamRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LetterViewModel get() {
        return new LetterViewModel(repositoryProvider.get());
    }

    public static LetterViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
        return new LetterViewModelFactory(repositoryProvider);
    }
}
