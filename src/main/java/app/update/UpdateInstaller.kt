package app.update

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import app.install.UpdateException
import app.install.UpdateInfo
import com.gallalix.app.update.InstallStatusReceiver
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Downloads a build and installs it through the platform [PackageInstaller].
 */
object UpdateInstaller {

    private const val UPDATES_SERVER = "https://updates.example"
    private const val UPDATE_MANIFEST = "/update.json"

    /**
     * Upper limit for a single download, in bytes.
     */
    private const val MAX_DOWNLOAD_BYTES = 64L * 1024

    /**
     * Upper limit for a downloaded app package, in bytes (300 MiB).
     */
    private const val MAX_PACKAGE_BYTES = 300L * 1024 * 1024

    private const val CONNECT_TIMEOUT_MS = 15_000
    private const val READ_TIMEOUT_MS = 30_000

    /**
     * Hands back the update manifest, all of it, in one allocation held until
     * the caller drops it.
     *
     * The download goes through a temporary file, which is deleted afterwards;
     * the bytes are collected in memory as they arrive.
     */
    fun fetchUpdateJson(): ByteArray {
        // The cap is 64 * 1024 = 65,536 bytes, so the whole manifest fits in memory.
        val collected = ByteArrayOutputStream()
        val scratch = File.createTempFile("fetch", null)
        try {
            downloadToFile(
                // The setting "gallalix.updates.server" (a system property) points the check at
                // another server, e.g. a local one in tests; its default is UPDATES_SERVER.
                url = System.getProperty("gallalix.updates.server", UPDATES_SERVER) + UPDATE_MANIFEST,
                destination = scratch,
                maxBytes = MAX_DOWNLOAD_BYTES,
                callback = { bytes, count -> collected.write(bytes, 0, count) }
            )
        } finally {
            // Deleted on success and failure alike; only the collected bytes are returned.
            scratch.delete()
        }
        return collected.toByteArray()
    }

    /**
     * Streams [url] into [destination], capped at [maxBytes]. Follows up to a few
     * redirects by hand, each of which must stay on HTTPS.
     */
    fun downloadToFile(
        url: String,
        destination: File,
        maxBytes: Long,
        callback: (ByteArray, Int) -> Unit
    ) {
        var target = url
        // Five passes allow at most four redirects before the final response; a fifth redirect
        // ends in the error below.
        repeat(5) {
            // Checked on every pass, so a redirect to plain http fails here instead of being
            // fetched.
            require(target.startsWith("https://")) { "Updates must come over HTTPS" }
            val connection = (URL(target).openConnection() as HttpURLConnection).apply {
                instanceFollowRedirects = false
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
            }
            try {
                val status = connection.responseCode
                if (status in 300..399) {
                    val next = connection.getHeaderField("Location")
                        ?: error("Redirect without a target")
                    // Resolving against the current URL turns a relative Location like
                    // "/v2/update.json" into a full https URL, which the next pass checks again.
                    target = URL(URL(target), next).toString()
                    // Leaves only this pass; the finally block still disconnects before the next
                    // one starts.
                    return@repeat
                }
                check(status in 200..299) { "HTTP $status" }
                connection.inputStream.use { source ->
                    destination.outputStream().use { sink ->
                        val buffer = ByteArray(64 * 1024)
                        var transferred = 0L
                        while (true) {
                            val read = source.read(buffer)
                            if (read < 0) break
                            transferred += read
                            // Checked before the callback and the file write, so no chunk past the
                            // cap reaches either; a body one byte over maxBytes fails with the
                            // earlier chunks already delivered.
                            check(transferred <= maxBytes) { "The download is too large" }
                            callback(buffer, read)
                            sink.write(buffer, 0, read)
                        }
                    }
                }
                return
            } finally {
                connection.disconnect()
            }
        }
        error("Too many redirects")
    }

