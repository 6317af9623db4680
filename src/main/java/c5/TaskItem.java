/*
 * Filters log output by a minimum priority, writing to android.util.Log, and keeps one shared
 * instance. getInstance creates that instance with level 3 on its first call and hands the same
 * object to every later caller. error and errorWithThrowable write only when level is at most 6,
 * and warn only when it is at most 5, so the shared level-3 instance writes both.
 */
package c5;

import android.util.Log;

public final class TaskItem {
    public static volatile TaskItem instance;
    public static final Object lock;
    // Lowest android.util.Log priority that is still written
    public final int level;

    static {
        lock = new Object();
    }

    public TaskItem(int level) {
        super();
        this.level = level;
    }

    public final void error(String tag, String message) {
        if (this.level <= 6) {
            Log.e(tag, message);
        }
    }

    public final void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (this.level <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    public static final TaskItem getInstance() {
        TaskItem result;
        synchronized (lock) {
            // The null check runs inside the lock, so two threads calling at once cannot each
            // build an instance.
            if (instance == null) {
                instance = new TaskItem(3);
            }
            result = instance;
        }

        return result;
    }

    // Builds a log tag of "WM-" plus at most 20 characters of the name
    public static final String tagFor(String name) {
        int length = name.length();
        // A capacity of 23 holds the three prefix characters plus the 20-character maximum.
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // A 25-character name keeps its first 20 characters, giving a 23-character tag. A
        // 12-character name is appended whole.
        if (length >= 20) {
            String shortened = name.substring(0, 20);
            builder.append(shortened);
        } else {
            builder.append(name);
        }

        return builder.toString();
    }

    public final void warn(String tag, String message) {
        if (this.level <= 5) {
            Log.w(tag, message);
        }
    }
}
