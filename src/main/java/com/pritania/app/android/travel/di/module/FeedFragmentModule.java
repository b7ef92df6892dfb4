/*
 * Declares an injector subcomponent for FeedFragment and exposes its builder to components that
 * include this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.feed.FeedFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedFragmentModule.FeedFragmentSubcomponent.class)
public abstract class FeedFragmentModule {

    /**
     * No modules are listed, so it injects from parent bindings and the seeded fragment only.
     */
    @Subcomponent
    public interface FeedFragmentSubcomponent extends AndroidInjector<FeedFragment> {
        @Subcomponent.Builder
        abstract class FeedFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedFragment> {
        }
    }
}
