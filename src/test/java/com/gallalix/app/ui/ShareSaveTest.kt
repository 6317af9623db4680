/*
 * Drives a shared link end to end. ShareActivity receives a SEND intent and its state is polled
 * until set, then the activity is paused and stopped, and the SaveWorker it enqueued is run
 * directly with the returned id. The SavedVideo record is then read back from VideoSaver's store
 * and checked for its state, file, metadata or failure reason, and the shadowed notification
 * manager is polled for the matching notification. Background progress depends on await draining
 * the main looper on every turn, so checks on posted updates go through it.
 */
package com.gallalix.app.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.download.LinkError
import app.video.AlreadySaved
import app.video.SaveState
import app.video.SavedVideo
import app.video.Saving
import app.video.ShareState
import app.video.VideoSaver
import com.gallalix.app.AppTestRunner
import com.gallalix.app.ScreenText
import com.gallalix.app.StandIn
import com.gallalix.app.work.SaveWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// A SEND of a link through ShareActivity, saved by the SaveWorker it enqueues, against the yt-dlp
// stand-in reading the media from a local origin.
@RunWith(AppTestRunner::class)
class ShareSaveTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A successful save is expected at "<id>.mp4" in this directory, and a failed one leaves no
     * file whose name starts with the id.
     */
    private val videos = File(context.filesDir, "videos")

    @Before
    fun setUp() {
        ScreenText.prepare()
        // Both tests wait for a posted notification, so the notification permission is granted on
        // the shadowed application first.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        StandIn.install(context)
    }

    // Shares the text, then leaves the share screen (as the user does) once it shows the state.
    private fun share(text: String): ShareState {
        // setup() takes the activity through create, start and resume, which is when it reads the
        // shared text.
        val controller = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup()
        val state = await("share state") { controller.get().shareState.value }
        controller.pause().stop()
        return state
    }

    // The share enqueued the save as unique work "save-<id>"; it is run here as WorkManager runs it.
    private fun awaitEnd(id: String): SavedVideo {
        // Exactly one WorkInfo under that unique name shows the share enqueued the save once;
        // WorkManager itself never runs it in this test.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("save-$id").get().size)
        val worker = TestListenableWorkerBuilder.from(context, SaveWorker::class.java).setInputData(workDataOf("id" to id)).build()
        // Success is expected even for the failing links in the second test: the failure is
        // recorded on the video, not returned as a worker result.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        return VideoSaver.getStore(context).findById(id)!!
    }

    /**
     * A null from probe means "not yet"; the first non-null value is returned, and after 120 s an
     * AssertionError names what was awaited.
     */
    private fun <T : Any> await(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 120_000
        while (System.currentTimeMillis() < end) {
            // Running all posted main-looper tasks first lets state and notifications posted there
            // become visible to the probe.
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun sharedLinkIsSavedThenFoundAgain() {
        // A repeating, non-constant pattern, so the byte-for-byte comparison below catches
        // truncated or reordered output.
        val mp4 = ByteArray(200_000) { (it % 251).toByte() }
        StandIn.serve("/@someone/video/7300000000000000001", mp4)
        val text = "look https://www.tiktok.com/@someone/video/7300000000000000001"

        val id = (share(text) as Saving).id
        val video = awaitEnd(id)
        assertEquals(SaveState.READY, video.state)
        assertEquals(File(videos, "$id.mp4").path, video.filePath)
        assertArrayEquals(mp4, File(video.filePath!!).readBytes())
        // The expected title carries the numeric id from the link's path, and the author is the
        // handle after "@".
        assertEquals("Video 7300000000000000001", video.title)
        assertEquals("someone", video.author)
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        await("Ready notification") {
            manager.allNotifications.firstOrNull { it.extras.getCharSequence("android.title")?.toString() == "Ready: tap to send to your watch" }
        }

        // Sharing the same text again yields AlreadySaved with the same id, so no second save is
        // started.
        assertEquals(AlreadySaved(id), share(text))
    }

    @Test
    fun oversizedOrMissingMediaEndsFailedWithItsReason() {
        // Only 10 bytes are sent while 2L * 1024 * 1024 * 1024 = 2,147,483,648 is announced, one
        // past Int.MAX_VALUE, hence the Long; the failure therefore comes from the announced
        // length, not the bytes received.
        StandIn.serve("/@someone/video/7300000000000000002", ByteArray(10), announcedLength = 2L * 1024 * 1024 * 1024)
        val large = (share("https://www.tiktok.com/@someone/video/7300000000000000002") as Saving).id
        val tooLarge = awaitEnd(large)
        assertEquals(SaveState.FAILED, tooLarge.state)
        assertEquals(LinkError.TOO_LARGE, tooLarge.failure)
        // isNullOrEmpty also covers listFiles returning null when the directory does not exist.
        assertTrue(videos.listFiles { _, name -> name.startsWith(large) }.isNullOrEmpty())

        // Nothing is served at this path: the origin answers 404.
        val missing = awaitEnd((share("https://www.tiktok.com/@someone/video/7300000000000000003") as Saving).id)
        assertEquals(SaveState.FAILED, missing.state)
        assertEquals(LinkError.UNAVAILABLE, missing.failure)
        // failureDetail keeps the downloader's own error text, while failure holds the mapped
        // LinkError.
        assertTrue(missing.failureDetail!!.contains("HTTP Error 404"))
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        await("problem notification") {
            manager.allNotifications.firstOrNull { it.extras.getCharSequence("android.text")?.toString() == LinkError.UNAVAILABLE.message }
        }
    }
}
