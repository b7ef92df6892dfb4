/*
 * Declares the member-injection subcomponent for FeedDetailFragment. Naming it in this module lets
 * an including component supply its builder to injection code.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedDetailFragmentModule.FeedDetailFragmentSubcomponent.class)
public abstract class FeedDetailFragmentModule {

    @Subcomponent
    public interface FeedDetailFragmentSubcomponent extends AndroidInjector<FeedDetailFragment> {
        /**
         * The builder must be seeded with the fragment before build; create(fragment) does both.
         */
        @Subcomponent.Builder
        abstract class FeedDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedDetailFragment> {
        }
    }
}
