package com.pritania.app.android.travel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.StandInServer;

/**
 * Test helper: starts the stand-in server before the app is created (Robolectric creates the
 * Application after @BeforeClass), launches the app from its launcher intent and drives its
 * screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
  protected static StandInServer server;
  protected ActivityController<? extends Activity> controller;
  protected Activity activity;

  @BeforeClass
  public static void startServer() throws Exception {
    server = new StandInServer().start().useForApp();
  }

  /** FileProvider keeps its roots in a static cache, which would point into an earlier test's data folder. */
  @Before
  public void forgetFileProviderRoots() throws Exception {
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
  }

  /** Closes the app, so late answers of this test's calls reach no screen of the next one. */
  @After
  public void closeApp() {
    if (controller != null && !activity.isDestroyed()) {
      controller.pause().stop().destroy();
    }
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  /** Launches the manifest's launcher activity from the launcher intent. */
  @SuppressWarnings("unchecked")
  protected Activity launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertNotNull("no launcher activity", intent);
    Class<? extends Activity> type =
        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    controller = Robolectric.buildActivity(type, intent).setup();
    activity = controller.get();
    idle();
    return activity;
  }

  /** Runs the main looper until nothing is due, letting background threads finish their work. */
  protected static void idle() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  /** Idles until the condition holds, or fails after ten seconds. */
  protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
    long end = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < end) {
      // Advances the paused main looper's clock too, so delayed posts come due.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
      Boolean ok = condition.call();
      if (ok != null && ok) {
        return;
      }
      Thread.sleep(25);
    }
    fail("timed out waiting for " + what + "; visible: " + visibleTexts());
  }

  /** Waits until a visible view shows exactly this text. */
  protected TextView waitForText(String text) throws Exception {
    waitFor("\"" + text + "\"", () -> findText(text) != null);
    return findText(text);
  }

  private static void collect(View view, List<View> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    out.add(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), out);
      }
    }
  }

  /** The visible views of the showing dialog (first) and of the activity, in tree order. */
  protected List<View> visibleViews() {
    List<View> out = new ArrayList<>();
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
      collect(dialog.getWindow().getDecorView(), out);
    }
    collect(activity.getWindow().getDecorView(), out);
    return out;
  }

  /** The non-empty texts of the visible text views, in tree order. */
  protected List<String> visibleTexts() {
    List<String> texts = new ArrayList<>();
    for (View v : visibleViews()) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        texts.add(((TextView) v).getText().toString());
      }
    }
    return texts;
  }

  protected TextView findText(String text) {
    for (View v : visibleViews()) {
      if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
        return (TextView) v;
      }
    }
    return null;
  }

  /** Clicks the visible view showing this text (or its nearest clickable parent). */
  protected void click(String text) throws Exception {
    View v = waitForText(text);
    while (!v.isClickable() && v.getParent() instanceof View) {
      v = (View) v.getParent();
    }
    v.performClick();
    idle();
  }

  protected <T extends View> T view(int id) {
    for (View v : visibleViews()) {
      if (v.getId() == id) {
        @SuppressWarnings("unchecked")
        T t = (T) v;
        return t;
      }
    }
    fail("no visible view with id " + activity.getResources().getResourceEntryName(id)
        + "; visible: " + visibleTexts());
    return null;
  }

  protected void click(int id) {
    view(id).performClick();
    idle();
  }

  protected void type(int id, String text) {
    EditText field = view(id);
    field.setText(text);
    idle();
  }
}
