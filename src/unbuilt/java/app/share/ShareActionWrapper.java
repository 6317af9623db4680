/*
 * A two-argument callback holding one TaskSupplier and dispatching on kind: 0 draws the licences
 * dialog and 1 the privacy dialog, each with the supplier and the event. Other kinds draw a Card
 * with the cached composable as content when the event says the group must run, and skip the group
 * otherwise. The one-argument constructor fixes kind at 2.
 */
package app.share;

import app.links.SnapshotStateKt;
import app.links.TaskEvent;
import app.videolink.CardComposables;
import callbacks.TaskCallback;
import callbacks.TaskSupplier;
import composables.ComposableLambda;
import base.UnitValue;

public final class ShareActionWrapper implements TaskCallback {
    public final int kind;
    public final TaskSupplier action;

    public ShareActionWrapper(TaskSupplier taskSupplier, int i, int i2) {
        this.kind = i2;
        this.action = taskSupplier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                AppScreensKt.LicencesDialog(this.action, (TaskEvent) obj, SnapshotStateKt.updateChangedFlags(7));
                break;
            case 1:
                AppScreensKt.PrivacyDialog(this.action, (TaskEvent) obj, SnapshotStateKt.updateChangedFlags(7));
                break;
            default:
                TaskEvent taskEvent = (TaskEvent) obj;
                int iIntValue = ((Integer) obj2).intValue();
                // The flags word is split before the check: for flags 2, bit 0 is 0 and (2 & 3) ==
                // 2, so shouldExecute gets (0, false); for flags 3 it gets (1, true).
                if (taskEvent.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
                    ComposableLambda composableLambda = AppScreensKt.cachedComposable18;
                    CardComposables.Card(this.action, null, false, null, null, null, composableLambda, taskEvent, 805306368, 510);
                } else {
                    taskEvent.skipGroup();
                }
                break;
        }
        return UnitValue.INSTANCE;
    }

    public ShareActionWrapper(TaskSupplier taskSupplier) {
        this.kind = 2;
        this.action = taskSupplier;
    }
}
