package app.video

import android.content.Context
import java.io.File
import java.security.MessageDigest
import link.extract.LinkExtractor
import work.SaveNotifier

// Saves shared links as videos.
//
// When a link comes in we make a card for it and give it an id.
// The file itself is made later in the background.
object VideoSaver {

    /**
     * Saves the first link found in the shared text. Returns the share state that tells
     * which result happened.
     */
    suspend fun saveVideo(context: Context, subject: String?, shareText: String?): ShareState {
        // Search through all of the text we got
        val links = LinkExtractor.extractLinks(listOfNotNull(subject, shareText).joinToString("\n"))
        val link = links.firstOrNull()
            ?: return NoVideoLink

        val store = getStore(context)

        // If we already have a card for this link, don't save it again
        val key = LinkExtractor.normalizeUrl(link.url)
        // Links are matched by their normalized form, so two spellings of one link share a single
        // card.
        val existing = store.videos.value.firstOrNull { LinkExtractor.normalizeUrl(it.url) == key }
        val videoId = if (existing == null) {
            val now = System.currentTimeMillis() // in milliseconds

            // Make an id from the link, the time
            // and System.nanoTime()
            val seed = "${link.url}|$now|${System.nanoTime()}"
            val digest = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
            // The id is the first 6 bytes of the hash as 12 lowercase hex characters, so a byte of
            // 10 becomes "0a".
            val generatedId = digest.take(6).joinToString("") { "%02x".format(it) }

            val record = SavedVideo(
                id = generatedId,
                url = link.url,
                platform = link.platform,
                state = SaveState.SAVING,
                createdAt = now,
                updatedAt = now
            )
            store.updateAll { list -> list + record }

            generatedId
        } else if (existing.state == SaveState.READY && existing.filePath?.let { File(it).isFile } == true) {
            // Already a card, and the file is already on our phone
            return AlreadySaved(existing.id)
        } else if (existing.state == SaveState.SAVING) {
            // Already a card, and the file is being made right now
            SaveNotifier.update(context, existing.id, false)
            // A second share while the file is being made only refreshes the notice and starts no
            // new work.
            return Saving(existing.id)
        } else {

            // Any other state, such as failed or deleted, is set back to SAVING and reuses the old
            // id, so the card keeps its place.
            store.updateById(existing.id) { it.copy(state = SaveState.SAVING) }

            existing.id // the id we already had
        }

        // A worker now needs to make the file in the background.
        SaveNotifier.update(context, videoId, true)

        return Saving(videoId) // file not made yet
    }

    fun getStore(context: Context): VideoStore {
        // Double-checked locking: the volatile field is read once without the lock, and a second
        // time inside it so two callers never make two stores.
        return VideoStore.instance ?: synchronized(this) {
            // The application context is kept so the shared store never holds on to an activity.
            VideoStore.instance ?: VideoStore(context.applicationContext).also {
                VideoStore.instance = it
            }
        }
    }

    /** Marks the video as deleted, then lets the background work run again. */
    suspend fun remove(context: Context, id: String) {
        val store = getStore(context)
        // The entry stays in the list as DELETED, and the worker is left to remove the file.
        store.updateById(id) { it.copy(state = SaveState.DELETED) }

        // The worker must run again so it can go and remove the file.
        SaveNotifier.update(context, id, true)
    }
}
