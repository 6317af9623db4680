/*
 * Checks how a saved video is handed to the receiving app (package com.example.wristreel): from
 * the share screen's Send, from a tap on the "Ready" notification through HandoffActivity, and
 * through the follow-up work. Videos are written straight into VideoSaver's store as READY, with a
 * small file under filesDir/videos. A send is confirmed by polling the stored sentAt.
 * ReadyNotifier.recentVideoId is static and outlives a test, so it is cleared before each one.
 */
package com.gallalix.app.handoff

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.video.SaveState
import app.video.SavedVideo
import app.video.VideoSaver
import com.gallalix.app.AppTestRunner
import com.gallalix.app.ScreenText
import com.gallalix.app.StandIn
import com.gallalix.app.ui.ShareActivity
import com.gallalix.app.work.ReadyDismissedReceiver
import download.ReadyNotifier
import java.io.File
import kotlinx.coroutines.runBlocking
import link.extract.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class SendToWristReelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store get() = VideoSaver.getStore(context)
    private val notifications = context.getSystemService(NotificationManager::class.java)!!

    @Before
    fun freshStores() {
        ReadyNotifier.recentVideoId = null
        ScreenText.prepare()
        // Notifications are allowed, because readyNotification() expects one to be active.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun saveReady(id: String): SavedVideo {
        val file = File(File(context.filesDir, "videos").apply { mkdirs() }, "$id.mp4").apply { writeText("video $id") }
        val now = System.currentTimeMillis()
        // The link ends in a fixed prefix plus the digits of the id, so "a1" and "b2" get
        // different links, ending ...0000001 and ...0000002.
        val video = SavedVideo(id = id, url = "https://www.tiktok.com/@a/video/730000000000000000" + id.filter(Char::isDigit), platform = Platform.TIKTOK,
            state = SaveState.READY, title = "Clip $id", filePath = file.path, createdAt = now, updatedAt = now)
        // Appended to the store's list, which the runner leaves empty at the start of each test.
        runBlocking { store.updateAll { it + video } }
        return video
    }


    /**
     * single() throws unless exactly one "ready" notification with id 1 is active; a second show
     * replaces the first under that tag and id.
     */
    private fun readyNotification() = notifications.activeNotifications.single { it.tag == "ready" && it.id == 1 }.notification

    /** Taps the "Ready" notification: starts HandoffActivity with the intent the notification holds. */
    private fun tap(intent: Intent) = Robolectric.buildActivity(HandoffActivity::class.java, intent).create().get()

    /**
     * Polls up to 100 times at 20 ms, about 2 s, because sentAt can be stored after the send call
     * returns; null means it never appeared.
     */
    private fun sentAt(id: String): Long? {
        repeat(100) { store.findById(id)?.sentAt?.let { return it }; Thread.sleep(20) }
        return null
    }

    @Test
    fun sendsReadyVideoToWristReel() {
        // Sharing the link of a READY video sends it at once (the share screen's effect); without
        // WristReel the screen says so and stays open.
        val shared = saveReady("a1")
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared.url)
        val shareScreen = Robolectric.buildActivity(ShareActivity::class.java, share).setup().get()
        val notInstalled = "WristReel isn't installed. Get it from Google Play, then tap Send to watch."
        // Waits up to about 2 s for the message; on a timeout the assertion below fails with the
        // screen's texts.
        repeat(100) { if (notInstalled !in ScreenText.texts(shareScreen)) Thread.sleep(20) }
        assertTrue(notInstalled in ScreenText.texts(shareScreen))
        assertFalse(shareScreen.isFinishing)

        // With WristReel installed, the card's Send sends it and closes the screen.
        StandIn.installWristReel(context)
        ScreenText.click(shareScreen, "Send to watch")
        assertTrue(shareScreen.isFinishing)
        // nextStartedActivity takes the oldest recorded start from the shadow's queue, so each
        // check uses up one start.
        assertEquals("com.example.wristreel", shadowOf(context).nextStartedActivity.`package`)
        assertNotNull(sentAt("a1"))

        // The "Ready" notification of another video: tapping it sends that video.
        val video = saveReady("b2")
        ReadyNotifier.showReadyNotification(context, video, null, false)
        // savedIntent is the intent the PendingIntent wraps; starting HandoffActivity with it acts
        // like the user's tap.
        val tapIntent = shadowOf(readyNotification().contentIntent).savedIntent
        assertTrue(tap(tapIntent).isFinishing)
        val started = shadowOf(context).nextStartedActivity
        assertEquals("com.example.wristreel", started.`package`)
        assertEquals(Intent.ACTION_SEND, started.action)
        val uri = started.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI names a copy of the saved file, served by the app's FileProvider.
        context.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("b2.mp4", it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            // The reported size is that of the copy, the 8 bytes of "video b2".
            assertEquals("video b2".length.toLong(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
        assertNotNull(sentAt("b2"))
        assertTrue(notifications.activeNotifications.none { it.tag == "ready" })
        // Sending queues unique work named "drop-copy-" plus the id, which is DropCopyWorker's job
        // (tested below); here it is only ENQUEUED and has not run.
        assertEquals(WorkInfo.State.ENQUEUED,
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("drop-copy-b2").get().single().state)

        // A second tap, and a tap for a video no longer saved, send nothing.
        tap(tapIntent)
        assertEquals("Already sent to WristReel", ShadowToast.getTextOfLatestToast())
        tap(Intent(context, HandoffActivity::class.java).putExtra("id", "gone"))
        // An id with no stored video gets its own message.
        assertEquals("This video is no longer saved", ShadowToast.getTextOfLatestToast())
        // Null because neither of the last two taps started anything.
        assertNull(shadowOf(context).nextStartedActivity)
    }

    @Test
    fun dismissingReadyNotificationClearsHeldIdOnlyForThatVideo() {
        val first = saveReady("c3")
        val second = saveReady("d4")
        ReadyNotifier.showReadyNotification(context, first, null, false)
        // The first notification's delete intent is taken now, before the second show replaces
        // that notification.
        val firstDismissed = shadowOf(readyNotification().deleteIntent).savedIntent
        ReadyNotifier.showReadyNotification(context, second, null, false)
        val secondDismissed = shadowOf(readyNotification().deleteIntent).savedIntent

        // An older notification's dismissal keeps the newer held id.
        ReadyDismissedReceiver().onReceive(context, firstDismissed)
        assertEquals("d4", ReadyNotifier.recentVideoId)

        // The user swipes the shown one away: the held id goes, and so does the orphaned summary.
        notifications.cancel("ready", 1)
        ReadyDismissedReceiver().onReceive(context, secondDismissed)
        assertNull(ReadyNotifier.recentVideoId)
        assertTrue(notifications.activeNotifications.none { it.tag == "ready" })
    }

    @Test
    fun dropCopyWorkerRemovesCopyAndClearsPayloadOnce() = runBlocking {
        val copy = File(context.cacheDir, "e5.mp4").apply { writeText("copy") }
        val handoffs = HandoffStore.getInstance(context)
        handoffs.put(HandoffRecord("e5", copy.path, "content://com.gallalix.app.handoff/handoff/e5.mp4"))
        // The builder makes the worker directly, outside WorkManager's queue, with "e5" as its
        // input id.
        val worker = TestListenableWorkerBuilder.from(context, DropCopyWorker::class.java)
            .setInputData(workDataOf("id" to "e5")).build()

        assertEquals(Result.success(), worker.doWork())
        assertFalse(copy.exists())
        // The record stays, but its payload is cleared.
        assertNull(handoffs.findRecord("e5")!!.payload)
        // A second run, with the copy already gone, still succeeds.
        assertEquals(Result.success(), worker.doWork())
    }
}
