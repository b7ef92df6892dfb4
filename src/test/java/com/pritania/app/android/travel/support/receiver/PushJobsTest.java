/*
 * Each test seeds a fresh team on the shared server with a leader and a member, then signs in as
 * the member. The server records a push when a task or letter is added, and the test passes the
 * newest push's title and content to the push SDK's receiveMessage, as the SDK's cloud would. What
 * the push does then depends on the test's setup: the top task set in the activity manager,
 * whether the activity is stopped, and whether the keyguard is in restricted input mode. The last
 * test restores a login from the auth cache and checks that pushes then carry the SDK's device id.
 */
package com.pritania.app.android.travel.support.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.network.AccountApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.support.service.AliPushNotificationService;
import com.pritania.app.android.travel.ui.MainActivity;
import com.pritania.app.android.travel.ui.feature.team.tour.TourDriver;
import com.pritania.app.android.travel.ui.widget.lock.MessageActivity;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.backend.StandInServer;

/**
 * A push the backend sends reaches the app through the push SDK, is shown as a
 * notification when the app is not on top, and refreshes the screens; the device id that push
 * registration gives reaches the server.
 */
public class PushJobsTest extends TourDriver {
  /**
   * The leader and the member share this password.
   */
  private static final String PASSWORD = "push01";
  /**
   * seed() bumps this counter, so team names and phones differ from those of earlier seeds while
   * the static keeps its value.
   */
  private static int seq;
  private String team;
  private long leader;
  private long me;
  private String phone;

  /**
   * With seq at 1, the member phone is 13950001001 and the leader phone is 13950002001. From seq
   * 10 on, both phones gain a digit.
   */
  private void seed() {
    seq++;
    team = "推送研学团" + seq;
    phone = "1395000100" + seq;
    String leaderPhone = "1395000200" + seq;
    // The leader phone is given to seedTeam and then seeded again as a member. The returned ids
    // are kept for seedIssue, seedLetter and addTask.
    long teamId = server.seedTeam(team, "P10" + seq, null, leaderPhone, PASSWORD, "Lead Pu");
    leader = server.seedMember(teamId, leaderPhone, PASSWORD, "Lead Pu", 1);
    me = server.seedMember(teamId, phone, PASSWORD, "Mem Pu", 2);
  }

  /** Signs in and waits for my team on the team list. */
  private void signInToTheTeamList() throws Exception {
    signIn(phone, PASSWORD);
    waitForText(team);
  }

  /** The backend's push for a new task of mine, handed to the push SDK as its cloud would. */
  private StandInServer.Push pushTask(String title) {
    server.addTask(me, title, "");
    List<StandInServer.Push> pushes = server.pushes();
    // The newest push is taken, on the expectation that addTask has just recorded one for this
    // member.
    StandInServer.Push push = pushes.get(pushes.size() - 1);
    // receiveMessage must give a non-null result, or the test fails here.
    assertNotNull(PushServiceFactory.getCloudPushService().receiveMessage(push.title, push.content));
    return push;
  }

  private void setTopActivity(Class<?> type) {
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(activity, type);
    ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    // The shadow's running-task list is what the app reads to tell whether it is on top.
    shadowOf(manager).setTasks(type == null ? Collections.emptyList() : Collections.singletonList(task));
  }

  private List<Notification> notifications() {
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(manager).getAllNotifications();
  }

