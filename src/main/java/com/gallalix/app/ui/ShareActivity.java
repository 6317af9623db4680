/*
 * Handles a share: on a fresh SEND launch it cuts the shared text and subject to at most 4000
 * characters each, starts a ShareSendTask in HelperApp.appScope with this activity, and then sets
 * Compose content that reads the public state fields. The id inside shareState, read by
 * currentVideoId, is what onResume copies into ActiveVideoHolder.activeVideoId, what onPause
 * clears it from, and what onStop checks before posting a ready notification. sendVideo stores
 * sentVideoId before dispatching, and onStop compares against it, so a video sent from this screen
 * gets no extra ready notification.
 */
package com.gallalix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.gallalix.app.HelperApp;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.dispatch.ShareDispatcherKt;

import download.ReadyNotifier;

import kotlin.NoWhenBranchMatchedException;

import holder.ActiveVideoHolder;

import kotlin.jvm.internal.Intrinsics;

import app.share.ShareActivityContentKt;

import app.result.FailedShareResult;
import app.result.NotInstalledResult;
import app.result.ShareResult;
import app.result.SuccessShareResult;

import kotlin.text.StringsKt;

import app.video.AlreadySaved;
import app.video.SaveState;
import app.video.SavedVideo;
import app.video.Saving;
import app.video.ShareState;
import app.video.VideoSaver;

import app.update.ShareSendTask;

/**
 * Target of the {@code SEND} intent: hands the shared text and subject to a
 * background task and shows the outcome of sending the video to the watch.
 */
public final class ShareActivity extends ComponentActivity {

    /** Read by the compiled screen content kept in src/unbuilt/java; no flag is set. */
    public static final int NO_FLAGS = 0;

    /**
     * Starts as null, and currentVideoId returns null for null or for any state other than Saving
     * and AlreadySaved.
     */
    public final MutableState<ShareState> shareState =
            SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * True only between onResume and onPause.
     */
    public final MutableState<Boolean> resumed =
            SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Null means no error is shown; sendVideo sets it for the not-installed and failed results.
     */
    public final MutableState<String> errorMessage =
            SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public final MutableState<Boolean> notificationsAllowed =
            SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Set before the dispatch whatever its outcome, so onStop skips the notification for this id
     * even when sending failed.
     */
    public String sentVideoId;
    /**
     * Wall-clock milliseconds taken only for a SEND launch; otherwise it stays 0, and onStop's
     * sentTime < startTime test can then never pass.
     */
    public long startTime;

