/*
 * Drives the team feed, through TeamFeedDriver, as a member and as a leader. A seeded issue or
 * comment shows as one new item, and tapping that count opens the matching tab of the news screen.
 * The app then restarts, and the count must be gone, which shows that the read mark outlived the
 * screen that set it.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news.rss;

import static org.junit.Assert.assertNull;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import org.junit.Test;

/** A team's new activity, new issues and new comments, marked read once seen. */
public class RssFragmentTest extends TeamFeedDriver {

  @Test
  public void memberSeesNewIssueWhichIsThenRead() throws Exception {
    seedTeam();
    server.seedIssue(leaderId, 100102, "Museum closed on Monday", 0, null);
    openFeedAs(memberPhone);
    click(string(R.string.team_feed_new_num, 1));
    waitForText(string(R.string.feed_rss_tab_layout_title_info));
    waitForText("Museum closed on Monday");

    // Restarting and reopening the team separates a read mark that was kept from one held only by
    // the screen that was open.
    restart();
    openTeam();
    waitForText("Museum closed on Monday");
    // The short sleep and the idle let the feed finish updating its count before the check that no
    // new item is counted.
    Thread.sleep(300);
    idle();
    assertNull("still counted as new", findText(string(R.string.team_feed_new_num, 1)));
  }

  @Test
  public void leaderSeesNewCommentWhichIsThenRead() throws Exception {
    seedTeam();
    long issue = server.seedIssue(leaderId, 100101, "Pack a raincoat", 1, null);
    server.seedComment(issue, memberId, "Is an umbrella fine?");
    openFeedAs(leaderPhone);
    click(string(R.string.team_feed_new_num, 1));
    waitForText(string(R.string.feed_rss_tab_layout_title_comment));
    waitForText("Is an umbrella fine? ");
    Thread.sleep(300);

    restart();
    openTeam();
    waitForText("Pack a raincoat");
    Thread.sleep(300);
    idle();
    assertNull("still counted as new", findText(string(R.string.team_feed_new_num, 1)));
  }
}
