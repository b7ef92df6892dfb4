/*
 * Drives the issue detail and grading screens through the app's UI against a seeded server, then
 * checks both what the screens show and what the server records. Each test starts from seed, which
 * grants permissions and seeds a team, a second member Bob and one issue posted by the leader. A
 * test then seeds any submissions or remarks it needs before openIssueAs signs in and taps the
 * issue text, so seeding has to come first. openScore and drawAndSubmit build on openIssueAs to
 * reach the grading screen and submit one handwritten stroke. Assertions read remarks and uploads
 * back through the server's query methods.
 */
package com.pritania.app.android.travel.ui.feature.team.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An issue's detail as a member, submitting homework, managing an issue as its
 * leader, remarks, and grading images by handwriting.
 */
public class IssueDetailJobsTest extends TeamFeedDriver {
  /**
   * The issue's text is also the label tapped in the feed to open its detail, so seeding and
   * navigation must use the same string.
   */
  private static final String TASK = "Read chapter one";
  /**
   * Ids of the seeded issue and of Bob; the leader's and Mia's ids come from the inherited
   * seedTeam.
   */
  private long issueId, otherId;

  @Before
  public void seed() {
    // Camera, audio and storage permissions are granted on the application before any screen
    // starts, so screens that check them go ahead without a request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    seedTeam();
    // Bob's phone is "1370000" followed by teamId % 10000, so a team id of 12345 gives
    // 13700002345; the last argument 2 is the same one seedTeam passes for Mia.
    otherId = server.seedMember(teamId, "1370000" + teamId % 10000, "secret1", "Bob", 2);
    issueId = server.seedIssue(leaderId, 100100, TASK, 1, null);
  }

