/*
 * Declares the AndroidInjector subcomponent for TeamFragment and registers it through this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.TeamFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = TeamFragmentModule.TeamFragmentSubcomponent.class)
public abstract class TeamFragmentModule {

    /**
     * With no modules, it sees only parent bindings and the seeded fragment.
     */
    @Subcomponent
    public interface TeamFragmentSubcomponent extends AndroidInjector<TeamFragment> {
        @Subcomponent.Builder
        abstract class TeamFragmentSubcomponentBuilder extends AndroidInjector.Builder<TeamFragment> {
        }
    }
}
