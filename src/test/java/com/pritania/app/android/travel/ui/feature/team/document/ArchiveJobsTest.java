/*
 * Exercises a team's files tab end to end: picking and uploading, listing, downloading to the disk
 * cache, opening and sharing by intent, and deleting, with the server's stored bytes compared
 * against the originals. Each test seeds its own team, signs in through openFiles, then drives the
 * screens by tapping texts or view ids and polling with waitFor. Helpers find row and toolbar
 * buttons by climbing from a visible text to its parents. randomBytes makes content reproducible,
 * so uploaded and downloaded bytes can be compared exactly.
 */
package com.pritania.app.android.travel.ui.feature.team.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A team's files: upload, list, download, open, share, delete. */
public class ArchiveJobsTest extends TeamFeedDriver {

  /** A member picks a file; it goes up in chunks and reaches the team's files and the host. */
  @Test
  public void uploadsAPickedFileToTheTeamFiles() throws Exception {
    seedTeam();
    String otherTeam = "Other " + teamName;
    // A second team, whose leader phone swaps 138 for 137, gets Mia as a member, so the last part
    // can check that files stay with the team they were uploaded to.
    long other = server.seedTeam(otherTeam, "O" + teamId, null, leaderPhone.replace("138", "137"), "secret1", "Oli");
    server.seedMember(other, memberPhone, "secret1", "Mia", 2);
    openFiles(memberPhone);
    waitForText(string(R.string.msg_archive_is_empty));
    // Over the SDK's 4 MB threshold, so it goes up in blocks, with chunk records.
    byte[] bytes = randomBytes(5_000_000);
    // The file goes in the activity's cache dir, and its name plan.pdf is the text the upload list
    // and the file list show.
    File file = new File(activity.getCacheDir(), "plan.pdf");
    Files.write(file.toPath(), bytes);

    // The first pick is backed out of.
    click(R.id.fab_archive_add);
    // The first picker start is answered with RESULT_CANCELED and no data, so backing out must
    // start no upload before the second pick goes through.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
        Activity.RESULT_CANCELED, null);
    click(R.id.fab_archive_add);
    pickFile(file);
    waitForText(string(R.string.team_archive_upload_list));
    waitForText("plan.pdf");
    // A one-element array lets the lambda keep the highest progress seen across polls, since a
    // lambda cannot assign a local variable.
    int[] progress = {0};
    waitFor("the upload to finish", () -> {
      View bar = activity.findViewById(R.id.progress_bar_upload_archive);
      if (bar != null) {
        progress[0] = Math.max(progress[0], ((ProgressBar) bar).getProgress());
      }
      // The row leaving the upload list marks the upload as finished, which ends the wait.
      return findText("plan.pdf") == null;
    });
    // Progress above zero proves the bar was seen mid-upload at least once.
    assertTrue("no upload progress shown", progress[0] > 0);
    // Button 0 of the upload list's toolbar leads back to the file list, where the name must
    // appear exactly once.
    toolbarButton(string(R.string.team_archive_upload_list), 0).performClick();
    idle();
    waitForText("plan.pdf");
    assertEquals("uploaded once", 1, Collections.frequency(visibleTexts(), "plan.pdf"));

    click("plan.pdf");
    waitForText(string(R.string.team_archive_detail_btn_open_by_other));
    // The detail fragment's argument holds the key the file was stored under, so the server's
    // bytes for that key must equal all 5,000,000 written bytes.
    String key = fragment("team_archive_detail/").getArguments().getString("arg_archive");
    assertArrayEquals(bytes, server.uploaded(key));

