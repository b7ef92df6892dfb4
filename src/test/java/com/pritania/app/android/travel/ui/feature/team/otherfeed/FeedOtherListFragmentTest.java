/*
 * Reaches a team's issue list of one kind through the team-name toolbar menu. The homework entry
 * must list the first seeded issue but not the second, and the two differ only in their fourth
 * argument.
 */
package com.pritania.app.android.travel.ui.feature.team.otherfeed;

import static org.junit.Assert.assertNull;

import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import org.junit.Test;

/** A team's issues of one type, from the team's settings. */
public class FeedOtherListFragmentTest extends TeamFeedDriver {

  @Test
  public void memberBrowsesHomeworkOnly() throws Exception {
    seedTeam();
    server.seedIssue(leaderId, 100100, "Essay on the trip", 1, null);
    server.seedIssue(leaderId, 100101, "Lunch is included", 0, null);
    openFeedAs(memberPhone);
    clickToolbarMenu(teamName);
    click(string(R.string.post_title_homework));
    waitForText("Essay on the trip");
    assertNull(findText("Lunch is included"));
  }
}
