/*
 * Declares the member-injection subcomponent for ChangePasswordFragment. Listing it as a
 * subcomponent of this module lets any component that includes the module obtain its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.mine.ChangePasswordFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ChangePasswordFragmentModule.ChangePasswordFragmentSubcomponent.class)
public abstract class ChangePasswordFragmentModule {

    @Subcomponent
    public interface ChangePasswordFragmentSubcomponent extends AndroidInjector<ChangePasswordFragment> {
        /**
         * The builder must receive the fragment instance before build, which create(fragment) does
         * in one call.
         */
        @Subcomponent.Builder
        abstract class ChangePasswordFragmentSubcomponentBuilder extends AndroidInjector.Builder<ChangePasswordFragment> {
        }
    }
}
