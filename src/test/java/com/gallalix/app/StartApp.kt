package com.gallalix.app

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.work.WorkManager
import app.video.SaveState
import app.video.VideoSaver
import com.gallalix.app.ui.MainActivity
import com.gallalix.app.ui.ShareActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric from its real classes, as a user would use it: the Application,
 * the main screen, then a SEND of the text given on the command line through the share screen, with
 * the save worker running against the yt-dlp stand-in (stubs/yt-dlp), which reads the media from a
 * local origin that serves a generated clip at the link's path. Prints what each screen shows and
 * the saved video's record.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // The text goes in a system property because JUnitCore creates StartRun itself and passes
        // it no arguments.
        System.setProperty("gallalix.share.text", args.joinToString(" "))
        // The exit code is 0 only when the run passed.
        val result = JUnitCore().run(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

// A tall screen, so the main screen's list shows every card.
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class StartRun {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val text = System.getProperty("gallalix.share.text").orEmpty()
        val work = WorkManager.getInstance(app)
        println("== App started")
        println("notification channels: " + app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id })
        for (name in listOf("ytdlp-update", "ytdlp-first-update", "cleanup", "app-update-check")) {
            println("work \"$name\": " + work.getWorkInfosForUniqueWork(name).get().map { it.state })
        }

        ScreenText.prepare()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("== Main screen"); ScreenText.texts(main.get()).forEach { println("  $it") }
        // Pausing and stopping the main screen lets the share screen come to the front.
        main.pause().stop()

        // The user allows notifications, so the "Ready" notification can show.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        StandIn.install(app)
        // Only the first link is served, with 300,000 bytes counting 0 to 250 over and over.
        Regex("https?://\\S+").find(text)?.let { StandIn.serve(URI(it.value).rawPath, ByteArray(300_000) { i -> (i % 251).toByte() }) }
        println("== Share: \"$text\"")
        val share = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup()
        // The run gives up after 60 s of wall-clock time.
        val end = System.currentTimeMillis() + 60_000
        var id: String? = null
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock 500 ms lets posted work and frames run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            id = share.get().currentVideoId()
            val video = id?.let { VideoSaver.getStore(app).findById(it) }
            // The loop stops once the share screen has a state and the video has no record or is
            // no longer saving.
            if (share.get().shareState.value != null && (video == null || video.state != SaveState.SAVING)) break
            Thread.sleep(500)
        }
        println("== Share screen"); ScreenText.texts(share.get()).forEach { println("  $it") }
        // The share screen may already have closed itself.
        if (!share.get().isFinishing) share.pause().stop()
        println("== Saved video record: " + id?.let { VideoSaver.getStore(app).findById(it) })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        if (notifications.isEmpty()) println("notifications: none")
        notifications.forEach { println("notification: " + it.extras.getCharSequence("android.title") + " / " + it.extras.getCharSequence("android.text")) }
        // A fresh main screen shows the cards as they now stand.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("== Main screen"); ScreenText.texts(again.get()).forEach { println("  $it") }
    }
}
