package progress

// Told how far a download has come: progress is yt-dlp's percent (0-100) of the stream it is
// fetching, url the link being saved.
fun interface ProgressListener {
    /**
     * The url lets one listener tell apart several saves running at once.
     */
    fun onProgress(progress: Float, url: String)
}
