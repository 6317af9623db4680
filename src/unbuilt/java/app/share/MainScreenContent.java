package app.share;

import com.gallalix.app.ui.MainActivity;

import composable.ComposableLambda;
import composable.ComposableLambdaKt;

import core.UnitValue;

import functions.TaskCallback;
import functions.TaskListener;
import functions.TaskSupplier;

import runtime.ComposerImpl;
import runtime.ComposerKt;

// Kind 0 wraps the screen in the app theme; any other kind draws the settings content.
public final class MainScreenContent implements TaskCallback {
    public final int kind;

    public final MainActivity activity;

    /**
     * Both kinds return UnitValue.a. Kind 0 wraps a kind 1 instance built from the same
     * MainActivity.
     */
    @Override
    public final Object f(Object composerValue, Object changedValue) {
        switch (this.kind) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composerValue;
                int changed = (Integer) changedValue;
                int flags = MainActivity.NO_FLAGS;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    // The content is another MainScreenContent of kind 1, so the settings screen
                    // is drawn inside DynamicTheme.
                    ComposableLambda content = ComposableLambdaKt.d(1487122600, new MainScreenContent(activity, 1), composerImpl);
                    DynamicColorScheme.DynamicTheme(content, composerImpl, 6);
                } else {
                    composerImpl.R();
                }
                return UnitValue.a;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composerValue;
                int changed = (Integer) changedValue;
                int flags = MainActivity.NO_FLAGS;
                if (composerImpl.O(changed & 1, (changed & 3) != 2)) {
                    // Both flags are read again with getValue each time this body runs.
                    boolean appInstalled = (Boolean) this.activity.appInstalled.getValue();
                    boolean notificationsEnabled = (Boolean) this.activity.notificationsEnabled.getValue();
                    boolean activityChanged = composerImpl.h(this.activity);
                    Object remembered = composerImpl.L();
                    // Each of the five actions is rebuilt only when h reports a different activity
                    // or L returns ComposerKt.a. Otherwise the stored object is reused.
                    if (activityChanged || remembered == ComposerKt.a) {
                        remembered = new NotificationPermissionAction(this.activity, 0);
                        composerImpl.g0(remembered);
                    }
                    TaskSupplier requestNotifications = (TaskSupplier) remembered;
                    activityChanged = composerImpl.h(this.activity);
                    remembered = composerImpl.L();
                    if (activityChanged || remembered == ComposerKt.a) {
                        // ShareEventHandler kinds 0, 1 and 2 become the first, second and third
                        // listeners, in that order.
                        remembered = new ShareEventHandler(this.activity, 0);
                        composerImpl.g0(remembered);
                    }
                    TaskListener firstHandler = (TaskListener) remembered;
                    activityChanged = composerImpl.h(this.activity);
                    remembered = composerImpl.L();
                    if (activityChanged || remembered == ComposerKt.a) {
                        remembered = new ShareEventHandler(this.activity, 1);
                        composerImpl.g0(remembered);
                    }
                    TaskListener secondHandler = (TaskListener) remembered;
                    activityChanged = composerImpl.h(this.activity);
                    remembered = composerImpl.L();
                    if (activityChanged || remembered == ComposerKt.a) {
                        remembered = new ShareEventHandler(this.activity, 2);
                        composerImpl.g0(remembered);
                    }
                    TaskListener thirdHandler = (TaskListener) remembered;
                    activityChanged = composerImpl.h(this.activity);
                    remembered = composerImpl.L();
                    if (activityChanged || remembered == ComposerKt.a) {
                        // Kind 1 opens the Play Store and becomes the last argument to
                        // SettingsContent.
                        remembered = new NotificationPermissionAction(this.activity, 1);
                        composerImpl.g0(remembered);
                    }
                    // The arguments are positional: the kind 0 notification action is third, the
                    // three share handlers follow, and the kind 1 Play Store action is seventh.
                    AppScreensKt.SettingsContent(appInstalled, notificationsEnabled, requestNotifications, firstHandler, secondHandler, thirdHandler, (TaskSupplier) remembered, composerImpl, 0);
                } else {
                    composerImpl.R();
                }
                return UnitValue.a;
            }
        }
    }

    public MainScreenContent(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
