/*
 * Puts two composable bodies behind the single two-argument l6.e_2 entry point f, and the
 * constructor used chooses the body. The first constructor captures button-style arguments, and f
 * forwards them with the composer from its first argument to f2_2.d. The second captures an app
 * name, a ShareState, a label and several callbacks. f then emits a layout node holding the app
 * name text, followed by a body chosen by the share state: a "Reading the link…" row while the
 * state is null, a no-link message with an action button for NoVideoLink, or a SavedVideoCard for
 * Saving and AlreadySaved.
 */
package app.videolink;

import app.share.AppScreensKt;
import app.video.AlreadySaved;
import app.video.NoVideoLink;
import app.video.Saving;
import app.video.ShareState;

public final class LinkPreviewLambda implements l6.e_2 {
    // Selects which of the two lambda bodies this instance runs.
    public final int kind;
    public final boolean enabled;
    public final l6.a_2 onClick;
    /**
     * The five Object captures hold different types per kind, as set in each constructor. f casts
     * them back by kind, so a constructor and its switch branch must change together or the casts
     * throw.
     */
    public final Object firstCapture;
    public final Object thirdCapture;
    public final Object secondCapture;
    public final Object fourthCapture;
    public final Object fifthCapture;
    /**
     * Holds the x0.d_2 content for kind 0 and the secondary l6.a_2 action for kind 1.
     */
    public final x5.c_2 lambdaCapture;

    /**
     * Builds a kind 0 instance, with modifier in firstCapture, shape in secondCapture, colors in
     * thirdCapture, elevation in fourthCapture and contentPadding in fifthCapture.
     */
    public LinkPreviewLambda(l6.a_2 onClick, d1.o_2 modifier, boolean enabled, k1.g0_2 shape, v_2 colors, y_2 elevation, y.r0_2 contentPadding, x0.d_2 content, int changed) {
        this.kind = 0;
        this.onClick = onClick;
        this.firstCapture = modifier;
        this.enabled = enabled;
        this.secondCapture = shape;
        this.thirdCapture = colors;
        this.fourthCapture = elevation;
        this.fifthCapture = contentPadding;
        this.lambdaCapture = content;
    }

    /**
     * Builds a kind 1 instance, with appName in firstCapture, shareState in secondCapture, label
     * in thirdCapture, the two l6.c_2 callbacks in fourthCapture and fifthCapture, and
     * secondaryAction in lambdaCapture.
     */
    public LinkPreviewLambda(String appName, ShareState shareState, String label, boolean enabled, l6.a_2 onClick, l6.c_2 firstCallback, l6.c_2 secondCallback, l6.a_2 secondaryAction) {
        this.kind = 1;
        this.firstCapture = appName;
        this.secondCapture = shareState;
        this.thirdCapture = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.fourthCapture = firstCallback;
        this.fifthCapture = secondCallback;
        this.lambdaCapture = secondaryAction;
    }