    /** Asks for the notification permission while a video saves; the answer is read again as in onResume. */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    granted -> this.notificationsAllowed.setValue(ReadyNotifier.canPostNotifications(this)));

    /** ID of the video this activity is currently showing, from whatever state it's in. */
    public final String currentVideoId() {
        ShareState state = this.shareState.getValue();
        if (state instanceof Saving) {
            return ((Saving) state).id;
        }
        if (state instanceof AlreadySaved) {
            return ((AlreadySaved) state).id;
        }
        return null;
    }

    /** Sends {@code video} to the watch and finishes the activity on success; otherwise shows the error. */
    public final void sendVideo(SavedVideo video) {
        this.sentVideoId = video.id;
        ShareResult result = ShareDispatcherKt.dispatch(this, video);
        // Only success finishes the activity; the other results keep the screen open with an error
        // message.
        if (result.equals(SuccessShareResult.INSTANCE)) {
            String id = video.id;
            Intrinsics.checkNotNullParameter(id, "videoId");
            // Reading and changing the "ready" notification under ReadyNotifier.lock keeps this in
            // step with ReadyDismissedReceiver, which holds the same lock.
            synchronized (ReadyNotifier.lock) {
                String current = ReadyNotifier.getActiveVideoId(this, "ready");
                // Example: if "ready" currently holds "v1" and id is "v2", the v1 notification is
                // left alone and v2 goes to showPendingReady; if it holds null, "" or "v2", the
                // notification for v2 is dismissed.
                if (current != null && current.length() != 0 && !current.equals(id)) {
                    // Another video's notification is still pending — don't clobber it.
                    ReadyNotifier.showPendingReady(this, id);
                } else {
                    ReadyNotifier.dismissNotification(this, "ready", id);
                }
            }
            finish();
            return;
        }
        if (result.equals(NotInstalledResult.INSTANCE)) {
            this.errorMessage.setValue("WristReel isn't installed. Get it from Google Play, then tap Send to watch.");
            return;
        }
        // Any ShareResult other than the three handled types throws, so a new result type needs
        // its own branch here.
        if (!(result instanceof FailedShareResult)) {
            throw new NoWhenBranchMatchedException();
        }
        this.errorMessage.setValue(((FailedShareResult) result).message);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity finishes rather than reading the intent again, so one share never
        // starts a second ShareSendTask.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        // A launch with any other action finishes but still reaches setContent below.
        if (!Intrinsics.areEqual(action, Intent.ACTION_SEND)) {
            finish();
        } else {
            this.startTime = System.currentTimeMillis();
            String sharedText;
            try {
                CharSequence charSequenceExtra = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
                if (charSequenceExtra != null) {
                    String text = charSequenceExtra.toString();
                    // Keeps only the first 4000 characters, so a 5000-character text is passed on
                    // as its first 4000.
                    sharedText = text != null ? StringsKt.take(text, 4000) : null;
                } else {
                    sharedText = null;
                }
            } catch (Throwable t) {
                // Any failure while reading the extra is treated the same as a missing extra.
                sharedText = null;
            }
            String sharedSubject;
            try {
                CharSequence charSequenceExtra = intent.getCharSequenceExtra(Intent.EXTRA_SUBJECT);
                if (charSequenceExtra != null) {
                    String subject = charSequenceExtra.toString();
                    sharedSubject = subject != null ? StringsKt.take(subject, 4000) : null;
                } else {
                    sharedSubject = null;
                }
            } catch (Throwable t) {
                sharedSubject = null;
            }
            Context applicationContext = getApplicationContext();
            new ShareSendTask(applicationContext, sharedText, sharedSubject, this).start(HelperApp.appScope);
        }
        ComponentActivityKt.setContent(this, null, ShareActivityContentKt.shareActivityContent(this));
    }

    @Override
    public final void onPause() {
        this.resumed.setValue(Boolean.FALSE);
        // Clears the holder only when it still names this screen's video, so an id set by another
        // screen is kept.
        if (Intrinsics.areEqual(ActiveVideoHolder.activeVideoId, currentVideoId())) {
            ActiveVideoHolder.activeVideoId = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed.setValue(Boolean.TRUE);
        this.notificationsAllowed.setValue(ReadyNotifier.canPostNotifications(this));
        // Set on every resume, to null when no video is known yet.
        ActiveVideoHolder.activeVideoId = currentVideoId();
        String id = currentVideoId();
        if (id != null) {
            ReadyNotifier.reportProblem(this, id);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        String id = currentVideoId();
        // Skips a stop caused by a configuration change, and skips a video that sendVideo already
        // tried to send from this screen.
        if (id != null && !isChangingConfigurations() && !Intrinsics.areEqual(this.sentVideoId, id)) {
            // The video was not sent from this screen: post the ready notification if it wasn't sent since launch.
            SavedVideo video = VideoSaver.INSTANCE.getStore(this).findById(id);
            if (video != null && video.state == SaveState.READY) {
                Long sentAt = video.sentAt;
                // A missing sentAt reads as 0. Example: with startTime 1000, sentAt 500 or none
                // posts the notification, while sentAt 1500 means it was sent after launch and
                // nothing is posted.
                long sentTime = sentAt != null ? sentAt.longValue() : 0L;
                if (sentTime < this.startTime) {
                    Context applicationContext = getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    ReadyNotifier.showReadyNotification(applicationContext, video, null, false);
                }
            }
        }
    }
}
