/*
 * Builds the UI for one saved-video card: a row with a thumbnail box and a column of title,
 * metadata, status, optional hint, progress bar and buttons. The thumbnail image comes from
 * $state$delegate, and a shared movie icon is drawn when it is null. All texts and the choice of
 * buttons derive from the SavedVideo fields, its SaveState and $progress. The play, retry and
 * share buttons each receive a VideoCallback built from the matching callback field and the video.
 * Every node is opened by Z then k or j0, and every W call is balanced by a p(false) on each path.
 */
package app.share;

import a2.q0_2;

import android.graphics.Bitmap;
import android.text.format.DateUtils;

import app.download.LinkError;
import app.video.SaveState;
import app.video.SavedVideo;

import c2.e2;

import j0.d1_2;
import j0.d2_2;
import j0.f2_2;
import j0.f3_2;
import j0.g3_2;
import j0.z2_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import link.extract.Platform;

import app.links.e0_2;
import app.links.i1_2;
import app.links.n2_2;
import app.links.o2_2;
import app.links.u0_2;

import y.i0_2;
import y.x0_2;
import y.y0_2;
import y.z0_2;

public final class VideoCardContent implements l6.f_2 {
    public final n2_2 $state$delegate;
    public final SavedVideo $video;
    public final long $nowMillis;
    public final Integer $progress;
    public final l6.c_2 $onPlay;
    public final l6.c_2 $onRetry;
    public final l6.c_2 $onShare;

    public VideoCardContent(u0_2 state, SavedVideo video, long nowMillis, Integer progress, l6.c_2 onPlay, l6.c_2 onRetry, l6.c_2 onShare) {
        this.$state$delegate = state;
        this.$video = video;
        this.$nowMillis = nowMillis;
        this.$progress = progress;
        this.$onPlay = onPlay;
        this.$onRetry = onRetry;
        this.$onShare = onShare;
    }

