/*
 * Zero-argument task whose behaviour is chosen by the id given at construction; it reads up to
 * five stored objects by position. Id 0 runs a yt-dlp request through YoutubeDL with a
 * DownloadProgressCallback and returns the library's result. Id 1 marks a running state true and
 * passes a new UpdateCheckTask to w6.w_2.u with the stored scope; every other id does the same
 * with a LinkCheckTask. The stored objects must have the types each branch casts to, or a
 * ClassCastException follows.
 */
package app.download;

import android.content.Context;

import app.links.LinkCheckTask;
import app.progress.DownloadProgressCallback;
import app.update.UpdateCheckTask;

import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLRequest;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements l6.a_2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final Object f$4;

    /**
     * Arguments are stored in order as f$0 to f$4. classId 0 and 1 select their own branches, and
     * any other value selects the link-check branch.
     */
    public TaskRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = fourth;
        this.f$4 = fifth;
    }

    @Override
    public final Object a() {
        switch (this.$r8$classId) {
            case 0: {
                YoutubeDLRequest youtubeDLRequest = (YoutubeDLRequest) this.f$0;
                String processId = (String) this.f$1;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.f$2;
                ProgressPatterns progressPatterns = (ProgressPatterns) this.f$3;
                l6.c_2 onProgress = (l6.c_2) this.f$4;
                // The callback gets the cancel flag, the ProgressPatterns and the progress
                // function, with the trailing 2 passed through as its last argument.
                return YoutubeDL.getInstance().execute(youtubeDLRequest, processId, new DownloadProgressCallback(atomicBoolean, progressPatterns, onProgress, 2));
            }
            case 1: {
                w6.u_2 scope = (w6.u_2) this.f$0;
                n0.u0_2 runningState = (n0.u0_2) this.f$1;
                Context context = (Context) this.f$2;
                c.l_2 activity = (c.l_2) this.f$3;
                n0.u0_2 resultState = (n0.u0_2) this.f$4;
                // The running flag is set before the task is created, and the task receives the
                // same state object.
                runningState.setValue(Boolean.TRUE);
                w6.w_2.u(scope, null, null, new UpdateCheckTask(context, activity, resultState, runningState, null), 3);
                return x5.t_2.a;
            }
            default: {
                w6.u_2 scope2 = (w6.u_2) this.f$0;
                n0.u0_2 runningState2 = (n0.u0_2) this.f$1;
                Context context2 = (Context) this.f$2;
                n0.u0_2 firstState = (n0.u0_2) this.f$3;
                n0.u0_2 secondState = (n0.u0_2) this.f$4;
                runningState2.setValue(Boolean.TRUE);
                w6.w_2.u(scope2, null, null, new LinkCheckTask(context2, firstState, secondState, runningState2, null), 3);
                return x5.t_2.a;
            }
        }
    }
}
