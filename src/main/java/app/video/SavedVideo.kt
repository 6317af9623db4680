package app.video

import app.download.LinkError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import link.extract.Platform

// One saved video record, as kept in saved_videos.json; updates go through copy().
// id, url, platform, createdAt and updatedAt are required; the other fields may be absent.
@Serializable
@SerialName("com.gallalix.app.data.SavedVideo")
data class SavedVideo(
    @JvmField val id: String,
    @JvmField val url: String,
    @JvmField val platform: Platform,
    @JvmField val state: SaveState = SaveState.SAVING,
    @JvmField val title: String? = null,
    @JvmField val author: String? = null,
    @JvmField val durationSec: Int? = null,
    @JvmField val filePath: String? = null,
    @JvmField val sizeBytes: Long? = null,
    @JvmField val thumbPath: String? = null,
    // -1 means no progress is known yet.
    @JvmField val progress: Int = -1,
    @JvmField val failure: LinkError? = null,
    @JvmField val failureDetail: String? = null,
    @JvmField val createdAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val sentAt: Long? = null,
)
