package app.install

import kotlinx.serialization.Serializable

// What one check of the update manifest found.
sealed interface UpdateCheck

// The installed version is the newest one.
object UpToDate : UpdateCheck

// The manifest could not be read; the reason is in the log.
class CheckFailed : UpdateCheck

// The manifest announces a newer version.
class UpdateAvailable(val release: UpdateInfo) : UpdateCheck

// The update manifest (update.json): the newest version, where its package is and its SHA-256.
@Serializable
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val sha256: String,
)

// A downloaded update was refused; the message says why and is shown to the user.
class UpdateException(message: String) : Exception(message)
