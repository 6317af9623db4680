/*
 * A one-argument callback bound to a ShareActivity, where kind decides how the argument is read.
 * Kind 0 treats it as a video id and launches a VideoTask on the application-wide
 * HelperApp.appScope, while any other kind treats it as a SavedVideo and hands it to the
 * activity's sendVideo.
 */
package app.share;

import com.gallalix.app.HelperApp;
import com.gallalix.app.ui.ShareActivity;

import app.video.SavedVideo;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShareItemLambda implements Function1<Object, Unit> {
    public final int kind;
    public final ShareActivity activity;

    public ShareItemLambda(ShareActivity shareActivity, int kind) {
        this.kind = kind;
        this.activity = shareActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        ShareActivity shareActivity = this.activity;
        switch (this.kind) {
            case 0:
                String id = (String) obj;
                Intrinsics.checkNotNullParameter(id, "id");
                // Passes the application context and the id, with 0 as the last VideoTask
                // argument; the coroutine starts in DEFAULT mode with no added context.
                BuildersKt.launch(HelperApp.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, VideoTask.of(shareActivity.getApplicationContext(), id, 0));
                break;
            default:
                SavedVideo savedVideo = (SavedVideo) obj;
                Intrinsics.checkNotNullParameter(savedVideo, "video");
                shareActivity.sendVideo(savedVideo);
                break;
        }
        return unitValue;
    }
}
