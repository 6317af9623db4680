package app.result

// What happened when a saved video was handed to WristReel (see app.dispatch.dispatch).
sealed class ShareResult

object SuccessShareResult : ShareResult()

// WristReel is not on the phone.
object NotInstalledResult : ShareResult()

// The message is shown to the user as it is.
data class FailedShareResult(@JvmField val message: String) : ShareResult()
