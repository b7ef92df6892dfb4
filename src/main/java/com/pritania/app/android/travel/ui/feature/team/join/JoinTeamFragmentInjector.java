/*
 * Sets the fragment's package-private navigator and view-model factory fields from outside; the
 * factory must be set before onActivityCreated reads it.
 */
package com.pritania.app.android.travel.ui.feature.team.join;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class JoinTeamFragmentInjector {

    public static void injectNavigator(JoinTeamFragment instance, ScreenNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectViewModelFactory(JoinTeamFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
