/*
 * Declares the subcomponent that member-injects LoginFragment, exposing its builder to components
 * that include this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.auth.login.LoginFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = LoginFragmentModule.LoginFragmentSubcomponent.class)
public abstract class LoginFragmentModule {

    @Subcomponent
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
        /**
         * create(fragment) seeds the instance, then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class LoginFragmentSubcomponentBuilder extends AndroidInjector.Builder<LoginFragment> {
        }
    }
}
