package com.pritania.app.android.travel.ui.feature.team.feed.create;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;

/** Job 10: a leader posts an issue with recipients and an image, and sees it in the feed. */
public class PostFragmentTest extends TeamFeedDriver {

  @Test
  public void leaderPostsNoticeToMemberWithImage() throws Exception {
    seedTeam();
    openFeedAs(leaderPhone);
    click(R.id.feed_news_fab_add);
    click(string(R.string.post_title_notice));
    click(string(R.string.post_item_title_send_to_who));
    click("Mia");
    clickToolbarText(string(R.string.app_btn_ok));
    waitForText("Mia ");

    type(R.id.team_issue_content, "Bus leaves at eight");
    attachmentButton(1).performClick();
    pickFile(photo());
    waitFor("the picked image", () -> visibleTexts().toString().contains("trip.jpg"));
    clickToolbarText(string(R.string.app_btn_ok));
    waitForText("Bus leaves at eight");
  }

  @Test
  public void emptyPostIsRefused() throws Exception {
    seedTeam();
    openFeedAs(leaderPhone);
    click(R.id.feed_news_fab_add);
    clickToolbarText(string(R.string.app_btn_ok));
    waitForText(string(R.string.err_send_msg_is_empty));
    assertNotNull(findText(string(R.string.team_feed_post_title)));
  }

  /** The attachment bar's buttons, in order: voice, picture, camera, file. */
  private View attachmentButton(int index) {
    for (View v : visibleViews()) {
      if (v instanceof ImageButton && ((ViewGroup) v.getParent()).getChildCount() == 4) {
        return ((ViewGroup) v.getParent()).getChildAt(index);
      }
    }
    throw new AssertionError("no attachment bar; visible: " + visibleTexts());
  }

  /** A picture file, as the file picker returns it. */
  private File photo() throws Exception {
    File file = new File(activity.getCacheDir(), "trip.jpg");
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  /** Returns from the file picker, started by the post screen, with one path. */
  private void pickFile(File file) {
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertNotNull(started);
    ArrayList<String> paths = new ArrayList<>();
    paths.add(file.getAbsolutePath());
    Intent data = new Intent().putStringArrayListExtra("EXTRA_FILE_PATHs", paths);
    shadowOf(activity).receiveResult(started, 100, data);
    idle();
  }
}
