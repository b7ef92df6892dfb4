/*
 * Static setters that fill ArchiveUploadListFragment's package-visible DAO, view model factory and
 * executors fields; all three must be set before the fragment's onActivityCreated builds its
 * uploader and view model.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.data.local.db.UserSubjectChunkDao;
import com.pritania.app.android.travel.support.AppExecutors;

public final class ArchiveUploadListFragmentInjector {

    /**
     * The DAO ends up in the DbChunkRecorder built in setupList.
     */
    public static void injectLocalDatabase(ArchiveUploadListFragment archiveUploadListFragment, UserSubjectChunkDao localDatabase) {
        archiveUploadListFragment.localDatabase = localDatabase;
    }

    public static void injectViewModelFactory(ArchiveUploadListFragment archiveUploadListFragment, ViewModelProvider.Factory viewModelFactory) {
        archiveUploadListFragment.viewModelFactory = viewModelFactory;
    }

    /**
     * The executors are stored in the field named loadingIndicator and go into that same recorder.
     */
    public static void injectLoadingIndicator(ArchiveUploadListFragment archiveUploadListFragment, AppExecutors loadingIndicator) {
        archiveUploadListFragment.loadingIndicator = loadingIndicator;
    }
}
