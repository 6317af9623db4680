package com.gallalix.app.handoff

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File

// One video handed to WristReel: the copy it reads and the content URI it was given.
// The payload is null once DropCopyWorker has removed the copy.
@Serializable
data class HandoffRecord(
    val id: String,
    val filePath: String? = null,
    val payload: String? = null,
)

// HandoffStore keeps the handed-off copies in a JSON file on the phone, so DropCopyWorker
// still finds them after the app restarts. Only one copy of it is made (see getInstance).
class HandoffStore(context: Context) {

    private val file: File = File(context.filesDir, "handoffs.json")
    private val mutex = Mutex()
    private val json = Json { ignoreUnknownKeys = true }
    private val listSerializer = ListSerializer(HandoffRecord.serializer())

    /**
     * findRecord reads without the mutex; Volatile makes the latest list visible, and lists are
     * only replaced, never changed in place.
     */
    @Volatile
    private var records: List<HandoffRecord> = read()

    /**
     * A missing or unreadable file starts an empty list; the next write then replaces the file.
     */
    private fun read(): List<HandoffRecord> {
        return try {
            if (!file.isFile) return emptyList()
            json.decodeFromString(listSerializer, file.readText())
        } catch (e: Exception) {
            Log.w("Gallalix/HandoffStore", "could not read the list", e)
            emptyList()
        }
    }

    fun findRecord(id: String): HandoffRecord? = records.find { it.id == id }

    /** Adds [record], in place of any record with the same id. */
    suspend fun put(record: HandoffRecord) {
        updateAll { list -> list.filterNot { it.id == record.id } + record }
    }

    /** Changes the record with this id; nothing happens if there is none. */
    suspend fun update(id: String, transform: (HandoffRecord) -> HandoffRecord) {
        updateAll { list -> list.map { if (it.id == id) transform(it) else it } }
    }

    private suspend fun updateAll(transform: (List<HandoffRecord>) -> List<HandoffRecord>) {
        // The mutex orders writers, so two updates cannot both start from the same list and lose
        // one change.
        mutex.withLock {
            val newList = transform(records)
            // The list is replaced before the file write, so readers see the change even if the
            // write then fails.
            records = newList
            withContext(Dispatchers.IO) {
                file.writeText(json.encodeToString(listSerializer, newList))
            }
        }
    }

    companion object {
        @Volatile
        var instance: HandoffStore? = null

        fun getInstance(context: Context): HandoffStore {
            // The second null check inside the lock stops two threads that both saw null from
            // making two stores.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the store never holds an activity.
                instance ?: HandoffStore(context.applicationContext).also { instance = it }
            }
        }
    }
}
