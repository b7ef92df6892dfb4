/*
 * Gives FeedOtherListFragment its own AndroidInjector subcomponent, registered through this module
 * and named again in AppBindings.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.otherfeed.FeedOtherListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedOtherListFragmentModule.FeedOtherListFragmentSubcomponent.class)
public abstract class FeedOtherListFragmentModule {

    /**
     * inject(fragment) fills members from parent bindings only, since this subcomponent declares
     * no modules.
     */
    @Subcomponent
    public interface FeedOtherListFragmentSubcomponent extends AndroidInjector<FeedOtherListFragment> {
        @Subcomponent.Builder
        abstract class FeedOtherListFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedOtherListFragment> {
        }
    }
}
