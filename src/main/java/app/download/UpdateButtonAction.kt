package app.download

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import app.install.CheckFailed
import app.install.UpToDate
import app.install.UpdateAvailable
import app.install.UpdateException
import app.update.UpdateInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.update.UpdateChecker

/**
 * The button of an update card, chosen by [mode]: 1 checks for an app update and installs it from
 * [target] (the activity), writing the outcome to [state]; 2 updates yt-dlp, writing the outcome
 * to [target] (the message state) and the version to [state].
 */
class UpdateButtonAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val context: Context,
    private val target: Any?,
    private val state: MutableState<String?>,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        // The busy flag is set before the launch so the button shows it at once; the task clears it.
        busy.value = true
        scope.launch {
            if (mode == 1) {
                checkForUpdate(target as Activity)
            } else {
                @Suppress("UNCHECKED_CAST")
                updateYtDlp(target as MutableState<String?>)
            }
            busy.value = false
        }
    }

    private suspend fun checkForUpdate(activity: Activity) {
        // The check runs on the IO dispatcher and reports every failure as CheckFailed, so it never
        // throws past the busy flag; the status is then set on the caller's context.
        val info = withContext(Dispatchers.IO) { UpdateChecker.fetchUpdate(context) }
        state.value = when (info) {
            UpToDate -> "You have the latest version"

            is CheckFailed -> "Couldn't check for updates. Try again later."

            is UpdateAvailable -> try {
                val apk = withContext(Dispatchers.IO) {
                    UpdateInstaller.downloadToFile(context, info.release)
                }
                // A false result means install permission is lacking, so the message asks the user
                // to grant it and retry.
                if (UpdateInstaller.installApk(activity, apk)) {
                    "Installing ${info.release.versionName}…"
                } else {
                    "Allow installing updates, then tap Check for updates again"
                }
            } catch (e: UpdateException) {
                "Update failed: ${e.message}"
            } catch (e: Exception) {
                "Update failed. Try again later."
            }
        }
    }

    private suspend fun updateYtDlp(message: MutableState<String?>) {
        when (val result = YtDlpUpdater.updateYtDlp(context)) {
            is UpdateSuccess -> {
                state.value = result.version
                message.value = "yt-dlp was updated"
            }
            is UpdateFailure -> {
                state.value = result.version
                message.value = "yt-dlp is up to date"
            }
            is FailedResult -> message.value = "Update failed: ${result.message}"
        }
    }
}
