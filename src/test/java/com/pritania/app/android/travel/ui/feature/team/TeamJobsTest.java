/*
 * Walks the team features from a fresh sign-in against the test server. Each test seeds its own
 * account, a team led by a second account, and whatever members it needs. Screens are told apart
 * by their fragment tags in the activity's support fragment manager, and a fragment counts only
 * while resumed, so waiting on a tag waits for that screen to be in front. The team list is read
 * as the flat list of every text under its RecyclerView. The join code is typed one character at a
 * time because the join screen reacts to each change of the field.
 */
package com.pritania.app.android.travel.ui.feature.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.FeedListBinding;
import com.pritania.app.android.travel.databinding.LetterListFragmentBinding;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start: my teams with unread counts and opening one,
 * joining by code, contacts with the letter index, team settings, my nickname in a team, quitting.
 */
public class TeamJobsTest extends AppDriver {
  private static final String TEAM = "北京研学团";
  /**
   * Static, so each test gets new numbers: with seq 3 the account is 13800000003 and the leader is
   * 13900000003.
   */
  private static int seq;

  private String phone;
  private String leaderPhone;
  /**
   * Set by seedUserAndTeam and used by later seeding in the same test.
   */
  private long teamId;

  /** A new account, and a team led by another one; returns the account's phone. */
  private String seedUserAndTeam(String code) {
    seq++;
    // Zero-padding to four digits keeps each phone eleven digits long for any seq up to 9999.
    phone = "1380000" + String.format("%04d", seq);
    leaderPhone = "1390000" + String.format("%04d", seq);
    server.seedUser(phone, "secret1", "张三");
    teamId = server.seedTeam(TEAM, code, null, leaderPhone, "secret1", "李老师");
    return phone;
  }

  private Fragment fragment(String tag) {
    Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    // A fragment that is still in the manager but not resumed counts as absent, so a screen that
    // has been covered does not satisfy a wait.
    return f != null && f.isResumed() ? f : null;
  }

  /** Opens the team from the list, then its settings from the team screen's menu button. */
  private void openSettings() throws Exception {
    click(TEAM);
    waitFor("team screen", () -> fragment("feed/") != null);
    // The team screen's toolbar right button opens the settings; the binding is looked up from the
    // fragment's root view.
    FeedListBinding feed = DataBindingUtil.getBinding(fragment("feed/").getView());
    feed.toolbar.rightButton.performClick();
    waitFor("settings", () -> fragment("team_settings/") != null);
  }

  /** Types the text a key at a time, as the code field reacts to each change. */
  private static void typeKeys(EditText field, String text) {
    for (char c : text.toCharArray()) {
      // Appending a character and idling after each one lets every text-change reaction run in
      // turn; setting the whole text at once would fire a single change.
      field.append(String.valueOf(c));
      idle();
    }
  }

  /** The texts of the team cards on the home screen's team list. */
  private List<String> teamCards() {
    List<String> out = new ArrayList<>();
    texts(view(R.id.team_list_rv), out);
    return out;
  }

