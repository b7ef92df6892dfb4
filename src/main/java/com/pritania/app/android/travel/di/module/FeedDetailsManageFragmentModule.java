/*
 * Declares the AndroidInjector subcomponent for FeedDetailsManageFragment. The module's
 * subcomponents entry makes its builder available inside whatever component includes this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.detail.manage.FeedDetailsManageFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedDetailsManageFragmentModule.FeedDetailsManageFragmentSubcomponent.class)
public abstract class FeedDetailsManageFragmentModule {

    @Subcomponent
    public interface FeedDetailsManageFragmentSubcomponent extends AndroidInjector<FeedDetailsManageFragment> {
        /**
         * create(fragment) seeds the fragment instance and builds the subcomponent in one call.
         */
        @Subcomponent.Builder
        abstract class FeedDetailsManageFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedDetailsManageFragment> {
        }
    }
}
