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
 * shares a saved video, 1 saves the video with an id again, any other value cancels its save job,
 * clears its notifications and deletes it.
 */
public final class ShareEventHandler implements Function1<Object, Unit> {
    public final int kind;
    public final MainActivity activity;

    public ShareEventHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MainActivity activity = this.activity;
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
                    Toast.makeText(activity, ((FailedShareResult) result).message, Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = this.activity;
                String id = (String) obj;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, VideoTask.of(mainActivity, id, 0));
                return Unit.INSTANCE;
            default:
                MainActivity deleteActivity = this.activity;
                String deletedId = (String) obj;
                Context applicationContext = deleteActivity.getApplicationContext();
                WorkManager workManager = WorkManager.getInstance(applicationContext);
                // The job name is "save-" plus the id, so the id must match the one used when the
                // save work was enqueued for the cancel to hit it.
                String workName = "save-".concat(deletedId);
                workManager.cancelUniqueWork(workName);
                // Its ready and problem notifications are cleared before the delete task starts.
                ReadyNotifier.onVideoReady(applicationContext, deletedId, true);
                ReadyNotifier.reportProblem(applicationContext, deletedId);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(deleteActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, VideoTask.of(deleteActivity, deletedId, 1));
                return Unit.INSTANCE;
        }
    }
}
