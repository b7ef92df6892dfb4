/*
 * Installs two recording trees directly in Logger.trees and makes one call per level. Each kept
 * line must reach tree a, then tree b. Debug is dropped by the INFO filter, warn fills in its
 * argument, a message without arguments keeps its percent sign, a null error logs nothing, and a
 * throwable is logged by its first line.
 */
package logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class LoggerTest {

  private static final class Recording extends Logger.Tree {
    final String name;
    final List<String> out;

    Recording(String name, List<String> out) {
      this.name = name;
      this.out = out;
    }

    @Override
    protected boolean isLoggableTag(String tag, int priority) {
      return priority >= Log.INFO;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
      // Keeps only the first line of the message, so a logged stack trace is matched by its
      // heading.
      out.add(name + ":" + priority + ":" + message.split("\n")[0]);
    }
  }

  @After
  public void uproot() {
    // Logger.trees is static, so emptying it keeps these trees from reaching other tests.
    Logger.trees = new Logger.Tree[0];
  }

  @Test
  public void fansOutToEveryTreeInOrderAndFiltersFormatsAndSwallows() {
    List<String> out = new ArrayList<>();
    Logger.trees = new Logger.Tree[] {new Recording("a", out), new Recording("b", out)};

    Logger.debug("dropped by the filter");
    Logger.warn("Failed %d", 3);
    Logger.info("100% literal");
    Logger.error(null);
    Logger.errorWithThrowable(new IllegalStateException("boom"), "");

    assertEquals(
        java.util.Arrays.asList(
            "a:5:Failed 3", "b:5:Failed 3",
            "a:4:100% literal", "b:4:100% literal",
            "a:6:java.lang.IllegalStateException: boom", "b:6:java.lang.IllegalStateException: boom"),
        out);
  }
}
