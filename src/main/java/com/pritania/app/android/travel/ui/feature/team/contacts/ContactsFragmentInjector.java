/*
 * Assigns the view model factory and screen navigator straight into ContactsFragment's
 * package-private fields; both calls must happen before the fragment's onActivityCreated, which
 * uses them.
 */
package com.pritania.app.android.travel.ui.feature.team.contacts;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ContactsFragmentInjector {

    public static void injectViewModelFactory(ContactsFragment contactsFragment, ViewModelProvider.Factory viewModelFactory) {
        contactsFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectScreenNavigator(ContactsFragment contactsFragment, ScreenNavigator navigator) {
        contactsFragment.screenNavigator = navigator;
    }
}
