package com.pritania.app.android.travel.ui.feature.team.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Seeds a team with a leader and a member on the stand-in server, signs one of them in through the
 * welcome and login screens and opens the team's feed from the team list.
 */
public abstract class TeamFeedDriver extends AppDriver {
  private static final AtomicInteger next = new AtomicInteger();

  protected String teamName;
  protected long teamId, leaderId, memberId;
  protected String leaderPhone, memberPhone;

  /** A new team with a leader ("Lead") and a member ("Mia"), both with password "secret1". */
  protected void seedTeam() {
    int n = next.incrementAndGet();
    teamName = "Team " + n + (char) ('A' + n);
    leaderPhone = "1380000" + String.format("%04d", n);
    memberPhone = "1390000" + String.format("%04d", n);
    teamId = server.seedTeam(teamName, "CODE" + String.format("%04d", n), null, leaderPhone, "secret1", "Lead");
    leaderId = server.seedMember(teamId, leaderPhone, "secret1", "Lead", 1);
    memberId = server.seedMember(teamId, memberPhone, "secret1", "Mia", 2);
  }

  /** Starts the app, signs in and opens the team: the feed tab shows. */
  protected void openFeedAs(String phone) throws Exception {
    signIn(phone, "secret1");
    openTeam();
  }

  /** From the home screen, opens the team: the feed tab shows. */
  protected void openTeam() throws Exception {
    click(teamName);
    waitForText(string(R.string.feed_tab_news));
  }

  /** Leaves the app and starts it again, still signed in. */
  protected void restart() throws Exception {
    controller.pause().stop().destroy();
    launch();
  }

  /** Taps the toolbar button that lies over this right-hand text. */
  protected void clickToolbarText(String text) throws Exception {
    ViewGroup frame = (ViewGroup) waitForText(text).getParent();
    frame.getChildAt(1).performClick();
    idle();
  }

  /** Taps the right-hand button of the toolbar with this title. */
  protected void clickToolbarMenu(String title) throws Exception {
    ViewGroup bar = (ViewGroup) waitForText(title).getParent().getParent();
    ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(1).performClick();
    idle();
  }

  protected String string(int id, Object... args) {
    return activity.getString(id, args);
  }

  protected EditText editWithHint(String hint) throws Exception {
    waitFor("a field hinted \"" + hint + "\"", () -> findEdit(hint) != null);
    return findEdit(hint);
  }

  private EditText findEdit(String hint) {
    for (View v : visibleViews()) {
      if (v instanceof EditText && ((TextView) v).getHint() != null
          && hint.contentEquals(((TextView) v).getHint())) {
        return (EditText) v;
      }
    }
    return null;
  }
}
