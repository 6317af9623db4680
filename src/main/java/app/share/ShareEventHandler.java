package app.share;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dispatch.ShareDispatcherKt;

import app.result.FailedShareResult;
import app.result.NotInstalledResult;
import app.result.ShareResult;
import app.result.SuccessShareResult;

import app.video.SavedVideo;

import androidx.work.WorkManager;

import com.gallalix.app.ui.MainActivity;

import download.ReadyNotifier;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Each instance runs one of three callbacks chosen by kind, all bound to the same activity: 0
 * shares a saved video, 1 starts a VideoTask for an id, any other value cancels a save job and
 * reports a problem.
 */
public final class ShareEventHandler implements Function1<Object, Unit> {
    public final int kind;
    public final MainActivity $activity;

    public ShareEventHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.$activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.$activity;
                SavedVideo video = (SavedVideo) obj;
                ShareResult result = ShareDispatcherKt.dispatch(activity, video);
                if (result.equals(SuccessShareResult.INSTANCE)) {
                    String videoId = video.id;
                    // Reading and then changing the "ready" notification under ReadyNotifier.lock
                    // keeps this in step with its other readers and writers.
                    synchronized (ReadyNotifier.lock) {
                        String readyId = ReadyNotifier.getActiveVideoId(activity, "ready");
                        // A null or empty id, or this video's own, means the notification is
                        // dismissed.
                        if (readyId != null && readyId.length() != 0 && !readyId.equals(videoId)) {
                            // Another video's notification is shown; re-post it without this one.
                            ReadyNotifier.showPendingReady(activity, videoId);
                        } else {
                            ReadyNotifier.dismissNotification(activity, "ready", videoId);
                        }
                    }
                } else if (result.equals(NotInstalledResult.INSTANCE)) {
                    activity.openPlayStore();
                } else {
                    // Any result other than success, not-installed or FailedShareResult ends in an
                    // exception, not a silent no-op.
                    if (!(result instanceof FailedShareResult)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The literal 1 is the long toast duration.
                    Toast.makeText(activity, ((FailedShareResult) result).message, 1).show();
                }
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = this.$activity;
                String str = (String) obj;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, VideoTask.of(mainActivity, str, 0));
                return Unit.INSTANCE;
            default:
                MainActivity activity2 = this.$activity;
                String str2 = (String) obj;
                Context applicationContext = activity2.getApplicationContext();
                WorkManager workManager = WorkManager.getInstance(applicationContext);
                // The job name is "save-" plus the id, so the id must match the one used when the
                // save work was enqueued for the cancel to hit it.
                String workName = "save-".concat(str2);
                workManager.cancelUniqueWork(workName);
                Context applicationContext2 = activity2.getApplicationContext();
                // Marking the video ready and reporting the problem happen before the new
                // VideoTask starts, so the task begins from that state.
                ReadyNotifier.onVideoReady(applicationContext2, str2, true);
                Context applicationContext3 = activity2.getApplicationContext();
                ReadyNotifier.reportProblem(applicationContext3, str2);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, VideoTask.of(activity2, str2, 1));
                return Unit.INSTANCE;
        }
    }
}
