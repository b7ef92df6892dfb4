/*
 * Declares an AndroidInjector interface for NewsFragment plus a nested abstract
 * AndroidInjector.Builder subclass; it holds types only and no bindings.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.feed.news.NewsFragment;

import dagger.android.AndroidInjector;

public abstract class NewsFragmentModule {

    public interface NewsFragmentSubcomponentBuilder extends AndroidInjector<NewsFragment> {
        abstract class NewsFragmentSubcomponentBuilderImpl extends AndroidInjector.Builder<NewsFragment> {
        }
    }
}
