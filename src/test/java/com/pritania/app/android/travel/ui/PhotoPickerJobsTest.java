/*
 * Runs the travelogue cover pick through the photo picker library. A JPEG is written to the public
 * DCIM folder and the leader opens the tour news. The test starts a new travelogue and asks for a
 * cover, builds the picker from the intent the app started for result, clicks the photo and gives
 * the picker's result back to the app's activity. After publishing, the new row must show and the
 * server must hold an upload under the row's cover name.
 */
package com.pritania.app.android.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.widget.GridView;
import com.pritania.app.android.travel.databinding.TourNewsItemBinding;
import com.pritania.app.android.travel.ui.feature.team.tour.TourDriver;
import java.io.File;
import me.iwf.photopicker.PhotoPickerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** A photo chosen in the photo picker comes back to the travelogue that asked for it. */
public class PhotoPickerJobsTest extends TourDriver {

  @Test
  public void aPhotoChosenInThePickerBecomesTheCover() throws Exception {
    // This is the only photo in the folder, so the picker lists exactly one.
    jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "dunes.jpg"));
    long team = server.seedTeam("Desert Tour", "D43", null, "13900000043", "lead43", "Leader Ma");
    server.seedMember(team, "13900000143", "mem043", "Member Lu", 2);
    openTourNews("13900000043", "lead43");
    click("Add travel");
    click("Add cover");

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(PhotoPickerActivity.class.getName(), started.intent.getComponent().getClassName());
    Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
    GridView grid = findGrid(picker.getWindow().getDecorView());
    // the camera comes first, then the photos
    assertEquals(2, grid.getAdapter().getCount());
    // Position 0 is the camera cell, so position 1 picks the photo written above.
    grid.performItemClick(null, 1, 1);
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    // The picker's result is handed to the activity that started it, as the system would do on
    // return.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    idle();

    type(com.pritania.app.android.travel.R.id.tv_title, "Yellow dunes");
    type(com.pritania.app.android.travel.R.id.et, "Sand everywhere.");
    clickToolbarAction("发布");
    waitForToast("发布成功");
    // findBinding on the row's title view gives that row's binding, and with it the cover name
    // that was stored.
    TourNewsItemBinding row = DataBindingUtil.findBinding(waitForText("Yellow dunes"));
    String cover = row.getTourNews().getCover();
    waitFor("the cover stored under its name " + cover, () -> server.uploaded(cover) != null);
  }

  /**
   * Depth-first search that returns the first GridView in the tree, or null if there is none.
   */
  private static GridView findGrid(android.view.View view) {
    if (view instanceof GridView) {
      return (GridView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
