package com.pritania.app.android.travel.ui.feature.team.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.pritania.app.android.travel.data.model.context.BundleArguments;
import com.pritania.app.android.travel.ui.common.ScreenNavigator;
import com.pritania.app.android.travel.ui.feature.team.feed.TeamFeedDriver;
import java.io.File;
import java.util.ArrayList;
import org.junit.Test;

public class ExploreTest extends TeamFeedDriver {
  ScreenNavigator nav() throws Exception {
    java.lang.reflect.Field f = activity.getClass().getDeclaredField("fragmentNavigator");
    f.setAccessible(true);
    return (ScreenNavigator) f.get(activity);
  }

  static byte[] jpeg() throws Exception {
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(img, "jpg", out);
    return out.toByteArray();
  }

  @Test
  public void explore() throws Exception {
    shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    seedTeam();
    long issue = server.seedIssue(leaderId, 100100, "Read chapter one", 1, null);
    try { openFeedAs(memberPhone); } catch (Throwable t) { System.out.println("no feed"); }
    BundleArguments a = new BundleArguments(teamId, teamName, 2);
    a.setIssueId(issue);
    a.setMemberId(memberId);
    a.setMemberName("Mia");
    nav().showFeedDetail(a, 100100);
    idle();
    click("提交作业");
    System.out.println("E " + visibleTexts());
    editWithHint("请输入内容").setText("My answer");
    File f = File.createTempFile("page", ".jpg");
    java.nio.file.Files.write(f.toPath(), jpeg());
    ImageButton album = null;
    for (View v : visibleViews()) {
      if (v instanceof ImageButton && ((ViewGroup) v.getParent()).getChildCount() == 4 && ((ViewGroup) v.getParent()).getChildAt(1) == v) album = (ImageButton) v;
    }
    album.performClick();
    org.robolectric.shadows.ShadowActivity.IntentForResult r;
    Intent started = null;
    while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) { System.out.println("started " + r.intent + " " + r.requestCode); started = r.intent; }
    System.out.println("started " + started);
    Intent data = new Intent();
    ArrayList<String> paths = new ArrayList<>();
    paths.add(f.getAbsolutePath());
    data.putStringArrayListExtra("EXTRA_FILE_PATHs", paths);
    shadowOf(activity).receiveResult(started, 100, data);
    idle();
    System.out.println("F " + visibleTexts());
    View ok = waitForText("确定");
    ((ViewGroup) ok.getParent()).getChildAt(1).performClick();
    idle();
    waitFor("submitted", () -> server.submission(issue, memberId) != null);
    System.out.println("G " + server.submission(issue, memberId));
    Thread.sleep(500);
    idle();
    System.out.println("H " + visibleTexts());
  }
}