  @Test
  public void aPushWhileTheAppIsShownRefreshesTheTeamList() throws Exception {
    seed();
    signInToTheTeamList();
    setTopActivity(MainActivity.class);
    server.seedIssue(leader, 100101, "Meet at eight", 0, null);
    // The issue is stored without a push, so the list cannot show it until something reloads it.
    assertNull(findText("Meet at eight"));

    StandInServer.Push push = pushTask("Bring water");
    // The device id on the push shows that the id the SDK gave at registration reached the server.
    assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), push.deviceId);
    waitForText("Meet at eight");
    assertTrue(notifications().isEmpty());
  }

  @Test
  public void aLetterPushReloadsMyLetters() throws Exception {
    seed();
    signInToTheTeamList();
    setTopActivity(MainActivity.class);
    click(activity.getString(R.string.tour_chat_list));
    server.seedLetter(leader, me, "Where is the bus?");
    List<StandInServer.Push> pushes = server.pushes();
    StandInServer.Push push = pushes.get(pushes.size() - 1);
    assertNull(findText("Where is the bus?"));
    assertNotNull(PushServiceFactory.getCloudPushService().receiveMessage(push.title, push.content));
    waitForText("Where is the bus?");
  }

  @Test
  public void aLetterPushReloadsTheOpenChat() throws Exception {
    seed();
    signInToTheTeamList();
    setTopActivity(MainActivity.class);
    click(activity.getString(R.string.tour_chat_list));
    clickToolbarAction(activity.getString(R.string.tour_chat_list));
    click("Lead Pu");
    // The letter input field exists only on the chat screen, so its presence means the chat is
    // open.
    waitFor("the chat", () -> activity.findViewById(R.id.et_letter_chat) != null);
    server.seedLetter(leader, me, "Gate B at noon");
    List<StandInServer.Push> pushes = server.pushes();
    StandInServer.Push push = pushes.get(pushes.size() - 1);
    assertNotNull(PushServiceFactory.getCloudPushService().receiveMessage(push.title, push.content));
    waitForText("Gate B at noon");
  }

  @Test
  public void aPushReloadsTheOpenTeamFeed() throws Exception {
    seed();
    signInToTheTeamList();
    setTopActivity(MainActivity.class);
    click(team);
    server.seedIssue(leader, 100101, "Meet at ten", 0, null);
    // The pause and idle give any pending feed load time to land, so the null check cannot pass
    // just because a load was slow.
    Thread.sleep(300);
    idle();
    assertNull(findText("Meet at ten"));
    pushTask("Bring tickets");
    waitForText("Meet at ten");
  }

  @Test
  public void aPushInTheBackgroundIsNotifiedAndItsClickShowsIt() throws Exception {
    seed();
    signInToTheTeamList();
    // Pausing and stopping without destroying leaves the app alive but in the background.
    controller.pause().stop();
    server.seedIssue(leader, 100101, "Meet at nine", 0, null);
    pushTask("Bring hats");
    idle();

    // A single push gives a single notification whose title and text come from the push.
    assertEquals(1, notifications().size());
    Notification shown = notifications().get(0);
    assertEquals("任务", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Bring hats", shown.extras.getString(Notification.EXTRA_TEXT));

    Application app = RuntimeEnvironment.getApplication();
    shown.contentIntent.send();
    // Robolectric only records the service that the notification's intent starts, so the test
    // resolves it and runs it itself with that intent.
    Intent click = shadowOf(app).getNextStartedService();
    assertEquals(AliPushNotificationService.class.getName(),
        app.getPackageManager().resolveService(click, 0).serviceInfo.name);
    Robolectric.buildService(AliPushNotificationService.class, click).create().startCommand(0, 1);
    Intent launched = shadowOf(app).getNextStartedActivity();
    // Running the click service must start MainActivity.
    assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());

    // Bringing the stopped activity back must show the issue seeded before the push.
    controller.start().resume();
    waitForText("Meet at nine");
  }

  @Test
  public void eachNotificationOpensItsOwnMessage() throws Exception {
    seed();
    signInToTheTeamList();
    controller.pause().stop();
    pushTask("Bring hats");
    pushTask("Bring maps");
    idle();

    // Two pushes must give two notifications, not one replacing the other.
    assertEquals(2, notifications().size());
    for (Notification shown : notifications()) {
      shown.contentIntent.send();
      Intent click = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      // Each notification's click intent must carry its own message, whose content includes that
      // notification's text.
      CPushMessage message = click.getParcelableExtra("ali_push_extra_message_key");
      assertTrue(message.getContent().contains(shown.extras.getString(Notification.EXTRA_TEXT)));
    }
  }

  @Test
  public void aPushOnALockedScreenOpensTheMessageScreen() throws Exception {
    seed();
    signInToTheTeamList();
    controller.pause().stop();
    KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    // Restricted input mode is how this test puts the device on a locked screen.
    shadowOf(keyguard).setInRestrictedInputMode(true);
    pushTask("Bring maps");
    idle();

    // On a locked screen no notification is posted; MessageActivity is started instead.
    assertTrue(notifications().isEmpty());
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
    MessageActivity message = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
    // Setting up MessageActivity must start MainActivity next.
    assertEquals(MainActivity.class.getName(),
        shadowOf(message).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aCachedLoginReportsThisDeviceForPush() throws Exception {
    seed();
    // logged in on an earlier start, without a device id
    Token token = ApiClient.getInstance().getRetrofit().create(AccountApi.class)
        .login(phone, PASSWORD, "ANDROID", "YX", "").execute().body();
    // The token and user are stored under the keys that the app reads on start, so launch() opens
    // already signed in.
    User user = new User();
    user.setUserName(phone);
    user.setPassword(PASSWORD);
    CacheUtils cache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
    cache.put("PREF_USER_TOKEN", token);
    cache.put("PREF_USER", user);

    launch();
    waitForText(team);
    // Each poll adds a task so that the newest push carries whatever device id the server holds at
    // that moment. The wait ends when that id equals the SDK's id.
    waitFor("the device report", () -> {
      server.addTask(me, "Check in", "");
      List<StandInServer.Push> pushes = server.pushes();
      String device = pushes.get(pushes.size() - 1).deviceId;
      return device != null && device.equals(PushServiceFactory.getCloudPushService().getDeviceId());
    });
  }
}
