/*
 * Prepares process-wide state when the app starts: a shared coroutine scope running on the IO
 * dispatcher, three notification channels, and WorkManager jobs. onCreate first registers the
 * channels, then schedules a yt-dlp update every three days. It adds a one-time first update when
 * preferences hold no recorded update check, then a daily cleanup and a daily app update check.
 * Every job is enqueued under a fixed unique name with KEEP, so a job already scheduled under that
 * name is left alone on later starts.
 */
package com.gallalix.app;

import android.util.Log;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.gallalix.app.update.UpdateCheckWorker;
import com.gallalix.app.work.CleanupWorker;
import com.gallalix.app.work.YtDlpUpdateWorker;

import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class HelperApp extends Application {
    public static final CoroutineScope appScope;

    static {
        // SupervisorJob keeps one failed child from cancelling the scope's other children.
        CoroutineContext context = SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO());
        CoroutineContext.Key key = CoroutineExceptionHandler.Key;
        // The handler is stored under CoroutineExceptionHandler.Key, so coroutines in this scope
        // find it when they look for an exception handler in their context.
        appScope = CoroutineScopeKt.CoroutineScope(context.plus(new LoggingHandler(key)));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
        NotificationChannel savingChannel = new NotificationChannel("saving", "Saving videos", NotificationManager.IMPORTANCE_LOW);
        savingChannel.setDescription("Progress while a video is saved");
        // This channel shows low-importance progress notices and is kept off the launcher badge.
        savingChannel.setShowBadge(false);
        NotificationChannel readyChannel = new NotificationChannel("ready", "Ready to send", NotificationManager.IMPORTANCE_HIGH);
        readyChannel.setDescription("A saved video is ready: tap to send it to WristReel");
        NotificationChannel problemsChannel = new NotificationChannel("problems", "Problems", NotificationManager.IMPORTANCE_DEFAULT);
        problemsChannel.setDescription("A video could not be saved");
        // Notifications must post to the ids "saving", "ready" and "problems". Registering a
        // channel that already exists does not reset the importance the user has chosen for it.
        notificationManager.createNotificationChannels(CollectionsKt.listOf(savingChannel, readyChannel, problemsChannel));
        WorkManager wm = WorkManager.getInstance(this);

        // Update needs a connection; differs from the first-update constraints only in also needing
        // a battery that is not low.
        Constraints updateConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build();
        // repeat interval in days
        PeriodicWorkRequest.Builder updateBuilder = new PeriodicWorkRequest.Builder(YtDlpUpdateWorker.class, 3L, TimeUnit.DAYS);
        updateBuilder.setConstraints(updateConstraints);
        // With KEEP, a restart does not replace a scheduled update, so its three-day cycle is not
        // restarted.
        wm.enqueueUniquePeriodicWork("ytdlp-update", ExistingPeriodicWorkPolicy.KEEP, updateBuilder.build());

        // getLong returns the 0L default when the key is missing, so this runs only while no check
        // time has been stored. It then asks for an update as soon as a connection exists, without
        // the battery condition or the three-day wait.
        if (getApplicationContext().getSharedPreferences("helper_ytdlp", MODE_PRIVATE).getLong("last_update_check_at", 0L) == 0L) {
            OneTimeWorkRequest.Builder firstBuilder = new OneTimeWorkRequest.Builder(YtDlpUpdateWorker.class);
            Constraints firstConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            firstBuilder.setConstraints(firstConstraints);
            OneTimeWorkRequest firstReq = firstBuilder.build();
            // Using a unique name with KEEP stops a second start from queuing another first update
            // while one is still pending.
            wm.enqueueUniqueWork("ytdlp-first-update", ExistingWorkPolicy.KEEP, firstReq);
        }

        // Cleanup is given no constraints, so it can run offline and on low battery.
        wm.enqueueUniquePeriodicWork("cleanup", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(CleanupWorker.class, 1L, TimeUnit.DAYS).build());

        // The app's own update check repeats daily, with the same network and battery needs as the yt-dlp update.
        wm.enqueueUniquePeriodicWork("app-update-check", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(UpdateCheckWorker.class, 1L, TimeUnit.DAYS).setConstraints(updateConstraints).build());
    }

    // A task launched in appScope that fails is logged, so it does not end the process.
    static final class LoggingHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        LoggingHandler(CoroutineContext.Key key) {
            // Passing the key registers the element under the exception-handler slot of the
            // context.
            super(key);
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            // The handler logs at warn level with the stack trace and returns normally, so nothing
            // is rethrown.
            Log.w("Gallalix/App", "background task failed", exception);
        }
    }
}
