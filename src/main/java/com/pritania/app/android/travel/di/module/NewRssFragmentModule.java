/*
 * Declares an AndroidInjector interface for NewRssFragment plus a nested abstract
 * AndroidInjector.Builder subclass; it holds types only and no bindings.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.feed.news.rss.NewRssFragment;

import dagger.android.AndroidInjector;

public abstract class NewRssFragmentModule {

    public interface NewRssFragmentSubcomponentBuilder extends AndroidInjector<NewRssFragment> {
        abstract class NewRssFragmentSubcomponentBuilderImpl extends AndroidInjector.Builder<NewRssFragment> {
        }
    }
}
