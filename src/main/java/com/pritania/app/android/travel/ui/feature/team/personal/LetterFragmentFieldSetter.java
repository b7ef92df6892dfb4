/*
 * Static setters that assign LetterFragment's package-private injected fields; the factory must be
 * in place before setupList runs in onActivityCreated.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

import android.arch.lifecycle.ViewModelProvider;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class LetterFragmentFieldSetter {
    public static void setNavigator(LetterFragment instance, ScreenNavigator param) {
        instance.navigator = param;
    }

    public static void setViewModelFactory(LetterFragment instance, ViewModelProvider.Factory param) {
        instance.viewModelFactory = param;
    }
}
