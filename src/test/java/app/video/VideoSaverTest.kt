package app.video

import app.download.LinkError
import com.gallalix.app.AppTestRunner
import download.LambdaDispatcher
import java.io.File
import kotlinx.coroutines.runBlocking
import link.extract.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

// How a share and the save work change the stored cards.
@RunWith(AppTestRunner::class)
class VideoSaverTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store get() = VideoSaver.getStore(context)
    private val link = "https://www.tiktok.com/@a/video/1"

    /**
     * This replaces the whole list with one card, c1, for the test's link.
     */
    private fun card(state: SaveState, filePath: String? = null) = runBlocking {
        store.updateAll { listOf(SavedVideo(id = "c1", url = link, platform = Platform.TIKTOK, state = state, filePath = filePath, createdAt = 1, updatedAt = 1)) }
    }

    @Test
    fun aShareMakesOrReusesOneCardPerLink() = runBlocking {
        // A ready card with its file is already saved; one still saving is reported as saving
        // (neither starts work); a failed card, or a ready one whose file is gone, saves again
        // under its own id, whatever the spelling of the link.
        val file = File(context.filesDir, "c1.mp4").apply { writeText("x") }
        card(SaveState.READY, file.path)
        assertEquals(AlreadySaved("c1"), VideoSaver.saveVideo(context, null, link))
        card(SaveState.SAVING)
        assertEquals(Saving("c1"), VideoSaver.saveVideo(context, null, link))
        card(SaveState.FAILED)
        assertEquals(Saving("c1"), VideoSaver.saveVideo(context, null, "HTTPS://WWW.TIKTOK.COM/@a/video/1"))
        card(SaveState.READY, File(context.filesDir, "gone.mp4").path)
        assertEquals(Saving("c1"), VideoSaver.saveVideo(context, null, link))
        // Text without a link makes no card.
        assertEquals(NoVideoLink, VideoSaver.saveVideo(context, "no link", null))

        val made = VideoSaver.saveVideo(context, "Subject", "see https://www.tiktok.com/@a/video/2") as Saving
        // New ids are 12 lowercase hex characters.
        assertTrue(made.id.matches(Regex("[0-9a-f]{12}")))
        assertEquals(listOf("c1", made.id).sorted(), store.videos.value.map { it.id }.sorted())
    }

    @Test
    fun theSaveMarksTheCardReadyOrFailed() = runBlocking {
        card(SaveState.SAVING)
        store.updateById("c1") { it.copy(title = "T", failure = LinkError.NETWORK) }
        val file = File(context.filesDir, "c1.mp4").apply { writeBytes(ByteArray(5)) }
        // Step 0 is ready: the size is read from the file (5 bytes), progress becomes 100, and the
        // title set earlier is kept.
        val ready = store.updateById("c1", LambdaDispatcher(0, file, "thumb.jpg"))!!
        assertEquals(listOf(SaveState.READY, file.path, 5L, "thumb.jpg", 100, "T"),
            listOf(ready.state, ready.filePath, ready.sizeBytes, ready.thumbPath, ready.progress, ready.title))
        // Step 1 is failed: progress becomes -1, and the earlier file path stays on the card.
        val failed = store.updateById("c1", LambdaDispatcher(1, LinkError.TOO_LARGE, "over 1024 MB"))!!
        assertEquals(listOf(SaveState.FAILED, -1, LinkError.TOO_LARGE, "over 1024 MB", file.path),
            listOf(failed.state, failed.progress, failed.failure, failed.failureDetail, failed.filePath))
    }

    @Test
    fun theListOutlivesARestart() = runBlocking {
        // New times are written and sorted in: after a restart c1, now the newest, comes first.
        card(SaveState.READY)
        store.updateAll { it + SavedVideo(id = "c2", url = link, platform = Platform.TIKTOK, createdAt = 2, updatedAt = 2) }
        store.updateTimestamps("c1", 3)
        // Clearing the instance makes the next access read the list from disk, as after a restart.
        VideoStore.instance = null
        assertEquals(listOf("c1" to 3L, "c2" to 2L), store.videos.value.map { it.id to it.createdAt })
        // A list that can't be read is kept aside, not written over by the next change.
        File(context.filesDir, "saved_videos.json").writeText("[{\"id\":")
        VideoStore.instance = null
        // Any change loads the broken file first, which is how it gets moved aside to
        // saved_videos.json.bad.
        card(SaveState.SAVING)
        assertEquals("[{\"id\":", File(context.filesDir, "saved_videos.json.bad").readText())
    }
}
