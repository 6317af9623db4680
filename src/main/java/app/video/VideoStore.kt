package app.video

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File

// VideoStore keeps the list of saved videos in a JSON file on the phone.
// Only one copy of it is made (see VideoSaver.getStore).
class VideoStore(context: Context) {

    private val file: File = File(context.filesDir, "saved_videos.json")
    private val mutex = Mutex()
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(SavedVideo.serializer())

    private val _videos = MutableStateFlow(read())
    val videos: StateFlow<List<SavedVideo>> = _videos.asStateFlow()

    private fun read(): List<SavedVideo> {
        return try {
            if (!file.isFile) return emptyList()
            json.decodeFromString(listSerializer, file.readText())
        } catch (e: Exception) {
            Log.w("Gallalix/VideoStore", "could not read the list", e)
            // The unreadable file is kept aside, so the next update does not write over it.
            file.renameTo(File(file.parentFile, "saved_videos.json.bad"))
            emptyList()
        }
    }

    fun findById(id: String): SavedVideo? = _videos.value.find { it.id == id }

    /**
     * Replaces the list with what [transform] returns, sorted, and writes it to the file.
     */
    suspend fun updateAll(transform: (List<SavedVideo>) -> List<SavedVideo>) {
        // The mutex makes each read, change and write one step, so two calls at once never lose
        // each other's change.
        mutex.withLock {
            val newList = transform(_videos.value)
            // The list is always kept newest first by createdAt.
            val sorted = newList.sortedByDescending(SavedVideo::createdAt)
            // The flow gets the new list before the write, so readers see the change even if the
            // file write then fails.
            _videos.value = sorted
            withContext(Dispatchers.IO) {
                val tempFile = File(file.parentFile, "saved_videos.json.tmp")
                try {
                    tempFile.writeText(json.encodeToString(listSerializer, sorted))
                    // The list is written to a temp file and then renamed, so a crash mid-write
                    // never leaves half a JSON file in place.
                    tempFile.renameTo(file)
                } finally {
                    // After a good rename this finds no temp file; after a failure it removes what
                    // was left.
                    tempFile.delete()
                }
            }
        }
    }

    /**
     * Sets `createdAt` and `updatedAt` of the item with this id.
     */
    suspend fun updateTimestamps(id: String, timestamp: Long) {
        updateAll { list ->
            list.map {
                if (it.id == id) {
                    it.copy(createdAt = timestamp, updatedAt = timestamp)
                } else {
                    it
                }
            }
        }
    }

    /** Changes the item with this id and returns the changed item, or null if there is none. */
    suspend fun updateById(id: String, transform: (SavedVideo) -> SavedVideo): SavedVideo? {
        var updated: SavedVideo? = null
        updateAll { list ->
            list.map {
                if (it.id == id) {
                    // If no item has this id, the list stays the same and null is returned.
                    transform(it).also { changed -> updated = changed }
                } else {
                    it
                }
            }
        }
        return updated
    }

    suspend fun delete(id: String) {
        // The entry is taken before it leaves the list, so its file paths are still known when the
        // files are removed.
        val entry = findById(id)
        updateAll { list -> list.filterNot { it.id == id } }
        // delete the files from the phone
        if (entry != null) {
            for (path in listOfNotNull(entry.filePath, entry.thumbPath)) {
                // A file that fails to delete is skipped, so the others are still tried.
                runCatching { File(path).delete() }
            }
        }
    }

    companion object {
        @Volatile
        var instance: VideoStore? = null
    }
}
