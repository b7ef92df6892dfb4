/*
 * Writes a TeamFragment's dependency fields directly, one static method per dependency: the
 * ScreenNavigator, the ViewModelProvider.Factory and a UserRepository. Nothing here checks for
 * null.
 */
package com.pritania.app.android.travel.ui.feature.team;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.repository.UserRepository;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TeamFragmentInjector {
    public static void injectBaseDependency(TeamFragment fragment, ScreenNavigator screenNavigator) {
        fragment.navigator = screenNavigator;
    }

    public static void injectViewModelFactory(TeamFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

    public static void injectUserRepository(TeamFragment fragment, UserRepository userRepository) {
        // The UserRepository is stored in the field named teamRepository.
        fragment.teamRepository = userRepository;
    }
}
