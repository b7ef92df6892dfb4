package com.pritania.app.android.travel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.pritania.app.android.travel.support.livedata.LiveDataBus;
import com.pritania.app.android.travel.support.livedata.ScopedEventBus;
import java.io.File;
import java.io.FileOutputStream;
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

  /**
   * The app's event buses keep their entries in statics. A value posted as the last test ended
   * waits there for a main looper run that the reset between tests drops, and such an entry
   * passes on no later value; each test starts with empty buses, as a new process does.
   */
  @Before
  public void forgetEventBuses() throws Exception {
    for (Field bus : new Field[] {LiveDataBus.class.getDeclaredField("liveDataMap"),
        ScopedEventBus.class.getDeclaredField("scopedEvents")}) {
      bus.setAccessible(true);
      ((SparseArray<?>) bus.get(null)).clear();
    }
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

  /** The visible view with this id, or null. */
  protected View findView(int id) {
    for (View v : visibleViews()) {
      if (v.getId() == id) {
        return v;
      }
    }
    return null;
  }

  protected <T extends View> T view(int id) {
    @SuppressWarnings("unchecked")
    T t = (T) findView(id);
    if (t == null) {
      fail("no visible view with id " + activity.getResources().getResourceEntryName(id)
          + "; visible: " + visibleTexts());
    }
    return t;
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

  /** Touches the screen at the middle of the view showing this text, as a finger would (down, then up). */
  protected void tap(String text) throws Exception {
    View v = waitForText(text);
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f;
    float y = at[1] + v.getHeight() / 2f;
    View root = activity.getWindow().getDecorView();
    long t = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }

  /** A small JPEG picture in this file. */
  protected static File jpeg(File file) throws Exception {
    file.getParentFile().mkdirs();
    Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file;
  }

  /** Returns from the file picker, started by the screen, with one path. */
  protected void pickFile(File file) {
    Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertNotNull(started);
    ArrayList<String> paths = new ArrayList<>();
    paths.add(file.getAbsolutePath());
    shadowOf(activity).receiveResult(started, 100, new Intent().putStringArrayListExtra("EXTRA_FILE_PATHs", paths));
    idle();
  }

  /** The visible input fields, top to bottom. */
  protected List<EditText> editTexts() {
    List<EditText> out = new ArrayList<>();
    for (View v : visibleViews()) {
      if (v instanceof EditText) {
        out.add((EditText) v);
      }
    }
    return out;
  }

  /** Types into the visible input fields, top to bottom; a null leaves the field as it is. */
  protected void fill(String... texts) throws Exception {
    waitFor(texts.length + " inputs", () -> editTexts().size() >= texts.length);
    for (int i = 0; i < texts.length; i++) {
      if (texts[i] != null) {
        editTexts().get(i).setText(texts[i]);
      }
    }
    idle();
  }

  /**
   * Signs in as a user does, starting the app unless it runs: from the welcome screen (or the
   * login screen, after signing out) types the phone and password, taps "Sign in" and waits for home.
   */
  protected void signIn(String phone, String password) throws Exception {
    if (controller == null || activity.isDestroyed()) {
      launch();
    }
    waitFor("the welcome or login screen",
        () -> findView(R.id.welcome_btn_sign_in) != null || editTexts().size() >= 2);
    if (findView(R.id.welcome_btn_sign_in) != null) {
      click(R.id.welcome_btn_sign_in);
    }
    fill(phone, password);
    click("Sign in");
    waitForHome();
  }

  /** Waits for the home screen with its tabs, which are made once my teams have come. */
  protected void waitForHome() throws Exception {
    waitFor("home with its tabs", () -> {
      ViewPager tabs = (ViewPager) findView(R.id.main_viewpager);
      return tabs != null && tabs.getAdapter() != null;
    });
  }
}
