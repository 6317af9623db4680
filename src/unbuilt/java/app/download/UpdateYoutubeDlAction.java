/*
 * Suspendable action that reports the outcome of a yt-dlp update. f builds a fresh instance
 * through l and runs n. n makes the synchronous update call, reads the installed version and
 * returns it wrapped as UpdateSuccess or UpdateFailure.
 */
package app.download;

import android.content.Context;

import com.yausername.youtubedl_android.YoutubeDL;

import java.util.Objects;

// Updates yt-dlp from the stable channel and records when the check ran
public final class UpdateYoutubeDlAction extends d6.j implements l6.e_2 {
    public final Context $context;

    public UpdateYoutubeDlAction(Context context, b6.c_2 continuation) {
        super(2, continuation);
        this.$context = context;
    }

    @Override
    public final Object f(Object scope, Object continuation) {
        w6.u_2 coroutineScope = (w6.u_2) scope;
        return ((UpdateYoutubeDlAction) l((b6.c_2) continuation, coroutineScope)).n(x5.t_2.a);
    }

    @Override
    public final b6.c_2 l(b6.c_2 continuation, Object value) {
        return new UpdateYoutubeDlAction(this.$context, continuation);
    }

    @Override
    public final Object n(Object value) {
        u1.d_2.y(value);
        // The application context is used for the update, the version lookup and the preferences
        // alike.
        Context applicationContext = this.$context.getApplicationContext();
        YoutubeDL youtubeDL = YoutubeDL.getInstance();
        m6.j.b(applicationContext);
        YoutubeDL.UpdateStatus updateYoutubeDL = youtubeDL.updateYoutubeDL(applicationContext, YoutubeDL.UpdateChannel.STABLE.INSTANCE);
        String version = YoutubeDL.getInstance().version(applicationContext);
        YtDlpUpdater updater = YtDlpUpdater.INSTANCE;
        // The timestamp is saved whatever the status, but only if the update call returned without
        // throwing; apply writes it asynchronously.
        applicationContext.getApplicationContext().getSharedPreferences("helper_ytdlp", 0).edit().putLong("last_update_check_at", System.currentTimeMillis()).apply();
        Objects.toString(updateYoutubeDL);
        // Only DONE counts as success and increments updateCount; any other status, such as
        // already up to date, returns UpdateFailure with the current version.
        if (updateYoutubeDL == YoutubeDL.UpdateStatus.DONE) {
            YtDlpUpdater.updateCount++;
            return new UpdateSuccess(version);
        }
        return new UpdateFailure(version);
    }
}
