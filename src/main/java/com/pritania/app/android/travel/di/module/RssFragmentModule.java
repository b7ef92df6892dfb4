/*
 * Declares the member-injection subcomponent for RssFragment, registered through this module for
 * any including component.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.RssFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = RssFragmentModule.RssFragmentSubcomponent.class)
public abstract class RssFragmentModule {

    @Subcomponent
    public interface RssFragmentSubcomponent extends AndroidInjector<RssFragment> {
        /**
         * create(fragment) seeds the fragment, then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class RssFragmentSubcomponentBuilder extends AndroidInjector.Builder<RssFragment> {
        }
    }
}
