package com.gallalix.app.work;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import download.ReadyNotifier;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.app.NotificationManagerCompat;

/**
 * Fires when the user dismisses a "Ready" notification: clears the held ready video ID
 * and cancels the notification once nothing is stored under the "ready" key.
 */
public final class ReadyDismissedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");

        String videoId = intent.getStringExtra("com.gallalix.app.video_id");
        // Holds the same lock as ShareActivity.sendVideo so clearing and cancelling can't
        // interleave with a new ready post.
        synchronized (ReadyNotifier.lock) {
            // The held ID is cleared only when it matches the dismissed one, so a newer pending
            // video is kept.
            if (Intrinsics.areEqual(ReadyNotifier.recentVideoId, videoId)) {
                ReadyNotifier.recentVideoId = null;
            }
            if (ReadyNotifier.getActiveVideoId(context, "ready") == null) {
                // Tag "ready" with ID 2 picks out the ready notification.
                NotificationManagerCompat.from(context).cancel("ready", 2);
            }
        }
    }
}
