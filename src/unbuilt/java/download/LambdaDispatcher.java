/*
 * A ValueFunction whose action is chosen by kind, with its captured arguments in first and second.
 * Kinds 0 and 1 turn a SavedVideo into a finished or failed copy. Kind 2 cancels a runnable posted
 * on a handler, and kind 3 positions a transition target. Any other kind attaches a view to an
 * animator and returns a new runnable. Kinds 2 and 3 return UnitValue.INSTANCE.
 */
package download;

import app.download.LinkError;
import app.video.SaveState;
import app.video.SavedVideo;

import layout.TransitionHelper;
import layout.TransitionTarget;

import views.ViewRunnable;

import tasks.PendingRunnable;

import text.NumberParser;

import lang.UnitValue;

import handlers.HandlerHolder;

import widgets.SlideConfig;
import widgets.ViewAnimator;

import java.io.File;

import android.media.MediaMetadataRetriever;
import android.view.View;

import checks.NullChecks;

import errors.Failures;

import functions.ValueFunction;

public final class LambdaDispatcher implements ValueFunction {

    public final int kind;

    public final Object first;

    public final Object second;

    public LambdaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                File file = (File) this.first;
                String format = (String) this.second;
                SavedVideo savedVideo = (SavedVideo) obj;
                NullChecks.checkParameter(savedVideo, "it");
                SaveState saveState = SaveState.READY;
                String path = file.getPath();
                long length = file.length();
                Integer num = savedVideo.durationSec;
                // A known duration is kept. Otherwise the file is probed and the parsed value is
                // divided by 1000, so 90500 gives 90, and a value under 1000 leaves the duration
                // null.
                if (num == null) {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
                        Number millis = extractMetadata != null ? NumberParser.parseLong(extractMetadata) : null;
                        if (millis != null) {
                            int seconds = (int) (millis.longValue() / 1000);
                            if (seconds > 0) {
                                num = seconds;
                            }
                        }
                    } catch (Exception unused) {
                        // The duration stays unknown when the file can't be read.
                    } catch (Throwable th) {
                        // Non-Exception throwables release the retriever and are rethrown. A
                        // failure during that release is wrapped by Failures.createFailure, but
                        // the result is not kept, so the original throwable is the one that
                        // propagates.
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Throwable th2) {
                            Failures.createFailure(th2);
                        }
                        throw th;
                    }
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable th) {
                        Failures.createFailure(th);
                    }
                }
                // This call passes READY, the probed duration, the file's path and length, format
                // and progress 100, alongside nulls and zero.
                return SavedVideo.copy$default(savedVideo, saveState, null, null, num, path, length, format, 100, null, null, 0L, null, 63543);
            case 1:
                LinkError linkError = (LinkError) this.first;
                String message = (String) this.second;
                SavedVideo failedVideo = (SavedVideo) obj;
                NullChecks.checkParameter(failedVideo, "it");
                return SavedVideo.copy$default(failedVideo, SaveState.FAILED, null, null, null, null, null, null, -1, linkError, message, 0L, null, 58359);
            case 2:
                HandlerHolder handlerHolder = (HandlerHolder) this.first;
                PendingRunnable pendingRunnable = (PendingRunnable) this.second;
                // Removes every queued post of this exact runnable from the holder's handler.
                // Nothing happens if none is queued.
                handlerHolder.handler.removeCallbacks(pendingRunnable);
                return UnitValue.INSTANCE;
            case 3:
                SlideConfig slideConfig = (SlideConfig) this.first;
                TransitionTarget transitionTarget = (TransitionTarget) this.second;
                TransitionHelper transitionHelper = (TransitionHelper) obj;
                // Both offsets are converted with toPx first; relative chooses placeRelative over
                // place.
                if (slideConfig.relative) {
                    TransitionHelper.placeRelative(transitionHelper, transitionTarget, transitionHelper.toPx(slideConfig.offsetX), transitionHelper.toPx(slideConfig.offsetY));
                } else {
                    TransitionHelper.place(transitionHelper, transitionTarget, transitionHelper.toPx(slideConfig.offsetX), transitionHelper.toPx(slideConfig.offsetY));
                }
                return UnitValue.INSTANCE;
            default:
                // Every kind other than 0 to 3 lands here. The view is attached first, and then a
                // new ViewRunnable wraps the same animator and view.
                ViewAnimator viewAnimator = (ViewAnimator) this.first;
                View view = (View) this.second;
                viewAnimator.attach(view);
                return new ViewRunnable(3, viewAnimator, view);
        }
    }
}
