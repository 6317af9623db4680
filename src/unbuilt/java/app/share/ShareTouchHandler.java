/*
 * A stateless pointer-input handler, shared through INSTANCE, that runs a ShareSendTask inside the
 * pointer event scope with the default scroll config and a new DragState(11).
 */
package app.share;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.update.ShareSendTask;

import gestures.DragState;

import scrolling.ScrollDefaults;

import app.coroutines.CoroutineSingletons;
import continuations.Continuation;
import pointer.PointerScope;
import launch.CoroutineLaunchKt;
import base.UnitValue;

public final class ShareTouchHandler implements PointerInputEventHandler {
    public static final ShareTouchHandler INSTANCE = new ShareTouchHandler();

    @Override
    public final Object invoke(PointerScope pointerScope, Continuation continuation) {
        Object objAwaitPointerEventScope = CoroutineLaunchKt.awaitPointerEventScope(new ShareSendTask(pointerScope, ScrollDefaults.DefaultConfig, new DragState(11), null, 8), continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        // Returns the suspension marker when the awaited block suspended, so the caller resumes
        // later; otherwise it reports completion with Unit.
        return objAwaitPointerEventScope == CoroutineSingletons.COROUTINE_SUSPENDED ? objAwaitPointerEventScope : unitValue;
    }
}
