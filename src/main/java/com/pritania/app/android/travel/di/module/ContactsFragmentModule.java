/*
 * Declares the subcomponent that member-injects ContactsFragment. This module lists it so the
 * including component can bind and hand out its builder.
 */
package com.pritania.app.android.travel.di.module;

import com.pritania.app.android.travel.ui.feature.team.contacts.ContactsFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = ContactsFragmentModule.ContactsFragmentSubcomponent.class)
public abstract class ContactsFragmentModule {

    @Subcomponent
    public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {
        /**
         * create(fragment) seeds the fragment and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class ContactsFragmentSubcomponentBuilder extends AndroidInjector.Builder<ContactsFragment> {
        }
    }
}
