/*
 * Gives SettingsFragment its own injector subcomponent. Through this module's subcomponents entry,
 * an including component can hand out the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.settings.SettingsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = SettingsFragmentModule.SettingsFragmentSubcomponent.class)
public abstract class SettingsFragmentModule {

    @Subcomponent
    public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
        /**
         * The fragment must be seeded before build, which create(fragment) performs.
         */
        @Subcomponent.Builder
        abstract class SettingsFragmentSubcomponentBuilder extends AndroidInjector.Builder<SettingsFragment> {
        }
    }
}
