/*
 * Dagger factory that builds a new CommitFeedViewModel on each get, taking a TeamRepository from
 * the provider at that moment rather than at construction.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.commit;

import com.pritania.app.android.travel.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommitFeedViewModelFactory implements Factory<CommitFeedViewModel> {
        private final Provider<TeamRepository> repositoryProvider;

        public CommitFeedViewModelFactory(Provider<TeamRepository> repositoryProvider) {
                this.repositoryProvider = repositoryProvider;
        }

        @Override
        public CommitFeedViewModel get() {
                return new CommitFeedViewModel(repositoryProvider.get());
        }

        /**
         * Static creator that is equivalent to calling the constructor with the same provider.
         */
        public static CommitFeedViewModelFactory create(Provider<TeamRepository> repositoryProvider) {
                return new CommitFeedViewModelFactory(repositoryProvider);
        }
}
