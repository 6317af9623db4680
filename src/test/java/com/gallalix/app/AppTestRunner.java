package com.gallalix.app;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs a test under Robolectric with the manifest's content providers created before
 * HelperApp.onCreate, as on a device, so androidx.startup initialises the real WorkManager.
 * Each test starts with no video or handoff store made.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The sandbox's classes, and so their statics, serve every test: each test starts with no store.
        for (String store : new String[] {"app.video.VideoStore", "com.gallalix.app.handoff.HandoffStore"}) {
            // The store class must be loaded through the sandbox's loader, since the tests use
            // that copy and its statics, not this runner's.
            Object companion = sandbox.getRobolectricClassLoader().loadClass(store).getField("Companion").get(null);
            // setInstance takes the store type itself, and it is looked up in the sandbox without
            // initialising the class.
            companion.getClass().getMethod("setInstance", Class.forName(store, false, sandbox.getRobolectricClassLoader())).invoke(companion, (Object) null);
        }
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // This must be set before super.beforeTest, which creates the application.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
