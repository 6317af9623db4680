package holder

// The id of the video a resumed share screen shows, so no "Ready" notification is posted for it.
object ActiveVideoHolder {
    /**
     * Volatile, so a thread reading it, such as launchReadyRefresh's coroutine, sees the latest
     * write.
     */
    @JvmField
    @Volatile
    var activeVideoId: String? = null
}
