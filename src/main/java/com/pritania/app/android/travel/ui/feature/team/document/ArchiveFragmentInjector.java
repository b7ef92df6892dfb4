/*
 * Static setters that place ArchiveFragment's view model factory and navigator into its
 * package-visible fields before onActivityCreated uses them.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ArchiveFragmentInjector {

    public static void injectViewModelFactory(ArchiveFragment archiveFragment, ViewModelProvider.Factory viewModelFactory) {
        archiveFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The navigator fills the field named presenter.
     */
    public static void injectPresenter(ArchiveFragment archiveFragment, ScreenNavigator o) {
        archiveFragment.presenter = o;
    }
}
