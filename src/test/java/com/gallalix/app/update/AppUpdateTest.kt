package com.gallalix.app.update

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.Signature
import android.content.pm.SigningInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.gallalix.app.AppTestRunner
import com.gallalix.app.ScreenText
import com.gallalix.app.ui.MainActivity
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The app update against a local HTTPS update server on the loopback address (the code takes updates
 * over HTTPS only; the test trusts the server's own certificate, kept in update-server.p12, made for
 * localhost and 127.0.0.1).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class AppUpdateTest {

    private val context = RuntimeEnvironment.getApplication()
    private val apk = "a new build of the app".toByteArray()
    /**
     * Maps request path to body; any path missing here gets a 404.
     */
    private val files = mutableMapOf<String, ByteArray>()
    /**
     * The server handler runs on its own thread while the test reads this list, hence the
     * concurrent list.
     */
    private val requested = CopyOnWriteArrayList<String>()
    private lateinit var server: HttpsServer
    /**
     * The default socket factory is JVM-wide; it is saved here and put back in stopServer.
     */
    private val defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun startServer() {
        val keys = KeyStore.getInstance("PKCS12")
        // The same password opens the key store and its private key.
        javaClass.getResourceAsStream("/update-server.p12").use { keys.load(it, "localhost".toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keys, "localhost".toCharArray()) }
        // The trust managers come from the same key store, so the client trusts the server's own
        // certificate.
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, trustManagers.trustManagers, null) }
        // Port 0 lets the system pick a free port. Backlog 0 means the system default.
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/") { exchange ->
            requested += exchange.requestURI.path
            val body = files[exchange.requestURI.path]
            // A length of -1 sends no body with the 404. A 200 sends the exact body size.
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        // HttpsURLConnection uses this default, so the app's HTTPS requests trust the local
        // server.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        // Points the app's update code at this server; cleared in stopServer.
        System.setProperty("gallalix.updates.server", base())
        files["/app.apk"] = apk
        // The installed app and the package the server offers are signed alike.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo = signedByDeveloper()
    }

    @After
    fun stopServer() {
        server.stop(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
        System.clearProperty("gallalix.updates.server")
    }

    private fun base() = "https://${server.address.address.hostAddress}:${server.address.port}"

    /**
     * Signatures compare by their bytes, so two SigningInfo built here count as signed alike.
     */
    private fun signedByDeveloper() = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }

    /**
     * Lower-case hex, two digits per byte: 64 characters for SHA-256.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Publishes update.json; the package at [url] reads, to the package manager, as this app at [versionCode]. */
    private fun publish(versionCode: Int, url: String = base() + "/app.apk", sha256: String = sha256(apk)) {
        // versionName is "<versionCode>.0", so version 2 shows as "Installing 2.0…".
        files["/update.json"] = """{"versionCode":$versionCode,"versionName":"$versionCode.0","url":"$url","sha256":"$sha256"}""".toByteArray()
        // The archive info is registered for the path the download is saved to,
        // cache/updates/update-<versionCode>.apk; the package manager answers by path.
        val downloaded = File(File(context.cacheDir, "updates"), "update-$versionCode.apk")
        shadowOf(context.packageManager).setPackageArchiveInfo(downloaded.path, PackageInfo().apply {
            packageName = context.packageName
            longVersionCode = versionCode.toLong()
            signingInfo = signedByDeveloper()
        })
    }

    /** Taps "Check for updates" on the main screen's update card; returns the status the card then shows. */
    private fun checkForUpdates(): String {
        // A fresh activity per check, so its texts are prepared again.
        ScreenText.prepare()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ScreenText.click(activity, "Check for updates")
        // The check runs in the background; the button is enabled again ("Check for updates") when it ends.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            val texts = ScreenText.texts(activity)
            // The status is the text just after the "App updates" heading on the card.
            val status = texts[texts.indexOf("App updates") + 1]
            // The check has ended once the button reads "Check for updates" again and the status
            // is something else.
            if ("Check for updates" in texts && status != "Check for updates") return status
            Thread.sleep(20)
        }
        throw AssertionError("the check did not end: ${ScreenText.texts(activity)}")
    }

    /** Reports an install outcome as the system does: through the PendingIntent the session was committed with. */
    private fun installResult(sessionId: Int, status: Int, extras: Intent.() -> Unit = {}) {
        // FLAG_NO_CREATE returns only the existing PendingIntent made for this session id. If none
        // exists it returns null and send below throws.
        val callback = PendingIntent.getBroadcast(context, sessionId, Intent(context, InstallStatusReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        // The status extras are filled into the callback's intent, as the installer does.
        callback.send(context, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).apply(extras))
        ScreenText.settle()
    }

    @Test
    fun checksDownloadsAndInstallsTheUpdate() {
        // The app schedules the background check at start.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("app-update-check").get().size)
        publish(versionCode = 2)
        // The background check finds it.
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder.from(context, UpdateCheckWorker::class.java).build().doWork() })

        // Without leave to request installs, the check would stop before opening a session.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        assertEquals("Installing 2.0…", checkForUpdates())
        // A session was opened for this app and committed: the installer reports to InstallStatusReceiver.
        val session = context.packageManager.packageInstaller.allSessions.single()
        assertEquals(context.packageName, session.appPackageName)
        // The commit's report is sent to InstallStatusReceiver.
        assertEquals(InstallStatusReceiver::class.java.name,
            shadowOf(context).broadcastIntents.last().component?.className)

        // (Robolectric's commit reports with no status, which the receiver takes for a failure: its toast is dropped.)
        ShadowToast.reset()
        // The installer asks the user to confirm: the receiver opens the confirmation.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        installResult(session.sessionId, PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, confirm) }
        val started = shadowOf(context).nextStartedActivity
        assertEquals(confirm.action, started.action)
        // NEW_TASK is needed because the confirmation is started from a receiver, not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertNull(ShadowToast.getLatestToast())
        // Success and the user's cancel are silent; a failure says so.
        installResult(session.sessionId, PackageInstaller.STATUS_SUCCESS)
        // FAILURE_ABORTED is the user's cancel and shows no toast.
        installResult(session.sessionId, PackageInstaller.STATUS_FAILURE_ABORTED)
        assertNull(ShadowToast.getLatestToast())
        installResult(session.sessionId, PackageInstaller.STATUS_FAILURE)
        assertEquals("The update could not be installed. Try again later.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refusesWhatTheRulesRefuse() {
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        // The same version as installed (the manifest's versionCode 1) is up to date.
        publish(versionCode = 1)
        assertEquals("You have the latest version", checkForUpdates())
        // A package whose SHA-256 differs from the manifest's is refused and deleted.
        publish(versionCode = 2, sha256 = sha256("another build".toByteArray()))
        assertEquals("Update failed: The download is damaged", checkForUpdates())
        // The damaged download is deleted, leaving cache/updates empty.
        assertEquals(0, File(context.cacheDir, "updates").listFiles()!!.size)
        // Packages come over HTTPS only: a plain http address is not fetched.
        publish(versionCode = 2, url = base().replace("https://", "http://") + "/app.apk")
        requested.clear()
        assertEquals("Update failed. Try again later.", checkForUpdates())
        // Only the manifest was requested; the http package URL was never fetched.
        assertEquals(listOf("/update.json"), requested)
        // Signed by someone else.
        publish(versionCode = 2)
        // The installed app's signature is changed, so the offered package no longer matches it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0d0e0f"))) }
        assertEquals("Update failed: The download is not signed by this app's developer", checkForUpdates())
        // A refused package never gets an install session.
        assertEquals(0, context.packageManager.packageInstaller.allSessions.size)
    }

    @Test
    fun failedCheckIsReportedAndRetried() {
        // No update.json on the server: the card reports it; the worker retries.
        assertEquals("Couldn't check for updates. Try again later.", checkForUpdates())
        // With no manifest, the background check asks WorkManager to retry.
        assertEquals(Result.retry(), runBlocking { TestListenableWorkerBuilder.from(context, UpdateCheckWorker::class.java).build().doWork() })
    }
}
