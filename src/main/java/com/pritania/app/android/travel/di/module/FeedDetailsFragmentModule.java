/*
 * Gives FeedDetailsFragment an injector subcomponent, declared through this module and also named
 * in AppBindings, so the parent graph can build one when needed.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.detail.details.FeedDetailsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = FeedDetailsFragmentModule.FeedDetailsFragmentSubcomponent.class)
public abstract class FeedDetailsFragmentModule {

    /**
     * inject(fragment) uses only bindings inherited from the parent, since no modules are listed.
     */
    @Subcomponent
    public interface FeedDetailsFragmentSubcomponent extends AndroidInjector<FeedDetailsFragment> {
        @Subcomponent.Builder
        abstract class FeedDetailsFragmentSubcomponentBuilder extends AndroidInjector.Builder<FeedDetailsFragment> {
        }
    }
}
