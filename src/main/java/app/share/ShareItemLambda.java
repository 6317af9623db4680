package app.share;

import com.gallalix.app.HelperApp;
import com.gallalix.app.ui.ShareActivity;

import app.tasks.SuspendTask;
import app.video.SavedVideo;
import checks.Checks;
import launch.CoroutineLaunchKt;
import callbacks.TaskListener;
import base.UnitValue;

/**
 * Item callbacks for ShareActivity: kind 0 receives a video id, any other kind receives a
 * SavedVideo.
 */
public final class ShareItemLambda implements TaskListener {
    public final int kind;
    public final ShareActivity activity;

    public ShareItemLambda(ShareActivity shareActivity, int i) {
        this.kind = i;
        this.activity = shareActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        ShareActivity shareActivity = this.activity;
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                int i = ShareActivity.NO_FLAGS;
                // A null id throws here before anything is launched.
                Checks.checkNotNullParameter(str, "id");
                // The work runs on HelperApp.appScope, not in the activity.
                CoroutineLaunchKt.launch$default(HelperApp.appScope, null, null, new SuspendTask(shareActivity, str, null, 20), 3);
                break;
            default:
                SavedVideo savedVideo = (SavedVideo) obj;
                int i2 = ShareActivity.NO_FLAGS;
                // A null video throws before sendVideo is called.
                Checks.checkNotNullParameter(savedVideo, "video");
                shareActivity.sendVideo(savedVideo);
                break;
        }
        return unitValue;
    }
}
