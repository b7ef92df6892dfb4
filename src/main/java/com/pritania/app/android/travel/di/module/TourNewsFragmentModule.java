/*
 * Declares the subcomponent that member-injects TourNewsFragment, exposing its builder to any
 * component that includes this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TourNewsFragmentModule.TourNewsFragmentSubcomponent.class)
public abstract class TourNewsFragmentModule {

    @Subcomponent
    public interface TourNewsFragmentSubcomponent extends AndroidInjector<TourNewsFragment> {
        /**
         * create(fragment) seeds the instance, then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class TourNewsFragmentSubcomponentBuilder extends AndroidInjector.Builder<TourNewsFragment> {
        }
    }
}
