/*
 * Declares an AndroidInjector subcomponent for JoinTeamFragment. Listing it here lets a component
 * that includes this module produce its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.join.JoinTeamFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = JoinTeamFragmentModule.JoinTeamFragmentSubcomponent.class)
public abstract class JoinTeamFragmentModule {

    @Subcomponent
    public interface JoinTeamFragmentSubcomponent extends AndroidInjector<JoinTeamFragment> {
        /**
         * The fragment must be seeded before build; create(fragment) does both steps.
         */
        @Subcomponent.Builder
        abstract class JoinTeamFragmentSubcomponentBuilder extends AndroidInjector.Builder<JoinTeamFragment> {
        }
    }
}
