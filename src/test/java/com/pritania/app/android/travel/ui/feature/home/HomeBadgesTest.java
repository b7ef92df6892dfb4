/*
 * Signs in as a team member who has two tasks and one leader post seeded, then reads the number
 * badges on the home screen's bottom tabs. The expected badges are 2 on tasks, 1 on travelogues
 * and none on chat. After one task is opened and home shows again, the task badge reads 1. A badge
 * is tied to a tab when the badge's parent view contains the tab's title in a plain TextView.
 */
package com.pritania.app.android.travel.ui.feature.home;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.widget.BadgeView;
import org.junit.Test;

/** The home screen's unread counts on its tabs. */
public class HomeBadgesTest extends AppDriver {

  /**
   * Checks recursively whether this view or any descendant is a TextView, other than a badge,
   * whose text equals the given text. Badges are skipped so that a badge showing the same digits
   * is never taken for a title.
   */
  private static boolean holds(View view, String text) {
    if (view instanceof TextView && !(view instanceof BadgeView)) {
      return text.contentEquals(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        if (holds(((ViewGroup) view).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** The shown badge of the bottom tab with this title, or null. */
  private String badge(int tabTitle) {
    for (View v : visibleViews()) {
      // The badge's parent stands for the tab, so the title must sit beside the badge within that
      // parent.
      if (v instanceof BadgeView && holds((View) v.getParent(), activity.getString(tabTitle))) {
        return ((BadgeView) v).getText().toString();
      }
    }
    return null;
  }

  @Test
  public void showsUnreadTasksAndTravelogues() throws Exception {
    long team = server.seedTeam("Badge Tour", "B100", null, "13940000001", "lead01", "Lead Bo");
    long lead = server.seedMember(team, "13940000001", "lead01", "Lead Bo", 1);
    long me = server.seedMember(team, "13940000002", "mem002", "Mem Bo", 2);
    server.seedPost(lead, 100107, "Morning walk", "Cold and clear.", 102102);
    server.addTask(me, "Bring water", "Two bottles each.");
    server.addTask(me, "Bring hats", "Sun hats.");

    signIn("13940000002", "mem002");
    waitFor("the task badge", () -> "2".equals(badge(R.string.tour_task)));
    waitFor("the travelogue badge", () -> "1".equals(badge(R.string.home_tab_tour)));
    // No unread letters are seeded, so the chat tab shows no badge.
    assertNull(badge(R.string.tour_chat_list));

    // reading a task lowers its count once home shows again
    click(activity.getString(R.string.tour_task));
    click("Bring hats");
    waitForText("Sun hats.");
    activity.onBackPressed();
    // Drains the main looper so home's resume work runs before the count is polled.
    idle();
    waitFor("one unread task", () -> "1".equals(badge(R.string.tour_task)));
  }
}
