/*
 * Declares an injector subcomponent for TourNewsDetailFragment, registered by this module and
 * named again in AppBindings so the parent graph can build it.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsDetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TourNewsDetailFragmentModule.TourNewsDetailFragmentSubcomponent.class)
public abstract class TourNewsDetailFragmentModule {

    /**
     * inject(fragment) relies on parent bindings alone, since no modules are listed.
     */
    @Subcomponent
    public interface TourNewsDetailFragmentSubcomponent extends AndroidInjector<TourNewsDetailFragment> {
        @Subcomponent.Builder
        abstract class TourNewsDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<TourNewsDetailFragment> {
        }
    }
}