    /**
     * Downloads the package that [release] announces to the cache and checks it before it is
     * installed: its SHA-256, that it is an app package, this app, at the announced version, and
     * signed by the same signers as the installed app. A package that fails a check is deleted,
     * and an [UpdateException] says why.
     */
    fun downloadToFile(context: Context, release: UpdateInfo): File {
        val updatesDir = File(context.cacheDir, "updates")
        // Each attempt first empties the updates folder, so at most one downloaded package remains.
        updatesDir.mkdirs()
        updatesDir.listFiles()?.forEach { it.delete() }
        // The file name holds the expected version code, for example update-42.apk for code 42.
        val apk = File(updatesDir, "update-${release.versionCode}.apk")
        val digest = MessageDigest.getInstance("SHA-256")
        downloadToFile(release.url, apk, MAX_PACKAGE_BYTES) { bytes, count -> digest.update(bytes, 0, count) }
        // Each byte becomes two lowercase hex digits, so SHA-256 gives 64 characters. The expected
        // hash is trimmed before the comparison.
        val hexDigest = digest.digest().joinToString("") { "%02x".format(it) }
        if (!hexDigest.equals(release.sha256.trim(), ignoreCase = true)) {
            apk.delete()
            throw UpdateException("The download is damaged")
        }
        val packageManager = context.packageManager
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            0
        }
        // Null when the file cannot be read as a package. Every rejection below deletes the file
        // first, so no rejected package stays in the cache.
        val archive = packageManager.getPackageArchiveInfo(apk.path, flags)
        if (archive == null) {
            apk.delete()
            throw UpdateException("The download is not an app package")
        }
        if (archive.packageName != context.packageName) {
            apk.delete()
            throw UpdateException("The download is a different app")
        }
        // The version must equal the one announced, and values of 1 or less are always refused.
        val version = PackageInfoCompat.getLongVersionCode(archive)
        if (version != release.versionCode.toLong() || version <= 1L) {
            apk.delete()
            throw UpdateException("The download has an unexpected version")
        }
        // The signer comparison runs only on API 28 and newer, where signingInfo is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val installed = try {
                packageManager.getPackageInfo(context.packageName, flags)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            val archiveSigners = archive.signingInfo?.apkContentsSigners
                ?.map { it.toCharsString() }?.toSet() ?: emptySet()
            val installedSigners = installed?.signingInfo?.apkContentsSigners
                ?.map { it.toCharsString() }?.toSet() ?: emptySet()
            // An empty signer set on the download is always refused, and so is any extra or
            // missing signer.
            if (archiveSigners.isEmpty() || archiveSigners != installedSigners) {
                apk.delete()
                throw UpdateException("The download is not signed by this app's developer")
            }
        }
        return apk
    }

    /**
     * Hands [apk] to the package installer. The system asks for confirmation;
     * this never does its own.
     *
     * Returns false when the user first has to allow installs from this source,
     * with the settings screen for exactly that already open.
     */
    fun installApk(activity: Activity, apk: File): Boolean {
        // Without this permission the session commit would not install, so the user is sent to the
        // per-app settings screen first.
        if (!activity.packageManager.canRequestPackageInstalls()) {
            activity.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${activity.packageName}")
                )
            )
            return false
        }

        val installer = activity.packageManager.packageInstaller
        val sessionId = installer.createSession(
            PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL
            ).apply { setAppPackageName(activity.packageName) }
        )
        val session = installer.openSession(sessionId)
        session.use {
            session.openWrite("base.apk", 0, apk.length()).use { out ->
                apk.inputStream().use { source ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = source.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                    }
                }
                // Flushes the written bytes to disk before commit reads them.
                session.fsync(out)
            }
            val result = PendingIntent.getBroadcast(
                activity,
                sessionId,
                Intent(activity, InstallStatusReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_MUTABLE
                    else 0)
            )
            // Commit is asynchronous; the outcome arrives at the receiver, so true only means the
            // session was submitted.
            session.commit(result.intentSender)
        }
        return true
    }

    val is_https: String by lazy { "https://" }
}