  private static void texts(View v, List<String> out) {
    // Collects depth-first in child order, so each card's texts come out together.
    if (v instanceof TextView) {
      out.add(((TextView) v).getText().toString());
    } else if (v instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        texts(g.getChildAt(i), out);
      }
    }
  }

  private String latestToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  @Test
  public void seesMyTeamsWithUnreadCountsAndOpensOne() throws Exception {
    seedUserAndTeam("100001");
    long lead = server.seedMember(teamId, leaderPhone, "secret1", "李老师", 1);
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    server.seedIssue(lead, 100101, "明早八点集合", 0, null);
    signIn(phone, "secret1");
    // The card must show the team name, the leader's latest notice and an unread count.
    waitFor("my team's card", () -> teamCards().contains(TEAM));
    assertTrue(teamCards().contains("明早八点集合"));
    // One unread: the leader's notice.
    assertTrue(teamCards().contains("1"));

    click(TEAM);
    waitFor("team screen", () -> fragment("feed/") != null);
    waitForText(activity.getString(R.string.feed_tab_news));
    assertTrue(visibleTexts().contains(TEAM));
  }

  @Test
  public void joinsATeamByItsCodeAndSeesItInTheList() throws Exception {
    seedUserAndTeam("200002");
    signIn(phone, "secret1");
    click("Join a team");
    waitFor("join screen", () -> fragment("team_join/") != null);
    View join = view(R.id.team_join_btn_send);
    // The join button starts disabled and stays so until a typed code finds a team.
    assertFalse(join.isEnabled());
    typeKeys(editTexts().get(0), "200002");
    waitFor("join enabled", join::isEnabled);
    join.performClick();
    waitFor("team screen", () -> fragment("feed/") != null);

    // Going back from the new team's screen returns home, where the list must now hold the joined
    // team.
    activity.onBackPressed();
    waitFor("home", () -> fragment("home/") != null);
    waitFor("the joined team's card", () -> teamCards().contains(TEAM));
  }

  @Test
  public void browsesContactsByLetter() throws Exception {
    seedUserAndTeam("300003");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    // Eighteen members with different names, so the contact list fills several letter groups.
    String[] names = {"陈一", "李二", "王五", "赵六", "杨七", "黄八", "周九", "吴十", "徐甲", "孙乙", "马丙", "朱丁",
        "胡戊", "郭己", "何庚", "林辛", "高壬", "罗癸"};
    for (int i = 0; i < names.length; i++) {
      // Member phones join seq and the index, two digits each: seq 3 and index 7 give 13700000307.
      server.seedMember(teamId, "1370000" + String.format("%02d", seq) + String.format("%02d", i), "pw", names[i], 2);
    }
    signIn(phone, "secret1");
    waitForText(TEAM);
    openSettings();
    click(activity.getString(R.string.team_contacts_title));
    waitFor("contacts", () -> fragment("team_contacts/") != null);
    waitForText("李老师");
    List<String> texts = visibleTexts();
    // The first section header comes before 李老师; the second comes before the C letter header,
    // which in turn comes before its first name.
    assertTrue(texts.indexOf("老师") < texts.indexOf("李老师"));
    assertTrue(texts.indexOf("学生") < texts.indexOf("C"));
    assertTrue(texts.indexOf("C") < texts.indexOf("陈一"));

    // Touching W on the index puts the W group at the top of the list.
    View slider = view(R.id.slider_bar_zm);
    // The index has 27 equal cells, A to Z and then #. The touch lands in the middle of W's cell:
    // with a 540-pixel bar, y = 540 × (22 + 0.5) / 27 = 450.
    float y = slider.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf('W') + 0.5f) / 27f;
    slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, y, 0));
    idle();
    RecyclerView list = view(R.id.rv_contact_list);
    // Measures and lays out the list again at its current size, so the scroll from the touch is
    // applied before the first visible row is read.
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    // The top row's letter header must read W.
    TextView top = list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.tv_character);
    assertEquals("W", top.getText().toString());
  }

  @Test
  public void leaderPicksRecipientsForAPost() throws Exception {
    seedUserAndTeam("300013");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    server.seedMember(teamId, "1370001" + String.format("%04d", seq), "pw", "王五", 2);
    // The leader account signs in this time and adds the post from its team screen.
    phone = leaderPhone;
    signIn(phone, "secret1");
    click(TEAM);
    click(R.id.feed_news_fab_add);
    click(activity.getString(R.string.post_item_title_send_to_who));
    waitFor("contacts", () -> fragment("team_contacts/") != null);
    waitForText("王五");

    // Confirming with nobody picked is refused.
    tap(activity.getString(R.string.app_btn_ok));
    assertEquals(activity.getString(R.string.contacts_no_select_msg), latestToast());
    assertTrue(fragment("team_contacts/") != null);

    // A second tap on a contact takes it back off the list.
    click("张三");
    click("王五");
    click("张三");
    tap(activity.getString(R.string.app_btn_ok));
    waitFor("post screen", () -> fragment("feed_post/") != null);
    waitForText("王五 ");
  }

  @Test
  public void memberPicksALeaderToWriteTo() throws Exception {
    seedUserAndTeam("300023");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    server.seedMember(teamId, "1370002" + String.format("%04d", seq), "pw", "王五", 2);
    signIn(phone, "secret1");
    click(activity.getString(R.string.tour_chat_list));
    Fragment letters = null;
    // The letters fragment is found among home's child fragments by class name; if several match,
    // the last one wins.
    for (Fragment f : fragment("home/").getChildFragmentManager().getFragments()) {
      if (f.getClass().getSimpleName().equals("LetterFragment")) {
        letters = f;
      }
    }
    LetterListFragmentBinding letterViews = DataBindingUtil.getBinding(letters.getView());
    letterViews.toolbarBinding.rightButton.performClick();
    waitFor("contacts", () -> fragment("team_contacts/") != null);

    // A member picks among the leaders only.
    waitForText("李老师");
    // 王五 is seeded as a plain member, so the list must not show it.
    assertNull(findText("王五"));
    click("李老师");
    waitFor("chat", () -> fragment("personal_letter_chat/") != null);
    waitForText("李老师");
  }

  @Test
  public void joinsWithALeaderCodeAndASubjectAsALeader() throws Exception {
    seedUserAndTeam("200012");
    // This second team has a leader code in its third argument, where the first team has null;
    // typing that code reaches this team.
    server.seedTeam("上海研学团", "200022", "LEAD2012", "1360000" + String.format("%04d", seq), "pw", "王老师");
    signIn(phone, "secret1");
    click("Join a team");
    typeKeys(editTexts().get(0), "LEAD2012");
    // A leader's code asks for the subject the leader teaches.
    waitForText("语文");
    View join = view(R.id.team_join_btn_send);
    waitFor("join enabled", join::isEnabled);
    join.performClick();
    waitFor("team screen", () -> fragment("feed/") != null);
    // The post button on the team screen shows that the account joined as a leader.
    waitFor("the leader's post button", () -> findText(activity.getString(R.string.feed_tab_news)) != null
        && view(R.id.feed_news_fab_add) != null);
  }

  @Test
  public void aWrongCodeFindsNoTeamAndJoinStaysOff() throws Exception {
    seedUserAndTeam("700007");
    signIn(phone, "secret1");
    click("Join a team");
    View join = view(R.id.team_join_btn_send);
    // A six-digit code that no seeded team uses.
    typeKeys(editTexts().get(0), "799997");
    waitForText(activity.getString(R.string.err_join_team_code_is_not_matching));
    assertFalse(join.isEnabled());
  }

  @Test
  public void joiningATeamAgainShowsTheServerMessageAndGoesHome() throws Exception {
    seedUserAndTeam("800008");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    signIn(phone, "secret1");
    waitForText(TEAM);
    click(R.id.team_list_btn_join_team);
    waitFor("join screen", () -> fragment("team_join/") != null);
    typeKeys(editTexts().get(0), "800008");
    View join = view(R.id.team_join_btn_send);
    waitFor("join enabled", join::isEnabled);
    join.performClick();
    // The server's own refusal text is shown; the match searches the whole visible text list for
    // it.
    waitFor("the server's message", () -> visibleTexts().toString().contains("already a member of this team"));
    waitFor("home", () -> fragment("home/") != null);
  }

  @Test
  public void showsTeamInfoInSettings() throws Exception {
    seedUserAndTeam("400004");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    signIn(phone, "secret1");
    waitForText(TEAM);
    openSettings();
    // The title joins the team name with its member count, which is 2 here.
    waitForText(TEAM + " (2 人)");
    waitForText("张三");
    assertTrue(visibleTexts().contains(activity.getString(R.string.team_contacts_title)));
  }

  @Test
  public void changesMyNicknameInATeam() throws Exception {
    seedUserAndTeam("500005");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    signIn(phone, "secret1");
    waitForText(TEAM);
    openSettings();
    waitForText("张三");
    click(activity.getString(R.string.team_setting_nick_name));
    waitFor("nickname editor", () -> fragment("team_edit_nickname/") != null);

    // The same name is refused without a request.
    tap(activity.getString(R.string.app_btn_ok));
    assertEquals(activity.getString(R.string.team_setting_edit_nick_of_team_is_same), latestToast());

    type(R.id.et_edit_nickname, "小张");
    tap(activity.getString(R.string.app_btn_ok));
    // A saved name returns to settings, which then shows the new name.
    waitFor("settings", () -> fragment("team_settings/") != null);
    assertEquals(activity.getString(R.string.team_setting_edit_nickname_of_team_ok), latestToast());
    waitForText("小张");
  }

  @Test
  public void quitsATeamAndItLeavesTheList() throws Exception {
    seedUserAndTeam("600006");
    server.seedMember(teamId, phone, "secret1", "张三", 2);
    signIn(phone, "secret1");
    waitForText(TEAM);
    openSettings();

    // Cancelling the question keeps the team.
    click(activity.getString(R.string.team_setting_quit_team));
    click(activity.getString(R.string.app_btn_cancel));
    // Cancelling leaves settings in front.
    assertTrue(fragment("team_settings/") != null);

    click(activity.getString(R.string.team_setting_quit_team));
    // The confirmation text embeds the team name.
    waitForText(activity.getString(R.string.team_quit_dialog_content, TEAM));
    click(activity.getString(R.string.app_btn_ok));
    waitFor("home", () -> fragment("home/") != null);
    assertEquals(activity.getString(R.string.team_setting_quit_team_ok), latestToast());
    // The empty list's join button shows in place of the team.
    waitForText("Join a team");
    // Quitting the only team empties the list, so the team name must not appear anywhere.
    assertNull(findText(TEAM));
  }
}
