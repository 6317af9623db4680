package com.gallalix.app;

import a.BundleUtil;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import b6.CoroutineContext;

import b7.SaveException;

import app.work.internal.Constraints;
import app.work.internal.ExistingWorkPolicy;
import c5.NetworkType;
import c5.TaskRequest;
import app.work.internal.WorkRequest;
import app.work.internal.WorkRequestBuilder;

import com.gallalix.app.work.CleanupWorker;
import com.gallalix.app.work.YtDlpUpdateWorker;

import d5.WorkManager;

import java.util.LinkedHashSet;
import java.util.Set;

import l5.Data;

import p2.ContextElement;

import w6.CoroutineLaunchKt;
import w6.IoDispatcher;
import w6.TaskOwner;

import y5.ListAccess;
import y5.ListHelper;

public final class HelperApp extends Application {
    public static final SaveException appScope;

    static {
        // Static, so the scope lives for the whole process and runs on the IO dispatcher.
        CoroutineContext context = BundleUtil.combine(TaskOwner.newJob(), IoDispatcher.instance);
        CoroutineLaunchKt key = CoroutineLaunchKt.key;
        appScope = TaskOwner.newContext(context.plus(new ContextElement(key, 1)));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Runs on every start; re-creating an existing channel id updates its name and description
        // but not its importance.
        Object cm = this.getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel("saving", (CharSequence)"Saving videos", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("Progress while a video is saved");
        channel.setShowBadge(false);
        NotificationChannel savingChannel = channel;
        // High importance lets the ready alert pop up; HandoffActivity looks up the active
        // notification under this id.
        channel = new NotificationChannel("ready", (CharSequence)"Ready to send", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("A saved video is ready: tap to send it to WristReel");
        NotificationChannel readyChannel = channel;
        channel = new NotificationChannel("problems", (CharSequence)"Problems", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("A video could not be saved");
        ((NotificationManager)cm).createNotificationChannels(ListHelper.asList(savingChannel, readyChannel, channel));
        WorkManager wm = WorkManager.getInstance(this);

        LinkedHashSet uriTriggers = new LinkedHashSet<>();
        Data networkRequest = new Data(null);
        Set triggers = ListAccess.toSet(uriTriggers);
        // Update needs a connection; differs from the first-update constraints only in the fifth
        // flag.
        Constraints updateConstraints = new Constraints(networkRequest, NetworkType.CONNECTED, false, false, true, false, -1L, -1L, triggers);
        // repeat interval in days
        WorkRequestBuilder updateBuilder = new WorkRequestBuilder(YtDlpUpdateWorker.class, 3L);
        updateBuilder.workSpec.constraints = updateConstraints;
        // The unique name keeps one periodic update schedule across app starts.
        wm.enqueueUniquePeriodic("ytdlp-update", (WorkRequest) updateBuilder.build());

        // Zero means no check has been recorded yet, so an immediate one-off update is queued as
        // well.
        if (getApplicationContext().getSharedPreferences("helper_ytdlp", 0).getLong("last_update_check_at", 0L) == 0L) {
            WorkRequestBuilder firstBuilder = new WorkRequestBuilder(YtDlpUpdateWorker.class);
            LinkedHashSet firstUriTriggers = new LinkedHashSet<>();
            Data firstNetworkRequest = new Data(null);
            Set firstTriggers = ListAccess.toSet(firstUriTriggers);
            Constraints firstConstraints = new Constraints(firstNetworkRequest, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, firstTriggers);
            firstBuilder.workSpec.constraints = firstConstraints;
            TaskRequest firstReq = (TaskRequest) firstBuilder.build();
            // KEEP leaves an already queued first update in place, so launches before the first
            // check don't stack copies.
            wm.enqueueUnique("ytdlp-first-update", ExistingWorkPolicy.KEEP, firstReq);
        }

        // Cleanup repeats daily with no constraints.
        wm.enqueueUniquePeriodic("cleanup", (WorkRequest) new WorkRequestBuilder(CleanupWorker.class, 1L).build());
    }
}
