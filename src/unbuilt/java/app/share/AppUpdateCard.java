/*
 * Draws the body of an outlined card in one of two forms, chosen by variant: a titled column with
 * optional text lines, and a nested row holding one text button. The two constructors fill the
 * same fields with different roles, so primaryState, secondaryState and payload only make sense
 * when read through the branch that matches variant. A click runs an UpdateButtonAction built from
 * the stored scope, context and states. The button label is an UpdateButtonLabel that watches the
 * same busy flag used to enable the button.
 */
package app.share;

import android.content.Context;

import app.download.UpdateButtonAction;

import c2.e2;

import j0.f2_2;
import j0.f3_2;
import j0.g3_2;
import j0.j0_2;
import j0.z2_2;

import app.links.e0_2;
import app.links.i1_2;
import app.links.n2_2;
import app.links.o2_2;
import app.links.u0_2;

import y.i0_2;
import y.x0_2;
import y.y0_2;
import y.z0_2;

/**
 * Card content for the update settings: variant 0 shows the app's own updates,
 * variant 1 shows the yt-dlp version and its update button.
 */
public final class AppUpdateCard implements l6.f_2 {
    /**
     * Set by the constructor used: 0 by the first and 1 by the second. d treats every value other
     * than 0 the same way as 1.
     */
    public final int variant;
    /**
     * Holds the status text state in variant 0 and the version text state in variant 1. A null
     * value hides the status line in variant 0 and shows as an ellipsis in variant 1.
     */
    public final u0_2 primaryState;
    /**
     * Holds a c.l_2 target in variant 0, where null disables the button. In variant 1 it holds the
     * updating flag state. d casts it to the type that matches the branch.
     */
    public final Object payload;
    public final w6.u_2 scope;
    public final Context context;
    /**
     * Holds the checking flag in variant 0, which is read for the button's enabled state and its
     * label. In variant 1 it holds the message text state, which is drawn only when non-null.
     */
    public final u0_2 secondaryState;

    /**
     * Variant 0 setup: target goes into payload and checkingState into secondaryState.
     */
    public AppUpdateCard(u0_2 statusState, c.l_2 target, w6.u_2 scope, Context context, u0_2 checkingState) {
        variant = 0;
        primaryState = statusState;
        payload = target;
        this.scope = scope;
        this.context = context;
        secondaryState = checkingState;
    }

    /**
     * Variant 1 setup. updatingState goes into payload and messageState into secondaryState, the
     * reverse slot order from the first constructor.
     */
    public AppUpdateCard(u0_2 versionState, u0_2 messageState, w6.u_2 scope, Context context, u0_2 updatingState) {
        variant = 1;
        primaryState = versionState;
        secondaryState = messageState;
        this.scope = scope;
        this.context = context;
        payload = updatingState;
    }

