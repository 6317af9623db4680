/*
 * Builds the body placed inside a scaffold. It takes the scaffold padding, adds margins on each
 * side, and hands a modifier, that content padding, spacing and an UpdateList to a.a_2.b. The
 * UpdateList is kept between passes and rebuilt only when one of the inputs it copies changes.
 */
package app.share;

import app.update.f1_2;

import java.util.WeakHashMap;

import app.links.c1_2;
import app.links.e0_2;
import app.links.n2_2;
import app.links.u0_2;

import y.i0_2;
import y.j1_2;
import y.o0_2;
import y.r0_2;
import y.t0_2;

/** Scaffold body: a lazy list padded by the scaffold's insets plus a fixed margin. */
public final class UpdateSettingsSection implements l6.f_2 {
    public final String appName;
    public final boolean targetReady;
    public final l6.a_2 onOpenTarget;
    public final boolean notificationsAllowed;
    public final l6.a_2 onRequestNotifications;
    public final n2_2 videosState;
    public final n2_2 progressState;
    public final l6.c_2 primaryVideoAction;
    public final l6.c_2 secondaryVideoAction;
    public final l6.c_2 tertiaryVideoAction;
    public final c1_2 nowState;

    public UpdateSettingsSection(String appName, boolean targetReady, l6.a_2 onOpenTarget, boolean notificationsAllowed,
            l6.a_2 onRequestNotifications, u0_2 videosState, u0_2 progressState, l6.c_2 primaryVideoAction,
            l6.c_2 secondaryVideoAction, l6.c_2 tertiaryVideoAction, c1_2 nowState) {
        this.appName = appName;
        this.targetReady = targetReady;
        this.onOpenTarget = onOpenTarget;
        this.notificationsAllowed = notificationsAllowed;
        this.onRequestNotifications = onRequestNotifications;
        this.videosState = videosState;
        this.progressState = progressState;
        this.primaryVideoAction = primaryVideoAction;
        this.secondaryVideoAction = secondaryVideoAction;
        this.tertiaryVideoAction = tertiaryVideoAction;
        this.nowState = nowState;
    }

    @Override
    public final Object d(Object o, Object o1, Object o3) {
        r0_2 padding = (r0_2) o;
        e0_2 composer = (e0_2) o1;
        int changed = (Integer) o3;
        m6.j.e(padding, "padding");
        // If the caller left the padding bits clear, they are set to 4 when composer.f reports a
        // changed padding object, else 2.
        if ((changed & 6) == 0) {
            changed |= composer.f(padding) ? 4 : 2;
        }
        if (composer.O(changed & 1, (changed & 0x13) != 18)) {
            x2.l_2 layoutDirection = (x2.l_2) composer.j(f1_2.n);
            y.x_2 fillModifier = i0_2.b;
            WeakHashMap insetsCache = j1_2.v;
            y.a_2 insets = y.o_2.e(composer).b;
            int sides = i0_2.i;
            d1.o_2 listModifier = i0_2.u(fillModifier, new o0_2(insets, sides));
            x2.l_2 ltr = x2.l_2.Ltr;
            // Left and right padding swap with layout direction: in left-to-right, left uses
            // padding.a and right uses padding.d, and otherwise the two swap. For example, with a
            // at 4 and d at 10, left-to-right gives left 20 and right 26 after the margin of 16,
            // and right-to-left gives 26 and 20.
            float start = layoutDirection == ltr ? padding.a(layoutDirection) : padding.d(layoutDirection);
            float margin = 16;
            float left = start + margin;
            float right = (layoutDirection == ltr ? padding.d(layoutDirection) : padding.a(layoutDirection)) + margin;
            // The top gets an extra 8 and not 16; for example, a top padding of 64 gives 72.
            float top = padding.c() + 8;
            float bottom = padding.b() + margin;
            t0_2 contentPadding = new t0_2(left, top, right, bottom);
            y.e_2 spacing = y.g.g(12);
            String name = appName;
            // Every input that UpdateList copies is compared with composer.f or composer.g. The
            // results are joined with non-short-circuit |, so each check runs on every pass.
            boolean nameChanged = composer.f(name);
            boolean targetFlag = targetReady;
            boolean changedAny = nameChanged | composer.g(targetFlag);
            l6.a_2 targetAction = onOpenTarget;
            changedAny = changedAny | composer.f(targetAction);
            boolean notificationsFlag = notificationsAllowed;
            changedAny = changedAny | composer.g(notificationsFlag);
            l6.a_2 notificationsAction = onRequestNotifications;
            changedAny = changedAny | composer.f(notificationsAction);
            n2_2 videos = videosState;
            changedAny = changedAny | composer.f(videos);
            n2_2 progress = progressState;
            changedAny = changedAny | composer.f(progress);
            l6.c_2 primary = primaryVideoAction;
            changedAny = changedAny | composer.f(primary);
            l6.c_2 secondary = secondaryVideoAction;
            changedAny = changedAny | composer.f(secondary);
            l6.c_2 tertiary = tertiaryVideoAction;
            changedAny = changedAny | composer.f(tertiary);
            Object content = composer.L();
            // A new UpdateList is made when anything changed or when L returns the n0.j.a marker,
            // and is then stored with g0 for reuse.
            if (changedAny || content == n0.j.a) {
                UpdateList updateList = new UpdateList(targetFlag, notificationsFlag, name, targetAction,
                        notificationsAction, videos, primary, secondary, tertiary, progress, this.nowState);
                composer.g0(updateList);
                content = updateList;
            }
            a.a_2.b(listModifier, null, contentPadding, spacing, null, null, false, null, (l6.c_2) content, composer,
                    24576);
        } else {
            composer.R();
        }
        return x5.t_2.a;
    }
}
