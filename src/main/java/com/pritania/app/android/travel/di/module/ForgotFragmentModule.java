/*
 * Declares an injector subcomponent for ForgotFragment, reachable from any component that includes
 * this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.auth.forgot.ForgotFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ForgotFragmentModule.ForgotFragmentSubcomponent.class)
public abstract class ForgotFragmentModule {

    @Subcomponent
    public interface ForgotFragmentSubcomponent extends AndroidInjector<ForgotFragment> {
        /**
         * create(fragment) seeds the fragment and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class ForgotFragmentSubcomponentBuilder extends AndroidInjector.Builder<ForgotFragment> {
        }
    }
}
