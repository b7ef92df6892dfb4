/*
 * Declares a subcomponent whose only job is member injection of an ArchiveDetailFragment. Naming
 * it in this module's subcomponents lets an including component supply its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.document.ArchiveDetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ArchiveDetailFragmentModule.ArchiveDetailFragmentSubcomponent.class)
public abstract class ArchiveDetailFragmentModule {

    @Subcomponent
    public interface ArchiveDetailFragmentSubcomponent extends AndroidInjector<ArchiveDetailFragment> {
        /**
         * create(fragment) seeds the fragment and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class ArchiveDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<ArchiveDetailFragment> {
        }
    }
}
