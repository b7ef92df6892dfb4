/*
 * Declares an injector subcomponent for EditFragment, reachable from any component that includes
 * this module through the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.settings.nickname.EditFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = EditFragmentModule.EditFragmentSubcomponent.class)
public abstract class EditFragmentModule {

    /**
     * It lists no modules, so only parent bindings and the seeded instance are visible.
     */
    @Subcomponent
    public interface EditFragmentSubcomponent extends AndroidInjector<EditFragment> {
        @Subcomponent.Builder
        abstract class EditFragmentSubcomponentBuilder extends AndroidInjector.Builder<EditFragment> {
        }
    }
}
