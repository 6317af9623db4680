/*
 * Checks what HelperApp sets up when it starts: three notification channels, with "ready" at high
 * importance, and unique WorkManager jobs, one of them periodic. A first one-off update job is
 * queued only while no update check is recorded in the "helper_ytdlp" preferences. Both tests read
 * the real WorkManager, which AppTestRunner lets androidx.startup create before the Application
 * starts.
 */
package com.gallalix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class HelperAppTest {

    /**
     * Blocks on the future for the infos of the unique work with this name; an empty list means
     * nothing is held under that name.
     */
    private static List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get();
    }

    @Test
    public void startCreatesChannelsAndSchedules() throws Exception {
        HelperApp app = (HelperApp) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(3, manager.getNotificationChannels().size());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("ready").getImportance());
        assertNotNull(manager.getNotificationChannel("saving"));
        assertNotNull(manager.getNotificationChannel("problems"));

        assertEquals(1, work("ytdlp-update").size());
        // A non-null PeriodicityInfo marks periodic work; one-time work has none.
        assertTrue(work("ytdlp-update").get(0).getPeriodicityInfo() != null);
        assertEquals(1, work("cleanup").size());
        // No check is recorded yet, so the first update is queued too.
        assertEquals(1, work("ytdlp-first-update").size());
    }

    @Test
    public void recordedCheckQueuesNoFirstUpdate() throws Exception {
        HelperApp app = (HelperApp) RuntimeEnvironment.getApplication();
        // The start already queued the first update, so it is cancelled and then pruned; without
        // the prune its cancelled entry would still be listed and the emptiness check below would
        // fail.
        WorkManager.getInstance(app).cancelUniqueWork("ytdlp-first-update").getResult().get();
        WorkManager.getInstance(app).pruneWork().getResult().get();
        // commit writes at once, so the onCreate on the next line reads the value; any recorded
        // time counts, here 1.
        app.getSharedPreferences("helper_ytdlp", 0).edit().putLong("last_update_check_at", 1L).commit();
        app.onCreate();
        assertTrue(work("ytdlp-first-update").isEmpty());
    }
}
