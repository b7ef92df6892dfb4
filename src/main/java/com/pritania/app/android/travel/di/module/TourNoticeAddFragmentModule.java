/*
 * Declares an AndroidInjector subcomponent for TourNoticeAddFragment. The module's subcomponents
 * entry lets an including component create it through the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.TourNoticeAddFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TourNoticeAddFragmentModule.TourNoticeAddFragmentSubcomponent.class)
public abstract class TourNoticeAddFragmentModule {

    /**
     * No modules are listed, so only inherited bindings and the seeded fragment are available.
     */
    @Subcomponent
    public interface TourNoticeAddFragmentSubcomponent extends AndroidInjector<TourNoticeAddFragment> {
        @Subcomponent.Builder
        abstract class TourNoticeAddFragmentSubcomponentBuilder extends AndroidInjector.Builder<TourNoticeAddFragment> {
        }
    }
}
