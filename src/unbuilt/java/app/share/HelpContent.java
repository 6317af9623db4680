/*
 * Serves as four UI callbacks that each take three arguments, chosen by kind. Each kind takes its
 * second argument as e0_2 and its third as an int flag word, and calls R instead of emitting
 * anything when O returns false. Every kind puts $text into its output. Kind 0 appends a fixed
 * suffix to form a footer line, and kind 1 builds a padded column holding a heading, instructions
 * and a note. Kind 2 shows the text alone, and any other kind wraps a kind 1 instance in f2_2.g.
 */
package app.share;

import j0.f2_2;
import j0.f3_2;
import j0.g3_2;
import j0.j0_2;
import j0.z2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import m2.i0_2;

import app.links.e0_2;
import app.links.i1_2;
import app.links.o2_2;

public final class HelpContent implements Function3 {
    public final int kind;
    public final String $text;

    public HelpContent(String str, int i) {
        this.kind = i;
        this.$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                e0_2 composer = (e0_2) obj2;
                int changed = (Integer) obj3;
                if (!composer.O(changed & 1, (changed & 17) != 16)) {
                    composer.R();
                } else {
                    String str = this.$text + " 0.1.0 · free software (GPL-3.0)";
                    // The footer reads typography field l and colour s through composer.j, the
                    // same pair the closing note in kind 1 uses.
                    i0_2 footerStyle = ((f3_2) composer.j(g3_2.a)).l;
                    z2_2.b(str, null, ((j0.i0_2) composer.j(j0_2.a)).s, 0L, 0L, 0L, 0, false, 0, 0, footerStyle, composer, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            case 1:
                e0_2 composer2 = (e0_2) obj2;
                int changed2 = (Integer) obj3;
                if (!composer2.O(changed2 & 1, (changed2 & 17) != 16)) {
                    composer2.R();
                } else {
                    // The column gets padding 16 from y.i0_2.l and spacing 6 from y.g.g. As in the
                    // other node builders, Z opens it, k or j0 runs depending on S, and p(true) at
                    // the end of the branch closes it.
                    d1.o_2 paddedModifier = y.i0_2.l(d1.l_2.a, 16);
                    y.q_2 measurePolicy = y.p_2.a(y.g.g(6), composer2, 6);
                    int hashCode = Long.hashCode(composer2.T);
                    i1_2 localMap = composer2.l();
                    d1.o_2 modifier = d1.a_2.b(paddedModifier, composer2);
                    c2.x_2 factory = c2.e_2.b;
                    composer2.Z();
                    if (composer2.S) {
                        composer2.k(factory);
                    } else {
                        composer2.j0();
                    }
                    n0.p_2.y(measurePolicy, c2.e_2.e, composer2);
                    n0.p_2.y(localMap, c2.e_2.d, composer2);
                    n0.p_2.y(hashCode, c2.e_2.f, composer2);
                    n0.p_2.u(composer2, c2.e_2.g);
                    n0.p_2.y(modifier, c2.e_2.c, composer2);
                    o2_2 typographyLocal = g3_2.a;
                    // The heading uses typography field i, the instructions use k and the note
                    // uses l, so the three lines differ in style.
                    z2_2.b("How it works", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((f3_2) composer2.j(typographyLocal)).i, composer2, 6, 0, 131070);
                    String str2 = this.$text;
                    // $text sits between the two fixed sentence parts, so the shown text is the
                    // prefix, then $text, then the suffix.
                    StringBuilder sb = new StringBuilder("In TikTok, Instagram or Facebook, tap Share, then More (or Share to…) to open Android's share menu, and pick ");
                    sb.append(str2);
                    sb.append(". The video is saved and sent to WristReel, which plays it on your Wear OS watch.");
                    z2_2.b(sb.toString(), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((f3_2) composer2.j(typographyLocal)).k, composer2, 0, 0, 131070);
                    i0_2 noteStyle = ((f3_2) composer2.j(typographyLocal)).l;
                    z2_2.b("Only save videos you have the right to save.", null, ((j0.i0_2) composer2.j(j0_2.a)).s, 0L, 0L, 0L, 0, false, 0, 0, noteStyle, composer2, 6, 0, 131066);
                    composer2.p(true);
                }
                return Unit.INSTANCE;
            case 2:
                e0_2 composer3 = (e0_2) obj2;
                int changed3 = (Integer) obj3;
                if (!composer3.O(changed3 & 1, (changed3 & 17) != 16)) {
                    composer3.R();
                } else {
                    // Kind 2 passes a null style, unlike the other text calls here, which pass a
                    // typography field.
                    z2_2.b(this.$text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer3, 0, 0, 262142);
                }
                return Unit.INSTANCE;
            default:
                e0_2 composer4 = (e0_2) obj2;
                int changed4 = (Integer) obj3;
                if (!composer4.O(changed4 & 1, (changed4 & 17) != 16)) {
                    composer4.R();
                } else {
                    // The content is a new kind 1 HelpContent over the same $text, so the padded
                    // help column is shown inside f2_2.g.
                    f2_2.g(y.i0_2.a, null, null, null, null, x0.i_2.d(408048696, new HelpContent(this.$text, 1), composer4), composer4, 196614);
                }
                return Unit.INSTANCE;
        }
    }
}
