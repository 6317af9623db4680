/*
 * Draws the text inside an update button and picks the wording from busyState each time it is
 * built. Variant 0 uses the check wording, and any other variant uses the update wording.
 */
package app.share;

import j0.z2_2;

import app.links.e0_2;
import app.links.u0_2;

import y.z0_2;

/** Label of the update buttons; shows a busy text while the work runs. */
public final class UpdateButtonLabel implements l6.f_2 {
    public final int variant;
    public final u0_2 busyState;

    public UpdateButtonLabel(u0_2 busyState, int variant) {
        this.variant = variant;
        this.busyState = busyState;
    }

    @Override
    public final Object d(Object o, Object o1, Object o2) {
        switch (variant) {
            case 0:
                {
                    z0_2 rowScope = (z0_2) o;
                    e0_2 composer = (e0_2) o1;
                    int changed = (Integer) o2;
                    m6.j.e(rowScope, "$this$TextButton");
                    // The text is drawn only when composer.O accepts the flags; otherwise
                    // composer.R is called. Because busyState is read at build time, the wording
                    // follows the same flag the card uses to enable the button.
                    if (composer.O(changed & 1, (changed & 0x11) != 16)) {
                        z2_2.b(((Boolean) busyState.getValue()).booleanValue() ? "Checking\u2026" : "Check for updates",
                                null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return x5.t_2.a;
                }
            default:
                {
                    z0_2 rowScope = (z0_2) o;
                    e0_2 composer = (e0_2) o1;
                    int changed = (Integer) o2;
                    m6.j.e(rowScope, "$this$TextButton");
                    if (composer.O(changed & 1, (changed & 0x11) != 16)) {
                        z2_2.b(((Boolean) busyState.getValue()).booleanValue() ? "Updating\u2026" : "Update now", null,
                                0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return x5.t_2.a;
                }
        }
    }
}
