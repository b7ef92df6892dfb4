/*
 * Declares an injector subcomponent for RegisterFragment. Including this module exposes the
 * subcomponent's builder to the parent component.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.auth.register.RegisterFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = RegisterFragmentModule.RegisterFragmentSubcomponent.class)
public abstract class RegisterFragmentModule {

    /**
     * With no modules, only parent bindings and the seeded fragment are visible.
     */
    @Subcomponent
    public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {
        @Subcomponent.Builder
        abstract class RegisterFragmentSubcomponentBuilder extends AndroidInjector.Builder<RegisterFragment> {
        }
    }
}
