package com.gallalix.app.work

import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.gallalix.app.AppTestRunner
import com.gallalix.app.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class YtDlpUpdateWorkerTest {

    @Test
    fun unreachableReleaseServerIsRetriedLater() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        StandIn.install(context)
        val worker = TestListenableWorkerBuilder.from(context, YtDlpUpdateWorker::class.java).build()
        // yt-dlp is installed, then its release server cannot be reached: the update fails and
        // is tried again later; only an update that ran records its check time.
        assertEquals(Result.retry(), worker.doWork())
        assertEquals(0L, context.getSharedPreferences("helper_ytdlp", 0).getLong("last_update_check_at", 0L))
    }
}
