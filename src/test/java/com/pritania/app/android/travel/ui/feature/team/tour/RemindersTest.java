/*
 * Covers the reminders screen, reached through the toolbar button next to the team name on tour
 * news. A notice seen by a member and a like seen by a leader each show an unread dot, open their
 * post and lose the dot on coming back. The dot must also stay gone after backing out to tour news
 * and reopening, which shows the read mark is kept beyond the screen that showed it.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import com.pritania.app.android.travel.R;
import org.junit.Test;

/** Reminders, tour notices and activity for me, reached from tour news' menu. */
public class RemindersTest extends TourDriver {

  @Test
  public void noticeIsShownOpenedAndMarkedRead() throws Exception {
    long team = server.seedTeam("Valley Tour", "V100", null, "13900000041", "lead41", "Leader Wu");
    long leader = server.seedMember(team, "13900000041", "lead41", "Leader Wu", 1);
    server.seedMember(team, "13900000042", "mem042", "Member Wei", 2);
    server.seedPost(leader, 100101, "Rain tomorrow", "Bring a coat.", 102102);

    openTourNews("13900000042", "mem042");
    // The toolbar button is found from the team name shown on the tour news screen.
    clickToolbarAction(textIn(screen(TourNewsFragment.class), "Valley Tour"));
    waitForText(activity.getString(R.string.tour_message));
    click(R.id.ez_switch_btn_remind); // from activity for me to notices
    waitForText("Rain tomorrow");
    waitForText("●"); // unread

    click("Rain tomorrow");
    waitForText("Bring a coat.");
    activity.onBackPressed();
    idle();
    // Back from the notice's detail, the list must show the notice without the dot.
    waitFor("the notices again, marked read", () -> findText("Rain tomorrow") != null && findText("●") == null);
    activity.onBackPressed();
    idle();
    // The screen is reopened from tour news to show that the read mark is kept.
    clickToolbarAction(textIn(screen(TourNewsFragment.class), "Valley Tour"));
    click(R.id.ez_switch_btn_remind);
    waitForText("Rain tomorrow");
    waitFor("the notice marked read", () -> findText("●") == null);
  }

  @Test
  public void likeOfMyPostIsShownOpenedAndMarkedRead() throws Exception {
    long team = server.seedTeam("Ridge Tour", "G100", null, "13900000043", "lead43", "Leader Gu");
    long leader = server.seedMember(team, "13900000043", "lead43", "Leader Gu", 1);
    server.seedMember(team, "13900000044", "mem044", "Member Ge", 2);
    server.seedPost(leader, 100107, "Sunny ridge", "Up on the ridge.", 102102);

    openTourNews("13900000044", "mem044");
    waitForText("Sunny ridge");
    // The member's like is what creates the leader's reminder. The member then signs out so the
    // leader can sign in on the same app.
    click(R.id.iv_like);
    waitForToast("点赞成功!");
    click(activity.getString(R.string.home_tab_mine));
    click("Sign out");
    click(activity.getString(R.string.uikit_ok));
    openTourNews("13900000043", "lead43");

    // Without a switch, the screen starts on activity for me, where the like is listed.
    clickToolbarAction(textIn(screen(TourNewsFragment.class), "Ridge Tour"));
    waitForText("Member Ge");
    waitForText("●"); // unread
    click("Sunny ridge");
    waitForText("Up on the ridge.");
    activity.onBackPressed();
    idle();
    // Back from the post, the like must show without the dot.
    waitFor("the like marked read on coming back", () -> findText("Member Ge") != null && findText("●") == null);
    activity.onBackPressed();
    idle();
    clickToolbarAction(textIn(screen(TourNewsFragment.class), "Ridge Tour"));
    waitForText("Member Ge");
    waitFor("the like marked read", () -> findText("●") == null);
  }
}
