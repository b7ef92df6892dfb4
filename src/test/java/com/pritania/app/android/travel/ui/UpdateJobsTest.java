/*
 * Drives the app from launch against the test server and checks its update prompt. A release with
 * a higher build number is announced with its version and notes, and its bytes end up in the app's
 * download folder. On mobile data the download waits until the user confirms the dialog. A release
 * published as build 1 is not announced, while build 2 then is. Each test publishes its release
 * before launching, so the start-up check sees it.
 */
package com.pritania.app.android.travel.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Environment;
import com.pritania.app.android.travel.AppDriver;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** At the start, with storage allowed, the app checks its update host for a newer release. */
public class UpdateJobsTest extends AppDriver {

  @Before
  public void allowStorage() {
    // The permission is granted before every launch, because the class comment ties the start-up
    // check to storage being allowed.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
  }

  @Test
  public void aNewerReleaseIsShownAndDownloaded() throws Exception {
    byte[] apk = "release 1.1".getBytes(StandardCharsets.UTF_8);
    server.publishUpdate(2, "1.1", "Faster maps", apk);
    launch();
    waitForText("发现新版本 1.1");
    waitForText("Faster maps");
    // The download is expected in the external downloads directory, named as the package name, a
    // dash, the version and ".apk", for example <package>-1.1.apk.
    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        activity.getPackageName() + "-1.1.apk");
    // The wait is on the file's full length, not on its existence, because the file can exist
    // before all its bytes are written; the byte comparison below then checks the content.
    waitFor("the downloaded release", () -> file.length() == apk.length);
    assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
  }

  @Test
  public void onMobileDataTheDownloadWaitsForTheUser() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Makes the active network a connected LTE mobile network, which is the case where the app
    // must ask before it downloads.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
    byte[] apk = "release 1.2".getBytes(StandardCharsets.UTF_8);
    server.publishUpdate(3, "1.2", "Offline maps", apk);
    launch();
    waitForText("发现新版本 1.2");
    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
        activity.getPackageName() + "-1.2.apk");
    // Gives a download that started without asking 300 ms to show up; the file must still be
    // absent before the dialog's positive button is pressed.
    Thread.sleep(300);
    assertFalse(file.exists());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor("the downloaded release", () -> file.length() == apk.length);
  }

  @Test
  public void theInstalledReleaseIsNotOffered() throws Exception {
    server.publishUpdate(1, "1.0", "Same build", new byte[] {1});
    launch();
    // There is no text to wait for when nothing should appear, so the test sleeps and then drains
    // the main looper before it looks for a dialog.
    Thread.sleep(500);
    idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Passes only if there is no dialog or the latest one is no longer showing; a dialog still on
    // screen becomes the non-null value and fails the assertion.
    assertNull(dialog == null || !dialog.isShowing() ? null : dialog);

    // Destroys the activity so the next launch runs the start-up check again, now against build 2;
    // this shows the check itself worked in the first half.
    controller.pause().stop().destroy();
    server.publishUpdate(2, "1.1", "Next build", new byte[] {2});
    launch();
    waitForText("发现新版本 1.1");
  }
}