    // My other team's files don't list it.
    restart();
    click(otherTeam);
    click(string(R.string.feed_tab_archive));
    waitForText(string(R.string.msg_archive_is_empty));
    assertNull(findText("plan.pdf"));
  }

  /** The leader downloads a member's file, opens it, shares it and deletes it. */
  @Test
  public void downloadsOpensSharesAndDeletesATeamFile() throws Exception {
    seedTeam();
    byte[] bytes = randomBytes(300_000);
    server.seedTeamFile(memberId, "plan.pdf", bytes);
    openFiles(leaderPhone);

    click("plan.pdf");
    // The download label carries the size in kilobytes: 300,000 / 1024 = 292.96875, shown to two
    // places as 292.97KB.
    click(string(R.string.team_archive_detail_btn_download, "292.97KB"));
    click(string(R.string.team_archive_detail_btn_open_by_other));
    // After opening, the disk cache dir must hold exactly one .pdf file, and its bytes must match
    // the seeded ones.
    File downloaded = only(new File(CacheUtils.getDiskFileDir()), ".pdf");
    assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));

    // Opening hands the file to another app with a view intent typed application/pdf.
    Intent open = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    assertEquals("application/pdf", open.getType());
    // The right-hand toolbar button opens the share choices; the share intent must target the
    // asserted package and carry the file as EXTRA_STREAM.
    toolbarButton("plan.pdf", 2).performClick();
    idle();
    click(R.id.iv_archive_share_weixin);
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.tencent.mm", share.getComponent().getPackageName());
    assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

    // The left-hand button returns to the list, where the row's delete button appears once loaded;
    // the delete is confirmed, a toast reports it and the list ends empty.
    toolbarButton("plan.pdf", 0).performClick();
    waitFor("the file row", () -> activity.findViewById(R.id.tv_archive_del) != null);
    activity.findViewById(R.id.tv_archive_del).performClick();
    click(string(R.string.uikit_ok));
    waitFor("the deletion toast",
        () -> string(R.string.team_archive_del_completed).equals(ShadowToast.getTextOfLatestToast()));
    waitForText(string(R.string.msg_archive_is_empty));
  }

  /** A download left unfinished on the detail screen goes on from the row in the list. */
  @Test
  public void aDownloadLeftUnfinishedGoesOnFromTheList() throws Exception {
    seedTeam();
    byte[] bytes = randomBytes(3_000_000);
    // seedTeamFile returns the file's key, which names the downloaded copy in the disk cache as
    // key plus ".pdf".
    String key = server.seedTeamFile(memberId, "plan.pdf", bytes);
    openFiles(leaderPhone);
    click("plan.pdf");
    waitFor("the download button", () -> findView(R.id.btn_download) != null);
    view(R.id.btn_download).performClick();
    // The download is started and cancelled at once, then the detail is left; the row's pause
    // button resumes it, and the wait ends when the cached file reaches the full length.
    view(R.id.iv_download_cancel).performClick();
    activity.onBackPressed();
    waitFor("the row's download button", () -> findView(R.id.btn_archive_download_pause) != null);
    view(R.id.btn_archive_download_pause).performClick();
    File file = new File(CacheUtils.getDiskFileDir(), key + ".pdf");
    waitFor("the whole file", () -> file.length() == bytes.length);
    assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
  }

  /** A file that can't be uploaded stays in the upload list, off the team's files, until removed. */
  @Test
  public void aFailedUploadStaysInTheUploadListUntilRemoved() throws Exception {
    seedTeam();
    openFiles(memberPhone);
    click(R.id.fab_archive_add);
    // gone.pdf is only a path, and no bytes are ever written to it.
    pickFile(new File(activity.getCacheDir(), "gone.pdf"));
    waitForText("gone.pdf");
    // The real-time sleep gives background upload work time to fail before idle runs the results
    // it posted; the row must still be listed afterwards.
    Thread.sleep(1000);
    idle();
    assertNotNull(findText("gone.pdf"));

    // Removing the row empties the upload list, and leaving that list shows the team's files still
    // empty.
    activity.findViewById(R.id.tv_archive_upload_del).performClick();
    idle();
    waitFor("the row to go", () -> findText("gone.pdf") == null);
    toolbarButton(string(R.string.team_archive_upload_list), 0).performClick();
    idle();
    waitForText(string(R.string.msg_archive_is_empty));
  }

  /** A member may not delete another member's file: the server's refusal shows. */
  @Test
  public void onlyTheUploaderOrALeaderMayDelete() throws Exception {
    seedTeam();
    server.seedTeamFile(memberId, "notes.pdf", randomBytes(1000));
    server.seedTeamFile(leaderId, "rules.pdf", randomBytes(1000));
    openFiles(memberPhone);
    // A delete of my own file first; the refusal that follows still shows.
    deleteButton("notes.pdf").performClick();
    click(string(R.string.uikit_ok));
    waitFor("the deletion toast",
        () -> string(R.string.team_archive_del_completed).equals(ShadowToast.getTextOfLatestToast()));
    waitFor("the row to go", () -> findText("notes.pdf") == null);
    // rules.pdf belongs to the leader, so the member's delete is refused: the server's message
    // shows as a toast and the row stays.
    deleteButton("rules.pdf").performClick();
    click(string(R.string.uikit_ok));
    waitFor("the refusal",
        () -> "only the uploader or a leader may delete".equals(ShadowToast.getTextOfLatestToast()));
    assertNotNull(findText("rules.pdf"));
  }

  private void openFiles(String phone) throws Exception {
    openFeedAs(phone);
    click(string(R.string.feed_tab_archive));
  }

  /** The delete button of the row showing this name. */
  private View deleteButton(String name) throws Exception {
    // Starts from the view showing the name and climbs its ancestors until one contains a delete
    // button, which belongs to that row.
    View row = waitForText(name);
    while (row.findViewById(R.id.tv_archive_del) == null) {
      row = (View) row.getParent();
    }
    return row.findViewById(R.id.tv_archive_del);
  }

  private static byte[] randomBytes(int size) {
    byte[] bytes = new byte[size];
    // Seeding Random with the size gives the same content on every run for a given size.
    new Random(size).nextBytes(bytes);
    return bytes;
  }

  private Fragment fragment(String tag) {
    return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
  }

  /** A toolbar button by its position (0 left, 2 right) in the bar with this title. */
  private View toolbarButton(String title, int index) throws Exception {
    // The title text's grandparent is the toolbar; its child 2 is a group whose second child is
    // the button.
    ViewGroup bar = (ViewGroup) waitForText(title).getParent().getParent();
    View v = bar.getChildAt(index);
    return index == 2 ? ((ViewGroup) v).getChildAt(1) : v;
  }

  private static File only(File dir, String ext) {
    // Keeps the files in dir whose names end with ext and asserts there is exactly one.
    File[] found = dir.listFiles((d, name) -> name.endsWith(ext));
    assertEquals(1, found.length);
    return found[0];
  }

}
