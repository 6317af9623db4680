/*
 * Builds the share screen for a ShareActivity as a two-argument callback taking a TaskEvent and an
 * int flags word. Kind 0 wraps a kind-1 instance, passed through rememberLambda, in ShareTheme.
 * Kind 1 reads the activity's share state, error message and notification flag, remembers four
 * callbacks built from the activity, and renders VideoListItem with them. When the activity has a
 * current video id, kind 1 then finds the matching SavedVideo in the VideoStore list and remembers
 * a BackgroundTask and an EffectScope keyed on that video's state, its sent time and the
 * activity's resumed value.
 */
package app.share;

import com.gallalix.app.ui.ShareActivity;

import java.util.Iterator;
import java.util.List;

import app.links.ComposerConstants;
import app.links.ComposerMarker;
import app.links.EffectScope;
import app.links.SnapshotStateKt;
import app.links.TaskEvent;
import app.video.SaveState;
import app.video.SavedVideo;
import app.video.ShareState;
import app.video.VideoStore;
import androidx.lifecycle.BackgroundTask;
import checks.Checks;
import continuations.CoroutineContext;
import callbacks.TaskCallback;
import callbacks.TaskListener;
import callbacks.TaskSupplier;
import composables.ComposableLambdaFactory;
import base.UnitValue;

