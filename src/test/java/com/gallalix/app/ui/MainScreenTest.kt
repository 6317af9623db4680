/*
 * Drives MainActivity's Compose screen through ScreenText, on a tall screen so every card is laid
 * out. It covers the prompts for a missing receiving app and for notifications, the actions on
 * saving, failed and ready cards, and the overflow menu's licence and privacy texts. Cards are
 * written straight into VideoSaver's store. Saving progress comes from PendingVideoStore, whose
 * static map is emptied before each test. Actions are checked through the intents the shadow
 * activity records, and through polling for text, since store and state changes reach the screen
 * late.
 */
package com.gallalix.app.ui

import android.Manifest
import android.provider.Settings
import app.download.LinkError
import app.video.SaveState
import app.video.SavedVideo
import app.video.VideoSaver
import androidx.work.WorkManager
import com.gallalix.app.AppTestRunner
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
class MainScreenTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun freshStore() {
        ScreenText.prepare()
        // The map holds id to percent and outlives a test, so it is emptied to stop progress from
        // another test showing.
        PendingVideoStore.pendingVideos.value = emptyMap()
    }


    /**
     * Each card gets a real file named after its id; createdAt sets its place in the list.
     */
    private fun save(id: String, state: SaveState, createdAt: Long, failure: LinkError? = null) = runBlocking {
        VideoSaver.getStore(context).updateAll {
            it + SavedVideo(id = id, url = "https://www.tiktok.com/@a/video/$id", platform = Platform.TIKTOK, state = state,
                title = "Clip $id", failure = failure, createdAt = createdAt, updatedAt = createdAt,
                filePath = File(context.filesDir, "$id.mp4").apply { writeText("video $id") }.path)
        }
    }

    @Test
    fun showsStatusAndStartsItsActions() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val texts = ScreenText.texts(activity)
        // The message lists what the screen showed, so a failure shows the whole screen.
        assertTrue(texts.toString(), "WristReel isn't installed" in texts && "Notifications are off" in texts)
        assertTrue("No saved videos yet." in texts)

        ScreenText.click(activity, "Get WristReel")
        assertEquals("market://details?id=com.example.wristreel", shadowOf(activity).nextStartedActivity.dataString)

        // The first tap asks for the permission; once asked (and refused), the next opens the settings screen.
        ScreenText.click(activity, "Allow notifications")
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        ScreenText.click(activity, "Allow notifications")
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(context.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // Back on the screen with WristReel installed and notifications allowed, both prompts are gone.
        StandIn.installWristReel(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Pausing and resuming lets the activity read the new install and permission state.
        controller.pause().resume()
        awaitText(activity, "WristReel isn't installed", shown = false)
        assertFalse("Notifications are off" in ScreenText.texts(activity))
    }

    @Test
    fun cardsSendRetryAndDelete() {
        StandIn.installWristReel(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val now = System.currentTimeMillis()
        // createdAt values 1 s apart make s1 the newest and r1 the oldest, so the cards run s1,
        // f1, r1 from the top.
        save("s1", SaveState.SAVING, now)
        save("f1", SaveState.FAILED, now - 1000, LinkError.NETWORK)
        save("r1", SaveState.READY, now - 2000)
        // s1 at 40 is shown as "Saving 40%".
        PendingVideoStore.pendingVideos.value = mapOf("s1" to 40)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = ScreenText.texts(activity)
        // A failed NETWORK card shows two lines of text, and the ready card shows "Saved".
        for (shown in listOf("Clip s1", "Saving 40%", "The video could not be downloaded.", "Check your connection, then tap Retry.", "Saved")) {
            assertTrue("$shown: $texts", shown in texts)
        }

        // Only the ready card r1 offers Send, so the click reaches it.
        ScreenText.click(activity, "Send to watch")
        assertEquals("com.example.wristreel", shadowOf(activity).nextStartedActivity.`package`)
        awaitText(activity, "Sent to WristReel")

        // Retry enqueues the save work again (the worker itself is another job's).
        ScreenText.click(activity, "Retry")
        val work = WorkManager.getInstance(context)
        // Polls up to about 2 s for the unique work "save-" plus the id to appear.
        repeat(100) { if (work.getWorkInfosForUniqueWork("save-f1").get().isEmpty()) Thread.sleep(20) }
        assertTrue(work.getWorkInfosForUniqueWork("save-f1").get().isNotEmpty())

        // The first card's delete: the saving video leaves the list.
        ScreenText.click(activity, "Delete")
        awaitText(activity, "Clip s1", shown = false)
    }

    @Test
    fun menuShowsLicencesAndPrivacy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenText.click(activity, "More options")
        ScreenText.click(activity, "Licences")
        // The dialog shows three asset texts, one after another, separated by a blank line.
        awaitText(activity, context.assets.open("licenses/notices.txt").bufferedReader().use { it.readText() } + "\n\n" +
            context.assets.open("licenses/gpl-3.0.txt").bufferedReader().use { it.readText() } + "\n\n" +
            context.assets.open("licenses/apache-2.0.txt").bufferedReader().use { it.readText() })
        ScreenText.click(activity, "Close")
        // The menu closes with an animation: it is opened again once its first window is gone.
        awaitText(activity, "Licences", shown = false)
        ScreenText.click(activity, "More options")
        ScreenText.click(activity, "Privacy")
        // The Privacy item opens a dialog of its own, checked by its opening sentence.
        awaitText(activity, "Gallalix collects no personal data and has no account, ads or analytics.")
    }
}