  /**
   * Encodes a 40 by 30 all-black RGB image as JPEG in memory, giving tests real image bytes to
   * seed as submissions or write to a picked file.
   */
  private static byte[] jpeg() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
    return out.toByteArray();
  }

  /** Signs in, opens the team and taps the issue in its feed. */
  private void openIssueAs(String phone) throws Exception {
    openFeedAs(phone);
    click(TASK);
  }

  private void runDelayed() {
    // Advances the main looper's clock by 200 ms and runs what was posted for that span, so work
    // the screen posted with a delay has run before the next step.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
  }

  private boolean dialogShows(String text) {
    // Only dialogs still showing count; a dialog that was shown and later dismissed fails
    // isShowing and is passed over.
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Depth-first search of the view tree for a TextView whose whole text equals the string; "Mia"
   * inside a longer text such as "Mia has finished" does not match.
   */
  private static boolean contains(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      return true;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (contains(((ViewGroup) v).getChildAt(i), text)) {
          return true;
        }
      }
    }
    return false;
  }

  /** Opens the leader's grading screen on the member's image (the last submitted), as the leader. */
  private void openScore() throws Exception {
    openIssueAs(leaderPhone);
    waitForText("My answer");
    // Walks all visible views and keeps the last one with the manage grid id; its first child is
    // the image tile that opens grading.
    ViewGroup grid = null;
    for (View v : visibleViews()) {
      grid = v.getId() == R.id.ez_nine_grid_feed_details_manage ? (ViewGroup) v : grid;
    }
    grid.getChildAt(0).performClick();
    // idle lets the tap's screen change run before waiting for the progress label.
    idle();
    // The progress string formatted with 1 and 1 is the sign that the grading screen has loaded.
    waitForText(string(R.string.team_feed_score_progress, 1, 1));
  }

  private void drawAndSubmit() throws Exception {
    // Edit mode must be on before a stroke is drawn; the assertion checks that the toggle's text
    // colour changed to the highlight colour.
    click(R.id.tv_score_rating_change_edit_status);
    assertEquals("Edit turned on", ContextCompat.getColor(activity, R.color.txt22A3EE),
        this.<TextView>view(R.id.tv_score_rating_change_edit_status).getCurrentTextColor());
    View photo = view(R.id.iv_photo_edit_score_rating);
    // One stroke is a down at (10,10), then a move and an up at (40,40), 10 ms apart, all with the
    // same down time t as MotionEvent expects.
    long t = SystemClock.uptimeMillis();
    photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 40, 0));
    photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 40, 0));
    // Submits the drawn image; callers then wait on the server for the remark it produces.
    click(R.id.tv_score_rating_submit);
  }

  // ---------------------------------------------------------------- the jobs

  @Test
  public void memberSeesMySubmissionAndTheLeadersRating() throws Exception {
    // With Mia's submission and the leader's remark on it seeded, the member's detail view must
    // show her answer, the remark and the leader's name "Lead".
    server.seedSubmission(issueId, memberId, "My answer", null);
    server.seedRemark(issueId, memberId, leaderId, "Well done");
    openIssueAs(memberPhone);
    waitForText("My answer");
    waitForText("Well done");
    waitForText("Lead");
  }

  @Test
  public void memberSubmitsHomeworkWithTextAndImage() throws Exception {
    // A real JPEG is written to a temp file so the picker result points at an existing path; its
    // name is later looked for among the visible texts.
    File page = File.createTempFile("page", ".jpg");
    Files.write(page.toPath(), jpeg());
    openIssueAs(memberPhone);
    click(string(R.string.team_feed_commit_title));
    editWithHint(string(R.string.feed_commit_hit_txt)).setText("My answer");
    ImageButton album = null;
    // The album button has no text, so it is recognised by the drawable resource it was created
    // from; the last match in visible order wins.
    for (View v : visibleViews()) {
      if (v instanceof ImageButton && ((ImageButton) v).getDrawable() != null
          && shadowOf(((ImageButton) v).getDrawable()).getCreatedFromResId() == R.drawable.ic_kit_file_image) {
        album = (ImageButton) v;
      }
    }
    album.performClick();
    // The album tap started the picker for a result; that intent is taken back so the result can
    // be delivered as its answer.
    Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
    Intent picked = new Intent();
    ArrayList<String> paths = new ArrayList<>();
    paths.add(page.getAbsolutePath());
    // The result carries the temp file's absolute path in a string-list extra under exactly this
    // key.
    picked.putStringArrayListExtra("EXTRA_FILE_PATHs", paths);
    shadowOf(activity).receiveResult(picker, 100, picked);
    idle();
    waitFor("the picked image", () -> visibleTexts().toString().contains(page.getName()));
    clickToolbarText(string(R.string.app_btn_ok));
    // The submission is created asynchronously, so the server is polled until it holds a record
    // for Mia on this issue.
    waitFor("the submission", () -> server.submission(issueId, memberId) != null);
    assertEquals("My answer [101102]", server.submission(issueId, memberId));
    // back on the detail, which shows the submission and no longer offers the commit button
    waitFor("the detail", () -> findText(string(R.string.team_feed_commit_title)) == null
        && findText("My answer") != null && !(findText("My answer") instanceof EditText));
  }

  @Test
  public void leaderSeesWhoViewedAndSubmittedAndTheSubmissions() throws Exception {
    // Only Mia submits, so the leader's view lists her under the submitted label and Bob under the
    // not-submitted one, each label followed by a count in parentheses and the names.
    server.seedSubmission(issueId, memberId, "My answer", null);
    openIssueAs(leaderPhone);
    waitForText(string(R.string.feed_post) + " (1): Mia");
    waitForText(string(R.string.feed_un_post) + " (1): Bob");
    waitForText(string(R.string.feed_view) + " (1): Mia");
    waitForText("My answer");
  }

  @Test
  public void leaderWritesARemarkOnASubmission() throws Exception {
    server.seedSubmission(issueId, memberId, "My answer", null);
    openIssueAs(leaderPhone);
    waitForText("My answer");
    // runDelayed lets the work posted by the rate tap run before the remark field is typed into.
    click(R.id.tv_feed_rate_click);
    runDelayed();
    // Surrounding spaces are trimmed before sending, so "  Well done " is stored as "Well done"
    // and shown after the leader's name as "Lead: Well done".
    type(R.id.et_feed_details_manage_rate, "  Well done ");
    click(R.id.btn_feed_details_manage_rate_send);
    waitFor("the remark", () -> !server.remarks(issueId, memberId).isEmpty());
    assertEquals("[Well done]", server.remarks(issueId, memberId).toString());
    waitForText("Lead: Well done");
  }

  @Test
  public void leaderGradesAnImageByHandwriting() throws Exception {
    // Bob's submission is seeded before Mia's; grading starts on Mia and moves on to Bob after her
    // completion dialog.
    server.seedSubmission(issueId, otherId, "His answer", jpeg());
    server.seedSubmission(issueId, memberId, "My answer", jpeg());
    openScore();
    waitForText("Mia");
    drawAndSubmit();
    waitFor("the rating", () -> !server.remarks(issueId, memberId).isEmpty());
    String remark = server.remarks(issueId, memberId).get(0);
    // The remark is a space, then the graded image's 32-hex-digit key and the word rated in
    // brackets; substring(2, 34) skips the space and the opening bracket to take exactly those 32
    // characters.
    assertTrue(remark, remark.matches(" \\[[0-9a-f]{32} rated\\]"));
    assertNotNull("graded image uploaded", server.uploaded(remark.substring(2, 34)));
    waitFor("the completion message", () -> dialogShows(string(R.string.team_feed_score_tools_someone_is_completed, "Mia")));
    // then the next student: his rating carries his own graded image, once
    waitForText("Bob");
    drawAndSubmit();
    waitFor("his completion message", () -> dialogShows(string(R.string.team_feed_score_tools_someone_is_completed, "Bob")));
    // His remark list prints as one element inside outer brackets, so the key starts at index 3
    // after "[", " " and "["; substring(3, 35) takes it, and Mia's key must not appear in it.
    String his = server.remarks(issueId, otherId).toString();
    assertTrue(his, his.matches("\\[ \\[[0-9a-f]{32} rated\\]\\]") && !his.contains(remark.substring(2, 34)));
    assertNotNull("his graded image uploaded", server.uploaded(his.substring(3, 35)));
    // Mia still has exactly one remark, so grading Bob added nothing to her submission.
    assertEquals(1, server.remarks(issueId, memberId).size());
  }

  // ---------------------------------------------------------------- rules and error paths

  @Test
  public void aBlankRemarkIsNotSent() throws Exception {
    // A remark of only spaces counts as blank: a toast asks for input and nothing reaches the
    // server.
    server.seedSubmission(issueId, memberId, "My answer", null);
    openIssueAs(leaderPhone);
    waitForText("My answer");
    click(R.id.tv_feed_rate_click);
    runDelayed();
    type(R.id.et_feed_details_manage_rate, "   ");
    click(R.id.btn_feed_details_manage_rate_send);
    assertEquals(string(R.string.hint_input_rate), ShadowToast.getTextOfLatestToast());
    assertTrue(server.remarks(issueId, memberId).isEmpty());
  }

  @Test
  public void aRemarkIsCutAtAHundredCharacters() throws Exception {
    server.seedSubmission(issueId, memberId, "My answer", null);
    openIssueAs(leaderPhone);
    waitForText("My answer");
    click(R.id.tv_feed_rate_click);
    runDelayed();
    // Fills the field with 100 'a' characters, the maximum, then inserts five more at the end as
    // typing would.
    StringBuilder hundred = new StringBuilder();
    for (int i = 0; i < 100; i++) {
      hundred.append('a');
    }
    EditText rate = view(R.id.et_feed_details_manage_rate);
    rate.setText(hundred);
    rate.setSelection(100);
    rate.getText().insert(100, "bbbbb");
    idle();
    // The insertion is rejected: the field keeps exactly the 100 'a's, and a toast names the limit
    // of 100.
    assertEquals(hundred.toString(), rate.getText().toString());
    assertEquals(string(R.string.err_input_is_max, 100), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aGradedImageCannotBeErased() throws Exception {
    server.seedSubmission(issueId, memberId, "My answer", jpeg());
    openScore();
    drawAndSubmit();
    waitFor("the rating", () -> !server.remarks(issueId, memberId).isEmpty());
    // back on the graded image
    waitFor("the graded image again", () -> {
      // Each poll taps the eraser again, because the screen returns to the graded image
      // asynchronously after submitting; the wait ends once a tap yields the warning that
      // handwriting already exists.
      click(R.id.tv_score_rating_eraser);
      return string(R.string.team_feed_score_handing_write_exist_warning)
          .equals(ShadowToast.getTextOfLatestToast());
    });
  }
}
