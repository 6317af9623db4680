package com.gallalix.app.work

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import app.download.YtDlpUpdater
import com.gallalix.app.AppTestRunner
import com.gallalix.app.StandIn
import com.yausername.youtubedl_android.YoutubeDL
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class YtDlpUpdateWorkerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Time of the last recorded update check. 0 means none has been recorded.
     */
    private val checkedAt get() = context.getSharedPreferences("helper_ytdlp", 0).getLong("last_update_check_at", 0L)

    @Before
    fun installYtDlp() = StandIn.install(context)

    private fun update() = runBlocking { TestListenableWorkerBuilder.from(context, YtDlpUpdateWorker::class.java).build().doWork() }

    @Test
    fun unreachableReleaseServerIsRetriedLater() {
        // yt-dlp is installed, then its release server cannot be reached: the update fails and
        // is tried again later; only an update that ran records its check time.
        assertEquals(Result.retry(), update())
        assertEquals(0L, checkedAt)
    }

    @Test
    fun newerReleaseIsInstalledOnce() {
        // The release server stand-in (stubs/yt-dlp-releases) serves a newer release; this JVM reaches it
        // as its HTTPS proxy and trusts the certificate it made for api.github.com.
        val release = File.createTempFile("yt-dlp", null).apply { writeText("yt-dlp 2099.01.01, from the release stand-in") }
        val certificate = File.createTempFile("api.github.com", ".pem")
        val server = ProcessBuilder(StandIn.java, "--source", "17", StandIn.stub("yt-dlp-releases").path, "2099.01.01",
            release.path, certificate.path).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val output = server.inputStream.bufferedReader()
        // The last space-separated word of the server's first output line is taken as its port.
        val port = output.readLine().substringAfterLast(' ')
        val served = mutableListOf<String>()
        // Every later line is one served request. They are collected on a background thread under
        // a lock, because the test reads them from another thread.
        val reader = thread { output.forEachLine { synchronized(served) { served += it } } }
        val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null) gives an empty key store, so only the server's own certificate is
            // trusted.
            load(null)
            setCertificateEntry("api.github.com", certificate.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        // The default socket factory and the proxy port are JVM-wide. They are saved here and put
        // back in finally so they do not leak into other tests.
        val defaultSockets = HttpsURLConnection.getDefaultSSLSocketFactory()
        val proxyPort = System.getProperty("https.proxyPort")
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        System.setProperty("https.proxyPort", port)
        try {
            assertEquals(Result.success(), update())
            assertEquals(release.readText(), File(context.noBackupFilesDir, "youtubedl-android/yt-dlp/yt-dlp").readText())
            assertEquals("2099.01.01", YoutubeDL.getInstance().version(context))
            assertNotEquals(0L, checkedAt)

            // The same release again: up to date, so it is asked for but not downloaded a second time.
            assertEquals(Result.success(), update())
            // Within six hours of that check, a check for a site change asks for nothing.
            assertFalse(runBlocking { YtDlpUpdater.checkForUpdate(context, 21_600_000L) })
        } finally {
            System.setProperty("https.proxyPort", proxyPort)
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSockets)
            server.destroy()
        }
        // The reader ends when the destroyed server's output closes, so served is complete after
        // the join.
        reader.join()
        val latest = "GET /repos/yt-dlp/yt-dlp/releases/latest 200"
        // Two requests for the latest release but only one download: the second update found that
        // release already installed. The final check made no request at all.
        assertEquals(listOf(latest, "GET /repos/yt-dlp/yt-dlp/releases/download/2099.01.01/yt-dlp 200", latest), served)
    }
}
