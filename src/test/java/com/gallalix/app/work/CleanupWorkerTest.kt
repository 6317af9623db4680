/*
 * Seeds VideoSaver's store and the videos directory with records and files of chosen ages, runs
 * CleanupWorker once, and checks which records and files survive. All ages are offsets from one
 * now, taken when the test class is constructed, so records and files share a clock.
 */
package com.gallalix.app.work

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import app.video.SaveState
import app.video.SavedVideo
import app.video.VideoSaver
import com.gallalix.app.AppTestRunner
import kotlinx.coroutines.runBlocking
import link.extract.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class CleanupWorkerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    /**
     * createdAt and updatedAt are both set to now - ageMs, so the age does not depend on which of
     * the two the worker reads.
     */
    private fun video(id: String, ageMs: Long, state: SaveState = SaveState.READY, filePath: String? = null) =
        SavedVideo(id = id, url = "https://www.tiktok.com/@a/video/$id", platform = Platform.TIKTOK, state = state,
            filePath = filePath, createdAt = now - ageMs, updatedAt = now - ageMs)

    /**
     * setLastModified gives the file its age, which decides whether an unreferenced file counts as
     * a stale orphan.
     */
    private fun file(name: String, ageMs: Long) = File(File(context.filesDir, "videos").apply { mkdirs() }, name).apply {
        writeText("x")
        setLastModified(now - ageMs)
    }

    @Test
    fun removesOldAndSurplusVideosAndStaleOrphans() = runBlocking {
        val day = TimeUnit.DAYS.toMillis(1)
        // Three days old, but r1's filePath points at it, so it survives although it is older than
        // the orphan.
        val kept = file("kept.mp4", 3 * day)
        val orphan = file("orphan.mp4", 2 * day)
        // Unreferenced but just written, so it is kept.
        val fresh = file("fresh.mp4", 0)
        // 32 recent videos, newest first r0..r31; the SAVING one is the newest and still takes a place.
        val recent = (0 until 32).map { i ->
            video("r$i", i * 60_000L, if (i == 0) SaveState.SAVING else SaveState.READY, if (i == 1) kept.path else null)
        }
        val oldReady = video("oldReady", 8 * day)
        val oldSaving = video("oldSaving", 9 * day, SaveState.SAVING)
        VideoSaver.getStore(context).updateAll { recent + oldReady + oldSaving }

        val worker = TestListenableWorkerBuilder.from(context, CleanupWorker::class.java).build()
        assertEquals(Result.success(), worker.doWork())

        val ids = VideoSaver.getStore(context).videos.value.map { it.id }.toSet()
        // Older than a week goes, unless still saving; past the 30 newest goes, unless saving.
        assertEquals((0 until 30).map { "r$it" }.toSet() + "oldSaving", ids)
        assertTrue(kept.exists())
        assertFalse(orphan.exists())
        assertTrue(fresh.exists())
    }
}
