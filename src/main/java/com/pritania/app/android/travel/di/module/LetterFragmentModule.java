/*
 * Gives LetterFragment an injector subcomponent, declared by this module and also named in
 * AppBindings for the parent graph.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.personal.LetterFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = LetterFragmentModule.LetterFragmentSubcomponent.class)
public abstract class LetterFragmentModule {

    /**
     * inject(fragment) draws only on inherited bindings, since no modules are listed.
     */
    @Subcomponent
    public interface LetterFragmentSubcomponent extends AndroidInjector<LetterFragment> {
        @Subcomponent.Builder
        abstract class LetterFragmentSubcomponentBuilder extends AndroidInjector.Builder<LetterFragment> {
        }
    }
}
