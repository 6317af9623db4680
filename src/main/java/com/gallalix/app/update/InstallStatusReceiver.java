package com.gallalix.app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the result of the package-install session for app updates: launches
 * the system confirmation when user action is pending, and reports failures.
 */
public final class InstallStatusReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A missing status is handled as a failure.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        // Pending user action means the installer is waiting for the user to confirm.
        if (status != PackageInstaller.STATUS_PENDING_USER_ACTION) {
            if (status == PackageInstaller.STATUS_SUCCESS || status == PackageInstaller.STATUS_FAILURE_ABORTED) {
                return;
            }
            // Only the log gets the system's status message; the toast text is fixed.
            Log.w("Gallalix/AppUpdater", "update install failed: " +
                    intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            Toast.makeText(context, "The update could not be installed. Try again later.", Toast.LENGTH_LONG).show();
            return;
        }
        Intent confirmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // API 34 and later read the intent extra through the typed overload; older versions
            // take the parcelable and drop it unless it is an Intent.
            confirmIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        } else {
            Object parcelableExtra = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (!Intent.class.isInstance(parcelableExtra)) {
                parcelableExtra = null;
            }
            confirmIntent = (Intent) parcelableExtra;
        }
        if (confirmIntent != null) {
            try {
                // NEW_TASK is required because a receiver's context has no activity task; any
                // launch failure is swallowed.
                context.startActivity(confirmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
    }
}
