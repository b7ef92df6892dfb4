package com.pritania.app.android.travel.ui.feature.team.tour;

import android.os.SystemClock;
import android.view.MotionEvent;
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

  /** Signs in from the welcome screen and opens the tour news tab. */
  protected void openTourNews(String phone, String password) throws Exception {
    launch();
    click("Sign in");
    signIn(phone, password);
  }

  /** Signs in on the login screen and opens the tour news tab. */
  protected void signIn(String phone, String password) throws Exception {
    input(activity.getString(R.string.hint_input_mobile), phone);
    input(activity.getString(R.string.hint_input_password), password);
    click("Sign in");
    // The tabs are made again once my teams arrive, which shows the first tab; tap until shown.
    for (int tries = 1; ; tries++) {
      click(activity.getString(R.string.home_tab_tour));
      try {
        screen(TourNewsFragment.class);
        return;
      } catch (AssertionError e) {
        if (tries == 3) {
          throw e;
        }
      }
    }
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

  /** Taps the middle of the view showing this text, as a finger would (down, then up). */
  protected void tap(String text) throws Exception {
    View v = waitForText(text);
    int[] xy = new int[2];
    v.getLocationInWindow(xy);
    float x = xy[0] + v.getWidth() / 2f;
    float y = xy[1] + v.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    View root = activity.getWindow().getDecorView();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    idle();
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
