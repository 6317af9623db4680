/*
 * Builds the list row for the video at the given index. It looks up that video's send progress by
 * id in progressState and reads the current time from nowState. It then passes these, along with
 * the three callbacks, to AppScreensKt.VideoSendStatus.
 */
package app.share;

import app.video.SavedVideo;

import java.util.List;
import java.util.Map;

import app.links.c1_2;
import app.links.e0_2;
import app.links.n2_2;

/** One list row for a saved video and its send progress. */
public final class UpdateRow implements l6.g {
    public final List videos;
    public final l6.c_2 primaryVideoAction;
    public final l6.c_2 secondaryVideoAction;
    public final l6.c_2 tertiaryVideoAction;
    public final n2_2 progressState;
    public final c1_2 nowState;

    public UpdateRow(List videos, l6.c_2 primaryVideoAction, l6.c_2 secondaryVideoAction,
            l6.c_2 tertiaryVideoAction, n2_2 progressState, c1_2 nowState) {
        this.videos = videos;
        this.primaryVideoAction = primaryVideoAction;
        this.secondaryVideoAction = secondaryVideoAction;
        this.tertiaryVideoAction = tertiaryVideoAction;
        this.progressState = progressState;
        this.nowState = nowState;
    }

    @Override
    public final Object j(Object o, Object o1, Object o2, Object o3) {
        a0.c_2 itemScope = (a0.c_2) o;
        int index = ((Number) o1).intValue();
        e0_2 composer = (e0_2) o2;
        int changed = ((Number) o3).intValue();
        int dirty;
        // When the caller left these bits clear, they are filled from composer.f on the item
        // scope: 4 if it reports a change, else 2.
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // In the same way, clear index bits become 32 or 16 depending on composer.d(index).
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // The row is built only when composer.O accepts the low bit and the masked dirty test;
        // otherwise composer.R is called.
        if (composer.O(dirty & 1, (dirty & 0x93) != 146)) {
            SavedVideo video = (SavedVideo) videos.get(index);
            composer.W(-1478931303);
            // progress is null for a video with no entry in the map, and VideoSendStatus receives
            // that null unchanged.
            Integer progress = (Integer) ((Map) this.progressState.getValue()).get(video.id);
            long now = nowState.g();
            l6.c_2 tertiary = this.tertiaryVideoAction;
            AppScreensKt.VideoSendStatus(video, progress, now, primaryVideoAction, secondaryVideoAction, tertiary,
                    composer, 0);
            composer.p(false);
        } else {
            composer.R();
        }
        return x5.t_2.a;
    }
}
