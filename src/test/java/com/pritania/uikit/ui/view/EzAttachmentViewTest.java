/*
 * Lays out an EzAttachmentView inside a FrameLayout with left padding and checks its attachment
 * rows: the first row starts at the view's left edge and has width, and a row with a very long
 * name ends within the view. Setting a second adapter with the same number of files must leave two
 * rows, the first showing the new name.
 */
package com.pritania.uikit.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.pritania.uikit.ui.model.EzAttachmentInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The attachment rows of a submission: stacked inside the view, replaced by a new adapter. */
@RunWith(RobolectricTestRunner.class)
public class EzAttachmentViewTest {

  /**
   * Builds one attachment per name. Only the name and the URL made from it differ; the remaining
   * arguments are the same for all.
   */
  private static List<EzAttachmentInfo> files(String... names) {
    List<EzAttachmentInfo> infos = new ArrayList<>();
    for (String name : names) {
      infos.add(new EzAttachmentInfo("http://host/" + name, name, 101103, "pdf", 0));
    }
    return infos;
  }

  /**
   * Measures to an exact width of 300 and at most 800 high, then places the view at its measured
   * height. It runs again after each adapter change so the new rows get bounds.
   */
  private static void layOut(View parent) {
    parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
    parent.layout(0, 0, 300, parent.getMeasuredHeight());
  }

  @Test
  public void rowsStayInsideTheViewAndANewAdapterReplacesThem() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout row = new FrameLayout(activity);
    // The view fills the row less this padding, 270 of 300 wide. A row's getLeft is measured from
    // the view, so the 30 must not show up there.
    row.setPadding(30, 0, 0, 0);
    EzAttachmentView view = new EzAttachmentView(activity);
    row.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    view.setAdapter(new EzAttachmentAdapter(activity,
        files("plan.pdf", new String(new char[400]).replace('\0', 'x') + ".pdf")));
    layOut(row);
    assertEquals(0, view.getChildAt(0).getLeft());
    assertTrue("the first row shows", view.getChildAt(0).getWidth() > 0);
    assertTrue("the long row fits", view.getChildAt(1).getRight() <= view.getWidth());

    // as many rows as before, so the view keeps its bounds
    view.setAdapter(new EzAttachmentAdapter(activity, files("map.pdf", "tickets.pdf")));
    layOut(row);
    assertEquals(2, view.getChildCount());
    TextView name = (TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
    assertEquals("map.pdf", name.getText().toString());
    assertTrue("the new row shows", view.getChildAt(0).getWidth() > 0);
  }
}
