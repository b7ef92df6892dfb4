/*
 * Declares the AndroidInjector subcomponent for PostsHistoryFragment. The module's subcomponents
 * entry lets an including component create it through the nested builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.history.PostsHistoryFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = PostsHistoryFragmentModule.PostsHistoryFragmentSubcomponent.class)
public abstract class PostsHistoryFragmentModule {

    /**
     * inject(fragment) uses bindings inherited from the parent, since this subcomponent adds none.
     */
    @Subcomponent
    public interface PostsHistoryFragmentSubcomponent extends AndroidInjector<PostsHistoryFragment> {
        @Subcomponent.Builder
        abstract class PostsHistoryFragmentSubcomponentBuilder extends AndroidInjector.Builder<PostsHistoryFragment> {
        }
    }
}
