/*
 * Captures every argument of a screen composable so the composable can be invoked again later with
 * only a TaskEvent. Kinds 0 and 1 replay SavedVideoCard with the text, the value cast to String,
 * the flag and four callbacks. Kind 2, set by the ShareState constructor, replays VideoListItem
 * with the value as its state. Each call passes updateChangedFlags(1) as the flags word.
 */
package app.share;

import app.links.SnapshotStateKt;
import app.links.TaskEvent;
import app.video.ShareState;
import callbacks.TaskCallback;
import callbacks.TaskListener;
import callbacks.TaskSupplier;
import base.UnitValue;

public final class ShareContentWrapper implements TaskCallback {
    public final int kind;
    /**
     * Holds a String for kinds 0 and 1 and a ShareState for kind 2; invoke casts it by kind, so a
     * mismatched pair throws ClassCastException.
     */
    public final Object value;
    public final boolean flag;
    public final TaskSupplier onFirst;
    public final TaskListener onSecond;
    public final TaskListener onThird;
    public final TaskSupplier onFourth;
    public final String text;

    /**
     * The caller chooses kind through i2. Only 0 and 1 suit this constructor, since any other
     * value would cast the String value to ShareState.
     */
    public ShareContentWrapper(String str, String str2, boolean z, TaskSupplier taskSupplier, TaskListener taskListener, TaskListener taskListener2, TaskSupplier taskSupplier2, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.value = str2;
        this.flag = z;
        this.onFirst = taskSupplier;
        this.onSecond = taskListener;
        this.onThird = taskListener2;
        this.onFourth = taskSupplier2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                AppScreensKt.SavedVideoCard(this.text, (String) this.value, this.flag, this.onFirst, this.onSecond, this.onThird, this.onFourth, (TaskEvent) obj, SnapshotStateKt.updateChangedFlags(1));
                break;
            case 1:
                AppScreensKt.SavedVideoCard(this.text, (String) this.value, this.flag, this.onFirst, this.onSecond, this.onThird, this.onFourth, (TaskEvent) obj, SnapshotStateKt.updateChangedFlags(1));
                break;
            default:
                AppScreensKt.VideoListItem((ShareState) this.value, this.text, this.flag, this.onFirst, this.onSecond, this.onThird, this.onFourth, (TaskEvent) obj, SnapshotStateKt.updateChangedFlags(1));
                break;
        }
        return UnitValue.INSTANCE;
    }

    public ShareContentWrapper(ShareState shareState, String str, boolean z, TaskSupplier taskSupplier, TaskListener taskListener, TaskListener taskListener2, TaskSupplier taskSupplier2, int i) {
        this.kind = 2;
        this.value = shareState;
        this.text = str;
        this.flag = z;
        this.onFirst = taskSupplier;
        this.onSecond = taskListener;
        this.onThird = taskListener2;
        this.onFourth = taskSupplier2;
    }
}
