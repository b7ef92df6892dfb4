/*
 * Declares an injector subcomponent for ChatFragment and registers it through this module, so a
 * component including the module can create one per fragment.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.personal.conversation.ChatFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ChatFragmentModule.ChatFragmentSubcomponent.class)
public abstract class ChatFragmentModule {

    @Subcomponent
    public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
        /**
         * create(fragment) seeds the instance, then builds.
         */
        @Subcomponent.Builder
        abstract class ChatFragmentSubcomponentBuilder extends AndroidInjector.Builder<ChatFragment> {
        }
    }
}
