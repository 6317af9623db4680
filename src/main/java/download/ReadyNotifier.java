/*
 * Shows, refreshes and dismisses the notification that says a saved video is ready, and cancels a
 * separate problem notification. The ready notification uses tag "ready" and id 1, and its group
 * summary uses id 2. The video id goes into the notification's extras so getActiveVideoId can read
 * back which video is shown. Check-then-change sequences synchronize on lock, and recentVideoId
 * with recentPostTime answers lookups made right after posting.
 */
package download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.gallalix.app.HelperApp;
import com.gallalix.app.R;
import com.gallalix.app.handoff.HandoffActivity;
import com.gallalix.app.work.ReadyDismissedReceiver;

import app.video.SaveState;
import app.video.SavedVideo;
import app.video.VideoStore;
import android.Manifest;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import app.video.VideoSaver;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReadyNotifier {

    /**
     * Java monitors are reentrant, so nested calls such as showPendingReady into
     * showReadyNotification into reportProblem into dismissNotification take this lock again
     * without blocking.
     */
    public static final Object lock = new Object();

    /**
     * Set by showReadyNotification to the posted video's id, and cleared when the ready
     * notification is dismissed.
     */
    public static String recentVideoId;

    public static long recentPostTime;

    public static boolean canPostNotifications(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // From API 33, the runtime permission must also be granted.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Cancels only when videoId is null, when no matching notification is shown, or when the shown
     * one belongs to videoId. For example, with video a shown, a call for b leaves it in place.
     * For the ready tag it also cancels the summary and clears recentVideoId. Other tags only
     * cancel id 1.
     */
    public static void dismissNotification(Context context, String tag, String videoId) {
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, tag);
            if (videoId == null || activeVideoId == null || activeVideoId.equals(videoId)) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                if (tag.equals("ready")) {
                    recentVideoId = null;
                    notificationManager.cancel(tag, 2);
                }
                notificationManager.cancel(tag, 1);
            }
        }
    }

    /**
     * Returns the cached id while it is fresh; otherwise it scans the active notifications for
     * this tag with id 1. Null means none is shown, and an empty string means one is shown without
     * the video id extra.
     */
    public static String getActiveVideoId(Context context, String tag) {
        Object activeNotifications;
        String videoId;
        StatusBarNotification match;
        // A just-posted id is trusted for one second after posting.
        if (tag.equals("ready") && recentVideoId != null && SystemClock.elapsedRealtime() - recentPostTime < 1000) {
            return recentVideoId;
        }
        // Any Throwable from the query becomes a Result failure and is then treated as an empty
        // array, so a failed query reads as no notification shown.
        try {
            activeNotifications = context.getSystemService(NotificationManager.class).getActiveNotifications();
        } catch (Throwable th) {
            activeNotifications = ResultKt.createFailure(th);
        }
        if (activeNotifications instanceof Result.Failure) {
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
                if (Intrinsics.areEqual(match.getTag(), tag) && match.getId() == 1) {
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
        videoId = match.getNotification().extras.getString("com.gallalix.app.video_id");
        if (videoId == null) {
            videoId = "";
        }
        return videoId;
    }

    /**
     * If another video's ready notification is shown (a non-empty id), it is left in place. When
     * showPending is set, that notification is reposted with this video left out of its waiting
     * count. Otherwise dismissNotification decides whether to cancel.
     */
    public static void onVideoReady(Context context, String videoId, boolean showPending) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, "ready");
            if (activeVideoId != null && activeVideoId.length() != 0 && !activeVideoId.equals(videoId)) {
                if (showPending) {
                    showPendingReady(context, videoId);
                    return;
                }
                return;
            }
            dismissNotification(context, "ready", videoId);
        }
    }

    public static void refreshVideo(Context context, String videoId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        Context applicationContext = context.getApplicationContext();
        ReadyRefreshKt.launchReadyRefresh(HelperApp.appScope, applicationContext, videoId);
    }

    /**
     * Cancels only id 1 under the problem tag. A null videoId cancels it whichever video it
     * concerns.
     */
    public static void reportProblem(Context context, String videoId) {
        Intrinsics.checkNotNullParameter(context, "context");
        dismissNotification(context, "problem", videoId);
    }

    /**
     * Reposts the shown ready notification, with alertOnce set, only when it names a stored video
     * that is still READY and not yet sent. It does nothing when no notification is shown, when
     * the id is empty, or when that video is missing or no longer eligible.
     */
    public static void showPendingReady(Context context, String excludedId) {
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized (lock) {
            String activeVideoId = getActiveVideoId(context, "ready");
            if (activeVideoId != null && activeVideoId.length() > 0) {
                SavedVideo activeVideo = VideoSaver.INSTANCE.getStore(context).findById(activeVideoId);
                SavedVideo savedVideo = null;
                if (activeVideo != null) {
                    if (activeVideo.state == SaveState.READY && activeVideo.sentAt == null) {
                        savedVideo = activeVideo;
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
     * Posts nothing when canPostNotifications is false. Otherwise it clears any problem
     * notification first, then posts the ready notification and its group summary.
     */
    public static void showReadyNotification(Context context, SavedVideo savedVideo, String excludedId, boolean alertOnce) {
        String moreText;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(savedVideo, "video");
        synchronized (lock) {
            if (canPostNotifications(context)) {
                reportProblem(context, null);
                String requestId = savedVideo.id;
                Intrinsics.checkNotNullParameter(requestId, "id");
                // The activity and broadcast PendingIntents share one request code but don't
                // clash, because a PendingIntent's identity includes its type. FLAG_UPDATE_CURRENT
                // makes a repost for the same id refresh the extras.
                int requestCode = "video:".concat(requestId).hashCode();
                Intent handoffIntent = new Intent(context, HandoffActivity.class).putExtra("id", savedVideo.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                PendingIntent activity = PendingIntent.getActivity(context, requestCode, handoffIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                Intent dismissIntent = new Intent(context, ReadyDismissedReceiver.class).putExtra("com.gallalix.app.video_id", savedVideo.id);
                PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, dismissIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                String title = savedVideo.title;
                // A missing title falls back to "Video from " followed by the platform's label.
                if (title == null) {
                    title = "Video from ".concat(savedVideo.platform.label);
                }
                List<SavedVideo> videos = VideoSaver.INSTANCE.getStore(context).getVideos().getValue();
                // Counts stored videos, other than this one and excludedId, that are READY and
                // unsent. If the count ever wraps negative, it throws ArithmeticException.
                int waitingCount = 0;
                for (SavedVideo otherVideo : videos) {
                    if (!Intrinsics.areEqual(otherVideo.id, savedVideo.id) && !Intrinsics.areEqual(otherVideo.id, excludedId) && otherVideo.state == SaveState.READY && otherVideo.sentAt == null && (waitingCount = waitingCount + 1) < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
                String appName = context.getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(appName, "getString(...)");
                // Example: a count of 0 adds no line, 1 gives the singular sentence, and 3 gives
                // "3 more videos are waiting in" followed by the app name.
                if (waitingCount == 0) {
                    moreText = null;
                } else if (waitingCount != 1) {
                    moreText = waitingCount + " more videos are waiting in " + appName + '.';
                } else {
                    moreText = "1 more video is waiting in " + appName + '.';
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "ready");
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_gallalix);
                notificationBuilder.setContentTitle("Ready: tap to send to your watch");
                notificationBuilder.setContentText(title);
                if (moreText != null) {
                    NotificationCompat.BigTextStyle expandedTextStyle = new NotificationCompat.BigTextStyle();
                    expandedTextStyle.bigText(title + "\n" + moreText);
                    notificationBuilder.setStyle(expandedTextStyle);
                }
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setGroup("com.gallalix.app.ready");
                // With GROUP_ALERT_SUMMARY only the summary alerts. setOnlyAlertOnce(alertOnce)
                // keeps a repost from showPendingReady from alerting again.
                notificationBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
                notificationBuilder.setOnlyAlertOnce(alertOnce);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setContentIntent(activity);
                // Swiping the notification away sends the video id to ReadyDismissedReceiver.
                notificationBuilder.setDeleteIntent(broadcast);
                Bundle bundle = new Bundle();
                bundle.putString("com.gallalix.app.video_id", savedVideo.id);
                // getActiveVideoId reads this key back to tell which video the shown notification
                // is for.
                notificationBuilder.addExtras(bundle);
                Notification readyNotification = notificationBuilder.build();
                Intrinsics.checkNotNullExpressionValue(readyNotification, "build(...)");
                // The summary shares the title, group and tap action, but it has no delete intent
                // and no extras.
                NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, "ready");
                summaryBuilder.setSmallIcon(R.drawable.ic_stat_gallalix);
                summaryBuilder.setContentTitle("Ready: tap to send to your watch");
                summaryBuilder.setContentText(title);
                summaryBuilder.setGroup("com.gallalix.app.ready");
                summaryBuilder.setGroupSummary(true);
                summaryBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
                summaryBuilder.setOnlyAlertOnce(alertOnce);
                summaryBuilder.setAutoCancel(true);
                summaryBuilder.setContentIntent(activity);
                Notification summaryNotification = summaryBuilder.build();
                Intrinsics.checkNotNullExpressionValue(summaryNotification, "build(...)");
                // Recorded before posting, so lookups during the next second return this id
                // without querying the system. It stays set even if posting fails.
                recentVideoId = savedVideo.id;
                recentPostTime = SystemClock.elapsedRealtime();
                try {
                    // A SecurityException from either post is ignored, and the summary is still
                    // attempted after a failed child post.
                    NotificationManagerCompat.from(context).notify("ready", 1, readyNotification);
                } catch (SecurityException unused) {
                }
                try {
                    NotificationManagerCompat.from(context).notify("ready", 2, summaryNotification);
                } catch (SecurityException unused2) {
                }
            }
        }
    }
}
