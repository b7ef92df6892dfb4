/*
 * Sets the ScreenNavigator on a TeamEmptyFragment by writing its navigator field directly.
 */
package com.pritania.app.android.travel.ui.feature.team;

import com.pritania.app.android.travel.ui.common.ScreenNavigator;

public final class TeamEmptyFragmentInjector {
    public static void injectTeamEmptyFragment(TeamEmptyFragment fragment, ScreenNavigator screenNavigator) {
        fragment.navigator = screenNavigator;
    }
}
