/*
 * Runs the archive upload's file pick through the file picker library. Two files are written into
 * the Documents folder of external storage. A member opens the team feed's archive tab and taps
 * add. The picker started for result is built from its intent; the PDF's row is clicked and sent,
 * and the picker's result is handed back to the app's activity. The upload list screen must then
 * show the file.
 */
package com.pritania.app.android.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nornelin.rfilepicker.RPickerActivity;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen starts the file picker; the files chosen there come back through
 * MainActivity.onActivityResult to the screen that asked.
 */
public class PickerJobsTest extends TeamFeedDriver {

  /**
   * Depth-first search for a TextView whose text equals the given text. Unlike AppDriver's
   * findText it ignores visibility, and it can search the picker's window, which visibleViews does
   * not cover.
   */
  private static View find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void aFileChosenInThePickerReachesTheArchiveUpload() throws Exception {
    File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
    docs.mkdirs();
    Files.write(new File(docs, "itinerary.pdf").toPath(), "day 1: museum".getBytes(StandardCharsets.UTF_8));
    // A second file means the picker lists more than one entry, so the row must be chosen by its
    // name.
    Files.write(new File(docs, "map.png").toPath(), new byte[] {1});
    seedTeam();
    openFeedAs(memberPhone);
    click(string(R.string.feed_tab_archive));
    click(R.id.fab_archive_add);

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(RPickerActivity.class.getName(), started.intent.getComponent().getClassName());
    Activity picker = Robolectric.buildActivity(RPickerActivity.class, started.intent).setup().get();
    idle();
    View root = picker.getWindow().getDecorView();
    View row = find(root, "itinerary.pdf");
    // The text view itself is not clickable, so the loop climbs to the row that takes the click.
    while (!row.isClickable()) {
      row = (View) row.getParent();
    }
    row.performClick();
    picker.findViewById(R.id.rp_tv_send).performClick();
    // The picker ends with its own RESULT_PICKED code, not RESULT_OK.
    assertEquals(RPickerActivity.RESULT_PICKED, shadowOf(picker).getResultCode());

    // The picker's own result code and intent are passed on unchanged, so the app must accept
    // RESULT_PICKED.
    shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(),
        shadowOf(picker).getResultIntent());
    idle();
    waitForText(string(R.string.team_archive_upload_list));
    waitForText("itinerary.pdf");
  }
}
