/*
 * Hands the stored SavedVideo to the callback when invoked. Variants 0 and the default pass the
 * whole video, while variants 1 and 2 pass only video.id.
 */
package app.share;

import app.video.SavedVideo;

/** Passes a saved video, or its id, to a callback. */
public final class ItemClickAction implements l6.a_2 {
    public final int variant;
    public final l6.c_2 callback;
    public final SavedVideo video;

    public ItemClickAction(l6.c_2 callback, SavedVideo video, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.video = video;
    }

    @Override
    public final Object a() {
        switch (variant) {
            case 0:
                {
                    callback.i(video);
                    break;
                }
            // video must be non-null here, because its id field is read before the callback runs.
            case 1:
                {
                    String id = video.id;
                    callback.i(id);
                    break;
                }
            case 2:
                {
                    String id = video.id;
                    callback.i(id);
                    break;
                }
            default:
                {
                    callback.i(video);
                    break;
                }
        }
        return x5.t_2.a;
    }
}
