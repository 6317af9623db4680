package app.download

// Why a video could not be saved. It is stored by name in saved_videos.json (SavedVideo.failure);
// message is the card's status text, hint what the user can do, retryable whether Retry is offered.
enum class LinkError(@JvmField val message: String, @JvmField val hint: String?, @JvmField val retryable: Boolean) {
    TOO_LARGE("This video is too large to save.", null, false),
    NOT_A_VIDEO("This link has no video.", "Share a link to a video post.", false),
    PRIVATE("This video is private.", null, false),
    GEO_BLOCKED("This video isn't available in your region.", null, false),
    RATE_LIMITED("The site is limiting downloads right now.", "Wait a while, then tap Retry.", true),
    LOGIN_REQUIRED("This video needs a login to watch.", null, false),
    UNAVAILABLE("This video is no longer available.", null, false),
    UNSUPPORTED_URL("This link isn't supported.", null, false),
    NETWORK("The video could not be downloaded.", "Check your connection, then tap Retry.", true),
    SITE_CHANGED("The site changed and the video could not be read.", "Tap Retry later: the downloader updates itself.", true),
    NO_SPACE("There isn't enough free space on the phone.", "Free some space, then tap Retry.", true),
    UNKNOWN("The video could not be saved.", null, true),
}
