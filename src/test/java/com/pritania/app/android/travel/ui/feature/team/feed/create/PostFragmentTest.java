/*
 * Drives the leader's post screen from the feed's add button: choosing a type, recipients, text,
 * an image or a deadline, then submitting. Each test checks the new issue both in the feed and in
 * the server's list of issues for the team. Tests seed their own team, add a third member Max
 * where recipients matter, and sign in as the leader. pictureButton reaches the image button
 * through the screen's data binding, because that button has no text to tap.
 */
package com.pritania.app.android.travel.ui.feature.team.feed.create;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import com.pritania.app.android.travel.databinding.PostFeedBinding;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import java.io.File;
import java.util.Collections;
import org.junit.Test;

/** A leader posts an issue with recipients and an image, and sees it in the feed. */
public class PostFragmentTest extends TeamFeedDriver {

  @Test
  public void leaderPostsNoticeToMemberWithImage() throws Exception {
    seedTeam();
    // Max makes the recipient choice show: with only Mia chosen, he must be left out of the stored
    // issue.
    server.seedMember(teamId, "1370000" + teamId, "secret1", "Max", 2);
    openFeedAs(leaderPhone);
    click(R.id.feed_news_fab_add);
    // The notice type is chosen explicitly, and the deadline row must be absent for it.
    click(string(R.string.post_title_notice));
    assertNull("no deadline row on a notice", findText(string(R.string.post_item_title_deadline)));
    click(string(R.string.post_item_title_send_to_who));
    click("Mia");
    clickToolbarText(string(R.string.app_btn_ok));
    // The recipient summary shows the chosen name followed by a space.
    waitForText("Mia ");

    type(R.id.team_issue_content, "Bus leaves at eight");
    pictureButton().performClick();
    pickFile(jpeg(new File(activity.getCacheDir(), "trip.jpg")));
    waitFor("the picked image", () -> visibleTexts().toString().contains("trip.jpg"));
    clickToolbarText(string(R.string.app_btn_ok));
    waitFor("the issue in the feed", () -> findText("Bus leaves at eight") != null
        && !(findText("Bus leaves at eight") instanceof EditText));
    // The stored issue lists only Mia's id after "to".
    assertEquals(Collections.singletonList("100101 Bus leaves at eight [101102] to [" + memberId + "]"),
        server.issues(teamId));
  }

  @Test
  public void homeworkGoesToWholeTeamWithDeadline() throws Exception {
    seedTeam();
    long max = server.seedMember(teamId, "1370000" + teamId, "secret1", "Max", 2);
    openFeedAs(leaderPhone);
    click(R.id.feed_news_fab_add);
    // No type is tapped here, unlike in the notice test, and this screen offers the deadline row
    // used below.
    type(R.id.team_issue_content, "Write a diary page");
    click(string(R.string.post_item_title_deadline));
    for (View v : visibleViews()) {
      // DatePicker months count from zero, so month 4 shows as 05 in the label waited for below;
      // the TimePicker is set to 18:30.
      if (v instanceof DatePicker) {
        ((DatePicker) v).updateDate(2031, 4, 6);
      } else if (v instanceof TimePicker) {
        ((TimePicker) v).setHour(18);
        ((TimePicker) v).setMinute(30);
      }
    }
    click(string(R.string.uikit_ok));
    waitForText("31-05-06 18:30");
    clickToolbarText(string(R.string.app_btn_ok));
    waitFor("the issue in the feed", () -> findText("Write a diary page") != null
        && !(findText("Write a diary page") instanceof EditText));
    // The feed shows the deadline without the year, while the post screen's label included it.
    waitForText(string(R.string.team_feed_news_deadline, "05-06 18:30"));
    // With no recipients chosen, the stored issue lists both members, Mia and Max.
    assertEquals(Collections.singletonList("100100 Write a diary page due to [" + memberId + ", " + max + "]"),
        server.issues(teamId));
  }

  @Test
  public void emptyPostIsRefused() throws Exception {
    seedTeam();
    openFeedAs(leaderPhone);
    click(R.id.feed_news_fab_add);
    // Submitting with no text shows an error, and the post screen's title is still found, so the
    // screen was not left.
    clickToolbarText(string(R.string.app_btn_ok));
    waitForText(string(R.string.err_send_msg_is_empty));
    assertNotNull(findText(string(R.string.team_feed_post_title)));
  }

  /** The post screen's picture button. */
  private View pictureButton() {
    // The post fragment is found by its tag, and the generated binding is read back from its root
    // view to reach the file box's second button.
    Fragment post = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("feed_post/");
    PostFeedBinding binding = DataBindingUtil.getBinding(post.getView());
    return binding.fileBoxButtons.secondButton;
  }

}
