package com.gallalix.app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
        // The default of 1 means a missing status is handled as a failure.
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        // Status -1 means the installer is waiting for the user to confirm.
        if (status != -1) {
            // 0 = success, 3 = aborted by the user.
            if (status == 0 || status == 3) {
                return;
            }
            // Only the log gets the system's status message; the toast text is fixed.
            Log.w("Gallalix/AppUpdater", "update install failed: " +
                    intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE"));
            Toast.makeText(context, "The update could not be installed. Try again later.", 1).show();
            return;
        }
        Intent intent2;
        if (Build.VERSION.SDK_INT >= 34) {
            // API 34 and later read the intent extra through the compat helper; older versions
            // take the parcelable and drop it unless it is an Intent.
            intent2 = intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
        } else {
            Object parcelableExtra = intent.getParcelableExtra("android.intent.extra.INTENT");
            if (!Intent.class.isInstance(parcelableExtra)) {
                parcelableExtra = null;
            }
            intent2 = (Intent) parcelableExtra;
        }
        if (intent2 != null) {
            try {
                // NEW_TASK is required because a receiver's context has no activity task; any
                // launch failure is swallowed.
                context.startActivity(intent2.addFlags(268435456));
            } catch (Throwable t) {
                ResultKt.createFailure(t);
            }
        }
    }
}
