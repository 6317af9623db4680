package download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.gallalix.app.HelperApp;
import com.gallalix.app.R;
import com.gallalix.app.handoff.HandoffActivity;
import com.gallalix.app.work.ReadyDismissedReceiver;

import app.coroutine.CoroutineTask;
import app.video.SaveState;
import app.video.SavedVideo;
import app.video.VideoStore;
import callbacks.Callback;
import checks.NullChecks;
import coroutines.CoroutineLaunchKt;
import errors.Failures;
import lang.ResultFailure;
import notification.NotificationBuilder;
import notification.NotificationHelper;
import permissions.PermissionHelper;
import styles.ExpandedTextStyle;

import java.util.Collection;
import java.util.Iterator;

/**
 * Posts and clears the "ready" and "problem" notifications. All checks and posts happen under
 * lock, so one video's notification cannot overwrite another's midway.
 */
public final class ReadyNotifier {

    public static final Object lock = new Object();

    public static String recentVideoId;

    public static long recentPostTime;

    public static boolean canPostNotifications(Context context) {
        NullChecks.checkParameter(context, "context");
        // From API 33, the runtime permission must also be granted (0 means granted).
        return new NotificationHelper(context).manager.areNotificationsEnabled() && (Build.VERSION.SDK_INT < 33 || PermissionHelper.checkNotificationPermission(context) == 0);
    }

