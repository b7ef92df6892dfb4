/*
 * Drives the app as a seeded team member against the test server that AppDriver provides. The
 * first test checks that a new task shows an unread dot, that opening its detail clears the dot,
 * and that finishing it moves it from the unfinished list to the finished one behind the switch
 * button. The second test seeds twelve tasks and checks that the list loads ten, then the other
 * two after scrolling to the end.
 */
package com.pritania.app.android.travel.ui.feature.team.tour.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.databinding.TaskItemBinding;
import org.junit.Test;

/** My tasks by status; a task's detail, marked read when opened, and finishing it. */
public class TaskJobsTest extends AppDriver {

  /** Signs in from the welcome screen and opens the tasks tab. */
  private void openTasks(String phone, String password) throws Exception {
    signIn(phone, password);
    click(activity.getString(R.string.tour_task));
  }

  /**
   * Finds the data binding of the task row that holds the view showing this title, and returns the
   * visibility of that row's unread dot. findBinding searches up from the text view to the row's
   * bound root.
   */
  private int unreadDot(String title) throws Exception {
    TaskItemBinding row = DataBindingUtil.findBinding(waitForText(title));
    return row.unreadDot.getVisibility();
  }

  @Test
  public void listsMyTasksOpensOneAndFinishesIt() throws Exception {
    long team = server.seedTeam("Task Tour", "T100", null, "13920000001", "lead01", "Leader Li");
    long me = server.seedMember(team, "13920000002", "mem002", "Member Ma", 2);
    server.addTask(me, "Pack the bags", "Bags packed by eight.");

    openTasks("13920000002", "mem002");
    assertEquals(View.VISIBLE, unreadDot("Pack the bags"));
    click("Pack the bags");
    waitForText("Bags packed by eight.");
    // Going back and tapping the tab again shows the list anew, so once the detail was opened the
    // dot has to read GONE there.
    activity.onBackPressed();
    idle();
    click(activity.getString(R.string.tour_task));
    waitFor("the read mark", () -> unreadDot("Pack the bags") == View.GONE);

    click("Pack the bags");
    click(activity.getString(R.string.tour_task_finish));
    waitFor("the done mark", () -> findText(activity.getString(R.string.tour_task_finish)) == null);
    activity.onBackPressed();
    idle();
    click(activity.getString(R.string.tour_task));
    // finished on the server: gone from the unfinished tasks, found among the finished ones
    waitForText(activity.getString(R.string.msg_task_is_empty));
    // Clearing the flag first means the check below sees only the redraw that this click causes.
    shadowOf(this.<View>view(R.id.ez_switch_btn_task)).clearWasInvalidated();
    click(R.id.ez_switch_btn_task);
    assertTrue("the switch redraws", shadowOf(this.<View>view(R.id.ez_switch_btn_task)).wasInvalidated());
    waitForText("Pack the bags");
  }

  @Test
  public void loadsTheNextPageWhenScrolledToTheEnd() throws Exception {
    long team = server.seedTeam("Long Tour", "T200", null, "13920000011", "lead11", "Leader Wu");
    long me = server.seedMember(team, "13920000012", "mem012", "Member Wu", 2);
    // There are twelve tasks and the first page holds ten, as the check below expects, so
    // scrolling must bring exactly two more.
    for (int i = 1; i <= 12; i++) {
      server.addTask(me, "Task " + i, "Step " + i + ".");
    }
    openTasks("13920000012", "mem012");
    waitForText("Task 12");
    RecyclerView list = view(R.id.task_list_rv);
    waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
    // Scrolling 2000 pixels down reaches the list's end, which is what should start loading the
    // next page.
    list.scrollBy(0, 2000);
    idle();
    waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
  }
}
