package com.gallalix.app.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import download.ReadyNotifier;

import kotlin.ResultKt;

import app.share.MainScreenContentKt;

/**
 * The main screen: shows whether WristReel is installed and whether
 * notifications can be posted.
 */
public final class MainActivity extends ComponentActivity {

    /** Read by the compiled screen content kept in src/unbuilt/java; no flag is set. */
    public static final int NO_FLAGS = 0;

    /**
     * Starts true so the UI shows no "not installed" state before the first refreshStatus() in
     * onResume.
     */
    public final MutableState<Boolean> wristReelInstalled =
            SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());

    /**
     * Starts true for the same reason; refreshStatus() sets the real value on every resume.
     */
    public final MutableState<Boolean> notificationsEnabled =
            SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());

    /** Asks for the notification permission; the answer is read again as the status. */
    public final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> refreshStatus());

    // -- actions -----------------------------------------------------------

    /** Opens WristReel's Play Store listing, falling back to the web listing. */
    public final void openPlayStore() {
        try {
            // NEW_TASK lets the store open in its own task rather than stacking on this one.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.wristreel"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ignored) {
            // No Play Store app — fall back to the web listing.
            try {
                // Any failure of the web fallback is swallowed, so this method never throws to its
                // caller.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.wristreel")));
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
    }

    /** Re-reads whether WristReel is installed and whether notifications are enabled. */
    public final void refreshStatus() {
        // Only a NameNotFoundException marks the app as missing; any other exception propagates
        // out of this method.
        boolean installed = true;
        try {
            PackageManager pm = getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later go through the flags-object overload of getPackageInfo; earlier
                // versions use the int-flags form.
                pm.getPackageInfo("com.example.wristreel", PackageManager.PackageInfoFlags.of(0));
            } else {
                pm.getPackageInfo("com.example.wristreel", 0);
            }
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        this.wristReelInstalled.setValue(installed);
        // Enabled only when the manager allows notifications and, on API 33 and later, the runtime
        // permission is granted.
        this.notificationsEnabled.setValue(NotificationManagerCompat.from(this).areNotificationsEnabled()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge system bar setup, done before the content is created.
        // A zero scrim on both modes gives the status bar no background colour; the navigation bar
        // uses the default light and dark scrims.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0);
        int lightScrim = EdgeToEdge.getDefaultLightScrim();
        int darkScrim = EdgeToEdge.getDefaultDarkScrim();
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(lightScrim, darkScrim);
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        // Edge-to-edge setup runs before super.onCreate and before the content is set, so the
        // first frame is laid out with the final window flags.
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, MainScreenContentKt.mainScreenContent(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus();
        // Runs after refreshStatus() so any report sees the status just read; the null ID means no
        // particular video.
        ReadyNotifier.reportProblem(this, null);
    }
}
