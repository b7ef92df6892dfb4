package com.pritania.app.android.travel.ui.feature.team;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.a.c;

import javax.a.a_2;

public final class TeamViewModelFactory implements c {
    private final a_2<TeamRepository> provider;

    public TeamViewModelFactory(a_2<TeamRepository> provider) {
        this.provider = provider;
    }

    /**
     * Builds a new TeamViewModel on every call; nothing is cached.
     */
    public TeamViewModel newViewModel() {
        return new TeamViewModel(provider.b());
    }

    /**
     * Delegates to newViewModel, so each call returns a fresh instance.
     */
    @Override
    public Object b() {
        return newViewModel();
    }

    public static TeamViewModelFactory create(a_2<TeamRepository> provider) {
        return new TeamViewModelFactory(provider);
    }

}
