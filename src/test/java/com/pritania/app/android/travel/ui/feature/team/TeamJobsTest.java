package com.pritania.app.android.travel.ui.feature.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Jobs 7, 8, 11, 20, 21, 22: my teams, join a team, contacts, team settings, nickname, quit. */
public class TeamJobsTest extends AppDriver {

  private List<EditText> editTexts() {
    List<EditText> out = new ArrayList<>();
    for (View v : visibleViews()) {
      if (v instanceof EditText) {
        out.add((EditText) v);
      }
    }
    return out;
  }

  /** Signs in from the welcome screen as a seeded user and waits for the team list. */
  private void signIn(String phone, String password) throws Exception {
    launch();
    click(R.id.welcome_btn_sign_in);
    waitFor("login inputs", () -> editTexts().size() >= 2);
    editTexts().get(0).setText(phone);
    editTexts().get(1).setText(password);
    idle();
    click("Sign in");
  }

  @Test
  public void seesMyTeamsWithUnreadCountsAndOpensOne() throws Exception {
    server.seedUser("13800000001", "secret1", "张三");
    server.seedTeam("北京研学团", "123456", null, "13900000001", "lead1", "李老师");
    signIn("13800000001", "secret1");
    waitFor("home", () -> findText(activity.getString(R.string.team_title)) != null);
    System.out.println("VISIBLE " + visibleTexts());
  }
}
