/*
 * Static setters that give CommitFeedFragment its navigator, view model factory and upload
 * executors by writing its package-private fields. viewModelFactory is read in onActivityCreated,
 * so it has to be set before then.
 */
package com.pritania.app.android.travel.ui.feature.team.detail.commit;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class CommitFeedFragmentInjector {
        public static void injectPageCallback(CommitFeedFragment fragment, ScreenNavigator pageCallback) {
                fragment.pageCallback = pageCallback;
        }

        public static void injectViewModelFactory(CommitFeedFragment fragment, ViewModelProvider.Factory viewModelFactory) {
                fragment.viewModelFactory = viewModelFactory;
        }

        public static void injectUploadService(CommitFeedFragment fragment, AppExecutors uploadService) {
                fragment.uploadService = uploadService;
        }

}
