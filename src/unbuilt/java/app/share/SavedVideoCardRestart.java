/*
 * Stores the arguments of one SavedVideoCards.SavedVideoCard call. When f is invoked, it makes
 * that call again with the same video, progress, time and three callbacks. The composer comes from
 * the call's own argument.
 */
package app.share;

import app.video.SavedVideo;

import app.links.e0_2;

public final class SavedVideoCardRestart implements l6.e_2 {
    public final SavedVideo video;
    public final Integer progress;
    public final long nowMillis;
    public final l6.c_2 onPlay;
    public final l6.c_2 onRetry;
    public final l6.c_2 onShare;

    public SavedVideoCardRestart(SavedVideo video, Integer progress, long nowMillis, l6.c_2 onPlay, l6.c_2 onRetry, l6.c_2 onShare, int changed) {
        this.video = video;
        this.progress = progress;
        this.nowMillis = nowMillis;
        this.onPlay = onPlay;
        this.onRetry = onRetry;
        this.onShare = onShare;
    }

    @Override
    public final Object f(Object composerArg, Object changedArg) {
        e0_2 composer = (e0_2) composerArg;
        ((Integer) changedArg).getClass();
        int changedFlags = n0.p_2.z(1);
        SavedVideoCards.SavedVideoCard(video, progress, nowMillis, onPlay, onRetry, onShare, composer, changedFlags);
        return x5.t_2.a;
    }
}
