/*
 * Declares an AndroidInjector subcomponent for ArchiveFragment, which AppBindings also names.
 * Including this module exposes the subcomponent's builder to the parent graph.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.document.ArchiveFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ArchiveFragmentModule.ArchiveFragmentSubcomponent.class)
public abstract class ArchiveFragmentModule {

    /**
     * No modules are listed, so injection draws only on parent bindings and the seeded fragment.
     */
    @Subcomponent
    public interface ArchiveFragmentSubcomponent extends AndroidInjector<ArchiveFragment> {
        @Subcomponent.Builder
        abstract class ArchiveFragmentSubcomponentBuilder extends AndroidInjector.Builder<ArchiveFragment> {
        }
    }
}
