/*
 * Declares the member-injection subcomponent for FeedOtherDetailsFragment. Including this module
 * lets the parent component create the subcomponent through the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherDetailsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedOtherDetailsFragmentModule.FeedOtherDetailsFragmentSubcomponent.class)
public abstract class FeedOtherDetailsFragmentModule {

    @Subcomponent
    public interface FeedOtherDetailsFragmentSubcomponent extends AndroidInjector<FeedOtherDetailsFragment> {
        /**
         * The builder needs the fragment seeded before build, which create(fragment) handles.
         */
        @Subcomponent.Builder
        abstract class FeedOtherDetailsFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedOtherDetailsFragment> {
        }
    }
}
