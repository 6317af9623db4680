/*
 * Rebuilds the settings content by calling AppScreensKt.SettingsContent again with the seven
 * values stored at construction.
 */
package app.share;

import app.links.e0_2;

/** Restart lambda that recomposes the settings content. */
public final class SectionWrapper implements l6.e_2 {
    public final boolean targetReady;
    public final boolean notificationsAllowed;
    public final l6.a_2 onOpenTarget;
    public final l6.c_2 primaryVideoAction;
    public final l6.c_2 secondaryVideoAction;
    public final l6.c_2 tertiaryVideoAction;
    public final l6.a_2 onRequestNotifications;

    public SectionWrapper(boolean targetReady, boolean notificationsAllowed, l6.a_2 onOpenTarget,
            l6.c_2 primaryVideoAction, l6.c_2 secondaryVideoAction, l6.c_2 tertiaryVideoAction,
            l6.a_2 onRequestNotifications, int changed) {
        this.targetReady = targetReady;
        this.notificationsAllowed = notificationsAllowed;
        this.onOpenTarget = onOpenTarget;
        this.primaryVideoAction = primaryVideoAction;
        this.secondaryVideoAction = secondaryVideoAction;
        this.tertiaryVideoAction = tertiaryVideoAction;
        this.onRequestNotifications = onRequestNotifications;
    }

    @Override
    public final Object f(Object o, Object o1) {
        // The incoming int is only checked for null by getClass, which throws on null. The flags
        // passed on come from n0.p_2.z(1) instead.
        e0_2 composer = (e0_2) o;
        ((Integer) o1).getClass();
        int changed = n0.p_2.z(1);
        AppScreensKt.SettingsContent(targetReady, notificationsAllowed, onOpenTarget, primaryVideoAction,
                secondaryVideoAction, tertiaryVideoAction, onRequestNotifications, composer, changed);
        return x5.t_2.a;
    }
}
