/*
 * Publishes a leader's content from the tour news screen: a travelogue with text, a travelogue
 * with a cover chosen in the photo picker, a travelogue left by back, and a tour notice. Each test
 * seeds its own team under a distinct code, so phones and teams don't clash between tests.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TourNewsItemBinding;
import java.io.File;
import java.util.ArrayList;
import me.iwf.photopicker.PhotoPicker;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;

/** A leader writes a travelogue and publishes a tour notice. */
public class TourPostTest extends TourDriver {

  private void openAsLeader(String code, String phone) throws Exception {
    long team = server.seedTeam("Coast Tour " + code, code, null, phone, "lead21", "Leader Qi");
    // The member's phone is 139000001 plus the code without its first letter, e.g. C21 gives
    // 13900000121.
    server.seedMember(team, "139000001" + code.substring(1), "mem022", "Member Su", 2);
    openTourNews(phone, "lead21");
  }

  @Test
  public void writeTravelogueAndPublish() throws Exception {
    openAsLeader("C21", "13900000021");
    click("Add travel");
    type(R.id.tv_title, "Sand and shells");
    type(R.id.et, "We found many shells.");
    // The publish button is found from the toolbar text "发布".
    clickToolbarAction("发布");
    waitForToast("发布成功");
    waitForText("Sand and shells");
    waitForText("We found many shells.");
  }

  @Test
  public void travelogueWithPickedCover() throws Exception {
    openAsLeader("C24", "13900000024");
    click("Add travel");
    File photo = jpeg(new File(activity.getCacheDir(), "beach.jpg"));
    click("Add cover");
    // The cover tap starts the photo picker for a result. The test answers as the picker would,
    // with the photo's path under PhotoPicker.KEY_SELECTED_PHOTOS.
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    ArrayList<String> picked = new ArrayList<>();
    picked.add(photo.getPath());
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
    idle();
    type(R.id.tv_title, "Blue beach");
    type(R.id.et, "The sea was blue.");
    clickToolbarAction("发布");
    waitForToast("发布成功");
    waitForText("Blue beach");
    // The cover name is read from the published row's bound data, and the server must have an
    // upload stored under exactly that name.
    TourNewsItemBinding row = DataBindingUtil.findBinding(waitForText("Blue beach"));
    String cover = row.getTourNews().getCover();
    waitFor("the cover stored under its name " + cover, () -> server.uploaded(cover) != null);
  }

  @Test
  public void travelogueLeftByBackIsKeptAsDraft() throws Exception {
    openAsLeader("C22", "13900000022");
    click("Add travel");
    type(R.id.tv_title, "Half written");
    type(R.id.et, "To be continued.");
    // Leaving by the toolbar's back button instead of publishing must keep the travelogue as a
    // draft, which the drafts screen then lists.
    clickToolbarBack("发布");
    waitForToast("已存为草稿");
    click(activity.getString(R.string.home_tab_mine));
    click(activity.getString(R.string.me_draft));
    waitForText("Half written");
  }

  @Test
  public void publishTourNotice() throws Exception {
    openAsLeader("C23", "13900000023");
    click("Add notice");
    type(R.id.tv_title, "Bus leaves at eight");
    type(R.id.et_content, "Meet at the gate.");
    clickToolbarAction("发布");
    waitForToast("发布通知成功!");
    // The published notice must go out as a push whose text contains the title.
    waitFor("a push to the member", () -> server.pushes().stream()
        .anyMatch(p -> p.toString().contains("Bus leaves at eight")));
  }
}