    /**
     * Any kind other than 0 runs the share-state body. obj must be an n0.e0_2 and obj2 an Integer,
     * or the casts throw ClassCastException. Every normal return gives the shared x5.t_2.a value.
     */
    @Override
    public final Object f(Object obj, Object obj2) {
        x5.t_2 unit = x5.t_2.a;
        switch (this.kind) {
            case 0: {
                l6.a_2 onClick = this.onClick;
                d1.o_2 modifier = (d1.o_2) this.firstCapture;
                boolean enabled = this.enabled;
                k1.g0_2 shape = (k1.g0_2) this.secondCapture;
                v_2 colors = (v_2) this.thirdCapture;
                y_2 elevation = (y_2) this.fourthCapture;
                y.r0_2 contentPadding = (y.r0_2) this.fifthCapture;
                x0.d_2 content = (x0.d_2) this.lambdaCapture;
                n0.e0_2 composer = (n0.e0_2) obj;
                ((Integer) obj2).getClass();
                // In this branch obj2 is only cast to check its type; the fixed 805306369 is
                // passed through n0.p_2.z and handed to f2_2.d.
                int updatedChanged = n0.p_2.z(805306369);
                f2_2.d(onClick, modifier, enabled, shape, colors, elevation, contentPadding, content, composer, updatedChanged);
                return unit;
            }
            default: {
                String appName = (String) this.firstCapture;
                ShareState shareState = (ShareState) this.secondCapture;
                String label = (String) this.thirdCapture;
                l6.c_2 firstCallback = (l6.c_2) this.fourthCapture;
                l6.c_2 secondCallback = (l6.c_2) this.fifthCapture;
                l6.a_2 secondaryAction = (l6.a_2) this.lambdaCapture;
                n0.e0_2 composer = (n0.e0_2) obj;
                int intValue = (Integer) obj2;
                // Only the low two bits of obj2 count here: shouldRun is false only when they
                // equal binary 10, so 2 or 6 give false while 0, 1 or 3 give true. forceFlag is
                // the lowest bit alone.
                boolean shouldRun = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                c2.e2 applier = composer.a_3;
                // When composer.O returns false, the whole body is skipped and composer.R() runs
                // instead.
                if (composer.O(forceFlag, shouldRun)) {
                    d1.o_2 modifierFill = y.i0_2.i();
                    d1.o_2 paddedModifier = y.i0_2.l(modifierFill, 20);
                    y.q_2 columnPolicy = y.p_2.a(y.g.g(12), composer, 6);
                    long key = composer.T;
                    n0.i1_2 localMap = composer.l();
                    d1.o_2 materializedModifier = d1.a_2.b(paddedModifier, composer);
                    c2.f_2.a.getClass();
                    c2.x_2 nodeFactory = c2.e_2.b;
                    composer.Z();
                    // composer.S chooses between composer.k with nodeFactory and composer.j0().
                    // Each nested row below repeats this choice and then the same five setter
                    // steps in the same order: measure policy, local map, key hash,
                    // setKeyHashIfNeeded, modifier.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.j0();
                    }
                    c2.d_2 setMeasurePolicy = c2.e_2.e;
                    n0.p_2.y(columnPolicy, setMeasurePolicy, composer);
                    c2.d_2 setLocalMap = c2.e_2.d;
                    n0.p_2.y(localMap, setLocalMap, composer);
                    c2.d_2 setKeyHash = c2.e_2.f;
                    // Folds the 64-bit key into an int by XOR of its high and low halves, the same
                    // result as Long.hashCode; a key of 0x0000000100000002 gives 1 ^ 2 = 3.
                    n0.p_2.y(Integer.valueOf((int) (key ^ (key >>> 32))), setKeyHash, composer);
                    c2.c_2 setKeyHashIfNeeded = c2.e_2.g;
                    n0.p_2.u(composer, setKeyHashIfNeeded);
                    c2.d_2 setModifier = c2.e_2.c;
                    n0.p_2.y(materializedModifier, setModifier, composer);
                    // The title style is field m of the value composer.j returns for g3_2.a, and
                    // the text color is field a of the value it returns for j0_2.a.
                    m2.i0_2 titleStyle = ((f3_2) composer.j(g3_2.a)).m;
                    z2_2.b(appName, null, ((i0_2) composer.j(j0_2.a)).a, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
                    d1.l_2 baseModifier = d1.l_2.a;
                    // Null is tested first, before the equals and instanceof checks, so no later
                    // branch receives null.
                    if (shareState == null) {
                        // Each branch opens with composer.W and its own integer and ends with
                        // composer.p(false); keep these calls paired when adding or moving
                        // branches.
                        composer.W(1991775864);
                        y.y0_2 rowPolicy = y.x0_2.a(y.g.a, d1.b_2.o, composer, 48);
                        long key2 = composer.T;
                        n0.i1_2 localMap2 = composer.l();
                        d1.o_2 materializedModifier2 = d1.a_2.b(baseModifier, composer);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        n0.p_2.y(rowPolicy, setMeasurePolicy, composer);
                        n0.p_2.y(localMap2, setLocalMap, composer);
                        n0.p_2.y(Integer.valueOf((int) (key2 ^ (key2 >>> 32))), setKeyHash, composer);
                        n0.p_2.u(composer, setKeyHashIfNeeded);
                        n0.p_2.y(materializedModifier2, setModifier, composer);
                        d2_2.a(y.i0_2.o(baseModifier, 20), 0L, 2, 0L, 0, 0.0f, composer, 390);
                        y.i0_2.c(y.i0_2.o(baseModifier, 12), composer);
                        z2_2.b("Reading the link\u2026", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                        // composer.p(true) follows this row's composer.Z sequence, and
                        // composer.p(false) follows this branch's composer.W.
                        composer.p(true);
                        composer.p(false);
                    } else if (shareState.equals(NoVideoLink.INSTANCE)) {
                        composer.W(1615825408);
                        // Cached "link off" icon, built once on first use.
                        q1.e_2 linkOffIcon = d5.w_2.a_3;
                        // The static d5.w_2.a_3 is read once and written back after the build, so
                        // later calls reuse the same icon instance.
                        if (linkOffIcon == null) {
                            q1.d_2 builder = new q1.d_2("Filled.LinkOff");
                            int defaultFillType = q1.z_2.a;
                            k1.i0_2 fill = new k1.i0_2(k1.r_2.b);
                            g5.m_2 path = new g5.m_2();
                            path.h(17.0f, 7.0f);
                            path.e(-4.0f);
                            path.j(1.9f);
                            path.e(4.0f);
                            path.c(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f);
                            path.c(0.0f, 1.43f, -0.98f, 2.63f, -2.31f, 2.98f);
                            path.g(1.46f, 1.46f);
                            path.b(20.88f, 15.61f, 22.0f, 13.95f, 22.0f);
                            path.c(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                            path.a();
                            path.h(16.0f, 11.0f);
                            path.e(-2.19f);
                            path.g(2.0f, 2.0f);
                            path.f(16.0f, 13.0f);
                            path.a();
                            path.h(2.0f, 4.27f);
                            path.g(3.11f, 3.11f);
                            path.b(3.29f, 8.12f, 2.0f, 9.91f, 2.0f);
                            path.c(0.0f, 2.76f, 2.24f, 5.0f, 5.0f, 5.0f);
                            path.e(4.0f);
                            path.j(-1.9f);
                            path.f(7.0f, 15.1f);
                            path.c(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f);
                            path.c(0.0f, -1.59f, 1.21f, -2.9f, 2.76f, -3.07f);
                            path.f(8.73f, 11.0f);
                            path.f(8.0f, 11.0f);
                            path.j(2.0f);
                            path.e(2.73f);
                            path.f(13.0f, 15.27f);
                            path.f(13.0f, 17.0f);
                            path.e(1.73f);
                            path.g(4.01f, 4.0f);
                            path.f(20.0f, 19.74f);
                            path.f(3.27f, 3.0f);
                            path.f(2.0f, 4.27f);
                            path.a();
                            // Adds the finished path with the fill made above before builder.b()
                            // produces the icon, so the stored icon always has the path.
                            q1.d_2.a(builder, path.a, fill);
                            linkOffIcon = builder.b();
                            d5.w_2.a_3 = linkOffIcon;
                        }
                        AppScreensKt.IconWithLabel(linkOffIcon, "No video link found", composer, 48);
                        // The hint text is built by a5.a_2.p from a fixed sentence, appName and a
                        // period, and is styled with field k of the g3_2.a value.
                        z2_2.b(a5.a_2.p(new StringBuilder("Share a TikTok, Instagram or Facebook video to "), appName, "."), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((f3_2) composer.j(g3_2.a)).k, composer, 0, 0, 131070);
                        y.y0_2 rowPolicy2 = y.x0_2.a(y.g.a, d1.b_2.n, composer, 0);
                        long key3 = composer.T;
                        n0.i1_2 localMap3 = composer.l();
                        d1.o_2 materializedModifier3 = d1.a_2.b(baseModifier, composer);
                        composer.Z();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.j0();
                        }
                        n0.p_2.y(rowPolicy2, setMeasurePolicy, composer);
                        n0.p_2.y(localMap3, setLocalMap, composer);
                        n0.p_2.y(Integer.valueOf((int) (key3 ^ (key3 >>> 32))), setKeyHash, composer);
                        n0.p_2.u(composer, setKeyHashIfNeeded);
                        n0.p_2.y(materializedModifier3, setModifier, composer);
                        y.i0_2.c(y.z0_2.a(), composer);
                        // This button runs the captured onClick and shows
                        // AppScreensKt.noLinkActionContent; the saved-state branches hand the same
                        // onClick to SavedVideoCard.
                        f2_2.h(this.onClick, null, false, null, null, null, AppScreensKt.noLinkActionContent, composer, 805306368, 510);
                        composer.p(true);
                        composer.p(false);
                    } else if (shareState instanceof Saving) {
                        composer.W(1991798373);
                        // The Saving and AlreadySaved branches make the same SavedVideoCard call
                        // and differ only in the subtype the id is read from.
                        AppScreensKt.SavedVideoCard(((Saving) shareState).id, label, this.enabled, this.onClick, firstCallback, secondCallback, secondaryAction, composer, 0);
                        composer.p(false);
                    } else {
                        // Any ShareState other than null, NoVideoLink, Saving or AlreadySaved runs
                        // a composer.W and composer.p(false) pair and then throws v4.c_2.
                        if (!(shareState instanceof AlreadySaved)) {
                            composer.W(1991775163);
                            composer.p(false);
                            throw new v4.c_2();
                        }
                        composer.W(1991803045);
                        AppScreensKt.SavedVideoCard(((AlreadySaved) shareState).id, label, this.enabled, this.onClick, firstCallback, secondCallback, secondaryAction, composer, 0);
                        composer.p(false);
                    }
                    // Follows the outer node's composer.Z sequence for every branch that does not
                    // throw.
                    composer.p(true);
                    return unit;
                }

                composer.R();
                return unit;
            }
        }
    }
}
