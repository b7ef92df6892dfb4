/*
 * Checks the team feed as a member: seeded issues and comments show, the new-message count
 * reflects them, and comments can be sent within a length limit. Each test seeds a team and one
 * issue by the leader, signs in as Mia and waits for the issue text before acting. Toasts are read
 * through ShadowToast to confirm a send or a rejected length.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A team's feed with its comments and new-message count; commenting. */
public class NewsFragmentTest extends TeamFeedDriver {

  @Test
  public void memberReadsFeedWithCommentsAndNewCount() throws Exception {
    seedTeam();
    // One issue with a single comment from the leader is seeded, and the feed's new-count label
    // formatted with 1 must show.
    long issue = server.seedIssue(leaderId, 100101, "Bring your passport", 0, null);
    server.seedComment(issue, leaderId, "Originals only");
    openFeedAs(memberPhone);
    waitForText("Bring your passport");
    waitFor("the comment", () -> visibleTexts().toString().contains("Originals only"));
    waitForText(string(R.string.team_feed_new_num, 1));
  }

  @Test
  public void memberCommentsOnIssue() throws Exception {
    seedTeam();
    server.seedIssue(leaderId, 100101, "Meet at the gate", 1, null);
    openFeedAs(memberPhone);
    waitForText("Meet at the gate");
    // Tapping the text "Lead" on the issue brings up the comment field read next.
    click("Lead");
    EditText input = view(R.id.et_feed_news_comment);
    input.setText("On my way");
    // idle lets the text change reach the screen before send is tapped.
    idle();
    click(R.id.btn_feed_news_comment_send);
    waitFor("the success toast", () -> string(R.string.send_msg_is_success).equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the new comment", () -> visibleTexts().toString().contains("On my way"));
  }

  @Test
  public void commentMustHaveOneToHundredCharacters() throws Exception {
    seedTeam();
    server.seedIssue(leaderId, 100101, "Dinner at seven", 1, null);
    openFeedAs(memberPhone);
    waitForText("Dinner at seven");
    click("Lead");
    EditText input = view(R.id.et_feed_news_comment);
    Button send = view(R.id.btn_feed_news_comment_send);
    // With the field empty, send starts disabled.
    assertFalse("send enabled with no text", send.isEnabled());

    StringBuilder text = new StringBuilder();
    for (int i = 0; i < 98; i++) {
      text.append('x');
    }
    // 98 characters leave room for only 2 more, so inserting 5 at the end pushes past 100.
    input.setText(text);
    input.setSelection(98);
    input.getText().insert(98, "yyyyy"); // typed at the cursor, 3 too many
    idle();
    assertEquals(string(R.string.err_input_is_max, 100), ShadowToast.getTextOfLatestToast());
    // The field is capped at 100 characters, a toast names the limit, and send is enabled at that
    // maximum.
    assertEquals(100, input.getText().length());
    assertTrue("send disabled for 100 characters", send.isEnabled());
  }
}
