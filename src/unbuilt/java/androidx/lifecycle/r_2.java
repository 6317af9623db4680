/*
 * Handles activity creation by requiring a non-null activity and passing it to h0.b.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import checks.Checks;

public final class r_2 extends h_2 {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Checks.requireParameter(activity, "activity");
        int reportFragment = j0_2.f;
        h0.b(activity);
    }
}
