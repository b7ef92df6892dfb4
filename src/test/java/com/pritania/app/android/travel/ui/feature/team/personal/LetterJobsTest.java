/*
 * Exercises letters between a team's leader and member in the app run under Robolectric: text,
 * pictures, files, camera photos and voice messages, plus the empty state and the input limits.
 * Each test seeds a fresh team and opens the chat from the member's contacts. The helpers find
 * views by shape: the four-button attachment bar, the voice panel and picture rows by their
 * binding. Microphone stands in for MediaRecorder so that a stopped recording writes VOICE, which
 * the voice test reads back from the server's uploads.
 */
package com.pritania.app.android.travel.ui.feature.team.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.LetterRecordItemBinding;
import com.pritania.app.android.travel.ui.feature.team.document.ArchiveDetailFragment;
import com.pritania.app.android.travel.ui.feature.team.tour.TourDriver;
import com.pritania.app.android.travel.util.QiniuTools;
import com.pritania.app.android.travel.util.comm.FileUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My conversations, chat with a team member, voice messages. */
@Config(shadows = LetterJobsTest.Microphone.class)
public class LetterJobsTest extends TourDriver {

  /**
   * Fixed bytes that every stopped recording writes; the voice test compares the uploaded file
   * with them byte for byte.
   */
  static final byte[] VOICE = {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3};

  /** The device's microphone: a recording that ends leaves its sound in the output file. */
  @Implements(MediaRecorder.class)
  public static class Microphone extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
      // The base shadow handles the stop first, then VOICE is written to the output path the app
      // set, replacing what the file held. An IOException is rethrown unchecked because the
      // override can't declare it, so a failed write fails the test at once.
      super.stop();
      try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
        out.write(VOICE);
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Static, so it keeps counting across the tests of one run and each seedTeam call gets phone
   * numbers and a team code not used before.
   */
  private static int seq;
  private String leader;
  private String member;

  /** A team with a leader, Leader Sun, and a member, Member Shi. */
  private void seedTeam() {
    // The first call gives the leader 13911000001, the member 13912000001 and the team code S101.
    seq++;
    leader = "1391100000" + seq;
    member = "1391200000" + seq;
    long team = server.seedTeam("Sea Tour", "S10" + seq, null, leader, "lead01", "Leader Sun");
    server.seedMember(team, member, "mem001", "Member Shi", 2);
  }

  /** Signs in from the welcome screen and opens the letters tab. */
  private void openLetters(String phone, String password) throws Exception {
    signIn(phone, password);
    click(activity.getString(R.string.tour_chat_list));
  }

  /** The member opens a chat with the leader from the contacts. */
  private void chatWithLeader() throws Exception {
    openLetters(member, "mem001");
    clickToolbarAction(activity.getString(R.string.tour_chat_list));
    click("Leader Sun");
    // The chat counts as open once its input field exists.
    waitFor("the chat", () -> findView(R.id.et_letter_chat) != null);
  }

  /** A bubble of the chat list, not the input field, shows the text. */
  private boolean inChat(String text) {
    View bubble = findText(text);
    // The input field also shows typed text, so a match there would not prove the letter was sent.
    return bubble != null && !(bubble instanceof EditText);
  }

