/*
 * Serves as three callbacks that each take three arguments, picked by kind. The three Object
 * fields hold different things for each kind. Kinds 0 and 1 take their second argument as e0_2 and
 * their third as an int flag word. Kind 1 emits a node holding an f2_2.e call and a j0.p_2.a call;
 * the j0.p_2.a call reads its first argument from state and takes a kind 0 DownloadPanel over the
 * same three states as content. Kind 0 emits two j0.p_2.b calls wired to ResetStateAction. Any
 * other kind parses one line of downloader output into an overall percentage.
 */
package app.share;

import a2.q0_2;

import app.download.ProgressPatterns;

import app.work.internal.g0_2;

import j0.f2_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.links.e0_2;
import app.links.i1_2;
import app.links.u0_2;

public final class DownloadPanel implements Function3 {
    /**
     * Kinds 0 and 1 store a u0_2 here. The parsing kind stores its ProgressPatterns counters here,
     * so the field names do not describe what that kind keeps.
     */
    public final Object $always1080State;
    public final Object $ackState;
    public final int kind;
    public final Object $state;

    /**
     * The arguments go to $state, $always1080State and $ackState in that order, so callers must
     * pass them in the order the chosen kind casts them.
     */
    public DownloadPanel(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.$state = obj;
        this.$always1080State = obj2;
        this.$ackState = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                u0_2 state = (u0_2) this.$state;
                u0_2 always1080State = (u0_2) this.$always1080State;
                u0_2 ackState = (u0_2) this.$ackState;
                e0_2 composer = (e0_2) obj2;
                int changed = (Integer) obj3;
                // When O returns false, R runs and nothing is emitted. For example, changed 16
                // gives (16 & 17) == 16, so O's second argument is false.
                if (composer.O(changed & 1, (changed & 17) != 16)) {
                    // When L returns the sentinel n0.j.a, a new ResetStateAction is built and
                    // handed to g0. Otherwise the object L returned is reused, so each L read
                    // stays tied to its own action.
                    Object onFirstClick = composer.L();
                    n0.c_2 empty = n0.j.a;
                    if (onFirstClick == empty) {
                        // On click, state becomes false and always1080State becomes true.
                        onFirstClick = new ResetStateAction(state, always1080State, 0);
                        composer.g0(onFirstClick);
                    }
                    j0.p_2.b(AppScreensKt.cachedComposable2, (Function0) onFirstClick, null, false, null, null, composer, 54);
                    Object onSecondClick = composer.L();
                    if (onSecondClick == empty) {
                        // Same writes as the first action, except that ackState is the one set to
                        // true.
                        onSecondClick = new ResetStateAction(state, ackState, 1);
                        composer.g0(onSecondClick);
                    }
                    j0.p_2.b(AppScreensKt.cachedComposable3, (Function0) onSecondClick, null, false, null, null, composer, 54);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                u0_2 state = (u0_2) this.$state;
                u0_2 always1080State = (u0_2) this.$always1080State;
                u0_2 ackState = (u0_2) this.$ackState;
                e0_2 composer = (e0_2) obj2;
                int changed = (Integer) obj3;
                if (composer.O(changed & 1, (changed & 17) != 16)) {
                    q0_2 measurePolicy = y.k_2.d(d1.b_2.e, false);
                    int hashCode = Long.hashCode(composer.T);
                    i1_2 localMap = composer.l();
                    d1.o_2 modifier = d1.a_2.b(d1.l_2.a, composer);
                    c2.x_2 factory = c2.e_2.b;
                    // The node opens with Z, then k(factory) when S is set or j0() otherwise, then
                    // the y and u calls. The p(true) call at the end of this branch closes it.
                    composer.Z();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.j0();
                    }
                    n0.p_2.y(measurePolicy, c2.e_2.e, composer);
                    n0.p_2.y(localMap, c2.e_2.d, composer);
                    n0.p_2.y(hashCode, c2.e_2.f, composer);
                    n0.p_2.u(composer, c2.e_2.g);
                    n0.p_2.y(modifier, c2.e_2.c, composer);
                    Object onMenuClick = composer.L();
                    n0.c_2 empty = n0.j.a;
                    if (onMenuClick == empty) {
                        onMenuClick = new a0.o_2(state, 3);
                        composer.g0(onMenuClick);
                    }
                    f2_2.e(1572870, null, null, null, (Function0) onMenuClick, composer, AppScreensKt.cachedComposable1, false);
                    // The flag passed to j0.p_2.a is read from state on every run. The a0.o_2
                    // actions 3 and 4 are both built over that same state.
                    boolean expanded = (Boolean) state.getValue();
                    Object onDismiss = composer.L();
                    if (onDismiss == empty) {
                        onDismiss = new a0.o_2(state, 4);
                        composer.g0(onDismiss);
                    }
                    // The nested content is a kind 0 DownloadPanel over the same three states, so
                    // its two actions write the states this branch reads.
                    j0.p_2.a(expanded, (Function0) onDismiss, null, 0L, null, null, null, 0L, 0.0f, 0.0f, x0.i_2.d(1170682622, new DownloadPanel(state, always1080State, ackState, 0), composer), composer, 48);
                    composer.p(true);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Parses one line of downloader output and reports the overall percentage when it grows.
                AtomicBoolean tooLarge = (AtomicBoolean) this.$state;
                // The counters in progress carry over from line to line, so one instance must see
                // every line of a download, in order.
                ProgressPatterns progress = (ProgressPatterns) this.$always1080State;
                Function1 onProgress = (Function1) this.$ackState;
                String line = (String) obj3;
                Integer percent = null;
                // Nothing here sets tooLarge back to false, so one matching line marks the whole
                // run.
                if (line != null && u6.h_2.G(line, "larger than max-filesize", true)) {
                    tooLarge.set(true);
                }
                String trimmed = u6.h_2.a0(line).toString();
                // Each line takes only one of three branches: a format line sets totalFragments, a
                // destination line counts a new stream, and any other line is tried as a percent
                // line.
                Matcher matcher = ProgressPatterns.FORMAT_PATTERN.e.matcher(trimmed);
                boolean found = matcher.find(0);
                u6.d_2 formatMatch;
                if (!found) {
                    formatMatch = null;
                } else {
                    formatMatch = new u6.d_2(matcher, trimmed);
                }
                if (formatMatch != null) {
                    // Each '+' joins one more stream that is downloaded separately.
                    CharSequence formats = (CharSequence) ((u6.c_2) formatMatch.a()).get(1);
                    int plusCount = 0;
                    for (int i = 0; i < formats.length(); i++) {
                        if (formats.charAt(i) == '+') {
                            plusCount++;
                        }
                    }
                    // For example, a group 1 text with one '+' gives totalFragments 2, and a text
                    // with none gives 1.
                    progress.totalFragments = plusCount + 1;
                } else if (u6.o_2.D(trimmed, "[download] Destination:", false)) {
                    // Each destination line starts another stream, so destinationCount - 1 streams
                    // are treated as finished.
                    progress.destinationCount++;
                } else {
                    Matcher percentMatcher = ProgressPatterns.PERCENT_PATTERN.e.matcher(trimmed);
                    u6.d_2 percentMatch;
                    if (!percentMatcher.find(0)) {
                        percentMatch = null;
                    } else {
                        percentMatch = new u6.d_2(percentMatcher, trimmed);
                    }
                    if (percentMatch != null) {
                        String value = (String) ((u6.c_2) percentMatch.a()).get(1);
                        if (value != null) {
                            Double parsed;
                            try {
                                // A value that y rejects, or that still makes parseDouble throw,
                                // leaves parsed null and reports nothing.
                                if (u6.n_2.y(value)) {
                                    parsed = Double.parseDouble(value);
                                } else {
                                    parsed = null;
                                }
                            } catch (NumberFormatException e) {
                                parsed = null;
                            }
                            if (parsed != null) {
                                double filePercent = parsed;
                                // Each finished stream counts 100, the current file adds its own
                                // percent, and the sum is divided by totalFragments. For example,
                                // totalFragments 2, destinationCount 2 and 50.0 give (1 * 100 +
                                // 50) / 2 = 75. The int cast drops the fraction before the outer
                                // bounds 0 and 100 are passed.
                                int overall = g0_2.n((int) ((g0_2.n(progress.destinationCount - 1, 0, progress.totalFragments - 1) * 100
                                        + g0_2.l(filePercent, 0.0, 100.0)) / progress.totalFragments), 0, 100);
                                // Only a value strictly above lastPercent is reported. Repeats and
                                // drops send nothing: the first stream ending at 100% gives 50,
                                // and the second starting at 0% also gives 50.
                                if (overall > progress.lastPercent) {
                                    progress.lastPercent = overall;
                                    percent = overall;
                                }
                            }
                        }
                    }
                }
                // onProgress runs at most once per line, and it receives the new overall percent
                // as an Integer.
                if (percent != null) {
                    onProgress.invoke(percent);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
