package app.share

import android.content.Context
import app.video.SaveState
import app.video.VideoSaver
import kotlinx.coroutines.CoroutineScope
import work.SaveNotifier

// The card actions that change a saved video, started by the screens as coroutines.
object VideoTask {

    /** Kind 0 saves the video with this id again; any other kind deletes it. */
    @JvmStatic
    fun of(context: Context, id: String, kind: Int): suspend CoroutineScope.() -> Unit = {
        when (kind) {
            0 -> retry(context, id)
            else -> VideoSaver.remove(context, id)
        }
    }

    /** Sets the video back to SAVING and lets the save work run again, as a new share of its link does. */
    suspend fun retry(context: Context, id: String) {
        // The state is set before the notifier runs, because SaveWorker returns early for any
        // state other than SAVING.
        VideoSaver.getStore(context).updateById(id) { it.copy(state = SaveState.SAVING) }
        SaveNotifier.update(context, id, true)
    }
}
