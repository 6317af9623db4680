package com.gallalix.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import activity.ComponentActivityExt;

import base.ComponentActivity;
import base.EdgeToEdgeApi28;
import base.EdgeToEdgeApi29;
import base.EdgeToEdgeApi30;
import base.EdgeToEdgeApi35;
import base.EdgeToEdgeDefaults;
import base.EdgeToEdgeHostView;
import base.EdgeToEdgeImpl;
import base.EdgeToEdgeRunner;
import base.PackageInstallCompat;
import base.SystemBarStyle;

import callbacks.ActivityCallback;

import compat.BundleUtil;

import composables.ComposableLambda;

import contracts.ResultHolder;

import app.core.ActivityLauncher;
import core.DarkThemeDetector;

import download.ReadyNotifier;

import failures.CoroutineResults;

import notify.NotificationHelper;

import app.share.MainScreenContent;

import app.links.MutableStateCell;
import app.links.SnapshotStateKt;

/**
 * The main screen: shows whether WristReel is installed and whether
 * notifications can be posted.
 */
public final class MainActivity extends ComponentActivity {

    /**
     * Starts true so the UI shows no "not installed" state before the first refreshStatus() in
     * onResume.
     */
    public final MutableStateCell<Boolean> wristReelInstalled =
            SnapshotStateKt.mutableStateOf(Boolean.TRUE);

    /**
     * Starts true for the same reason; refreshStatus() sets the real value on every resume.
     */
    public final MutableStateCell<Boolean> notificationsEnabled =
            SnapshotStateKt.mutableStateOf(Boolean.TRUE);

    public final ActivityLauncher installLauncher =
            registerForActivityResult(new ActivityCallback(this, 3), new ResultHolder(16));

    // -- actions -----------------------------------------------------------

    /** Opens WristReel's Play Store listing, falling back to the web listing. */
    public final void openPlayStore() {
        try {
            // NEW_TASK lets the store open in its own task rather than stacking on this one.
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.wristreel"))
                    .addFlags(268435456)); // FLAG_ACTIVITY_NEW_TASK
        } catch (ActivityNotFoundException ignored) {
            // No Play Store app — fall back to the web listing.
            try {
                // Any failure of the web fallback is swallowed, so this method never throws to its
                // caller.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.wristreel")));
            } catch (Throwable t) {
                CoroutineResults.createFailure(t);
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
            if (Build.VERSION.SDK_INT >= 33) {
                // API 33 and later go through the flags-object overload of getPackageInfo; earlier
                // versions use the int-flags form.
                PackageInstallCompat.getPackageInfo(pm, PackageInstallCompat.infoFlags());
            } else {
                pm.getPackageInfo("com.example.wristreel", 0);
            }
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        this.wristReelInstalled.setValue(installed);
        // Enabled only when the manager allows notifications and, on API 33 and later, the runtime
        // permission check returns 0 (granted).
        this.notificationsEnabled.setValue(!new NotificationHelper(this).notificationManager
                .areNotificationsEnabled()
                        || (Build.VERSION.SDK_INT >= 33 && BundleUtil.checkNotificationPermission(this) != 0)
                ? false : true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge system bar setup, done before the content is created.
        DarkThemeDetector statusBarDetector = new DarkThemeDetector(8);
        // A zero scrim on both modes gives the status bar no background colour; the navigation bar
        // uses the default light and dark scrims.
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, statusBarDetector);
        int lightScrim = EdgeToEdgeDefaults.defaultLightScrim;
        int darkScrim = EdgeToEdgeDefaults.defaultDarkScrim;
        DarkThemeDetector navigationBarDetector = new DarkThemeDetector(8);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, navigationBarDetector);
        View decorView = getWindow().getDecorView();
        EdgeToEdgeImpl impl = EdgeToEdgeDefaults.impl;
        // The chosen implementation is cached in EdgeToEdgeDefaults.impl, so the SDK check runs
        // once per process and later activities reuse it.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            } else {
                impl = new EdgeToEdgeImpl();
            }
            EdgeToEdgeDefaults.impl = impl;
        }
        EdgeToEdgeRunner runner = new EdgeToEdgeRunner(impl, statusBarStyle, navigationBarStyle, this, decorView, 0);
        ViewGroup group = (ViewGroup) decorView;
        // Adds the hidden host view once, unless a child already carries the edge-to-edge tag.
        boolean hasHostView = false;
        // The tag check keeps a second host view from being added when onCreate runs again on the
        // same decor view.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child.getTag() instanceof EdgeToEdgeImpl) {
                hasHostView = true;
                break;
            }
        }
        if (!hasHostView) {
            Context context = group.getContext();
            View hostView = new EdgeToEdgeHostView(runner, context);
            hostView.setTag(impl);
            // The host view is invisible and never draws; it exists only to carry the runner on
            // the decor view.
            hostView.setVisibility(View.GONE);
            hostView.setWillNotDraw(true);
            group.addView(hostView);
        }
        runner.run();
        Window window = getWindow();
        impl.adjustCutoutMode(window);
        // Edge-to-edge setup runs before super.onCreate and before the content is set, so the
        // first frame is laid out with the final window flags.
        super.onCreate(savedInstanceState);
        ComponentActivityExt.setComposeContent(this,
                new ComposableLambda(-2012146632, true, new MainScreenContent(this, 0)));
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
