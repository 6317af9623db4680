/*
 * Checks what ShareActivity shows for each ShareState and what its buttons do, on a 411×2400 dp
 * screen. Tests set activity.shareState directly and seed VideoSaver's store with SavedVideo
 * records, then change those records and wait for the screen to render the new text. The screen
 * thus follows the stored record for the id in its state, not only the state object.
 * PendingVideoStore.pendingVideos supplies the progress of a saving id and is a single shared
 * value, so it is cleared before every test.
 */
package com.gallalix.app.ui

import android.Manifest
import android.content.Intent
import androidx.work.WorkManager
import app.download.LinkError
import app.video.AlreadySaved
import app.video.NoVideoLink
import app.video.SaveState
import app.video.SavedVideo
import app.video.Saving
import app.video.VideoSaver
import com.gallalix.app.AppTestRunner
import com.gallalix.app.R
import com.gallalix.app.ScreenText
import com.gallalix.app.ScreenText.awaitText
import com.gallalix.app.StandIn
import download.PendingVideoStore
import java.io.File
import kotlinx.coroutines.runBlocking
import link.extract.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ShareScreenTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access asks VideoSaver.getStore again instead of holding one store.
     */
    private val store get() = VideoSaver.getStore(context)

    @Before
    fun freshStore() {
        ScreenText.prepare()
        // Without this reset a value set by an earlier test, such as v1 at 40, would still show
        // here.
        PendingVideoStore.pendingVideos.value = emptyMap()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }


    /**
     * Rewrites the stored record with that id through transform, blocking until the store update
     * ends.
     */
    private fun change(id: String, transform: (SavedVideo) -> SavedVideo) = runBlocking { store.updateById(id, transform) }

    private fun share(text: String) = Robolectric.buildActivity(ShareActivity::class.java,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup().get()

    @Test
    fun showsEachShareStateAndItsButtonsWork() {
        // Until the share task answers, the screen reads the link (an intent other than SEND starts no task).
        val reading = Robolectric.buildActivity(ShareActivity::class.java, Intent()).setup().get()
        // An empty Intent is not a SEND, so the initial reading state is never replaced.
        assertTrue("Reading the link…" in ScreenText.texts(reading))

        // A text without a link ends in the no-link state.
        val activity = share("look at this")
        awaitText(activity, "No video link found")
        val appName = context.getString(R.string.app_name)
        // The expected text is built from the app_name resource, so it follows whatever that
        // resource holds.
        assertTrue("Share a TikTok, Instagram or Facebook video to $appName." in ScreenText.texts(activity))

        // The states the share task sets for a link: its card, saving, failed, ready.
        val now = System.currentTimeMillis()
        // updateAll appends v1 to whatever the store already holds instead of replacing it.
        runBlocking { store.updateAll { it + SavedVideo(id = "v1", url = "https://www.tiktok.com/@a/video/1", platform = Platform.TIKTOK, createdAt = now, updatedAt = now) } }
        PendingVideoStore.pendingVideos.value = mapOf("v1" to 40)
        activity.shareState.value = Saving("v1")
        // The 40 from pendingVideos for v1 is what turns into the "Saving 40%" text.
        awaitText(activity, "Saving 40%")
        assertTrue("Video from TikTok" in ScreenText.texts(activity))

        change("v1") { it.copy(state = SaveState.FAILED, failure = LinkError.NETWORK) }
        awaitText(activity, "The video could not be downloaded.")
        // Retry enqueues unique work named "save-v1", off the test thread.
        ScreenText.click(activity, "Retry")
        val work = WorkManager.getInstance(context)
        // Polls up to 100 × 20 ms = 2 s for the enqueue; the next line fails if it still has not
        // appeared.
        repeat(100) { if (work.getWorkInfosForUniqueWork("save-v1").get().isEmpty()) Thread.sleep(20) }
        assertTrue(work.getWorkInfosForUniqueWork("save-v1").get().isNotEmpty())

        // Ready while the screen is shown: it is sent at once; without WristReel the screen says so.
        val file = File(context.filesDir, "v1.mp4").apply { writeText("video") }
        change("v1") { it.copy(state = SaveState.READY, failure = null, filePath = file.path) }
        // A record turning READY while the screen is shown triggers an immediate send, and with
        // the watch app missing the screen shows this message instead.
        awaitText(activity, "WristReel isn't installed. Get it from Google Play, then tap Send to watch.")
        ScreenText.click(activity, "Get WristReel")
        // The install button opens the store's details page for the watch app's package.
        assertEquals("market://details?id=com.example.wristreel", shadowOf(activity).nextStartedActivity.dataString)

        // Once the package is installed, Send to watch starts an activity in that package and the
        // screen confirms it.
        StandIn.installWristReel(context)
        ScreenText.click(activity, "Send to watch")
        assertEquals("com.example.wristreel", shadowOf(activity).nextStartedActivity.`package`)
        awaitText(activity, "Sent to WristReel")
    }

    @Test
    fun closesWhenTheVideoWasSentSinceTheShareBegan() {
        // Close closes the screen.
        val noLink = share("look at this")
        awaitText(noLink, "No video link found")
        ScreenText.click(noLink, "Close")
        assertTrue(noLink.isFinishing)

        // A ready video already sent (from its notification, say) after this share began closes the screen.
        val activity = share("look at this")
        awaitText(activity, "No video link found")
        // sentAt falls one millisecond after the screen's startTime, which is the case that closes
        // the screen.
        val sent = activity.startTime + 1
        runBlocking { store.updateAll { it + SavedVideo(id = "v2", url = "https://www.tiktok.com/@a/video/2", platform = Platform.TIKTOK,
            state = SaveState.READY, createdAt = sent, updatedAt = sent, sentAt = sent) } }
        activity.shareState.value = AlreadySaved("v2")
        // Runs pending work so the finish requested by the screen has happened before isFinishing
        // is read.
        ScreenText.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsTheVideoAsGoneOnceItsCardDeletesIt() {
        val activity = share("look at this")
        awaitText(activity, "No video link found")
        val now = System.currentTimeMillis()
        runBlocking { store.updateAll { it + SavedVideo(id = "v3", url = "https://www.tiktok.com/@a/video/3", platform = Platform.TIKTOK,
            state = SaveState.FAILED, failure = LinkError.NETWORK, createdAt = now, updatedAt = now) } }
        activity.shareState.value = Saving("v3")
        awaitText(activity, "The video could not be downloaded.")

        // The main screen's card deletes it: the record stays, marked DELETED, until the save work removes it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenText.click(main, "Delete")
        awaitText(activity, "This video is no longer saved")
        // Once the video is gone, its card is no longer drawn.
        assertFalse("Video from TikTok" in ScreenText.texts(activity))
    }
}
