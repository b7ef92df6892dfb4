/*
 * Checks a leader's own posts from the mine tab: the drafts list, deleting with a confirmation,
 * reopening a draft in the editor and publishing it, and opening a published post's detail. Posts
 * are seeded straight on the server with a status code. The drafts screen must list the two posts
 * seeded with 102100 and leave out the one seeded with 102102.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.pritania.app.android.travel.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A leader's posts by status; open, edit, delete. */
public class MyPostsTest extends TourDriver {

  @Test
  public void draftsDeleteAndEdit() throws Exception {
    long team = server.seedTeam("Forest Tour", "F100", null, "13900000031", "lead31", "Leader Fu");
    long me = server.seedMember(team, "13900000031", "lead31", "Leader Fu", 1);
    server.seedPost(me, 100107, "Old draft", "Never mind.", 102100);
    server.seedPost(me, 100107, "Second draft", "Trees everywhere.", 102100);
    server.seedPost(me, 100107, "Already out", "Seen by all.", 102102);

    openTourNews("13900000031", "lead31");
    click(activity.getString(R.string.home_tab_mine));
    click(activity.getString(R.string.me_draft));
    waitForText("Second draft");
    waitForText("Old draft");
    assertEquals(null, findText("Already out"));

    click(R.id.tv_item_del); // the newest first: "Second draft"
    click(activity.getString(R.string.uikit_ok));
    // The toast and the row leaving the list are checked separately, so a toast shown without a
    // refresh still fails.
    waitForToast(activity.getString(R.string.team_archive_del_completed));
    waitFor("the deleted draft gone", () -> findText("Second draft") == null);

    // Opening the remaining draft must load both its title and its text into the editor.
    tap("Old draft");
    waitFor("the draft in the editor", () -> "Old draft".equals(((TextView) view(R.id.tv_title)).getText().toString()));
    waitForText("Never mind.");
    // Publishing from the editor removes the last draft.
    clickToolbarAction("发布");
    waitForToast("发布成功");
    waitForText(activity.getString(R.string.msg_post_history_is_empty)); // back on drafts: none left
    assertEquals("the delete isn't told again", "发布成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void publishedPostOpensItsDetail() throws Exception {
    long team = server.seedTeam("Field Tour", "F200", null, "13900000033", "lead33", "Leader Fei");
    long me = server.seedMember(team, "13900000033", "lead33", "Leader Fei", 1);
    server.seedPost(me, 100107, "Wide fields", "Green and flat.", 102102);

    // The published list opens the post's detail, with its text and the comments section.
    openTourNews("13900000033", "lead33");
    click(activity.getString(R.string.home_tab_mine));
    click(activity.getString(R.string.me_published));
    tap("Wide fields");
    waitForText("Green and flat.");
    waitForText("Comments");
  }
}
