package com.pritania.app.android.travel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Pstart): brings up the stand-in server on loopback, points the
 * app at it, launches MainActivity from the launcher intent, saves a PNG of the first screen as
 * target/start-screen.png and prints the screen's visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppDriver {

  @Test
  public void start() throws Exception {
    System.out.println("stand-in server: " + server.url());
    launch();
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.WHITE);
    root.draw(new Canvas(bitmap));
    File png = new File("target/start-screen.png");
    try (OutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("first screen: " + activity.getClass().getName() + ", saved " + png.getAbsolutePath());
    for (String text : visibleTexts()) {
      System.out.println("  " + text);
    }
  }
}
