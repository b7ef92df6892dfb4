/*
 * Drives the mine tab for a signed-in account that leads a seeded team. It covers the post counts,
 * changing the avatar from the album or the camera through a crop screen, a refused camera, and
 * nickname edits. Activities started for a result never run; each test reads the started intent
 * from the shadow activity and writes the image file that step would produce. It then hands the
 * result back around a stop and restart of the activity. An avatar change counts when the server
 * records an avatar key, holds an upload under it, and the cached user's avatar URL ends in that
 * key.
 */
package com.pritania.app.android.travel.ui.feature.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.dfqin.grantor.PermissionActivity;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.databinding.FragmentMeBinding;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.pritania.app.android.travel.util.comm.FileUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My profile with its post counts, changing my avatar, changing my nickname. */
public class MineJobsTest extends AppDriver {

  private static final String PASSWORD = "lead01";
  /** The server lives as long as the class, so each test signs in with an account of its own. */
  private static int accounts;
  private String phone;

  /** A team led by the account; returns my member id. */
  private long seed() {
    phone = "1393000000" + (++accounts);
    long team = server.seedTeam("Mine Tour", "M10" + accounts, null, phone, PASSWORD, "Lan Lu");
    // Also seeds the account as a member of its own team and returns that member id, which post
    // seeding uses as the author.
    return server.seedMember(team, phone, PASSWORD, "Lan Lu", 1);
  }

  /** Signs in from the welcome screen and opens the mine tab. */
  private void openMine() throws Exception {
    signIn(phone, PASSWORD);
    click(activity.getString(R.string.home_tab_mine));
    waitForText("Lan Lu");
  }

  private String count(int layoutId) {
    // Each count is the first child of its LinearLayout, read as a TextView.
    return ((TextView) ((LinearLayout) view(layoutId)).getChildAt(0)).getText().toString();
  }

  private static void writeJpeg(File file, int color) throws Exception {
    // Creates the parent folders so the file can be written where the app expects it; the image is
    // a 64×48 JPEG of a single colour.
    file.getParentFile().mkdirs();
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
  }

  /** Leaves the app for the started screen and comes back with its result, as on a device. */
  private void returnFrom(ShadowActivity.IntentForResult started, Intent data) {
    // Pauses and stops the activity, delivers the result while it is stopped, then restarts it, as
    // happens on a round trip through another app.
    controller.pause().stop();
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    controller.restart().start().resume();
    idle();
  }

  /** Answers the crop screen the profile started: writes the square crop where it asked and returns. */
  private void cropAndReturn() throws Exception {
    ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
    // The crop request must use the system crop action and carry an EXTRA_OUTPUT uri; the blue
    // image written there stands for the crop, and the result carries no data intent.
    assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
    Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    writeJpeg(new File(output.getPath()), Color.BLUE);
    returnFrom(crop, null);
  }

  @Test
  public void showsMyInfoAndPostCounts() throws Exception {
    // Seeds four posts by me that differ only in their last seeded value; the profile's counts
    // must come to 2, 0, 1 and 1 as asserted.
    long me = seed();
    server.seedPost(me, 100107, "Day one", "The lake.", 102102);
    server.seedPost(me, 100107, "Day two", "The hill.", 102102);
    server.seedPost(me, 100107, "Day three", "Not yet.", 102100);
    server.seedPost(me, 100107, "Day four", "Refused.", 102103);
    openMine();
    // Waits until the first count settles; the other counts are read after that.
    waitFor("the counts", () -> "2".equals(count(R.id.ll_published)));
    assertEquals("0", count(R.id.ll_auditing));
    assertEquals("1", count(R.id.ll_failed));
    assertEquals("1", count(R.id.ll_draft));
  }

