/*
 * Declares an injector subcomponent for PostFragment and registers it through this module for the
 * including component.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.feed.create.PostFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = PostFragmentModule.PostFragmentSubcomponent.class)
public abstract class PostFragmentModule {

    @Subcomponent
    public interface PostFragmentSubcomponent extends AndroidInjector<PostFragment> {
        /**
         * create(fragment) seeds the fragment and then builds.
         */
        @Subcomponent.Builder
        abstract class PostFragmentSubcomponentBuilder extends AndroidInjector.Builder<PostFragment> {
        }
    }
}
