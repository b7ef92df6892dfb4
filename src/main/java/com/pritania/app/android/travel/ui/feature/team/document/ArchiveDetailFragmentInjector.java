/*
 * Static setters that hand ArchiveDetailFragment's dependencies straight into its package-visible
 * fields, so each must run before the fragment reads them.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class ArchiveDetailFragmentInjector {

    public static void injectViewModelFactory(ArchiveDetailFragment archiveDetailFragment, ViewModelProvider.Factory viewModelFactory) {
        archiveDetailFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The navigator goes into the field named commonHelper.
     */
    public static void injectPresenter(ArchiveDetailFragment archiveDetailFragment, ScreenNavigator o) {
        archiveDetailFragment.commonHelper = o;
    }
}