public final class ShareActivityContent implements TaskCallback {
    /**
     * 0 selects the themed outer layer, and any other value selects the inner screen body.
     */
    public final int kind;
    public final ShareActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unitValue = UnitValue.INSTANCE;
        ShareActivity shareActivity = this.activity;
        switch (this.kind) {
            case 0: {
                TaskEvent taskEvent = (TaskEvent) obj;
                int iIntValue = ((Integer) obj2).intValue();
                int i = ShareActivity.NO_FLAGS;
                if (taskEvent.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // A new kind-1 body is created on each call but handed to rememberLambda under
                    // a fixed key, with 6 as the flags argument to ShareTheme.wrap.
                    ShareTheme.wrap(ComposableLambdaFactory.rememberLambda(229683164, new ShareActivityContent(shareActivity, 1), taskEvent), taskEvent, 6);
                } else {
                    taskEvent.skipGroup();
                }
                return unitValue;
            }
            default: {
                TaskEvent taskEvent = (TaskEvent) obj;
                int iIntValue = ((Integer) obj2).intValue();
                int i = ShareActivity.NO_FLAGS;
                if (taskEvent.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // The values are read through getValue on each run, so each run renders the
                    // activity's share state, error text and notification permission as they stand
                    // at that moment.
                    ShareState shareState = (ShareState) shareActivity.shareState.getValue();
                    String str = (String) shareActivity.errorMessage.getValue();
                    boolean zBooleanValue = ((Boolean) shareActivity.notificationsAllowed.getValue()).booleanValue();
                    boolean zChanged = taskEvent.changedInstance(shareActivity);
                    Object objRememberedValue = taskEvent.rememberedValue();
                    ComposerMarker composerMarker = ComposerConstants.EMPTY;
                    // Each remembered slot is rebuilt only when the activity instance changed or
                    // the slot still holds the empty marker, so later runs with the same activity
                    // reuse the same callback objects. The four reads come in a fixed order, and
                    // each call to rememberedValue yields a different slot, so that order must be
                    // kept.
                    if (zChanged || objRememberedValue == composerMarker) {
                        objRememberedValue = new ShareActionLambda(shareActivity, 0);
                        taskEvent.updateRememberedValue(objRememberedValue);
                    }
                    TaskSupplier taskSupplier = (TaskSupplier) objRememberedValue;
                    boolean zChanged2 = taskEvent.changedInstance(shareActivity);
                    Object objRememberedValue2 = taskEvent.rememberedValue();
                    if (zChanged2 || objRememberedValue2 == composerMarker) {
                        objRememberedValue2 = new ShareItemLambda(shareActivity, 0);
                        taskEvent.updateRememberedValue(objRememberedValue2);
                    }
                    TaskListener taskListener = (TaskListener) objRememberedValue2;
                    boolean zChanged3 = taskEvent.changedInstance(shareActivity);
                    Object objRememberedValue3 = taskEvent.rememberedValue();
                    if (zChanged3 || objRememberedValue3 == composerMarker) {
                        objRememberedValue3 = new ShareItemLambda(shareActivity, 1);
                        taskEvent.updateRememberedValue(objRememberedValue3);
                    }
                    TaskListener taskListener2 = (TaskListener) objRememberedValue3;
                    boolean zChanged4 = taskEvent.changedInstance(shareActivity);
                    Object objRememberedValue4 = taskEvent.rememberedValue();
                    if (zChanged4 || objRememberedValue4 == composerMarker) {
                        objRememberedValue4 = new ShareActionLambda(shareActivity, 1);
                        taskEvent.updateRememberedValue(objRememberedValue4);
                    }
                    // The callbacks are passed in this order: close the activity, launch a task
                    // for a video id, send a SavedVideo, and open the store listing; the final 0
                    // is the flags word.
                    AppScreensKt.VideoListItem(shareState, str, zBooleanValue, taskSupplier, taskListener, taskListener2, (TaskSupplier) objRememberedValue4, taskEvent, 0);
                    String strCurrentVideoId = shareActivity.currentVideoId();
                    if (strCurrentVideoId != null) {
                        taskEvent.startReplaceableGroup(608786262);
                        Object next = null;
                        // The store's videos are collected as state through this event. The loop
                        // below keeps the first SavedVideo whose id equals the current id, and
                        // leaves next null when nothing matches, for example when the list is
                        // empty.
                        List list = (List) SnapshotStateKt.collectAsState(VideoStore.companion.getInstance(shareActivity).videos, taskEvent).getValue();
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Object next2 = it.next();
                            if (Checks.areEqual(((SavedVideo) next2).id, strCurrentVideoId)) {
                                next = next2;
                                break;
                            }
                        }
                        SavedVideo savedVideo = (SavedVideo) next;
                        // With no match, both the state and sentAt become null, and these nulls
                        // still take part in the change checks below.
                        SaveState saveState = savedVideo != null ? savedVideo.state : null;
                        Long l = savedVideo != null ? savedVideo.sentAt : null;
                        Object objValue = shareActivity.resumed.getValue();
                        // The non-short-circuit | makes every changed call run even when an
                        // earlier one already returned true.
                        boolean zChanged5 = taskEvent.changed(savedVideo) | taskEvent.changedInstance(shareActivity);
                        Object objRememberedValue5 = taskEvent.rememberedValue();
                        if (zChanged5 || objRememberedValue5 == composerMarker) {
                            BackgroundTask backgroundTask = new BackgroundTask(savedVideo, shareActivity, null, 5);
                            taskEvent.updateRememberedValue(backgroundTask);
                            objRememberedValue5 = backgroundTask;
                        }
                        TaskCallback taskCallback = (TaskCallback) objRememberedValue5;
                        CoroutineContext coroutineContext = taskEvent.context;
                        // The EffectScope is recreated with the event's coroutine context and the
                        // remembered task whenever the save state, the sent time or the resumed
                        // value differs from the previous run.
                        boolean zChanged6 = taskEvent.changed(saveState) | taskEvent.changed(l) | taskEvent.changed(objValue);
                        Object objRememberedValue6 = taskEvent.rememberedValue();
                        if (zChanged6 || objRememberedValue6 == composerMarker) {
                            objRememberedValue6 = new EffectScope(coroutineContext, taskCallback);
                            taskEvent.updateRememberedValue(objRememberedValue6);
                        }
                        EffectScope effectScope = (EffectScope) objRememberedValue6;
                        taskEvent.endReplaceableGroup(false);
                    } else {
                        taskEvent.startReplaceableGroup(609447430);
                        taskEvent.endReplaceableGroup(false);
                    }
                } else {
                    taskEvent.skipGroup();
                }
                return unitValue;
            }
        }
    }

    public ShareActivityContent(ShareActivity shareActivity, int i) {
        this.kind = i;
        this.activity = shareActivity;
    }
}
