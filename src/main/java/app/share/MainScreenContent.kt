package app.share

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.gallalix.app.ui.MainActivity

// The main screen's content: the settings list inside the app theme, with the activity's actions.
fun mainScreenContent(activity: MainActivity): @Composable () -> Unit = {
    DynamicColorScheme.DynamicTheme {
        // Both flags are read on each run, so a change from refreshStatus() recomposes the list.
        val wristReelInstalled = activity.wristReelInstalled.value
        val notificationsEnabled = activity.notificationsEnabled.value
        // remember(activity) keeps each action object across recompositions and makes a new one
        // only for a different activity.
        SettingsContent(
            wristReelInstalled,
            notificationsEnabled,
            remember(activity) { NotificationPermissionAction(activity, 0) },
            remember(activity) { ShareEventHandler(activity, 0) },
            remember(activity) { ShareEventHandler(activity, 1) },
            remember(activity) { ShareEventHandler(activity, 2) },
            remember(activity) { NotificationPermissionAction(activity, 1) },
        )
    }
}