    /**
     * Receives the card scope, the composer and the change flags. The body is built only when
     * composer.O accepts the low bit and the masked test on changed. Otherwise composer.R is
     * called and nothing is drawn.
     */
    @Override
    public final Object d(Object o, Object o1, Object o3) {
        switch (variant) {
            case 0:
                {
                    c.l_2 target = (c.l_2) payload;
                    y.r_2 cardScope = (y.r_2) o;
                    e0_2 composer = (e0_2) o1;
                    int changed = (Integer) o3;
                    m6.j.e(cardScope, "$this$OutlinedCard");
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int forceFlag = changed & 1;
                    e2 applier = composer.a_3;
                    if (composer.O(forceFlag, shouldCompose)) {
                        d1.l_2 modifier = d1.l_2.a;
                        d1.o_2 paddedModifier = i0_2.l(modifier, 16);
                        y.q_2 columnPolicy = y.p_2.a(y.g.g(6), composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        i1_2 locals = composer.l();
                        d1.o_2 columnModifier = d1.a_2.b(paddedModifier, composer);
                        c2.f_2.a.getClass();
                        c2.x_2 nodeFactory = c2.e_2.b;
                        // Starts the column node: with composer.S set it calls k with nodeFactory,
                        // otherwise j0. The n0.p_2 calls after it pass policy, locals, key hash
                        // and modifier in a fixed order, and the row below repeats that order.
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        c2.d_2 setPolicy = c2.e_2.e;
                        n0.p_2.y(columnPolicy, setPolicy, composer);
                        c2.d_2 setLocals = c2.e_2.d;
                        n0.p_2.y(locals, setLocals, composer);
                        Integer keyHashBoxed = keyHash;
                        c2.d_2 setKeyHash = c2.e_2.f;
                        n0.p_2.y(keyHashBoxed, setKeyHash, composer);
                        c2.c_2 applyKeyHash = c2.e_2.g;
                        n0.p_2.u(composer, applyKeyHash);
                        c2.d_2 setModifier = c2.e_2.c;
                        n0.p_2.y(columnModifier, setModifier, composer);
                        o2_2 localTypography = g3_2.a;
                        // The title uses typography style i; the body lines below use style l from
                        // the same typography.
                        z2_2.b("App updates", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                ((f3_2) composer.j(localTypography)).i, composer, 6, 0, 131070);
                        n2_2 statusState = primaryState;
                        String status = (String) statusState.getValue();
                        // A null status draws nothing. Both paths still pair a W call with
                        // p(false), each with its own key.
                        if (status == null) {
                            composer.W(-1940732125);
                            composer.p(false);
                        } else {
                            composer.W(-1940732124);
                            z2_2.b(status, null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                    ((f3_2) composer.j(localTypography)).l, composer, 0, 0, 131070);
                            composer.p(false);
                        }
                        // The row nested in the column holds the button and goes through the same
                        // node steps as the column.
                        y0_2 rowPolicy = x0_2.a(y.g.a, d1.b_2.n, composer, 0);
                        int rowKeyHash = Long.hashCode(composer.T);
                        i1_2 rowLocals = composer.l();
                        d1.o_2 rowModifier = d1.a_2.b(modifier, composer);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        n0.p_2.y(rowPolicy, setPolicy, composer);
                        n0.p_2.y(rowLocals, setLocals, composer);
                        n0.p_2.y(rowKeyHash, setKeyHash, composer);
                        n0.p_2.u(composer, applyKeyHash);
                        n0.p_2.y(rowModifier, setModifier, composer);
                        i0_2.c(z0_2.a(), composer);
                        u0_2 checkingState = secondaryState;
                        // The button is off while a check runs and whenever there is no target.
                        // For example, checking false with a null target gives enabled false.
                        boolean enabled = !(Boolean) checkingState.getValue() && target != null;
                        w6.u_2 coroutineScope = scope;
                        boolean scopeChanged = composer.h(coroutineScope);
                        Context ctx = context;
                        // The non-short-circuit | makes every h call run each time. A change in
                        // scope, context or target replaces the remembered click action.
                        boolean changedAny = scopeChanged | composer.h(ctx) | composer.h(target);
                        Object onClick = composer.L();
                        // A new action is built when an input changed or when L returns the n0.j.a
                        // marker. It is then stored with g0, so later passes reuse it.
                        if (changedAny || onClick == n0.j.a) {
                            // The action receives the checking state, the context, the target and
                            // the status state; the trailing 1 picks its mode.
                            UpdateButtonAction action = new UpdateButtonAction(coroutineScope, checkingState, ctx,
                                    target, statusState, 1);
                            composer.g0(action);
                            onClick = action;
                        }
                        // The label is UpdateButtonLabel variant 0, reading the same checking
                        // state that decides enabled.
                        f2_2.h((l6.a_2) onClick, null, enabled, null, null, null,
                                x0.i_2.d(-1186579615, new UpdateButtonLabel(checkingState, 0), composer),
                                composer, 805306368, 506);
                        // There are two p(true) calls, one for each container begun with Z: the
                        // row first, then the column.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return x5.t_2.a;
                }
            default:
                {
                    // Every variant other than 0 lands here, so payload is cast to u0_2.
                    u0_2 updatingState = (u0_2) payload;
                    y.r_2 cardScope = (y.r_2) o;
                    e0_2 composer = (e0_2) o1;
                    int changed = (Integer) o3;
                    m6.j.e(cardScope, "$this$OutlinedCard");
                    boolean shouldCompose = (changed & 0x11) != 16;
                    int forceFlag = changed & 1;
                    e2 applier = composer.a_3;
                    if (composer.O(forceFlag, shouldCompose)) {
                        d1.l_2 modifier = d1.l_2.a;
                        d1.o_2 paddedModifier = i0_2.l(modifier, 16);
                        y.q_2 columnPolicy = y.p_2.a(y.g.g(6), composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        i1_2 locals = composer.l();
                        d1.o_2 columnModifier = d1.a_2.b(paddedModifier, composer);
                        c2.f_2.a.getClass();
                        c2.x_2 nodeFactory = c2.e_2.b;
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        c2.d_2 setPolicy = c2.e_2.e;
                        n0.p_2.y(columnPolicy, setPolicy, composer);
                        c2.d_2 setLocals = c2.e_2.d;
                        n0.p_2.y(locals, setLocals, composer);
                        Integer keyHashBoxed = keyHash;
                        c2.d_2 setKeyHash = c2.e_2.f;
                        n0.p_2.y(keyHashBoxed, setKeyHash, composer);
                        c2.c_2 applyKeyHash = c2.e_2.g;
                        n0.p_2.u(composer, applyKeyHash);
                        c2.d_2 setModifier = c2.e_2.c;
                        n0.p_2.y(columnModifier, setModifier, composer);
                        o2_2 localTypography = g3_2.a;
                        z2_2.b("yt-dlp", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                ((f3_2) composer.j(localTypography)).i, composer, 6, 0, 131070);
                        n2_2 versionState = primaryState;
                        // A version not yet known shows as an ellipsis. For example, null yields
                        // text ending in "Version: …".
                        String version = (String) versionState.getValue();
                        z2_2.b("Saves the videos. Sites change often; it updates itself every few days. Version: "
                                .concat(version == null ? "\u2026" : version), null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                ((f3_2) composer.j(localTypography)).l, composer, 0, 0, 131070);
                        n2_2 messageState = secondaryState;
                        String message = (String) messageState.getValue();
                        // The message line is drawn only when non-null. Its color is read from
                        // j0_2.a and not left at the default.
                        if (message == null) {
                            composer.W(1828795451);
                            composer.p(false);
                        } else {
                            composer.W(1828795452);
                            m2.i0_2 bodyStyle = ((f3_2) composer.j(localTypography)).l;
                            z2_2.b(message, null, ((j0.i0_2) composer.j(j0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0,
                                    bodyStyle, composer, 0, 0, 131066);
                            composer.p(false);
                        }
                        y0_2 rowPolicy = x0_2.a(y.g.a, d1.b_2.n, composer, 0);
                        int rowKeyHash = Long.hashCode(composer.T);
                        i1_2 rowLocals = composer.l();
                        d1.o_2 rowModifier = d1.a_2.b(modifier, composer);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        n0.p_2.y(rowPolicy, setPolicy, composer);
                        n0.p_2.y(rowLocals, setLocals, composer);
                        n0.p_2.y(rowKeyHash, setKeyHash, composer);
                        n0.p_2.u(composer, applyKeyHash);
                        n0.p_2.y(rowModifier, setModifier, composer);
                        i0_2.c(z0_2.a(), composer);
                        // The button is disabled while updatingState holds true.
                        boolean enabled = !(Boolean) updatingState.getValue();
                        w6.u_2 coroutineScope = scope;
                        boolean scopeChanged = composer.h(coroutineScope);
                        Context ctx = context;
                        // Only scope and context are compared to decide whether the remembered
                        // action is replaced; the states are not compared.
                        boolean changedAny = scopeChanged | composer.h(ctx);
                        Object remembered = composer.L();
                        Object onClick;
                        u0_2 labelState;
                        if (!changedAny && remembered != n0.j.a) {
                            onClick = remembered;
                            labelState = updatingState;
                        } else {
                            // labelState is set to updatingState on both paths, so the label
                            // always watches the flag the action receives. Mode 2 of
                            // UpdateButtonAction also gets the message and version states.
                            onClick = new UpdateButtonAction(coroutineScope, labelState = updatingState, ctx,
                                    messageState, versionState, 2);
                            composer.g0(onClick);
                        }
                        f2_2.h((l6.a_2) onClick, null, enabled, null, null, null,
                                x0.i_2.d(-2070365186, new UpdateButtonLabel(labelState, 1), composer),
                                composer, 805306368, 506);
                        // Closes the row and then the column, matching the two Z calls above.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.R();
                    }
                    return x5.t_2.a;
                }
        }
    }
}