  @Test
  public void changesMyAvatarFromTheAlbum() throws Exception {
    seed();
    openMine();
    // Finds the fragment's binding from the view that shows my name, which gives direct access to
    // the avatar image.
    FragmentMeBinding mine = DataBindingUtil.findBinding(findText("Lan Lu"));
    mine.avatarImage.performClick();
    idle();
    click(R.id.tv_me_avatar_choose_album);
    // The album option starts a pick request; the red photo written to the cache stands for the
    // picked image and goes back as the result's data uri.
    ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    File photo = new File(activity.getCacheDir(), "album/photo.jpg");
    writeJpeg(photo, Color.RED);
    returnFrom(pick, new Intent().setData(Uri.fromFile(photo)));
    // Picking leads straight to the crop request, which is answered here.
    cropAndReturn();

    // The upload is checked on the server: an avatar key saved for the phone and a file uploaded
    // under that key.
    waitFor("the saved avatar", () -> server.avatarKey(phone) != null);
    String key = server.avatarKey(phone);
    assertNotNull(server.uploaded(key));
    // the profile reloads my info; the user it binds is the cached one
    waitFor("the new avatar in my info", () -> String.valueOf(CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
        .getParcelable("PREF_USER", User.CREATOR).getAvatarUrl()).endsWith("/" + key));
  }

  @Test
  public void changesMyAvatarWithTheCamera() throws Exception {
    seed();
    openMine();
    // The camera permission is granted up front, so the camera option starts the capture directly.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    FragmentMeBinding mine = DataBindingUtil.findBinding(findText("Lan Lu"));
    mine.avatarImage.performClick();
    idle();
    click(R.id.tv_me_avatar_open_camera);
    ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
    // the camera writes its photo where the profile asked, the profile's picture file
    writeJpeg(new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg"), Color.GREEN);
    // The capture result carries no data; the app reads the file it named in its request.
    returnFrom(shot, null);
    cropAndReturn();

    waitFor("the saved avatar", () -> server.avatarKey(phone) != null);
    assertNotNull(server.uploaded(server.avatarKey(phone)));
  }

  @Test
  public void saysSoWhenTheCameraIsRefused() throws Exception {
    seed();
    openMine();
    FragmentMeBinding mine = DataBindingUtil.findBinding(findText("Lan Lu"));
    mine.avatarImage.performClick();
    idle();
    click(R.id.tv_me_avatar_open_camera);
    // Without the camera permission the app starts a PermissionActivity; building that activity
    // from the started intent lets the test answer the request.
    PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class,
        shadowOf(activity).getNextStartedActivity()).setup().get();
    // Answers the camera request with a denial, which brings up a help dialog.
    ask.onRequestPermissionsResult(64, new String[]{Manifest.permission.CAMERA},
        new int[]{PackageManager.PERMISSION_DENIED});
    idle();
    AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
    // The negative button dismisses the help dialog; the refusal toast must appear afterwards.
    help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertEquals("用户拒绝了访问摄像头", ShadowToast.getTextOfLatestToast());
    // Drains every intent started so far; none may be an image capture, because the camera was
    // refused.
    for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
      assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
    }
  }

  @Test
  public void changesMyNickname() throws Exception {
    seed();
    openMine();
    click("Lan Lu");
    EditText name = view(R.id.et_me_nickname);
    // Typing the new name and pressing the edit button saves it; afterwards the server must hold
    // the new name.
    name.setText("Mia Lu");
    click(activity.getString(R.string.app_btn_edit));
    waitForText("Mia Lu");
    assertEquals("Mia Lu", server.userName(phone));
  }

  @Test
  public void refusesAnEmptyOrUnchangedNickname() throws Exception {
    seed();
    openMine();
    click("Lan Lu");
    ((EditText) view(R.id.et_me_nickname)).setText("");
    click(activity.getString(R.string.app_btn_edit));
    assertEquals(activity.getString(R.string.me_nickname_error), ShadowToast.getTextOfLatestToast());
    // Keeps the toast count so the test can show that the unchanged-name attempt raises exactly
    // one new toast with the same error.
    int shown = ShadowToast.shownToastCount();
    click("Lan Lu");
    click(activity.getString(R.string.app_btn_edit));
    assertEquals(shown + 1, ShadowToast.shownToastCount());
    assertEquals(activity.getString(R.string.me_nickname_error), ShadowToast.getTextOfLatestToast());
    // Neither attempt changed the name on the server.
    assertEquals("Lan Lu", server.userName(phone));
  }
}
