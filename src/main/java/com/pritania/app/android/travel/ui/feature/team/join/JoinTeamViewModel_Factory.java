/*
 * Dagger factory that builds a JoinTeamViewModel from two repository providers. The UserRepository
 * provider comes first and the TeamRepository provider second, matching the constructor's
 * parameter order.
 */
package com.pritania.app.android.travel.ui.feature.team.join;

import com.pritania.app.android.travel.data.repository.TeamRepository;
import com.pritania.app.android.travel.data.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinTeamViewModel_Factory implements Factory<JoinTeamViewModel> {
    private final Provider<UserRepository> teamRepositoryProvider;
    private final Provider<TeamRepository> joinRepositoryProvider;

    public JoinTeamViewModel_Factory(Provider<UserRepository> teamRepositoryProvider, Provider<TeamRepository> joinRepositoryProvider) {
        this.teamRepositoryProvider = teamRepositoryProvider;
        this.joinRepositoryProvider = joinRepositoryProvider;
    }

    @Override
    public JoinTeamViewModel get() {
        // Each call takes values from both providers and returns a new view model instance.
        return new JoinTeamViewModel(teamRepositoryProvider.get(), joinRepositoryProvider.get());
    }

    public static JoinTeamViewModel_Factory create(Provider<UserRepository> teamRepositoryProvider, Provider<TeamRepository> joinRepositoryProvider) {
        return new JoinTeamViewModel_Factory(teamRepositoryProvider, joinRepositoryProvider);
    }
}
