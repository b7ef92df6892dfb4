/*
 * Declares an AndroidInjector subcomponent for ScoreFragment and exposes its builder to components
 * that include this module.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.detail.rating.ScoreFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ScoreFragmentModule.ScoreFragmentSubcomponent.class)
public abstract class ScoreFragmentModule {

    /**
     * No modules are listed, so injection draws on parent bindings only.
     */
    @Subcomponent
    public interface ScoreFragmentSubcomponent extends AndroidInjector<ScoreFragment> {
        @Subcomponent.Builder
        abstract class ScoreFragmentSubcomponentBuilder extends AndroidInjector.Builder<ScoreFragment> {
        }
    }
}
