/*
 * Wraps CommitFeedFragment in an AndroidInjector subcomponent. AppBindings names the same
 * subcomponent, and including this module makes its builder available to the parent.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.detail.commit.CommitFeedFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = CommitFeedFragmentModule.CommitFeedFragmentSubcomponent.class)
public abstract class CommitFeedFragmentModule {

    /**
     * With no modules of its own, it injects only what the parent graph and the seeded fragment
     * provide.
     */
    @Subcomponent
    public interface CommitFeedFragmentSubcomponent extends AndroidInjector<CommitFeedFragment> {
        @Subcomponent.Builder
        abstract class CommitFeedFragmentSubcomponentBuilder extends AndroidInjector.Builder<CommitFeedFragment> {
        }
    }
}
