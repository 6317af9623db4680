/*
 * Thin static wrappers over android.os.Trace; the cookie comes first here and second in the
 * platform call.
 */
package trace;

import android.os.Trace;

public abstract class TraceHelper {
    public static void beginAsyncSection(int i, String str) {
        Trace.beginAsyncSection(str, i);
    }

    public static void endAsyncSection(int i, String str) {
        Trace.endAsyncSection(str, i);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
