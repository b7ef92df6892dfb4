/*
 * Declares an AndroidInjector interface for TeamEmptyFragment plus a nested abstract
 * AndroidInjector.Builder subclass; it holds types only and no bindings.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.TeamEmptyFragment;

import dagger.android.AndroidInjector;

public abstract class TeamEmptyFragmentModule {

    public interface TeamEmptyFragmentSubcomponentBuilder extends AndroidInjector<TeamEmptyFragment> {
        abstract class TeamEmptyFragmentSubcomponentBuilderImpl extends AndroidInjector.Builder<TeamEmptyFragment> {
        }
    }
}
