/*
 * Checks the app's start through the helpers of AppDriver. A fresh start shows the welcome
 * buttons. A lost network shows the offline bar and a dialog, and both go when the network
 * returns. A user signed in on an earlier start lands on home with its five tabs. On home the back
 * key answers with a toast, while a screen opened from home goes back to home.
 */
package com.pritania.app.android.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.feature.mine.MineFragment;
import com.pritania.app.android.travel.ui.feature.team.TeamFragment;
import com.pritania.app.android.travel.ui.feature.team.personal.LetterFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourNewsFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.task.TaskListFragment;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher intent opens MainActivity, on the welcome screen or, for a cached user, on home;
 * the offline bar and spinner while the network is down.
 */
public class StartTest extends AppDriver {

  @Test
  public void launcherIntentShowsTheWelcomeScreen() throws Exception {
    launch();
    assertTrue(activity instanceof MainActivity);
    // view() fails the test when no visible view has the id, so these two calls are the
    // assertions.
    view(R.id.welcome_btn_sign_in);
    view(R.id.welcome_btn_register);
  }

  @Test
  public void offlineBarAndSpinnerGoWhenTheNetworkComesBack() throws Exception {
    launch();
    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = connectivity.getActiveNetworkInfo();
    shadowOf(connectivity).setActiveNetworkInfo(null);
    // The broadcast makes the app's receivers read the connectivity state again; without it the
    // null network info would go unnoticed.
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    idle();
    view(R.id.network_bar_status);
    // The dialog shown while offline is the latest one Robolectric recorded.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    shadowOf(connectivity).setActiveNetworkInfo(online);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    idle();
    // findView only sees visible views, so null means the bar is hidden or gone, not just empty.
    assertNull(findView(R.id.network_bar_status));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void cachedUserStartsOnHomeWithItsTabs() throws Exception {
    server.seedTeam("游学一队", "T1001", null, "13900000001", "lead01", "领队");
    signIn("13900000001", "lead01");
    // Destroying the activity ends the app's screen but keeps the login that signIn stored, so the
    // next launch() starts as a cached user.
    controller.pause().stop().destroy();

    launch();
    // The pager's adapter is set only once the teams have come, so its presence marks a finished
    // home screen.
    waitFor("the tabs", () -> ((ViewPager) view(R.id.main_viewpager)).getAdapter() != null);
    BottomNavigationView nav = view(R.id.main_bottom_nav);
    ViewPager pager = view(R.id.main_viewpager);
    List<Class<?>> tabs = Arrays.asList(TeamFragment.class, LetterFragment.class,
        TourNewsFragment.class, TaskListFragment.class, MineFragment.class);
    // Going from the last tab down means every selection moves the pager away from its first page.
    // The test relies on the navigation items' ids being their positions 0 to 4.
    for (int i = tabs.size() - 1; i >= 0; i--) {
      nav.setSelectedItemId(i);
      idle();
      // The adapter's item at the current position is the fragment that should be on screen;
      // isAdded checks that it is attached to the activity.
      Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
      assertEquals(i, pager.getCurrentItem());
      assertTrue(tabs.get(i).isInstance(shown));
      assertTrue(shown.isAdded());
    }
  }

  @Test
  public void backOnHomeAsksForASecondPressButAScreenOpenedAfterGoesBackToHome() throws Exception {
    server.seedTeam("游学二队", "T1002", null, "13900000002", "lead02", "领队");
    signIn("13900000002", "lead02");
    activity.onBackPressed();
    // The first back press on home only shows this toast and keeps the app open.
    assertEquals(activity.getString(R.string.app_back_msg), ShadowToast.getTextOfLatestToast());
    // The team name on the list opens the team screen, whose news tab label proves it is showing.
    click("游学二队");
    waitForText(activity.getString(R.string.feed_tab_news));
    activity.onBackPressed();
    idle();
    // Back from the team screen must not finish the activity; it must bring the team list back.
    assertFalse(activity.isFinishing());
    waitForText("游学二队");
  }
}
