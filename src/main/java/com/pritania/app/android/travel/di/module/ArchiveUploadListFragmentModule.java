/*
 * Gives ArchiveUploadListFragment its own injector subcomponent. The parent component creates it
 * through the nested builder, whose create call seeds the fragment and builds in one step.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.document.ArchiveUploadListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ArchiveUploadListFragmentModule.ArchiveUploadListFragmentSubcomponent.class)
public abstract class ArchiveUploadListFragmentModule {

    /**
     * inject(fragment) fills the fragment's members from bindings inherited from the parent, since
     * this subcomponent adds none of its own.
     */
    @Subcomponent
    public interface ArchiveUploadListFragmentSubcomponent extends AndroidInjector<ArchiveUploadListFragment> {
        @Subcomponent.Builder
        abstract class ArchiveUploadListFragmentSubcomponentBuilder extends AndroidInjector.Builder<ArchiveUploadListFragment> {
        }
    }
}
