package app.update

import android.content.Context
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import app.install.CheckFailed
import app.install.UpToDate
import app.install.UpdateAvailable
import app.install.UpdateCheck
import app.install.UpdateInfo
import kotlinx.serialization.json.Json

// Checks the update manifest against the installed version of the app.
object UpdateChecker {

    /**
     * ignoreUnknownKeys lets the manifest carry fields UpdateInfo does not declare without failing
     * the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Reads the update manifest and compares its version code with the installed one. Every
     * failure, of the download or of the JSON, is [CheckFailed], so callers never see an exception.
     */
    fun fetchUpdate(context: Context): UpdateCheck {
        // The HTTPS, size and status errors of the download are exceptions too, and end here as
        // CheckFailed.
        return try {
            val release = json.decodeFromString(UpdateInfo.serializer(), UpdateInstaller.fetchUpdateJson().decodeToString())
            val installed = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
            // Only a strictly higher code is an update; an equal or lower one counts as up to
            // date.
            if (release.versionCode > installed) UpdateAvailable(release) else UpToDate
        } catch (e: Exception) {
            Log.w("Gallalix/AppUpdater", "update check failed", e)
            CheckFailed()
        }
    }

    /**
     * The background check: true once the manifest was read, false when it could not be and the
     * check should run again.
     */
    fun check(context: Context): Boolean = fetchUpdate(context) !is CheckFailed
}