  /** The number of my own bubbles in the chat that show a picture. */
  private int myPictures() {
    RecyclerView list = (RecyclerView) findView(R.id.rv_letter_chat);
    int n = 0;
    // Only rows laid out as children are counted, not adapter items, so a picture scrolled out of
    // view is missed; a missing list gives 0.
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      // A row counts when its binding is a LetterRecordItemBinding and its mediaView is visible.
      ViewDataBinding b = DataBindingUtil.getBinding(list.getChildAt(i));
      if (b instanceof LetterRecordItemBinding
          && ((LetterRecordItemBinding) b).mediaView.getVisibility() == View.VISIBLE) {
        n++;
      }
    }
    return n;
  }

  /** The number of rows in the chat list. */
  private int chatItems() {
    // Unlike myPictures, this counts adapter items, including rows that are not laid out. It fails
    // with a NullPointerException if the list isn't found.
    return ((RecyclerView) findView(R.id.rv_letter_chat)).getAdapter().getItemCount();
  }

  /** The attachment bar's buttons, in order: voice, picture, camera, file. */
  private View attachmentButton(int index) {
    // The first visible ImageButton whose parent holds exactly four children marks the bar; the
    // index then picks a sibling, whatever that sibling's type.
    for (View v : visibleViews()) {
      if (v instanceof ImageButton && ((ViewGroup) v.getParent()).getChildCount() == 4) {
        return ((ViewGroup) v.getParent()).getChildAt(index);
      }
    }
    throw new AssertionError("no attachment bar; visible: " + visibleTexts());
  }


  @Test
  public void aLetterSentByOneMemberIsReadByTheOther() throws Exception {
    seedTeam();
    chatWithLeader();
    type(R.id.et_letter_chat, "Where do we meet?");
    click(R.id.btn_letter_chat_send);
    waitFor("the letter in the chat", () -> inChat("Where do we meet?"));
    // Leaves the chat, signs out from the mine tab and confirms. It waits for the sign-in screen
    // before the activity is torn down, so the leader signs in on a fresh start.
    activity.onBackPressed();
    click(activity.getString(R.string.home_tab_mine));
    click("Sign out");
    click(activity.getString(R.string.uikit_ok));
    waitForText("Forgot password");
    controller.pause().stop().destroy();

    // The leader's conversation list must show the member's letter before the chat is opened.
    openLetters(leader, "lead01");
    waitForText("Where do we meet?");
    click("Member Shi");
    waitFor("the letter in the chat", () -> inChat("Where do we meet?"));
    type(R.id.et_letter_chat, "At the gate");
    click(R.id.btn_letter_chat_send);
    waitFor("the reply in the chat", () -> inChat("At the gate"));
    activity.onBackPressed();
    waitForText("At the gate");
    // After the reply, the conversation must show the newest text in one row; a row still showing
    // the first letter would mean a row was added instead of updated.
    assertNull("a second, stale row", findText("Where do we meet?"));
  }

  @Test
  public void sendsAPictureAFileAndAPhoto() throws Exception {
    seedTeam();
    chatWithLeader();
    // Index 1 opens the picture picker, and pickFile answers it with the given file.
    attachmentButton(1).performClick();
    pickFile(jpeg(new File(activity.getCacheDir(), "beach.jpg")));
    waitFor("the picture in the chat", () -> myPictures() == 1);

    File plan = new File(activity.getCacheDir(), "plan.pdf");
    try (FileOutputStream out = new FileOutputStream(plan)) {
      out.write("%PDF-1.4 day plan".getBytes("UTF-8"));
    }
    // Index 3 picks a file; the chat shows it by its file name.
    attachmentButton(3).performClick();
    pickFile(plan);
    waitFor("the file in the chat", () -> inChat("plan.pdf"));

    // The permission is granted before the tap, and the next activity started for a result must be
    // the image capture.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    attachmentButton(2).performClick();
    ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
    // The photo is placed as tmp.jpg in FileUtil's source-image cache directory before the result
    // arrives. The result carries null data, so the second picture can only come from that file.
    jpeg(new File(FileUtil.getCacheSourceImageFileDirPath(), "tmp.jpg"));
    shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
    idle();
    waitFor("the photo in the chat", () -> myPictures() == 2);

    // The row count is taken before the file is opened, to show later that coming back from its
    // detail sends nothing again.
    int items = chatItems();
    click("plan.pdf");
    textIn(screen(ArchiveDetailFragment.class), "plan.pdf");
    // The detail shows the plain file name, not its hex form from QiniuTools.convertStringToHex.
    assertNull(findText(QiniuTools.convertStringToHex("plan.pdf")));
    activity.onBackPressed();
    waitFor("the chat", () -> findView(R.id.et_letter_chat) != null);
    // Forty steps of 25 ms, on the main looper and in real time, give about one second for any
    // late send to land before the counts are compared.
    for (int i = 0; i < 40; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
      Thread.sleep(25);
    }
    assertEquals("nothing sent on coming back", items, chatItems());
  }

  /** Holds the record button for the given time and lets go. */
  private void holdToTalk(Duration time) {
    EzAudioInputView panel = null;
    for (View v : visibleViews()) {
      if (v instanceof EzAudioInputView) {
        panel = (EzAudioInputView) v;
      }
    }
    assertNotNull("no voice panel; visible: " + visibleTexts(), panel);
    // The record button is the voice panel's second child.
    Button button = (Button) panel.getChildAt(1);
    // Both events share one down time. The up event is stamped after the main looper's clock has
    // moved on by the hold time, so the view sees a press of that length.
    long now = SystemClock.uptimeMillis();
    button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    shadowOf(Looper.getMainLooper()).idleFor(time);
    button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    idle();
  }

  @Test
  public void recordsAVoiceMessageAndPlaysIt() throws Exception {
    seedTeam();
    chatWithLeader();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    attachmentButton(0).performClick();
    // A 1.5 s hold is accepted; the 0.5 s hold in refusesATooShortVoiceAndAMissingPicture gets the
    // duration error.
    holdToTalk(Duration.ofMillis(1500));
    waitFor("the voice message in the chat", () -> findView(R.id.tv_jx_letter_voice) != null);

    List<ShadowMediaPlayer> players = new ArrayList<>();
    // Every source reports a length of 1000 ms with no preparation delay, and each player created
    // is kept so that its state can be followed.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    // The voice bubble is found by the length text it shows for this recording.
    click("2\"");
    waitFor("the playback", () -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
    // The player's data source is read by reflection, and its last path segment names the upload
    // on the server. Those bytes must equal VOICE, which ties the played message to the recording.
    String url = ReflectionHelpers.getField(players.get(0).getDataSource(), "dataSource");
    assertArrayEquals(VOICE, server.uploaded(url.substring(url.lastIndexOf('/') + 1)));
    // Advancing by the 1000 ms length lets playback finish, after which the player must be in END.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
  }

  @Test
  public void anEmptyListShowsTheEmptyState() throws Exception {
    seedTeam();
    openLetters(leader, "lead01");
    // A freshly seeded leader has no conversations, so the letters screen shows the empty-data
    // text.
    textIn(screen(LetterFragment.class), activity.getString(R.string.msg_data_is_empty));
  }

  @Test
  public void refusesAnEmptyOrTooLongText() throws Exception {
    seedTeam();
    chatWithLeader();
    // The send button follows the field: disabled while empty, enabled with text, and disabled
    // again once the field is cleared.
    Button send = view(R.id.btn_letter_chat_send);
    assertFalse(send.isEnabled());
    type(R.id.et_letter_chat, "Hello");
    assertTrue(send.isEnabled());
    type(R.id.et_letter_chat, "");
    assertFalse(send.isEnabled());

    StringBuilder text = new StringBuilder();
    // 103 letters cycling a to z are appended in one go; only the first 100 may stay, and a toast
    // with the 100 limit must show.
    for (int i = 0; i < 103; i++) {
      text.append((char) ('a' + i % 26));
    }
    EditText input = view(R.id.et_letter_chat);
    input.append(text);
    idle();
    // Index 100 is 'a'+22, so the three dropped letters are w, x and y.
    assertEquals(text.substring(0, 100), input.getText().toString());
    assertEquals(activity.getString(R.string.err_input_is_max, 100), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void refusesATooShortVoiceAndAMissingPicture() throws Exception {
    seedTeam();
    chatWithLeader();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    attachmentButton(0).performClick();
    holdToTalk(Duration.ofMillis(500));
    waitForText(activity.getString(R.string.post_attachment_audio_duration_err));
    click(activity.getString(R.string.uikit_ok));

    attachmentButton(1).performClick();
    // The picked file was never written, so the app must answer with its not-exists message and
    // add no picture row.
    pickFile(new File(activity.getCacheDir(), "gone.jpg"));
    waitForText(activity.getString(R.string.letter_picker_file_is_not_exist));
    assertEquals(0, myPictures());
  }
}
