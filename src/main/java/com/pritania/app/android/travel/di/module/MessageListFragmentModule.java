/*
 * Declares an AndroidInjector interface for MessageListFragment with a nested abstract
 * AndroidInjector.Builder subclass; types only, without bindings or methods.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.tour.MessageListFragment;

import dagger.android.AndroidInjector;

public abstract class MessageListFragmentModule {

    public interface MessageListFragmentSubcomponentBuilder extends AndroidInjector<MessageListFragment> {
        abstract class MessageListFragmentSubcomponentBuilderImpl extends AndroidInjector.Builder<MessageListFragment> {
        }
    }
}
