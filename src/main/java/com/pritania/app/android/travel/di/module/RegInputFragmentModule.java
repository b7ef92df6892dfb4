/*
 * Gives RegInputFragment a member-injection subcomponent, declared here and named again in
 * AppBindings so the parent graph can supply its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.auth.register.RegInputFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = RegInputFragmentModule.RegInputFragmentSubcomponent.class)
public abstract class RegInputFragmentModule {

    @Subcomponent
    public interface RegInputFragmentSubcomponent extends AndroidInjector<RegInputFragment> {
        /**
         * The builder needs the fragment seeded before build; create(fragment) does both.
         */
        @Subcomponent.Builder
        abstract class RegInputFragmentSubcomponentBuilder extends AndroidInjector.Builder<RegInputFragment> {
        }
    }
}
