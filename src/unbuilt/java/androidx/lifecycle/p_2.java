/*
 * Runs one of nine coroutine bodies inside a single class, chosen by the case index i that is
 * fixed at construction. f is the entry point. It casts its arguments to a scope and a completion,
 * asks l for a fresh copy bound to that completion, and then runs n on the copy with UnitValue. l
 * carries k, and either the second captured value or the incoming scope, into the copy's j_2, so n
 * always works on a fresh instance. The bodies are: registering a q_2, waiting on a task run
 * through the caller's interceptor, saving a video list through a temporary file, decoding a
 * bitmap, applying a share state, acting on a saved video, joining licence texts, downloading and
 * verifying an update package, and running a blocking task that the parent job can interrupt.
 */
package androidx.lifecycle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import blocking.TaskHolder;
import callbacks.AssetTextReader;
import callbacks.JobBlock;
import checks.Checks;
import closing.CloseSupport;
import collections.EmptyItemSet;
import collections.ListAccess;
import collections.ListBuilders;
import com.gallalix.app.ui.ShareActivity;
import compat.BundleUtil;
import coroutines.BaseCoroutine;
import coroutines.ChildCoroutine;
import coroutines.CoroutineLaunchKt;
import coroutines.DispatcherHolder;
import coroutines.FailedState;
import coroutines.JobBase;
import coroutines.ParentJob;
import coroutines.PendingState;
import coroutines.ResolveRequest;
import coroutines.TaskSource;
import coroutines.ThreadInterruptGuard;
import dispatch.SharedDispatcher;
import execution.Completion;
import execution.ContextElement;
import execution.EmptyContext;
import execution.ExecutionContext;
import execution.Interceptor;
import execution.InterceptorKey;
import functions.TaskCallback;
import http.Client;
import images.BitmapImage;
import listeners.DigestFeeder;
import packages.PackageVersions;
import playback.ActiveVideoHolder;
import results.FailureResult;
import results.UnitValue;
import app.share.AppScreensKt;
import streams.StreamText;
import strings.StringConcat;
import support.ResultSupport;
import suspension.ContinuationContext;
import app.coroutine.CoroutineTask;
import text.StringMatching;
import text.util.TextCharsets;
import text.TextTrimming;
import update.UpdateException;
import update.UpdateInfo;
import app.update.UpdateInstaller;
import app.video.SaveState;
import app.video.SavedVideo;
import app.video.Saving;
import app.video.ShareState;
import app.video.VideoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class p_2 extends ContinuationContext implements TaskCallback {
    /**
     * Case index used by f, l and n. Indexes 0 to 7 select their own case, and every other value
     * falls to the default body; l gives that body index 8.
     */
    public final int i;
    /**
     * First captured value, whose type depends on i: q_2 for 0, a ContinuationContext for 1, a
     * List for 2, a String for 3, a ShareState for 4, a ShareActivity for 5, a Context for 6, an
     * UpdateInfo for 7, and a TaskHolder otherwise.
     */
    public final Object k;
    /**
     * For cases 2, 4, 5 and 7 this holds the second captured value (VideoStore, ShareActivity,
     * SavedVideo, Context). For every other case l stores the scope passed to it here.
     */
    public Object j_2;

    /**
     * Constructor for the cases that capture one value; j_2 stays unset until l assigns the scope.
     */
    public p_2(Object obj, Completion completion, int caseIndex) {
        super(2, completion);
        this.i = caseIndex;
        this.k = obj;
    }

    /**
     * Constructor for the cases that capture two values. The first goes to j_2 and the second to
     * k, which is the order l relies on when it rebuilds cases 2, 4, 5 and 7.
     */
    public p_2(Object obj, Object obj2, Completion completion, int caseIndex) {
        super(2, completion);
        this.i = caseIndex;
        this.j_2 = obj;
        this.k = obj2;
    }

    /**
     * Always builds case 1. The cast means a task that is not a ContinuationContext fails here
     * with ClassCastException.
     */
    public p_2(TaskCallback task, Completion completion) {
        super(2, completion);
        this.i = 1;
        this.k = (ContinuationContext) task;
    }

    @Override
    public final Object f(Object arg1, Object arg2) {
        // Cases 0, 4 and 5 discard what n returns and hand back UnitValue. Every other case
        // returns n's result directly.
        int index = this.i;
        ResolveRequest scope = (ResolveRequest) arg1;
        Completion completion = (Completion) arg2;
        switch (index) {
            case 0: {
                p_2 task = (p_2) l(completion, scope);
                UnitValue unit = UnitValue.INSTANCE;
                task.n(unit);
                return unit;
            }
            case 1:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
            case 2:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
            case 3:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
            case 4: {
                p_2 task = (p_2) l(completion, scope);
                UnitValue unitValue = UnitValue.INSTANCE;
                task.n(unitValue);
                return unitValue;
            }
            case 5: {
                p_2 task2 = (p_2) l(completion, scope);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                task2.n(unitValue2);
                return unitValue2;
            }
            case 6:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
            case 7:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
            default:
                return ((p_2) l(completion, scope)).n(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Completion l(Completion completion, Object obj) {
        // Each case copies its captured values into a new p_2 with the same index. For example, i
        // = 3 with k = "/a/b.png" yields a copy whose k is that same path and whose j_2 is obj.
        // Cases 2, 4, 5 and 7 ignore obj, since their j_2 is already taken.
        switch (this.i) {
            case 0: {
                p_2 task = new p_2((q_2) this.k, completion, 0);
                task.j_2 = obj;
                return task;
            }
            case 1: {
                p_2 task = new p_2((TaskCallback) (ContinuationContext) this.k, completion);
                task.j_2 = obj;
                return task;
            }
            case 2:
                return new p_2((VideoStore) this.j_2, (List) this.k, completion, 2);
            case 3: {
                p_2 task2 = new p_2((String) this.k, completion, 3);
                task2.j_2 = obj;
                return task2;
            }
            case 4:
                return new p_2((ShareActivity) this.j_2, (ShareState) this.k, completion, 4);
            case 5:
                return new p_2((SavedVideo) this.j_2, (ShareActivity) this.k, completion, 5);
            case 6: {
                p_2 task3 = new p_2((Context) this.k, completion, 6);
                task3.j_2 = obj;
                return task3;
            }
            case 7:
                return new p_2((Context) this.j_2, (UpdateInfo) this.k, completion, 7);
            default: {
                p_2 task4 = new p_2((TaskHolder) this.k, completion, 8);
                task4.j_2 = obj;
                return task4;
            }
        }
    }

    // Runs the body selected by the case index.
    @Override
    public final Object n(Object obj) {
        // Any throwable from a body, checked ones included, leaves through rethrow without being
        // wrapped.
        try {
            switch (this.i) {
                case 0: {
                    ResultSupport.throwIfFailure(obj);
                    ResolveRequest scope = (ResolveRequest) this.j_2;
                    q_2 lifecycleScope = (q_2) this.k;
                    x_2 lifecycle = lifecycleScope.e;
                    o_2 state = lifecycle.d;
                    o_2 minState = o_2.INITIALIZED;
                    // The q_2 is handed to its x_2 through a only when the x_2's d value compares
                    // at or above o_2.INITIALIZED. Otherwise the scope's context is cancelled, so
                    // the body never registers.
                    if (state.compareTo(minState) >= 0) {
                        lifecycle.a(lifecycleScope);
                    } else {
                        ExecutionContext context = scope.f();
                        CoroutineLaunchKt.cancel(context, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    ResultSupport.throwIfFailure(obj);
                    InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
                    // Taking the Interceptor from the caller's context makes this case depend on
                    // the scope carrying one; requireNonNull turns a missing one into an immediate
                    // failure.
                    ContextElement element = ((ResolveRequest) this.j_2).f().get(interceptorKey);
                    Checks.requireNonNull(element);
                    Interceptor context = (Interceptor) element;
                    // parentJob receives the outcome of the task. The loop below reads only its
                    // state to decide what to return.
                    ParentJob parentJob = new ParentJob(true);
                    parentJob.initParent(null);
                    TaskSource start = TaskSource.UNDISPATCHED;
                    CoroutineTask task = new CoroutineTask(parentJob, (TaskCallback) (ContinuationContext) this.k, null);
                    ExecutionContext combined = CoroutineLaunchKt.combineContext(EmptyContext.INSTANCE, context, true);
                    SharedDispatcher dispatcher = DispatcherHolder.DEFAULT;
                    // The DEFAULT dispatcher is added only when the combined context is not that
                    // dispatcher itself and has no interceptor entry. An existing interceptor is
                    // therefore never replaced.
                    ExecutionContext newContext = combined != dispatcher && combined.get(interceptorKey) == null ? combined.plus(dispatcher) : combined;
                    BaseCoroutine eventLoopCoroutine = new ChildCoroutine(newContext, true);
                    eventLoopCoroutine.start(start, eventLoopCoroutine, task);
                    while (true) {
                        AtomicReferenceFieldUpdater stateUpdater = JobBase.STATE;
                        // Once parentJob's state is no longer PendingState, the final value is
                        // unboxed and returned, or the cause of a FailedState is thrown. While it
                        // is still pending, the wait is delegated to runOn with a JobBlock on the
                        // interceptor.
                        if (!(stateUpdater.get(parentJob) instanceof PendingState)) {
                            Object value = stateUpdater.get(parentJob);
                            if (value instanceof PendingState) {
                                throw new IllegalStateException("This job has not completed yet");
                            }
                            if (value instanceof FailedState) {
                                throw ((FailedState) value).cause;
                            }
                            return CoroutineLaunchKt.unboxState(value);
                        }
                        try {
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            return CoroutineLaunchKt.runOn(context, new JobBlock(parentJob, null, 4));
                        } catch (InterruptedException e2) {
                            // Interrupted while waiting: look at the job state again.
                            continue;
                        }
                    }
                }
                case 2: {
                    VideoStore store = (VideoStore) this.j_2;
                    File file = store.file;
                    ResultSupport.throwIfFailure(obj);
                    try {
                        // Writing to the path with ".tmp" appended means an error during encoding
                        // or writing leaves the existing list file as it was. For example,
                        // "/d/list" is written first as "/d/list.tmp".
                        File temp = new File(file.getPath() + ".tmp");
                        String text = store.json.encode(store.listSerializer, (List) this.k);
                        Charset charset = TextCharsets.utf8;
                        Checks.requireParameter(charset, "charset");
                        FileOutputStream out = new FileOutputStream(temp);
                        // On a write error the stream is closed together with that error and the
                        // error is rethrown. On success the explicit close comes before the
                        // rename, so the rename moves a complete, closed file.
                        try {
                            StreamText.writeText(out, text, charset);
                        } catch (Throwable th) {
                            CloseSupport.closeFinally(out, th);
                            throw th;
                        }
                        out.close();
                        // Replace the list file with the fully written temporary file.
                        if (!temp.renameTo(file)) {
                            // If the first rename fails, the old list file is deleted and the
                            // rename is tried once more.
                            file.delete();
                            temp.renameTo(file);
                        }
                        return UnitValue.INSTANCE;
                    } catch (Exception exc) {
                        // Any Exception while saving is logged under the VideoStore tag instead of
                        // propagating, and the boxed return value of Log.w becomes the result.
                        return Integer.valueOf(Log.w("Gallalix/VideoStore", "could not save the list", exc));
                    }
                }
                case 3: {
                    ResolveRequest scope = (ResolveRequest) this.j_2;
                    ResultSupport.throwIfFailure(obj);
                    String path = (String) this.k;
                    Object result;
                    try {
                        BitmapImage image = null;
                        // decodeFile returns null for a file it cannot decode, and a thrown error
                        // becomes a failure result that is also mapped to null below. The caller
                        // therefore gets either a BitmapImage or null.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            image = new BitmapImage(bitmap);
                        }
                        result = image;
                    } catch (Throwable th) {
                        result = ResultSupport.failureOf(th);
                    }
                    if (!(result instanceof FailureResult)) {
                        return result;
                    }
                    return null;
                }
                case 4: {
                    ResultSupport.throwIfFailure(obj);
                    ((ShareActivity) this.j_2).shareState.setValue((ShareState) this.k);
                    if ((Boolean) ((ShareActivity) this.j_2).resumed.getValue()) {
                        ActiveVideoHolder.activeVideoId = ((ShareActivity) this.j_2).currentVideoId();
                    }
                    if ((ShareState) this.k instanceof Saving) {
                        ShareActivity activity = (ShareActivity) this.j_2;
                        // The prompt is considered only on API 33 and later, only when the
                        // permission check returns non-zero, and only when
                        // shouldShowNotificationPrompt agrees. The flag is written to the
                        // "helper_ui" preferences before the launcher starts.
                        if (Build.VERSION.SDK_INT >= 33 && BundleUtil.checkNotificationPermission(activity) != 0 && AppScreensKt.shouldShowNotificationPrompt(activity)) {
                            activity.getSharedPreferences("helper_ui", 0).edit().putBoolean("notification_prompt_shown", true).apply();
                            activity.shareLauncher.launch();
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    UnitValue unitValue = UnitValue.INSTANCE;
                    ShareActivity activity = (ShareActivity) this.k;
                    ResultSupport.throwIfFailure(obj);
                    SavedVideo saved = (SavedVideo) this.j_2;
                    // Nothing happens unless the saved video exists, is READY, the activity is
                    // resumed, and the video's id differs from the activity's videoId.
                    if (saved != null && saved.state == SaveState.READY && (Boolean) activity.resumed.getValue() && !Checks.areEqual(activity.videoId, saved.id)) {
                        Long sentAt = saved.sentAt;
                        // A missing sentAt counts as 0. With startTime 1000, a sentAt of 1500
                        // finishes the activity, while a missing sentAt becomes 0 and the video is
                        // sent.
                        long longValue = sentAt != null ? sentAt.longValue() : 0L;
                        if (longValue >= activity.startTime) {
                            activity.finish();
                        } else {
                            activity.sendVideo(saved);
                        }
                    }
                    return unitValue;
                }
                case 6: {
                    ResolveRequest scope = (ResolveRequest) this.j_2;
                    ResultSupport.throwIfFailure(obj);
                    // The three asset paths are read in this order by AssetTextReader and joined
                    // with a blank line between texts, so the notices file always comes first.
                    List files = ListBuilders.of(new String[]{"licenses/notices.txt", "licenses/gpl-3.0.txt", "licenses/apache-2.0.txt"});
                    Context appContext = (Context) this.k;
                    return ListAccess.join(files, "\n\n", null, null, new AssetTextReader(scope, appContext), 30);
                }
                case 7: {
                    UpdateInfo update = (UpdateInfo) this.k;
                    int expectedVersionCode = update.versionCode;
                    ResultSupport.throwIfFailure(obj);
                    Context appContext = (Context) this.j_2;
                    // Every file already in the cache's "updates" directory is deleted first, so
                    // only the new download remains there.
                    File updatesDir = new File(appContext.getCacheDir(), "updates");
                    updatesDir.mkdirs();
                    File[] oldFiles = updatesDir.listFiles();
                    if (oldFiles != null) {
                        for (File it : oldFiles) {
                            it.delete();
                        }
                    }
                    File apk = new File(updatesDir, StringConcat.concat(expectedVersionCode, "update-", ".apk"));
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    Client client = UpdateInstaller.lazyValue;
                    // Each downloaded chunk also goes through DigestFeeder into the SHA-256
                    // digest, so the hash is ready when the download ends, without reading the
                    // file again.
                    UpdateInstaller.downloadToFile(update.url, apk, 314572800L, new DigestFeeder(digest, 15));
                    byte[] digestBytes = digest.digest();
                    Checks.requireValue(digestBytes, "digest(...)");
                    StringBuilder builder = new StringBuilder();
                    builder.append("");
                    int count = 0;
                    // Each byte becomes two lowercase hex digits, so a 32-byte digest gives 64
                    // characters. For example, byte -1 formats as "ff" and byte 10 as "0a".
                    for (byte element : digestBytes) {
                        if (++count > 1) {
                            builder.append("");
                        }
                        builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(element)}, 1)));
                    }
                    builder.append("");
                    String hexDigest = builder.toString();
                    // The computed hex is compared with the trimmed sha256 from the UpdateInfo. On
                    // a mismatch the file is removed before the exception is thrown.
                    if (!StringMatching.matches(hexDigest, TextTrimming.trim(update.sha256).toString())) {
                        Client damagedClient = UpdateInstaller.lazyValue;
                        apk.delete();
                        throw new UpdateException("The download is damaged");
                    }
                    Client verifiedClient = UpdateInstaller.lazyValue;
                    Set emptySet = EmptyItemSet.INSTANCE;
                    PackageManager packageManager = appContext.getPackageManager();
                    int sdk = Build.VERSION.SDK_INT;
                    int flags;
                    if (sdk >= 28) {
                        // PackageManager.GET_SIGNING_CERTIFICATES
                        flags = 134217728;
                    } else {
                        flags = 0;
                    }
                    Checks.requireNonNull(packageManager);
                    PackageInfo pkg;
                    // API 33 and later use the PackageInfoFlags overload; older levels pass the
                    // int flags.
                    if (sdk >= 33) {
                        pkg = packageManager.getPackageArchiveInfo(apk.getPath(), PackageManager.PackageInfoFlags.of(flags));
                    } else {
                        pkg = packageManager.getPackageArchiveInfo(apk.getPath(), flags);
                    }
                    // The checks run in a fixed order: the archive must parse as a package, carry
                    // this app's package name, and have the expected version. Every rejection
                    // deletes the file before throwing UpdateException.
                    if (pkg == null) {
                        apk.delete();
                        throw new UpdateException("The download is not an app package");
                    }
                    if (!Checks.areEqual(pkg.packageName, appContext.getPackageName())) {
                        apk.delete();
                        throw new UpdateException("The download is a different app");
                    }
                    long actual;
                    if (sdk >= 28) {
                        actual = PackageVersions.longVersionCode(pkg);
                    } else {
                        actual = pkg.versionCode;
                    }
                    // The version must equal the one the UpdateInfo promised and be above 1. For
                    // example, expected 42 with an archive version of 41 is rejected, and version
                    // 1 is rejected even when 1 was expected.
                    if (actual != expectedVersionCode || actual <= 1L) {
                        apk.delete();
                        throw new UpdateException("The download has an unexpected version");
                    }
                    // Signer comparison happens only on API 28 and later. On older levels the file
                    // is returned after the version check.
                    if (sdk >= 28) {
                        String packageName = appContext.getPackageName();
                        Checks.requireValue(packageName, "getPackageName(...)");
                        PackageInfo installed = null;
                        try {
                            if (sdk >= 33) {
                                installed = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags));
                            } else {
                                installed = packageManager.getPackageInfo(packageName, flags);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        SigningInfo archiveSigningInfo = pkg.signingInfo;
                        Signature[] archiveSigners;
                        Set archiveSigs;
                        if (archiveSigningInfo != null
                                && (archiveSigners = archiveSigningInfo.getApkContentsSigners()) != null) {
                            ArrayList signerLevel = new ArrayList<>(archiveSigners.length);
                            for (Signature signer : archiveSigners) {
                                // Each signer is turned into its character form and collected into
                                // a set, so signer order and repeats do not affect the comparison.
                                signerLevel.add(signer.toCharsString());
                            }
                            archiveSigs = ListAccess.toSet(signerLevel);
                        } else {
                            archiveSigs = null;
                        }
                        if (archiveSigs == null) {
                            archiveSigs = emptySet;
                        }
                        SigningInfo installedSigningInfo;
                        Signature[] installedSigs;
                        Set installedSigSet;
                        if (installed != null && (installedSigningInfo = installed.signingInfo) != null
                                && (installedSigs = installedSigningInfo.getApkContentsSigners()) != null) {
                            ArrayList destination = new ArrayList<>(installedSigs.length);
                            int length = installedSigs.length;
                            for (int index = 0; index < length; index++) {
                                destination.add(installedSigs[index].toCharsString());
                            }
                            installedSigSet = ListAccess.toSet(destination);
                        } else {
                            installedSigSet = null;
                        }
                        Set expectedSigs = installedSigSet != null ? installedSigSet : emptySet;
                        // The download is accepted only when it has at least one signer and its
                        // signer set equals the installed one. An empty installed set therefore
                        // rejects every archive.
                        if (archiveSigs.isEmpty() || !archiveSigs.equals(expectedSigs)) {
                            apk.delete();
                            throw new UpdateException("The download is not signed by this app's developer");
                        }
                    }
                    return apk;
                }
                default: {
                    ResolveRequest scope = (ResolveRequest) this.j_2;
                    ResultSupport.throwIfFailure(obj);
                    ExecutionContext parent = scope.f();
                    TaskHolder holder = (TaskHolder) this.k;
                    try {
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // The guard watches the parent scope's job through watchJob, tying
                        // cancellation of that job to the guard.
                        ThreadInterruptGuard guard = new ThreadInterruptGuard();
                        guard.cancelHandle = CoroutineLaunchKt.watchJob(CoroutineLaunchKt.jobOf(parent), true, guard);
                        AtomicIntegerFieldUpdater interruptState = ThreadInterruptGuard.INTERRUPT_STATE;
                        while (true) {
                            // State 0 proceeds once the compare-and-set succeeds, states 2 and 3
                            // proceed directly, and any other value goes to invalidState.
                            int current = interruptState.get(guard);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    ThreadInterruptGuard.invalidState(current);
                                    throw null;
                                }
                            } else if (!interruptState.compareAndSet(guard, current, 0)) {
                                continue;
                            }
                            try {
                                // The task runs on the current thread, and the guard's interrupt
                                // is cleared afterwards whether the call returns or throws.
                                return holder.task.call();
                            } finally {
                                guard.clearInterrupt();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interruption during the call is reported as a CancellationException
                        // that keeps the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write "throw rethrow(x)", so the compiler sees
        // that path end, while the cast to T carries the original throwable out unchanged.
        throw (T) thrown;
    }
}
