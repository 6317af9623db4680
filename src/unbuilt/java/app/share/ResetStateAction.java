/*
 * A callback with no arguments that sets the first u0_2 to false and the second to true. Kind 0
 * and any other kind do the same two writes. DownloadPanel pairs state with always1080State or
 * with ackState, so the field names do not fix what is passed.
 */
package app.share;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.links.u0_2;

public final class ResetStateAction implements Function0 {
    public final u0_2 $ackState;
    public final u0_2 $isDownloadingBackgroundState;
    public final int kind;

    public ResetStateAction(u0_2 u0_2Var, u0_2 u0_2Var2, int i) {
        this.kind = i;
        this.$ackState = u0_2Var;
        this.$isDownloadingBackgroundState = u0_2Var2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$ackState.setValue(Boolean.FALSE);
                this.$isDownloadingBackgroundState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.$ackState.setValue(Boolean.FALSE);
                this.$isDownloadingBackgroundState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
