/*
 * Drives the publish and comment screens with bad input and checks each refusal. An empty
 * travelogue text block or a missing title each get a toast, a notice with no content gets a
 * toast, and a blank comment gets an error on its field.
 */
package com.pritania.app.android.travel.ui.feature.team.tour;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.pritania.app.android.travel.R;
import org.junit.Test;

/** The input checks that the tour jobs rest on. */
public class TourRulesTest extends TourDriver {

  private void openAsLeader(String code) throws Exception {
    // The leader's phone is 139000005 plus the code without its letter, e.g. R51 gives
    // 13900000551; the team has no other member.
    String phone = "139000005" + code.substring(1);
    server.seedTeam("Rule Tour " + code, code, null, phone, "lead51", "Leader Yu");
    openTourNews(phone, "lead51");
  }

  @Test
  public void travelogueNeedsATextBlockAndATitle() throws Exception {
    openAsLeader("R51");
    click("Add travel");
    // Tapping iv_rm must be refused with a toast; the test then types text and publishes with no
    // title.
    click(R.id.iv_rm);
    waitForToast("游记内容不能为空！");
    type(R.id.et, "Text without a title.");
    clickToolbarAction("发布");
    waitForToast("游记标题不能为空!");
    // The refused publish leaves the editor open with the typed text still there.
    waitForText("Text without a title."); // still writing
  }

  @Test
  public void noticeNeedsContent() throws Exception {
    openAsLeader("R52");
    click("Add notice");
    type(R.id.tv_title, "Empty notice");
    clickToolbarAction("发布");
    waitForToast("通知内容不能为空!");
  }

  @Test
  public void blankCommentIsRefused() throws Exception {
    long team = server.seedTeam("Rule Tour R53", "R53", null, "13900000553", "lead53", "Leader Yan");
    long leader = server.seedMember(team, "13900000553", "lead53", "Leader Yan", 1);
    server.seedPost(leader, 100107, "Quiet day", "Nothing happened.", 102102);
    openTourNews("13900000553", "lead53");
    click("Quiet day");
    waitForText("Nothing happened.");
    // A comment of spaces only counts as blank and must set an error on the field.
    typeDone(R.id.et_comment, "   ");
    assertEquals("请输入评论内容", ((EditText) view(R.id.et_comment)).getError().toString());
  }
}
