/*
 * Exercises sign-in through the app's screens against the test server. It covers the welcome
 * buttons, login with its local input checks and the server's refusals, and registration and
 * password reset with SMS codes read back from the server. It also covers the automatic re-login
 * after a refused token refresh. Success is judged in the auth cache file, which holds the user
 * under PREF_USER and the token under PREF_USER_TOKEN; every refused attempt must leave PREF_USER
 * empty. The helpers reach the login screen from the welcome screen and close message dialogs with
 * OK, so the next step acts on the form again.
 */
package com.pritania.app.android.travel.ui.feature.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.data.model.api.Token;
import com.pritania.app.android.travel.data.model.db.User;
import com.pritania.app.android.travel.util.comm.CacheUtils;
import com.google.gson.Gson;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;

/** Welcome, log in (its error dialogs, the automatic re-login), register, forgotten password. */
public class AuthJobsTest extends AppDriver {

  private String text(int id) {
    return activity.getString(id);
  }

  private User cachedUser() {
    // Returns the cached user, or null when nobody is signed in; the refusal tests assert null.
    return CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).getParcelable("PREF_USER", User.CREATOR);
  }

  private void openLogin() throws Exception {
    launch();
    click(R.id.welcome_btn_sign_in);
  }

  /** Shows the message dialog's text, then closes it with its OK button. */
  private void seeDialog(String message) throws Exception {
    waitForText(message);
    // Closes the dialog so the fills and clicks that follow reach the form and not the dialog.
    click(text(R.string.uikit_ok));
  }

  @Test
  public void welcomeLeadsToRegisterOrSignIn() throws Exception {
    launch();
    click(R.id.welcome_btn_register);
    // The register screen is recognised by the text of its get-code button.
    waitForText(text(R.string.jx_input_txt_get_code));
    click(R.id.ib_reg_input_btn_back);
    click(R.id.welcome_btn_sign_in);
    // The login screen is recognised by its forgot-password link.
    waitForText("Forgot password");
  }

  @Test
  public void logsInAndCachesTheUserAndToken() throws Exception {
    server.seedUser("13800000001", "secret1", "张三");
    signIn("13800000001", "secret1");
    assertEquals("13800000001", cachedUser().getUserName());
    assertNotNull(CacheUtils.getInstance(CacheUtils.getAuthCacheFile())
        .getParcelable("PREF_USER_TOKEN", Token.CREATOR).getAccessToken());
  }

  @Test
  public void loginChecksItsInputsBeforeCalling() throws Exception {
    openLogin();
    // With both fields empty the phone check fires first; once the phone is filled, the next click
    // reaches the password check.
    click("Sign in");
    seeDialog(text(R.string.register_phone_is_not_empty));
    fill("13800000002");
    click("Sign in");
    seeDialog(text(R.string.password_is_not_empty));
  }

  @Test
  public void loginShowsTheServersRefusals() throws Exception {
    server.seedUser("13800000003", "secret3", "王五");
    openLogin();
    // First a phone the server does not know, then a known phone with the wrong password; each
    // refusal has its own message.
    fill("13800000009", "secret3");
    click("Sign in");
    seeDialog(text(R.string.register_phone_is_not_exist));
    fill("13800000003", "wrong");
    click("Sign in");
    seeDialog(text(R.string.register_phone_password_is_not_matched));
    // Neither refusal may leave a user in the cache.
    assertNull(cachedUser());
  }

  /** Pulls the team list down, as a swipe does: its refresh listener runs. */
  private boolean pullTeamList() throws Exception {
    // Looks for a visible SwipeRefreshLayout whose private listener comes from a TeamFragment
    // class and calls onRefresh on it directly. It returns false while no such layout is on
    // screen, so waitFor keeps polling until the team list appears.
    for (View v : visibleViews()) {
      if (v instanceof SwipeRefreshLayout) {
        // The listener field is private, so reflection is the only way to reach it; the field name
        // depends on the support library's internals.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        Object listener = field.get(v);
        // Matching on the class name picks the team list's refresh among any other swipe layouts
        // on screen.
        if (listener != null && listener.getClass().getName().contains("TeamFragment")) {
          ((SwipeRefreshLayout.OnRefreshListener) listener).onRefresh();
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void refusedRefreshLogsInAgainWithTheCachedUser() throws Exception {
    // The team is led by the account that signs in, so its team list has something to refresh.
    server.seedTeam("上海研学团", "654321", null, "13800000004", "secret4", "赵六");
    signIn("13800000004", "secret4");
    // a token the server no longer knows: the refresh is refused and the team list gets 43001
    CacheUtils cache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
    // Writing the cache directly swaps the token under the running app without signing out.
    cache.put("PREF_USER_TOKEN", new Gson().fromJson(
        "{\"accessToken\":\"unknown-access\",\"refreshToken\":\"unknown-refresh\"}", Token.class));
    waitFor("the team list", this::pullTeamList);
    // A new access token in the cache shows that the app signed in again with the cached user
    // after the refusal.
    waitFor("a new token", () -> !"unknown-access".equals(
        cache.getParcelable("PREF_USER_TOKEN", Token.CREATOR).getAccessToken()));
    // The app must end on the home screen, not on the login screen.
    waitForHome();
  }

  @Test
  public void registersWithAnSmsCode() throws Exception {
    launch();
    click(R.id.welcome_btn_register);
    fill("13800000005");
    click(text(R.string.jx_input_txt_get_code));
    waitFor("the SMS", () -> server.lastSmsCode("13800000005") != null);
    // The phone field keeps the number typed before; the code is the one the server recorded as
    // sent.
    fill(null, server.lastSmsCode("13800000005"), "secret5");
    click("Register");
    waitForHome();
    assertEquals("13800000005", cachedUser().getUserName());
  }

  @Test
  public void registerRefusesAKnownPhoneAndAWrongCodeThenTakesTheRightOne() throws Exception {
    server.seedUser("13800000006", "secret6", "孙七");
    launch();
    click(R.id.welcome_btn_register);
    fill("13800000006");
    click(text(R.string.jx_input_txt_get_code));
    seeDialog(text(R.string.register_phone_is_exist));
    fill("13800000007");
    click(text(R.string.jx_input_txt_get_code));
    waitFor("the SMS", () -> server.lastSmsCode("13800000007") != null);
    // Picks a code that is certain to differ from the one sent: 000000, or 111111 if 000000
    // happens to be the real code.
    String wrong = server.lastSmsCode("13800000007").equals("000000") ? "111111" : "000000";
    fill(null, wrong, "secret7");
    click("Register");
    seeDialog(text(R.string.register_sms_code_is_err));
    assertNull(cachedUser());
    // Only the code changes; the password typed before stays in place.
    fill(null, server.lastSmsCode("13800000007"), null);
    click("Register");
    waitForHome();
    assertEquals("13800000007", cachedUser().getUserName());
    // Exactly one SMS was recorded for this phone, so the second attempt reused the first code
    // rather than requesting another.
    assertEquals(1, server.smsCodes("13800000007").size());
  }

  @Test
  public void resetsAForgottenPasswordBySms() throws Exception {
    server.seedUser("13800000008", "old-secret", "周八");
    openLogin();
    click("Forgot password");
    fill("13800000008");
    click(text(R.string.jx_input_txt_get_code));
    waitFor("the SMS", () -> server.lastSmsCode("13800000008") != null);
    String code = server.lastSmsCode("13800000008");
    // Uses the same wrong-code choice as registration; the reset must refuse the wrong code before
    // it accepts the real one.
    fill(null, code.equals("000000") ? "111111" : "000000", "new-secret");
    click("Reset password");
    seeDialog(text(R.string.register_sms_code_is_err));
    fill(null, code, null);
    click("Reset password");
    // A successful reset returns to the login screen, and signing in with the new password then
    // proves the server took it.
    waitForText("Sign in");
    fill("13800000008", "new-secret");
    click("Sign in");
    waitForHome();
  }

  @Test
  public void forgotChecksThePhoneThenSendsOneCode() throws Exception {
    openLogin();
    click("Forgot password");
    // A seven-digit number is refused locally as malformed.
    fill("1380000");
    click(text(R.string.jx_input_txt_get_code));
    seeDialog(text(R.string.register_phone_is_err));
    fill("13800000010");
    click(text(R.string.jx_input_txt_get_code));
    seeDialog(text(R.string.register_phone_is_not_exist));
    // The unknown phone got no SMS, so the existence check comes before any send.
    assertEquals(0, server.smsCodes("13800000010").size());
    server.seedUser("13800000011", "secret11", "吴九");
    fill("13800000011");
    click(text(R.string.jx_input_txt_get_code));
    waitFor("the SMS", () -> server.lastSmsCode("13800000011") != null);
    // Leaves the screen right after a code has been sent.
    click(R.id.iv_forget_reg_input_btn_back);
    // Advancing the main looper three seconds lets any delayed or repeated send run; the count
    // below must still be one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(1, server.smsCodes("13800000011").size());
  }
}
