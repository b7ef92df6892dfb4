package com.pritania.app.android.travel.ui.feature.team.tour.history;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

/**
 * Injects the navigator and the view model factory into {@link PostsHistoryFragment}.
 */

public final class PostsHistoryInjector {

    /**
     * This and setViewModelFactory assign the package-private injected fields directly.
     */
    public static void setNavigator(PostsHistoryFragment frag, ScreenNavigator nav) {
        frag.navigator = nav;
    }

    /**
     * Must run before onViewCreated, which passes this factory to ViewModelProviders.
     */
    public static void setViewModelFactory(PostsHistoryFragment frag, ViewModelProvider.Factory vmFactory) {
        frag.viewModelFactory = vmFactory;
    }
}
