/*
 * Covers the account after sign-in: calls made with an expired token, changing the password, and
 * signing out. The token test skips the screens and calls the team API on the app's shared
 * Retrofit client, so it checks the client's own refresh handling. The screen tests open the mine
 * tab and inspect the auth cache. Both changing the password and signing out must leave PREF_USER
 * empty and return to the login screen.
 */
package com.pritania.app.android.travel.ui.feature.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.api.SimpleTeamEntity;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.data.network.TeamApi;
import com.pritania.app.android.travel.data.remote.client.ApiClient;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signed requests with token refresh, change password, log out. */
public class AccountJobsTest extends AppDriver {

  private CacheUtils cache() {
    return CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
  }

  /** Signs in from the start and opens the "mine" tab. */
  private void openMine(String phone, String password) throws Exception {
    signIn(phone, password);
    click(activity.getString(R.string.home_tab_mine));
    waitForText("Sign out");
  }

  private void openChangePassword() throws Exception {
    // the entry works once the user info has come
    waitFor("the change-password screen", () -> {
      // Clicks the entry only while the form is not shown and the entry exists, so repeated polls
      // never open the screen twice; the form counts as open once an OK text appears.
      if (findText("OK") == null && findText(activity.getString(R.string.me_change_password)) != null) {
        findText(activity.getString(R.string.me_change_password)).performClick();
      }
      return findText("OK") != null;
    });
  }

  @Test
  public void anExpiredTokenIsRefreshedAndTheCallGoesOn() throws Exception {
    server.seedTeam("北京研学团", "123456", null, "13700000001", "secret1", "李老师");
    signIn("13700000001", "secret1");
    String before = cache().getParcelable("PREF_USER_TOKEN", Token.CREATOR).getAccessToken();
    // Every token issued so far becomes invalid on the server, so the next calls are refused until
    // the client refreshes.
    server.expireTokens();
    // two calls at once, as the app's screens make them: both go on after the refresh
    TeamApi api = ApiClient.getInstance().getRetrofit().create(TeamApi.class);
    // This call runs on its own thread at the same time as the one below; both must return the
    // team list, not only the call that triggered the refresh.
    FutureTask<List<SimpleTeamEntity>> other = new FutureTask<>(() -> api.getSimpleTeamList().execute().body());
    new Thread(other).start();
    List<SimpleTeamEntity> teams = api.getSimpleTeamList().execute().body();
    assertEquals("北京研学团", teams.get(0).getName());
    // get() blocks until the other thread's call has finished.
    assertEquals("北京研学团", other.get().get(0).getName());
    // The cached access token must differ from the one before, so the refresh stored the new
    // token.
    assertNotEquals(before, cache().getParcelable("PREF_USER_TOKEN", Token.CREATOR).getAccessToken());
  }

  @Test
  public void changesThePasswordAndSignsInAgain() throws Exception {
    server.seedUser("13700000002", "secret2", "张三");
    openMine("13700000002", "secret2");
    openChangePassword();
    fill("newpass2", "newpass2");
    click("OK");
    waitForText("Forgot password");
    // The success toast and the emptied user cache show that the change signed the user out;
    // signing in with the new password then proves the server stored it.
    assertEquals(activity.getString(R.string.me_confirm_new_password_ok), ShadowToast.getTextOfLatestToast());
    assertNull(cache().getParcelable("PREF_USER", User.CREATOR));
    signIn("13700000002", "newpass2");
  }

  @Test
  public void changePasswordChecksLengthAndConfirmation() throws Exception {
    server.seedUser("13700000003", "secret3", "王五");
    openMine("13700000003", "secret3");
    openChangePassword();
    // Five characters are refused as too short; six characters with a different confirmation then
    // reach the mismatch check.
    fill("abc12", "abc12");
    click("OK");
    waitForText(activity.getString(R.string.me_change_password_password_length_is_small));
    // Closes the message dialog before the second attempt.
    click(activity.getString(R.string.uikit_ok));
    fill("abc123", "abc124");
    click("OK");
    waitForText(activity.getString(R.string.me_change_password_password_is_not_matching));
  }

  @Test
  public void logsOutToTheLoginScreen() throws Exception {
    server.seedUser("13700000004", "secret4", "赵六");
    openMine("13700000004", "secret4");
    click("Sign out");
    // Signing out asks for confirmation first.
    click(activity.getString(R.string.uikit_ok));
    waitForText("Forgot password");
    assertNull(cache().getParcelable("PREF_USER", User.CREATOR));
    // Both the user and the token are cleared.
    assertNull(cache().getParcelable("PREF_USER_TOKEN", Token.CREATOR));
  }
}
