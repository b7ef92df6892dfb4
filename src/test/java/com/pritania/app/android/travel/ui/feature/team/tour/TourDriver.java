package com.pritania.app.android.travel.ui.feature.team.tour;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import org.robolectric.shadows.ShadowToast;

/** Drives the tour screens: sign in, open the tour tab, toolbar actions, IME "done". */
public abstract class TourDriver extends AppDriver {

  /** Signs in from the welcome screen and opens the tour news tab. */
  protected void openTourNews(String phone, String password) throws Exception {
    launch();
    click("Sign in");
    input(activity.getString(R.string.hint_input_mobile), phone);
    input(activity.getString(R.string.hint_input_password), password);
    click("Sign in");
    click(activity.getString(R.string.home_tab_tour));
  }

  protected void input(String hint, String text) throws Exception {
    waitFor("field " + hint, () -> field(hint) != null);
    field(hint).setText(text);
    idle();
  }

  private EditText field(String hint) {
    for (View v : visibleViews()) {
      if (v instanceof EditText && ((EditText) v).getHint() != null
          && hint.contentEquals(((EditText) v).getHint())) {
        return (EditText) v;
      }
    }
    return null;
  }

  /** Types into the field and presses the keyboard's "done". */
  protected void typeDone(int id, String text) {
    type(id, text);
    EditText field = view(id);
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
  }

  /** Taps the toolbar's right button, found from a text of the same toolbar. */
  protected void clickToolbarAction(String toolbarText) throws Exception {
    View v = waitForText(toolbarText);
    for (int up = 0; up < 4 && v.getParent() instanceof View; up++) {
      v = (View) v.getParent();
      ImageButton button = rightButton(v);
      if (button != null) {
        button.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no toolbar action near " + toolbarText);
  }

  private static ImageButton rightButton(View v) {
    if (v instanceof ImageButton && v.getParent() instanceof FrameLayout && v.isShown()) {
      return (ImageButton) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ImageButton b = rightButton(((ViewGroup) v).getChildAt(i));
        if (b != null) {
          return b;
        }
      }
    }
    return null;
  }

  protected void waitForToast(String text) throws Exception {
    waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
  }
}
