/*
 * Video sites a saved link comes from.
 */
package link.extract

/**
 * label names the site in the saving notice when no title is known.
 */
enum class Platform(@JvmField val label: String) {
    TIKTOK("TikTok"),
    INSTAGRAM("Instagram"),
    FACEBOOK("Facebook"),
}
