/*
 * Drives the tour news tab through TourDriver, with teams, members and posts seeded on the server.
 * It covers switching the shown team, liking, commenting and replying on a post's detail, and a
 * like the server refuses. A member of two teams may start on either team, so the first test reads
 * which team's news is shown and switches to the other.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TourNewsItemBinding;
import org.junit.Test;

/** A team's tour news (switch team, like) and one item's detail. */
public class TourNewsTest extends TourDriver {

  @Test
  public void browseSwitchTeamAndLike() throws Exception {
    long lake = server.seedTeam("Lake Tour", "L100", null, "13900000001", "lead01", "Leader Lin");
    long hill = server.seedTeam("Hill Tour", "H100", null, "13900000003", "lead03", "Leader Hu");
    long lakeLeader = server.seedMember(lake, "13900000001", "lead01", "Leader Lin", 1);
    long hillLeader = server.seedMember(hill, "13900000003", "lead03", "Leader Hu", 1);
    server.seedMember(lake, "13900000002", "mem002", "Member Mo", 2);
    server.seedMember(hill, "13900000002", "mem002", "Member Mo", 2);
    server.seedPost(lakeLeader, 100107, "Day one at the lake", "We walked around the lake.", 102102);
    server.seedPost(hillLeader, 100107, "Up the hill", "A steep climb.", 102102);

    openTourNews("13900000002", "mem002");
    // The test doesn't fix which team the member lands on, so it accepts either team's news and
    // branches on the one shown.
    waitFor("a team's news", () -> findText("Day one at the lake") != null || findText("Up the hill") != null);
    boolean onLake = findText("Day one at the lake") != null;
    // Tapping the shown team name opens the drop-down of the member's teams.
    textIn(screen(TourNewsFragment.class), onLake ? "Lake Tour" : "Hill Tour").performClick();
    click(onLake ? "Hill Tour" : "Lake Tour"); // in the drop-down
    String other = onLake ? "Up the hill" : "Day one at the lake";
    waitForText(other);
    waitFor("only the chosen team's news", () -> findText(onLake ? "Day one at the lake" : "Up the hill") == null);

    // A like on the chosen team's only post must bring its count to 1.
    click(R.id.iv_like);
    waitForToast("点赞成功!");
    assertEquals("1", ((TextView) view(R.id.tv_like)).getText().toString());

    click(other);
    waitForText(onLake ? "A steep climb." : "We walked around the lake.");
    // Back from the detail, the team chosen in the drop-down must still be shown, with only its
    // own news.
    activity.onBackPressed();
    idle();
    textIn(screen(TourNewsFragment.class), onLake ? "Hill Tour" : "Lake Tour"); // the chosen team stays
    waitForText(other);
    waitFor("still only the chosen team's news", () -> findText(onLake ? "Day one at the lake" : "Up the hill") == null);
  }

  @Test
  public void readCommentReplyAndLike() throws Exception {
    long team = server.seedTeam("River Tour", "R100", null, "13900000011", "lead11", "Leader Ren");
    long leader = server.seedMember(team, "13900000011", "lead11", "Leader Ren", 1);
    server.seedMember(team, "13900000012", "mem012", "Member Ma", 2);
    server.seedPost(leader, 100107, "Boats on the river", "Six boats passed by.", 102102);

    openTourNews("13900000012", "mem012");
    click("Boats on the river");
    waitForText("Six boats passed by.");
    waitForText("Comments");

    // The comment is sent by the keyboard's done action through typeDone.
    typeDone(R.id.et_comment, "Lovely boats");
    waitForToast("评论成功!");
    waitForText("Lovely boats");
    // Tapping the commenter's name label puts the field into reply mode, and the field's hint then
    // names that commenter.
    click("Member Ma : ");
    assertEquals("回复Member Ma:", ((TextView) view(R.id.et_comment)).getHint().toString());
    typeDone(R.id.et_comment, "Thanks to me");
    // The reply may be shown inside a longer text, so any visible text containing it counts.
    waitFor("the reply under the comment", () -> visibleTexts().stream().anyMatch(t -> t.contains("Thanks to me")));

    click(R.id.btn_like);
    waitForToast("点赞成功!");
  }

  /** A like the server refuses adds nothing, also once the row is scrolled away and back. */
  @Test
  public void aRefusedLikeIsNotCounted() throws Exception {
    long team = server.seedTeam("Sea Tour", "S100", null, "13900000031", "lead31", "Leader Sun");
    long leader = server.seedMember(team, "13900000031", "lead31", "Leader Sun", 1);
    server.seedMember(team, "13900000032", "mem032", "Member Shu", 2);
    long post = 0;
    // Ten posts are seeded; post keeps the id of the last one, Day 10.
    for (int i = 1; i <= 10; i++) {
      post = server.seedPost(leader, 100107, "Day " + i, "Walk " + i + ".", 102102);
    }
    openTourNews("13900000032", "mem032");
    RecyclerView list = screen(TourNewsFragment.class).findViewById(R.id.team_list_rv);
    // The first page must hold all ten before a row is picked.
    waitFor("a page of news", () -> list.getAdapter().getItemCount() == 10);
    TourNewsItemBinding row = DataBindingUtil.findBinding(waitForText("Day 10"));
    // The status changes on the server only after the list has loaded the post, so the app shows
    // the post while the server refuses the like.
    server.setPostStatus(post, 102103);
    row.ivLike.performClick();
    idle();
    // Scrolling far down and back brings the row back into view, so its count is bound again and
    // not only left as the click set it.
    list.scrollBy(0, 5000);
    list.scrollBy(0, -5000);
    idle();
    // The binding is looked up again because the row may now be a different view.
    row = DataBindingUtil.findBinding(waitForText("Day 10"));
    assertEquals("0", row.tvLikeCount.getText().toString());
  }
}
