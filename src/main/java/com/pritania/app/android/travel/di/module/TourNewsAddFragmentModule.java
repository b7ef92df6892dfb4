/*
 * Gives TourNewsAddFragment a member-injection subcomponent. Listing it here lets a component that
 * includes this module supply the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsAddFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TourNewsAddFragmentModule.TourNewsAddFragmentSubcomponent.class)
public abstract class TourNewsAddFragmentModule {

    @Subcomponent
    public interface TourNewsAddFragmentSubcomponent extends AndroidInjector<TourNewsAddFragment> {
        /**
         * The builder must be seeded before build; create(fragment) does both in one call.
         */
        @Subcomponent.Builder
        abstract class TourNewsAddFragmentSubcomponentBuilder extends AndroidInjector.Builder<TourNewsAddFragment> {
        }
    }
}
