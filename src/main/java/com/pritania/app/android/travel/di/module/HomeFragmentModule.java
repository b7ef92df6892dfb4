/*
 * Declares the member-injection subcomponent for HomeFragment and exposes its builder through this
 * module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.home.HomeFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = HomeFragmentModule.HomeFragmentSubcomponent.class)
public abstract class HomeFragmentModule {

    /**
     * With no modules listed, only parent bindings and the seeded fragment are available.
     */
    @Subcomponent
    public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
        @Subcomponent.Builder
        abstract class HomeFragmentSubcomponentBuilder extends AndroidInjector.Builder<HomeFragment> {
        }
    }
}
