package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Logging for lazy people. */
public final class Logger {
  /**
   * Shared zero-length array, so trees is never null and the loops below need no null check. While
   * it is installed, every call does nothing.
   */
  private static final Tree[] EMPTY_TREES = new Tree[0];

  private static final List<Tree> forest = new ArrayList<>();

  /** A view into the forest of {@link Tree} instances that can be in any thread-safe context. */
  static volatile Tree[] trees = EMPTY_TREES;

  /**
   * Each method reads the volatile trees field once into a local, so one call walks one snapshot
   * even if the field is replaced meanwhile. Writers must publish a new array rather than edit the
   * one already published.
   */
  private static final Tree delegate =
          new Tree() {
            @Override
            public void debug(String message, Object... args) {
              final Tree[] current = trees;
              for (Tree tree : current) {
                tree.debug(message, args);
              }
            }

            @Override
            public void info(String message, Object... args) {
              final Tree[] current = trees;
              for (Tree tree : current) {
                tree.info(message, args);
              }
            }

            @Override
            public void warn(String message, Object... args) {
              final Tree[] current = trees;
              for (Tree tree : current) {
                tree.warn(message, args);
              }
            }

            @Override
            public void error(String message, Object... args) {
              final Tree[] current = trees;
              for (Tree tree : current) {
                tree.error(message, args);
              }
            }

            @Override
            public void errorWithThrowable(Throwable t, String message, Object... args) {
              final Tree[] current = trees;
              for (Tree tree : current) {
                tree.errorWithThrowable(t, message, args);
              }
            }

            // Never reached while every public level method above forwards to the trees. A level
            // method added to Tree must also be overridden here, or calls would fall through to
            // this and throw.
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
              throw new AssertionError("Missing override for log method.");
            }
          };

  /**
   * Static entry points. Each one fans out to every installed tree, in array order.
   */
  public static void debug(String message, Object... args) {
    delegate.debug(message, args);
  }

  public static void info(String message, Object... args) {
    delegate.info(message, args);
  }

  public static void warn(String message, Object... args) {
    delegate.warn(message, args);
  }

  public static void error(String message, Object... args) {
    delegate.error(message, args);
  }

  public static void errorWithThrowable(Throwable t, String message, Object... args) {
    delegate.errorWithThrowable(t, message, args);
  }

  /** A facade for handling logging calls. */
  public abstract static class Tree {
    /**
     * Kept per thread, so a tag set on one thread never labels another thread's message.
     */
    final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    /**
     * Returns this thread's pending tag and clears it, so a tag applies to exactly one call.
     * Returns null when no tag was set.
     */
    String consumeTag() {
      String tag = explicitTag.get();
      if (tag != null) {
        explicitTag.remove();
      }
      return tag;
    }

    /** Log a debug message with optional format args. */
    public void debug(String message, Object... args) {
      prepareLog(Log.DEBUG, null, message, args);
    }

    /** Log an info message with optional format args. */
    public void info(String message, Object... args) {
      prepareLog(Log.INFO, null, message, args);
    }

    /** Log a warning message with optional format args. */
    public void warn(String message, Object... args) {
      prepareLog(Log.WARN, null, message, args);
    }

    /** Log an error message with optional format args. */
    public void error(String message, Object... args) {
      prepareLog(Log.ERROR, null, message, args);
    }

    /** Log an exception and an error message with optional format args. */
    public void errorWithThrowable(Throwable t, String message, Object... args) {
      prepareLog(Log.ERROR, t, message, args);
    }

    /**
     * Return whether a message at `priority` should be logged.
     *
     * @param tag explicit or inferred tag for this log call. May be `null`.
     * @param priority Log level. See {@link Log} for constants.
     */
    protected boolean isLoggableTag(String tag, int priority) {
      // Defaults to the deprecated isLoggable, so subclasses that override only that method still
      // filter.
      return isLoggable(priority);
    }

    /** @deprecated Use {@link #isLoggableTag(String, int)} instead. */
    @SuppressWarnings({"NoopMethodInAbstractClass", "unused", "deprecation"})
    @Deprecated
    protected boolean isLoggable(int priority) {
      // By default every priority is let through.
      return true;
    }

    private void prepareLog(int priority, Throwable t, String message, Object... args) {
      // Consume tag even when message is not loggable so that next message is correctly tagged.
      String tag = consumeTag();

      if (!isLoggableTag(tag, priority)) {
        return;
      }
      // An empty message is treated like null, so it is either dropped or replaced by the stack
      // trace.
      if (message != null && message.length() == 0) {
        message = null;
      }
      if (message == null) {
        if (t == null) {
          return; // Swallow message if it's null and there's no throwable.
        }
        // With no message, the stack trace alone becomes the message.
        message = stackTraceToString(t);
      } else {
        // Formatting runs only when arguments are given, so a message with a literal % and no args
        // passes through untouched. A format that does not match its args makes String.format
        // throw.
        if (args != null && args.length > 0) {
          message = formatMessage(message, args);
        }
        // Example: "Failed %d" with args {3} and a throwable gives "Failed 3", a newline, then the
        // trace.
        if (t != null) {
          message += "\n" + stackTraceToString(t);
        }
      }

      log(priority, tag, message, t);
    }

    /** Formats a log message with optional arguments. */
    protected String formatMessage(String message, Object[] args) {
      // String.format uses the default locale, so numbers may be written differently per device.
      // Override this to change that.
      return String.format(message, args);
    }

    private String stackTraceToString(Throwable t) {
      StringWriter sw = new StringWriter(256);
      // Autoflush is off, so the flush below is needed before reading the buffer. The 256 is only
      // a starting capacity.
      PrintWriter pw = new PrintWriter(sw, false);
      t.printStackTrace(pw);
      pw.flush();
      return sw.toString();
    }

    /**
     * Write a log message to its destination. Called for all level-specific methods by default.
     *
     * @param priority Log level. See {@link Log} for constants.
     * @param tag Explicit or inferred tag. May be `null`.
     * @param message Formatted log message. May be `null`, but then `t` will not be.
     * @param t Accompanying exceptions. May be `null`, but then `message` will not be.
     */
    protected abstract void log(
            int priority, String tag, String message, Throwable t);
  }
}
