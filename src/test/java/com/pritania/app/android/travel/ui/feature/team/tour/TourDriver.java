package com.pritania.app.android.travel.ui.feature.team.tour;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.support.constraint.ConstraintLayout;
import com.pritania.app.android.travel.AppDriver;
import com.pritania.app.android.travel.R;
import org.robolectric.shadows.ShadowToast;

/** Drives the tour screens: sign in, open the tour tab, toolbar actions, IME "done". */
public abstract class TourDriver extends AppDriver {

  /** Signs in and opens the tour news tab. */
  protected void openTourNews(String phone, String password) throws Exception {
    signIn(phone, password);
    click(activity.getString(R.string.home_tab_tour));
    screen(TourNewsFragment.class);
  }

  /** Types into the field and presses the keyboard's "done". */
  protected void typeDone(int id, String text) {
    type(id, text);
    EditText field = view(id);
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    idle();
  }

  /** The view of the shown fragment of this type (the tabs sit side by side in a pager). */
  protected View screen(Class<? extends Fragment> type) throws Exception {
    waitFor(type.getSimpleName(), () -> find(((FragmentActivity) activity).getSupportFragmentManager(), type) != null);
    return find(((FragmentActivity) activity).getSupportFragmentManager(), type).getView();
  }

  private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
    for (Fragment f : manager.getFragments()) {
      if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
        return f;
      }
      Fragment child = f.getView() != null ? find(f.getChildFragmentManager(), type) : null;
      if (child != null) {
        return child;
      }
    }
    return null;
  }

  /** The view of the screen showing exactly this text. */
  protected TextView textIn(View screen, String text) throws Exception {
    waitFor("\"" + text + "\" on " + screen, () -> textOf(screen, text) != null);
    return textOf(screen, text);
  }

  private static TextView textOf(View v, String text) {
    if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
      return (TextView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView t = textOf(((ViewGroup) v).getChildAt(i), text);
        if (t != null) {
          return t;
        }
      }
    }
    return null;
  }

  /** Taps the toolbar's right button, found from a text of the same toolbar. */
  protected void clickToolbarAction(String toolbarText) throws Exception {
    clickToolbarAction(waitForText(toolbarText));
  }

  protected void clickToolbarAction(View v) throws Exception {
    for (int up = 0; up < 4 && v.getParent() instanceof View; up++) {
      v = (View) v.getParent();
      ImageButton button = rightButton(v);
      if (button != null) {
        button.performClick();
        idle();
        return;
      }
    }
    throw new AssertionError("no toolbar action near " + v);
  }

  /** Taps the toolbar's back button, found from a text of the same toolbar. */
  protected void clickToolbarBack(String toolbarText) throws Exception {
    View v = waitForText(toolbarText);
    while (v.getParent() instanceof ViewGroup && !(v instanceof LinearLayout && v.getParent() instanceof ConstraintLayout)) {
      v = (View) v.getParent();
    }
    ((ViewGroup) v).getChildAt(0).performClick();
    idle();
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
    waitFor("toast " + text, () -> ShadowToast.showedToast(text));
  }
}
