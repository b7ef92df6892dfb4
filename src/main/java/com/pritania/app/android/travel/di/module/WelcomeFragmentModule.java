/*
 * Gives WelcomeFragment its own member-injection subcomponent, registered through this module so
 * the parent graph can hand out its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.welcome.WelcomeFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = WelcomeFragmentModule.WelcomeFragmentSubcomponent.class)
public abstract class WelcomeFragmentModule {

    @Subcomponent
    public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {
        /**
         * create(fragment) seeds the fragment and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class WelcomeFragmentSubcomponentBuilder extends AndroidInjector.Builder<WelcomeFragment> {
        }
    }
}
