package app.download

// What one yt-dlp update attempt gave; FailedResult carries an error.
abstract class UpdateResult

// yt-dlp was updated; version is the one now installed.
data class UpdateSuccess(val version: String?) : UpdateResult()

// yt-dlp was not updated (already up to date); version is the one installed.
data class UpdateFailure(val version: String?) : UpdateResult()
