/*
 * Assigns EditFragment's package-private dependencies from outside. The view model factory is
 * needed before onActivityCreated builds the TeamViewModel, and the navigator is needed before any
 * toolbar button is tapped.
 */
package com.pritania.app.android.travel.ui.feature.team.settings.nickname;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Injector for {@link EditFragment}.
 */
public final class EditFragmentInjector {

    public static void injectViewModelFactory(EditFragment fragment,
                                              ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectCommonHelper(EditFragment fragment,
                                          ScreenNavigator screenNavigator) {
        fragment.screenNavigator = screenNavigator;
    }
}
