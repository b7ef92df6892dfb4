package com.pritania.app.android.travel.ui.feature.home;

import android.arch.lifecycle.ViewModel;

import com.pritania.app.android.travel.data.repository.TeamRepository;

/**
 * The home screen's view model, built with the shared TeamRepository. The screen reads its teams
 * through TeamViewModel, so no member of this class is called.
 */
public class HomeViewModel extends ViewModel {

    public HomeViewModel(TeamRepository teamRepository) {
    }
}
