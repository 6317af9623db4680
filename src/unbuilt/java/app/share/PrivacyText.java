/*
 * Draws text content in one of two forms chosen by variant. Variant 1 builds a fixed list of
 * privacy paragraphs and draws each one, while variant 0 and any other value draw the given text
 * as it is.
 */
package app.share;

import j0.f3_2;
import j0.g3_2;
import j0.z2_2;

import java.util.ArrayList;

import app.links.e0_2;

/** Variant 1 shows the privacy notice; the other variants show the given text. */
public final class PrivacyText implements l6.e_2 {
    public final int variant;
    public final String text;

    public PrivacyText(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object f(Object o, Object o1) {
        // index is declared once for all branches but only the loop in variant 1 uses it.
        int variant = this.variant;
        x5.t_2 unit = x5.t_2.a;
        int index = 0;
        switch (variant) {
            case 0:
                {
                    e0_2 composer = (e0_2) o;
                    int changed = (Integer) o1;
                    // Variant 0 and the default branch are the same: one text with a null style
                    // argument, drawn only when composer.O accepts the flags.
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        z2_2.b(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            case 1:
                {
                    e0_2 composer = (e0_2) o;
                    int changed = (Integer) o1;
                    if (composer.O(1 & changed, (changed & 3) != 2)) {
                        // text begins the first paragraph, followed by the fixed sentence.
                        String first = text + " collects no personal data and has no account, ads or analytics.";
                        // The fourth paragraph gains an extra sentence only when u6.h_2.O returns
                        // false for the update address. UpdateList uses the same test to add the
                        // app update item, so the notice and the list agree.
                        ArrayList lines = u1.d_2.r(new String[]{first,
                                "When you share a link to it, it connects to that site (TikTok, Instagram or Facebook) through yt-dlp to save the video. Nothing else is sent anywhere.",
                                "Saved videos stay in the app's private storage until you delete them, and for at most a week. A video leaves the app only when you send it to WristReel.",
                                "It downloads updates of yt-dlp from GitHub."
                                .concat(!u6.h_2.O("https://updates.example/update.json")
                                ? " It also checks updates.example for new versions of itself." : ""),
                                "Only save videos you have the right to save."});
                        int size = lines.size();
                        // Each of the five paragraphs is drawn as its own text, in list order,
                        // with typography style k.
                        while (index < size) {
                            Object line = lines.get(index);
                            index++;
                            z2_2.b((String) line, null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                                    ((f3_2) composer.j(g3_2.a)).k, composer, 0, 0, 131070);
                        }
                    } else {
                        composer.R();
                    }
                    return unit;
                }
            default:
                {
                    e0_2 composer = (e0_2) o;
                    int changed = (Integer) o1;
                    if (composer.O(changed & 1, (changed & 3) != 2)) {
                        z2_2.b(text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.R();
                    }
                    return unit;
                }
        }
    }
}