    @Override
    public final Object d(Object scope, Object composerArg, Object changedArg) {
        y.x_2 fillWidth = i0_2.a;
        y.r_2 cardScope = (y.r_2) scope;
        e0_2 composer = (e0_2) composerArg;
        int changed = (Integer) changedArg;
        m6.j.e(cardScope, "$this$Card");
        // This is false only when bit 4 of changed is set and bit 0 is clear. For example, 16
        // gives false, while 17 or 0 give true. O combines it with bit 0 to decide between the
        // body and R.
        boolean needsCompose = (changed & 0x11) != 16;
        int forceBit = changed & 1;
        e2 applier = composer.a_3;
        if (composer.O(forceBit, needsCompose)) {
            float spacing = 12;
            d1.l_2 modifier = d1.l_2.a;
            d1.o_2 rowModifier = i0_2.l(modifier, spacing);
            d1.f_2 rowAlignment = d1.b_2.n;
            y.c_2 startArrangement = y.g.a;
            // fillWidth, startArrangement, spacing and the setter objects are read once here and
            // reused by the box, column and actions row further down.
            y0_2 rowPolicy = x0_2.a(startArrangement, rowAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.T);
            i1_2 rowLocals = composer.l();
            d1.o_2 rowMaterialized = d1.a_2.b(rowModifier, composer);
            c2.f_2.a.getClass();
            c2.x_2 nodeFactory = c2.e_2.b;
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            c2.d_2 setPolicy = c2.e_2.e;
            n0.p_2.y(rowPolicy, setPolicy, composer);
            c2.d_2 setLocals = c2.e_2.d;
            n0.p_2.y(rowLocals, setLocals, composer);
            Integer rowKey = rowKeyHash;
            c2.d_2 setKeyHash = c2.e_2.f;
            n0.p_2.y(rowKey, setKeyHash, composer);
            c2.c_2 applyKeyHash = c2.e_2.g;
            n0.p_2.u(composer, applyKeyHash);
            c2.d_2 setModifier = c2.e_2.c;
            n0.p_2.y(rowMaterialized, setModifier, composer);
            // The thumbnail box is sized 64 and clipped with a 10 rounded shape. It also gets a
            // colour from f2_2.k(composer).r, so the icon placeholder has the same frame as a real
            // image.
            d1.o_2 thumbnailModifier = u.n_2.d(h1.g.a(i0_2.o(modifier, 64), d0.e_2.a(10)), f2_2.k(composer).r, k1.w_2.b);
            d1.g center = d1.b_2.i;
            q0_2 boxPolicy = y.k_2.d(center, false);
            int boxKeyHash = Long.hashCode(composer.T);
            i1_2 boxLocals = composer.l();
            d1.o_2 boxMaterialized = d1.a_2.b(thumbnailModifier, composer);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            n0.p_2.y(boxPolicy, setPolicy, composer);
            n0.p_2.y(boxLocals, setLocals, composer);
            n0.p_2.y(boxKeyHash, setKeyHash, composer);
            n0.p_2.u(composer, applyKeyHash);
            n0.p_2.y(boxMaterialized, setModifier, composer);
            // getValue is read on every run, so a changed image in the state object shows up on
            // the next run without rebuilding this object.
            k1.f_2 thumbnail = (k1.f_2) $state$delegate.getValue();
            n0.c_2 empty = n0.j.a;
            if (thumbnail != null) {
                composer.W(2048683993);
                d1.o_2 fillModifier = y.o_2.b.g();
                boolean thumbnailChanged = composer.f(thumbnail);
                Object cachedPainter = composer.L();
                // The painter is rebuilt only when f reports a difference for this bitmap holder
                // or L returns the n0.j.a sentinel. Otherwise the object from L is reused, so an
                // unchanged thumbnail keeps one painter.
                if (thumbnailChanged || cachedPainter == empty) {
                    Bitmap bitmap = thumbnail.a;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // width and height packed into one long size value
                    p1.a_2 painter = new p1.a_2(thumbnail, (long) width << 32 | height & 0xffffffffL);
                    painter.g = 1;
                    composer.g0(painter);
                    cachedPainter = painter;
                }
                u.n_2.b((p1.a_2) cachedPainter, fillModifier, center, a2.h_2.a, composer, 24632);
                composer.p(false);
            } else {
                composer.W(2048819835);
                // placeholder icon, built once and cached
                q1.e_2 movieIcon = a.a_2.b;
                // a.a_2.b is static, so the path below runs only on the first render that finds it
                // null. Every later card, for any video, reuses the stored icon.
                if (movieIcon == null) {
                    q1.d_2 iconBuilder = new q1.d_2("Filled.Movie");
                    int fillType = q1.z_2.a;
                    k1.i0_2 fill = new k1.i0_2(k1.r_2.b);
                    g5.m_2 path = new g5.m_2();
                    path.h(18.0F, 4.0F);
                    path.g(2.0F, 4.0F);
                    path.e(-3.0F);
                    path.g(-2.0F, -4.0F);
                    path.e(-2.0F);
                    path.g(2.0F, 4.0F);
                    path.e(-3.0F);
                    path.g(-2.0F, -4.0F);
                    path.d(8.0F);
                    path.g(2.0F, 4.0F);
                    path.d(7.0F);
                    path.f(5.0F, 4.0F);
                    path.d(4.0F);
                    path.c(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                    path.f(2.0F, 18.0F);
                    path.c(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.e(16.0F);
                    path.c(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                    // This node is added straight to the builder's list path.a, in sequence
                    // between the curve above and the e call below, before path.a() runs.
                    q1.s_2 verticalTo = new q1.s_2(4.0F);
                    ArrayList nodes = path.a;
                    nodes.add(verticalTo);
                    path.e(-4.0F);
                    path.a();
                    q1.d_2.a(iconBuilder, nodes, fill);
                    movieIcon = iconBuilder.b();
                    a.a_2.b = movieIcon;
                }
                d1_2.b(movieIcon, null, null, f2_2.k(composer).s, composer, 48, 4);
                composer.p(false);
            }
            // This p(true) belongs to the box opened for the thumbnail. The one after it is then
            // the spacing element sized by spacing, and the text column comes next.
            composer.p(true);
            i0_2.c(i0_2.o(modifier, spacing), composer);
            d1.o_2 columnModifier = z0_2.a();
            y.q_2 columnPolicy = y.p_2.a(y.g.g(2), composer, 6);
            int columnKeyHash = Long.hashCode(composer.T);
            i1_2 columnLocals = composer.l();
            d1.o_2 columnMaterialized = d1.a_2.b(columnModifier, composer);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            n0.p_2.y(columnPolicy, setPolicy, composer);
            n0.p_2.y(columnLocals, setLocals, composer);
            n0.p_2.y(columnKeyHash, setKeyHash, composer);
            n0.p_2.u(composer, applyKeyHash);
            n0.p_2.y(columnMaterialized, setModifier, composer);
            SavedVideo video = $video;
            String title = video.title;
            Platform platform = video.platform;
            SaveState state = video.state;
            // When the video has no title, the platform label is used in a fallback phrase, so
            // titleText is never null. This assumes platform is non-null.
            String titleText = title == null ? "Video from ".concat(platform.label) : title;
            o2_2 typography = g3_2.a;
            m2.i0_2 titleStyle = ((f3_2) composer.j(typography)).i;
            String sizeText = null;
            z2_2.b(titleText, null, 0L, 0L, 0L, 0L, 2, false, 2, 0, titleStyle, composer, 0, 24960, 110590);
            String platformLabel = platform.label;
            Number durationSec = video.durationSec;
            String durationText;
            if (durationSec != null) {
                Object[] args = new Object[2];
                int seconds = durationSec.intValue();
                int flags = VideoFormat.flags;
                Locale locale = Locale.getDefault();
                // Minutes and seconds come from integer division and remainder. For example, 125
                // seconds gives 2 and 5, and %02d prints "2:05", while 3600 prints "60:00" because
                // hours are not split out.
                args[0] = seconds / 60;
                args[1] = seconds % 60;
                durationText = String.format(locale, "%d:%02d", Arrays.copyOf(args, 2));
            } else {
                durationText = null;
            }
            Number sizeBytes = video.sizeBytes;
            if (sizeBytes != null) {
                Object[] args = new Object[1];
                long bytes = sizeBytes.longValue();
                int flags = VideoFormat.flags;
                Locale locale = Locale.getDefault();
                // 1.048576E06 is 2^20, so 5,242,880 bytes gives 5.0 and prints "5.0 MB" with one
                // decimal.
                args[0] = bytes / 1.048576E06;
                sizeText = String.format(locale, "%.1f MB", Arrays.copyOf(args, 1));
            }
            String[] parts = new String[4];
            parts[0] = platformLabel;
            parts[1] = durationText;
            parts[2] = sizeText;
            long createdAt = video.createdAt;
            int flags = VideoFormat.flags;
            long nowMillis = this.$nowMillis;
            // Math.min clamps a createdAt that is later than nowMillis to nowMillis. A video
            // stamped 5 seconds in the future therefore gets a zero span instead of a future time.
            // The 60000 argument sets one minute as the smallest reported unit.
            parts[3] = DateUtils.getRelativeTimeSpanString(Math.min(createdAt, nowMillis), nowMillis, 60000L, 262144).toString();
            // parts always has four slots: platform label, duration text, size text and relative
            // time. The duration and size slots may be null. They go through u1.d_2.r and are
            // joined with " · ".
            String metaLine = y5.l_2.K(u1.d_2.r(parts), " \u00b7 ", null, null, null, 62);
            m2.i0_2 metaStyle = ((f3_2) composer.j(typography)).l;
            z2_2.b(metaLine, null, f2_2.k(composer).s, 0L, 0L, 0L, 0, false, 0, 0, metaStyle, composer, 0, 0, 131066);
            // A missing failure falls back to LinkError.UNKNOWN, so the status text, hint and
            // retry check below always have an error object to read.
            LinkError failure = video.failure;
            if (failure == null) {
                failure = LinkError.UNKNOWN;
            }
            // The status branch is picked by ordinal, so it depends on SaveState's declaration
            // order. Ordinals 0, 1 and 2 each have a text, and any other ordinal throws v4.c_2.
            int ordinal = state.ordinal();
            Integer progress = this.$progress;
            String statusText;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new v4.c_2();
                    }
                    statusText = failure.message;
                } else {
                    // Ordinal 1 shows the sent label when sentAt is set and "Saved" otherwise.
                    statusText = video.sentAt != null ? "Sent to WristReel" : "Saved";
                }
            } else {
                String suffix;
                // When progress is null, or a5.a_2.g returns null, the suffix becomes an ellipsis.
                // A null progress therefore shows "Saving…".
                if (progress == null || (suffix = a5.a_2.g(progress.intValue(), " ", "%")) == null) {
                    suffix = "\u2026";
                }
                statusText = "Saving".concat(suffix);
            }
            m2.i0_2 statusStyle = ((f3_2) composer.j(typography)).n;
            SaveState failed = SaveState.FAILED;
            long statusColor;
            // Only FAILED uses colour w; every other state uses colour a. The separate W keys keep
            // the two branches apart.
            if (state == failed) {
                composer.W(2096197838);
                statusColor = f2_2.k(composer).w;
            } else {
                composer.W(2096199024);
                statusColor = f2_2.k(composer).a;
            }
            composer.p(false);
            z2_2.b(statusText, null, statusColor, 0L, 0L, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066);
            // The hint line appears only for FAILED with a non-null hint. The nested W and
            // p(false) calls keep the same pairing on all three paths.
            if (state == failed) {
                composer.W(2096202841);
                String hint = failure.hint;
                if (hint == null) {
                    composer.W(557778632);
                    composer.p(false);
                } else {
                    composer.W(557778633);
                    m2.i0_2 hintStyle = ((f3_2) composer.j(typography)).l;
                    z2_2.b(hint, null, f2_2.k(composer).s, 0L, 0L, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
                    composer.p(false);
                }
                composer.p(false);
            } else {
                composer.W(557904121);
                composer.p(false);
            }
            // With a progress value, the bar gets a ProgressValue provider kept across runs and
            // rebuilt only when progress differs or nothing is stored yet. Without one, d2_2.c is
            // used, which takes no value.
            if (state == SaveState.SAVING) {
                composer.W(557968508);
                if (progress != null) {
                    composer.W(558009335);
                    boolean progressChanged = composer.f(progress);
                    Object progressProvider = composer.L();
                    if (progressChanged || progressProvider == empty) {
                        progressProvider = new ProgressValue(0, progress);
                        composer.g0(progressProvider);
                    }
                    d2_2.b((l6.a_2) progressProvider, i0_2.n(fillWidth, 0.0F, 4, 0.0F, 13), 0L, 0L, 0, 0.0F, null, composer, 48);
                    composer.p(false);
                } else {
                    composer.W(558174565);
                    d2_2.c(i0_2.n(fillWidth, 0.0F, 4, 0.0F, 13), 0L, 0L, 0, 0.0F, composer, 6);
                    composer.p(false);
                }
                composer.p(false);
            } else {
                composer.W(558303897);
                composer.p(false);
            }
            d1.f_2 actionsAlignment = d1.b_2.o;
            d1.o_2 actionsModifier = i0_2.n(modifier, 0.0F, 4, 0.0F, 13);
            y0_2 actionsPolicy = x0_2.a(startArrangement, actionsAlignment, composer, 48);
            int actionsKeyHash = Long.hashCode(composer.T);
            i1_2 actionsLocals = composer.l();
            d1.o_2 actionsMaterialized = d1.a_2.b(actionsModifier, composer);
            composer.Z();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.j0();
            }
            n0.p_2.y(actionsPolicy, setPolicy, composer);
            n0.p_2.y(actionsLocals, setLocals, composer);
            n0.p_2.y(actionsKeyHash, setKeyHash, composer);
            n0.p_2.u(composer, applyKeyHash);
            n0.p_2.y(actionsMaterialized, setModifier, composer);
            // READY gets a play button, and FAILED gets a retry button only when failure.retryable
            // is true. Every other case shows no leading button, but still calls W and p(false)
            // for balance.
            if (state == SaveState.READY) {
                composer.W(1907986997);
                l6.c_2 playAction = this.$onPlay;
                // The click object depends on both the callback and the video, so a new video with
                // the same callback still builds a fresh VideoCallback. The | operator evaluates
                // both f calls.
                boolean playChanged = composer.f(playAction) | composer.f(video);
                Object playClick = composer.L();
                if (playChanged || playClick == empty) {
                    playClick = new VideoCallback(playAction, video, 0);
                    composer.g0(playClick);
                }
                f2_2.d((l6.a_2) playClick, null, false, null, null, null, null, SavedVideoCards.playButtonContent, composer, 805306368);
                composer.p(false);
            } else if (state == failed && failure.retryable) {
                composer.W(1907992853);
                l6.c_2 retryAction = this.$onRetry;
                boolean retryChanged = composer.f(retryAction) | composer.f(video);
                Object retryClick = composer.L();
                if (retryChanged || retryClick == empty) {
                    retryClick = new VideoCallback(retryAction, video, 1);
                    composer.g0(retryClick);
                }
                f2_2.d((l6.a_2) retryClick, null, false, null, null, null, null, SavedVideoCards.retryButtonContent, composer, 805306368);
                composer.p(false);
            } else {
                composer.W(-981672683);
                composer.p(false);
            }
            i0_2.c(z0_2.a(), composer);
            l6.c_2 shareAction = this.$onShare;
            // The share button is created in every state, after the spacing element, and its click
            // object is cached the same way as play and retry.
            boolean shareChanged = composer.f(shareAction) | composer.f(video);
            Object shareClick = composer.L();
            if (shareChanged || shareClick == empty) {
                shareClick = new VideoCallback(shareAction, video, 2);
                composer.g0(shareClick);
            }
            f2_2.e(1572864, null, null, null, (l6.a_2) shareClick, composer, SavedVideoCards.shareButtonContent, false);
            // These three p(true) calls match the Z calls of the actions row, the text column and
            // the outer row, in that order. Together with the box's earlier p(true), they bring
            // the total to four.
            composer.p(true);
            composer.p(true);
            composer.p(true);
        } else {
            // When O returns false, no node, text or callback is created and R is called instead.
            composer.R();
        }
        return x5.t_2.a;
    }
}
