package app.dispatch

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.result.FailedShareResult
import app.result.NotInstalledResult
import app.result.ShareResult
import app.result.SuccessShareResult
import app.video.SavedVideo
import app.video.VideoSaver
import com.gallalix.app.HelperApp
import com.gallalix.app.handoff.DropCopyWorker
import com.gallalix.app.handoff.HandoffRecord
import com.gallalix.app.handoff.HandoffStore
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

// WristReel's phone app, which takes the video over to the watch.
const val WRISTREEL_PACKAGE = "com.example.wristreel"

// The FileProvider of the handoff copies (see the manifest and res/xml/handoff_paths.xml).
const val HANDOFF_AUTHORITY = "com.gallalix.app.handoff"

/**
 * Hands [video] to WristReel: starts it with a content URI of a copy of the saved file, records
 * `sentAt`, and lets DropCopyWorker remove the copy an hour later. Runs at once on the calling
 * activity's thread.
 */
fun dispatch(context: Context, video: SavedVideo): ShareResult {
    try {
        context.packageManager.getPackageInfo(WRISTREEL_PACKAGE, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        return NotInstalledResult
    }
    val source = video.filePath?.let { File(it) }
    if (source == null || !source.isFile) {
        return FailedShareResult("This video is no longer saved")
    }
    return try {
        // The copy sits in the one folder the FileProvider serves, so no other file is reachable.
        val copy = File(File(context.cacheDir, "handoff").apply { mkdirs() }, source.name)
        copy.delete()
        // A hard link shares the saved file's data, so nothing is copied on this thread; a plain
        // copy is made only where linking fails.
        runCatching { Files.createLink(copy.toPath(), source.toPath()) }
            .onFailure { source.copyTo(copy, overwrite = true) }
        val uri = FileProvider.getUriForFile(context, HANDOFF_AUTHORITY, copy)
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(WRISTREEL_PACKAGE)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)

        val appContext = context.applicationContext
        val now = System.currentTimeMillis()
        HelperApp.appScope.launch {
            HandoffStore.getInstance(appContext).put(HandoffRecord(video.id, copy.path, uri.toString()))
            VideoSaver.getStore(appContext).updateById(video.id) { it.copy(sentAt = now) }
        }
        // WristReel reads the file while its screen is open; the read grant ends with it.
        val drop = OneTimeWorkRequestBuilder<DropCopyWorker>()
            .setInitialDelay(1, TimeUnit.HOURS)
            .setInputData(workDataOf("id" to video.id))
            .build()
        WorkManager.getInstance(appContext).enqueueUniqueWork("drop-copy-" + video.id, ExistingWorkPolicy.REPLACE, drop)
        SuccessShareResult
    } catch (e: ActivityNotFoundException) {
        NotInstalledResult
    } catch (e: Exception) {
        FailedShareResult(e.message ?: e.javaClass.simpleName)
    }
}
