/*
 * Builds the UI inside a card that shows a title, a body text and one action button. The d method
 * gets the card scope, the composer and a change bitmask. When composer.O accepts, it builds a
 * column with the two texts, styled from the typography value read through g3_2.a, followed by a
 * row. That row holds a button that receives onAction and content built from a LabelText over
 * actionLabel. Otherwise composer.R is called.
 */
package app.share;

import c2.e2;

import j0.f2_2;
import j0.f3_2;
import j0.g3_2;
import j0.z2_2;

import app.links.e0_2;
import app.links.i1_2;
import app.links.o2_2;

import y.i0_2;
import y.x0_2;
import y.y0_2;
import y.z0_2;

public final class InfoCardContent implements l6.f_2 {
    public final String title;
    public final String body;
    public final l6.a_2 onAction;
    public final String actionLabel;

    public InfoCardContent(String title, String body, l6.a_2 onAction, String actionLabel) {
        this.title = title;
        this.body = body;
        this.onAction = onAction;
        this.actionLabel = actionLabel;
    }

    @Override
    public final Object d(Object scope, Object composerArg, Object changedArg) {
        y.r_2 cardScope = (y.r_2) scope;
        e0_2 composer = (e0_2) composerArg;
        int changed = (Integer) changedArg;
        m6.j.e(cardScope, "$this$Card");
        // needsCompose is false only when bit 4 of changed is set and bit 0 is clear. For example,
        // changed = 16 gives 16 & 0x11 = 16, so false, while 17 or 0 give true. This flag and bit
        // 0 decide through O whether the body runs.
        boolean needsCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        e2 applier = composer.a_3;
        if (composer.O(forceBit, needsCompose)) {
            d1.l_2 modifier = d1.l_2.a;
            d1.o_2 columnModifier = i0_2.l(modifier, 16);
            y.q_2 columnPolicy = y.p_2.a(y.g.g(6), composer, 6);
            // The hash is read from T before Z opens the column node. Long.hashCode folds the
            // 64-bit value into an int by XOR-ing its upper and lower halves.
            int columnKeyHash = Long.hashCode(composer.T);
            i1_2 columnLocals = composer.l();
            d1.o_2 columnMaterialized = d1.a_2.b(columnModifier, composer);
            c2.f_2.a.getClass();
            c2.x_2 nodeFactory = c2.e_2.b;
            composer.Z();
            // S picks k with the shared node factory or j0. The policy, locals, key hash and
            // modifier setters then run in this same order for every node in the method.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            c2.d_2 setPolicy = c2.e_2.e;
            n0.p_2.y(columnPolicy, setPolicy, composer);
            c2.d_2 setLocals = c2.e_2.d;
            n0.p_2.y(columnLocals, setLocals, composer);
            Integer columnKey = columnKeyHash;
            c2.d_2 setKeyHash = c2.e_2.f;
            n0.p_2.y(columnKey, setKeyHash, composer);
            c2.c_2 applyKeyHash = c2.e_2.g;
            n0.p_2.u(composer, applyKeyHash);
            c2.d_2 setModifier = c2.e_2.c;
            n0.p_2.y(columnMaterialized, setModifier, composer);
            o2_2 typography = g3_2.a;
            m2.i0_2 titleStyle = ((f3_2) composer.j(typography)).i;
            z2_2.b(title, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131070);
            m2.i0_2 bodyStyle = ((f3_2) composer.j(typography)).k;
            z2_2.b(body, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131070);
            // The row passes the plain modifier, not the padded one, so only the column gets the
            // 16 padding value.
            y0_2 rowPolicy = x0_2.a(y.g.a, d1.b_2.n, composer, 0);
            int rowKeyHash = Long.hashCode(composer.T);
            i1_2 rowLocals = composer.l();
            d1.o_2 rowMaterialized = d1.a_2.b(modifier, composer);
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
            n0.p_2.y(rowMaterialized, setModifier, composer);
            i0_2.c(z0_2.a(), composer);
            x0.d_2 buttonContent = x0.i_2.d(169680811, new LabelText(actionLabel, 2), composer);
            f2_2.b(onAction, null, false, null, null, null, null, buttonContent, composer, 805306368, 510);
            // There are two p(true) calls, one for each Z call above. Adding or removing a node
            // means adjusting both counts.
            composer.p(true);
            composer.p(true);
        } else {
            // On this path no title, body or button call runs.
            composer.R();
        }
        return x5.t_2.a;
    }
}