    public static void dismissNotification(Context context, String tag, String videoId) {
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, tag);
            // A null videoId cancels unconditionally; otherwise only the notification for that
            // same video is cancelled.
            if (videoId == null || activeVideoId == null || activeVideoId.equals(videoId)) {
                NotificationManager notificationManager = new NotificationHelper(context).manager;
                // Only "ready" has a group summary under id 2, and the one-second cache must be
                // dropped with it.
                if (tag.equals("ready")) {
                    recentVideoId = null;
                    notificationManager.cancel(tag, 2);
                }
                notificationManager.cancel(tag, 1);
            }
        }
    }

    public static String getActiveVideoId(Context context, String tag) {
        Object activeNotifications;
        String videoId;
        StatusBarNotification match;
        // A just-posted id is trusted for one second after posting.
        if (tag.equals("ready") && recentVideoId != null && SystemClock.elapsedRealtime() - recentPostTime < 1000) {
            return recentVideoId;
        }
        try {
            activeNotifications = context.getSystemService(NotificationManager.class).getActiveNotifications();
        } catch (Throwable th) {
            activeNotifications = Failures.createFailure(th);
        }
        // A failed lookup is treated like no active notifications.
        if (activeNotifications instanceof ResultFailure) {
            activeNotifications = null;
        }
        StatusBarNotification[] statusBarNotificationArr = (StatusBarNotification[]) activeNotifications;
        if (statusBarNotificationArr == null) {
            statusBarNotificationArr = new StatusBarNotification[0];
        }
        int length = statusBarNotificationArr.length;
        int index = 0;
        while (true) {
            if (index < length) {
                match = statusBarNotificationArr[index];
                // Only the per-video notification with id 1 counts, not the summary with id 2.
                if (NullChecks.areEqual(match.getTag(), tag) && match.getId() == 1) {
                    break;
                }
                index++;
            } else {
                match = null;
                break;
            }
        }
        if (match == null) {
            return null;
        }
        String string = match.getNotification().extras.getString("com.gallalix.app.video_id");
        if (string == null) {
            // A match without the extra yields "" rather than null, so callers can tell "some
            // notification, id unknown" from "none".
            videoId = "";
        } else {
            videoId = string;
        }
        return videoId;
    }

    public static void onVideoReady(Context context, String videoId, boolean showPending) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(videoId, "videoId");
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, "ready");
            // A different video is already showing, so it is left alone and optionally re-posted
            // with an updated waiting count; otherwise the ready notification is cleared.
            if (activeVideoId != null && activeVideoId.length() != 0 && !activeVideoId.equals(videoId)) {
                if (showPending) {
                    showPendingReady(context, videoId);
                    return;
                }
                return;
            }
            // Reached when nothing is shown, the id is unknown, or it is this video's
            // notification.
            dismissNotification(context, "ready", videoId);
        }
    }

    public static void refreshVideo(Context context, String videoId) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(videoId, "videoId");
        Callback actionCallback = new Callback(23);
        Context applicationContext = context.getApplicationContext();
        // Uses the application context, so the launched task does not hold on to an activity.
        CoroutineLaunchKt.launch(HelperApp.appScope, null, null, new CoroutineTask(applicationContext, videoId, actionCallback, null, 22), 3);
    }

    public static void reportProblem(Context context, String videoId) {
        NullChecks.checkParameter(context, "context");
        dismissNotification(context, "problem", videoId);
    }

    /**
     * Re-posts the active ready video quietly, leaving excludedId out of the waiting count.
     * Nothing happens unless that video is still READY and unsent.
     */
    public static void showPendingReady(Context context, String excludedId) {
        NullChecks.checkParameter(context, "context");
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, "ready");
            if (activeVideoId != null && activeVideoId.length() > 0) {
                SavedVideo findById = VideoStore.Companion.getInstance(context).findById(activeVideoId);
                SavedVideo savedVideo = null;
                if (findById != null) {
                    if (findById.state == SaveState.READY && findById.sentAt == null) {
                        savedVideo = findById;
                    }
                    if (savedVideo == null) {
                        return;
                    }
                    showReadyNotification(context, savedVideo, excludedId, true);
                    return;
                }
            }
        }
    }

    /**
     * Builds the per-video notification (id 1) and a group summary (id 2) under tag "ready".
     */
    public static void showReadyNotification(Context context, SavedVideo savedVideo, String excludedId, boolean alertOnce) {
        String moreText;
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(savedVideo, "video");
        synchronized (lock) {
            if (canPostNotifications(context)) {
                // Any problem notification is cleared before posting a ready one.
                reportProblem(context, null);
                String requestId = savedVideo.id;
                NullChecks.checkParameter(requestId, "id");
                // Request codes come from the video id, so each video gets its own PendingIntent
                // instead of replacing another one through FLAG_UPDATE_CURRENT.
                int hashCode = "video:".concat(requestId).hashCode();
                int handoffMarker = HandoffActivity.marker;
                String handoffId = savedVideo.id;
                NullChecks.checkParameter(handoffId, "id");
                Intent addFlags = new Intent(context, HandoffActivity.class).putExtra("id", handoffId).addFlags(268500992);
                NullChecks.checkValue(addFlags, "addFlags(...)");
                // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT.
                PendingIntent activity = PendingIntent.getActivity(context, hashCode, addFlags, 201326592);
                Intent putExtra = new Intent(context, ReadyDismissedReceiver.class).putExtra("com.gallalix.app.video_id", savedVideo.id);
                String dismissId = savedVideo.id;
                NullChecks.checkParameter(dismissId, "id");
                PendingIntent broadcast = PendingIntent.getBroadcast(context, "video:".concat(dismissId).hashCode(), putExtra, 201326592);
                String title = savedVideo.title;
                if (title == null) {
                    title = "Video from ".concat(savedVideo.platform.displayName);
                }
                Iterable iterable = (Iterable) VideoStore.Companion.getInstance(context).videos.flow.getValue();
                int waitingCount = 0;
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        SavedVideo otherVideo = (SavedVideo) it.next();
                        // Counts other READY, unsent videos, skipping this one and excludedId. The
                        // overflow check throws once the count wraps past Integer.MAX_VALUE.
                        if (!NullChecks.areEqual(otherVideo.id, savedVideo.id) && !NullChecks.areEqual(otherVideo.id, excludedId) && otherVideo.state == SaveState.READY && otherVideo.sentAt == null && (waitingCount = waitingCount + 1) < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
                String string = context.getString(R.string.app_name);
                NullChecks.checkValue(string, "getString(...)");
                // For example, a count of 0 adds no line, 1 gives "1 more video…", and 3 gives "3
                // more videos…".
                if (waitingCount == 0) {
                    moreText = null;
                } else if (waitingCount != 1) {
                    moreText = waitingCount + " more videos are waiting in " + string + '.';
                } else {
                    moreText = "1 more video is waiting in " + string + '.';
                }
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, "ready");
                notificationBuilder.notification.icon = R.drawable.ic_stat_gallalix;
                notificationBuilder.title = NotificationBuilder.limitLength("Ready: tap to send to your watch");
                notificationBuilder.text = NotificationBuilder.limitLength(title);
                if (moreText != null) {
                    ExpandedTextStyle expandedTextStyle = new ExpandedTextStyle(8, false);
                    expandedTextStyle.bigText = NotificationBuilder.limitLength(title + "\n" + moreText);
                    notificationBuilder.setStyle(expandedTextStyle);
                }
                notificationBuilder.category = "recommendation";
                notificationBuilder.priority = 1;
                notificationBuilder.groupKey = "com.gallalix.app.ready";
                // Groups under one key with summary-only alerting, so the child notification does
                // not alert a second time.
                notificationBuilder.groupAlertBehavior = 2;
                // Flag 8 is alert-only-once and flag 16 is auto-cancel.
                notificationBuilder.setFlag(8, alertOnce);
                notificationBuilder.setFlag(16, true);
                notificationBuilder.contentIntent = activity;
                notificationBuilder.notification.deleteIntent = broadcast;
                Bundle bundle = new Bundle();
                // The video id is stored in extras, so getActiveVideoId can read it back from the
                // active notification.
                bundle.putString("com.gallalix.app.video_id", savedVideo.id);
                Bundle bundle2 = notificationBuilder.extras;
                if (bundle2 == null) {
                    notificationBuilder.extras = new Bundle(bundle);
                } else {
                    bundle2.putAll(bundle);
                }
                Notification readyNotification = notificationBuilder.build();
                NullChecks.checkValue(readyNotification, "build(...)");
                NotificationBuilder notificationBuilder2 = new NotificationBuilder(context, "ready");
                notificationBuilder2.notification.icon = R.drawable.ic_stat_gallalix;
                notificationBuilder2.title = NotificationBuilder.limitLength("Ready: tap to send to your watch");
                notificationBuilder2.text = NotificationBuilder.limitLength(title);
                notificationBuilder2.groupKey = "com.gallalix.app.ready";
                notificationBuilder2.groupSummary = true;
                notificationBuilder2.groupAlertBehavior = 2;
                notificationBuilder2.setFlag(8, alertOnce);
                notificationBuilder2.setFlag(16, true);
                notificationBuilder2.contentIntent = activity;
                Notification summaryNotification = notificationBuilder2.build();
                NullChecks.checkValue(summaryNotification, "build(...)");
                // Recorded before notify, so a lookup within one second sees this id even if the
                // system list lags.
                recentVideoId = savedVideo.id;
                recentPostTime = SystemClock.elapsedRealtime();
                try {
                    // A SecurityException, for example from a permission revoked between the check
                    // and the post, is swallowed so the summary is still attempted.
                    new NotificationHelper(context).notify("ready", 1, readyNotification);
                } catch (SecurityException unused) {
                }
                try {
                    new NotificationHelper(context).notify("ready", 2, summaryNotification);
                } catch (SecurityException unused2) {
                }
            }
        }
    }
}
