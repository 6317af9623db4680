/*
 * Groups many small deferred actions into one TaskSupplier. Each instance carries a payload and an
 * integer kind, and invoke switches on the kind to cast the payload and run the matching step. The
 * steps range from saving state and flushing observed changes to rescheduling work jobs, building
 * database helpers and refreshing UI nodes. Any kind outside the handled cases treats the payload
 * as an object array. Every throwable raised inside invoke is rethrown unchanged through rethrow,
 * so checked exceptions pass through without being wrapped.
 */
package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewParent;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.activity.DispatcherHandle;
import app.activity.DispatcherOwner;
import app.base.UnitValue;
import app.base.ValuePair;
import app.checks.NullChecks;
import app.db.DbRunner;
import app.effects.ActionNode;
import app.effects.OverscrollConfig;
import app.effects.OverscrollEffect;
import app.effects.OverscrollLocals;
import app.effects.OverscrollNode;
import app.files.FileSources;
import app.functions.TaskListener;
import app.functions.TaskSupplier;
import app.geometry.PackedSize;
import app.images.SizeHolder;
import app.indication.IndicationNode;
import app.jobs.JobSchedulerCompat;
import app.jobs.JobSchedulerHelper;
import app.lifecycle.ComponentOwner;
import app.lifecycle.OwnerObserver;
import app.links.MutableStateCell;
import app.node.NodeUtils;
import app.observe.ObservedScope;
import app.observe.StateObserver;
import app.playback.TrackSource;
import app.playback.TrackSourceImpl;
import app.refs.DatabaseRef;
import app.requests.ResolveRequest;
import app.resolve.ElementResolver;
import app.serial.ArrayElements;
import app.serial.SerialElement;
import app.sets.ElementSet;
import app.sqlite.LazyOpenHelper;
import app.sqlite.OpenHelper;
import app.state.EntrySaver;
import app.state.RegistryHolder;
import app.state.SaveableEntry;
import app.state.StateRegistry;
import app.text.TextNode;
import app.util.BundleUtil;
import app.vector.ObjectVector;
import app.work.SchedulerUtils;
import app.work.WorkManagerState;
import app.work.WorkOperation;
import app.workers.OperationRunner;

public final class DispatchTask implements TaskSupplier {
    /**
     * Input for the selected case; its runtime type must match what that case casts to, or invoke
     * fails with ClassCastException.
     */
    public final Object payload;
    /**
     * Selects the branch in invoke: values 0 through 18 have their own branches, and every other
     * value falls to the array case.
     */
    public final int kind;

    public DispatchTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind to 13 for a TrackSource payload; the long argument is not stored.
     */
    public DispatchTask(TrackSource payload1, long unused) {
        this.kind = 13;
        this.payload = payload1;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    TaskOwner v = (TaskOwner) this.payload;
                    // Reads the value field of the owner's current layout; ViewModelHolder builds
                    // derived state from this case.
                    return v.layout().value;
                }
                case 1: {
                    SaveableEntry entry = (SaveableEntry) this.payload;
                    EntrySaver saver = entry.saver;
                    Object value = entry.value;
                    // A null value is rejected before the saver is called, so the saver is only
                    // reached with a non-null value.
                    if (value != null) {
                        return saver.save(entry, value);
                    }
                    throw new IllegalArgumentException("Value should be initialized");
                }
                case 2: {
                    RegistryHolder holder = (RegistryHolder) this.payload;
                    StateRegistry registry = holder.registry;
                    // Without a registry there is nothing to save, and null is returned instead of
                    // an empty bundle.
                    if (registry == null) {
                        return null;
                    }
                    ValuePair[] pairs = new ValuePair[0];
                    Bundle bundle = BundleUtil.bundleOf(Arrays.copyOf(pairs, 0));
                    registry.saveTo(bundle);
                    // A bundle the registry left empty is reported as null, so an empty save
                    // yields null rather than a bundle.
                    return bundle.isEmpty() ? null : bundle;
                }
                case 3: {
                    StateObserver observer = (StateObserver) this.payload;
                    // The flush repeats while drainChanges returns true, so changes that
                    // drainChanges reports are handled in a further pass.
                    do {
                        synchronized (observer.lock) {
                            // The sending flag stops a nested or concurrent flush from
                            // re-entering; while another flush is active, this pass goes straight
                            // to drainChanges.
                            if (!observer.sending) {
                                observer.sending = true;
                                try {
                                    ObjectVector scopes = observer.scopes;
                                    Object[] content = scopes.content;
                                    int size = scopes.size;

                                    for (int j = 0; j < size; ++j) {
                                        ObservedScope scope = (ObservedScope) content[j];
                                        ElementSet changed = scope.changedSet;
                                        TaskListener listener = scope.onChanged;

                                        Object[] ks = changed.elements;
                                        long[] metadata = changed.metadata;
                                        // indices is the position of the last group to scan, two
                                        // below the array length; with a metadata length of 3 it
                                        // is 1.
                                        int indices = metadata.length - 2;

                                        // Walk the metadata groups and report every occupied slot.
                                        if (indices >= 0) {
                                            int i1 = 0;

                                            while (true) {
                                                long v = metadata[i1];
                                                // A group whose masked test equals the constant is
                                                // skipped whole; any other group has its bytes
                                                // examined one at a time.
                                                if ((~v << 7 & v & -9187201950435737472L) != -9187201950435737472L) {
                                                    // For every group before the last, ~(i1 - indices)
                                                    // is non-negative and the shift gives 0, so 8 slots
                                                    // are checked; at the last group ~0 is -1, the shift
                                                    // gives 1, and only 7 slots are checked.
                                                    int slots = 8 - (~(i1 - indices) >>> 31);

                                                    for (int i3 = 0; i3 < slots; i3++) {
                                                        // A low byte below 128 marks an occupied slot, and
                                                        // its element sits at group times 8 plus slot, so
                                                        // group 1, slot 2 reports ks[10].
                                                        if ((v & 255L) < 128L) {
                                                            listener.invoke(ks[(i1 << 3) + i3]);
                                                        }

                                                        v >>= 8;
                                                    }

                                                    // Only the last group scans fewer than 8 slots, so
                                                    // the walk ends there.
                                                    if (slots != 8) {
                                                        break;
                                                    }
                                                }

                                                if (i1 == indices) {
                                                    break;
                                                }

                                                ++i1;
                                            }
                                        }

                                        // Clearing after reporting means each recorded change
                                        // reaches a scope's listener once.
                                        changed.clear();
                                    }

                                    observer.sending = false;
                                } catch (Throwable cause) {
                                    // Resetting the flag before rethrowing keeps a failing
                                    // listener from blocking later flushes.
                                    observer.sending = false;
                                    throw cause;
                                }
                            }
                        }
                    } while (observer.drainChanges());
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    DispatcherOwner owner = (DispatcherOwner) this.payload;
                    return new DispatcherHandle(owner);
                }
                case 5: {
                    WorkOperation operation = (WorkOperation) this.payload;
                    // getClass throws NullPointerException on a null operation before it reaches
                    // the runner.
                    operation.getClass();
                    OperationRunner.run(operation);
                    return UnitValue.INSTANCE;
                }
                case 6: {
                    WorkManagerState state = (WorkManagerState) this.payload;
                    WorkDatabase workDatabase = state.workDatabase;
                    Context context = state.context;
                    String tag = JobSchedulerHelper.TAG;
                    // On API 34 and later, all jobs of the compat scheduler are cancelled first;
                    // the pending-job sweep below runs on every version.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerCompat.schedulerFor(context).cancelAll();
                    }

                    JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                    ArrayList arrayList = JobSchedulerHelper.pendingJobs(context, jobScheduler);
                    // Each pending job is cancelled by id; a null or empty list skips this step.
                    if (arrayList != null && !arrayList.isEmpty()) {
                        int size = arrayList.size();
                        int index = 0;
                        while (index < size) {
                            Object job = arrayList.get(index);
                            index++;
                            JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) job).getId());
                        }
                    }

                    ((Number) DbRunner.run(workDatabase.w().a, false, true, new TransactionBlock(29))).intValue();
                    // Rescheduling runs only after existing jobs are cancelled and the database
                    // transaction has run.
                    SchedulerUtils.schedule(state.schedulers, workDatabase, state.configuration);
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    TextNode node = (TextNode) this.payload;
                    // Dropping the cached layout before invalidating makes later work start
                    // without it; semantics, measure and draw are all invalidated.
                    node.cachedLayout = null;
                    NodeUtils.invalidateSemantics(node);
                    NodeUtils.invalidateMeasure(node);
                    NodeUtils.invalidateDraw(node);
                    return true;
                }
                case 8: {
                    SerialElement element = (SerialElement) this.payload;
                    return ElementResolver.resolve(element, element.argument);
                }
                case 9:
                    NodeUtils.invalidateDraw((IndicationNode) this.payload);
                    return UnitValue.INSTANCE;
                case 10: {
                    StateRegistry registry = (StateRegistry) this.payload;
                    return registry.open(":memory:");
                }
                case 11: {
                    androidx.lifecycle.v_2 owner = (ComponentOwner) this.payload;
                    owner.e().a(new OwnerObserver(owner, 0));
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    ResolveRequest request = (ResolveRequest) this.payload;
                    return FileSources.of(request.source());
                }
                case 13: {
                    TrackSourceImpl source = (TrackSourceImpl) this.payload;
                    throw null;
                }
                case 14: {
                    LazyOpenHelper g = (LazyOpenHelper) this.payload;
                    String name = g.name;
                    SQLiteOpenHelper helper;
                    // Only a named database with useNoBackupDirectory set is placed in the
                    // no-backup files directory by absolute path; a null name or a cleared flag
                    // passes g.name through unchanged.
                    if (name != null && g.useNoBackupDirectory) {
                        Context context2 = g.context;
                        NullChecks.checkParameter(context2, "context");
                        File file2 = context2.getNoBackupFilesDir();
                        NullChecks.checkValue(file2, "getNoBackupFilesDir(...)");
                        File file = new File(file2, name);
                        helper = new OpenHelper(g.context, file.getAbsolutePath(), new DatabaseRef(11), g.callback, g.allowDataLossOnRecovery);
                    } else {
                        helper = new OpenHelper(g.context, g.name, new DatabaseRef(11), g.callback, g.allowDataLossOnRecovery);
                    }

                    // Write-ahead logging is applied after construction, on both branches.
                    helper.setWriteAheadLoggingEnabled(g.writeAheadLoggingEnabled);
                    return helper;
                }
                case 15:
                    return (ViewParent) this.payload;
                case 16: {
                    ((ActionNode) this.payload).action.run();
                    // Runs the node's action synchronously and reports true.
                    return true;
                }
                case 17: {
                    OverscrollNode node = (OverscrollNode) this.payload;
                    // Reads the current config from the node's locals and stores it on the node,
                    // even when it is null.
                    OverscrollConfig config = (OverscrollConfig) NodeUtils.currentValueOf(node, OverscrollLocals.LOCAL_CONFIG);
                    node.config = config;
                    OverscrollEffect effect;
                    // A missing config leaves the node with no effect, so effect is null exactly
                    // when config is null.
                    if (config != null) {
                        effect = new OverscrollEffect(config.context, config.density, config.glowColor, config.padding);
                    } else {
                        effect = null;
                    }

                    node.effect = effect;
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    SizeHolder holder = (SizeHolder) this.payload;
                    MutableStateCell sizeState = holder.size;
                    if (((PackedSize) sizeState.getValue()).packedValue != 9205357640488583168L && !PackedSize.isEmpty(((PackedSize) sizeState.getValue()).packedValue)) {
                        long packed = ((PackedSize) sizeState.getValue()).packedValue;
                        throw null;
                    }

                    // When the size equals that fixed packed value or is empty, null is returned.
                    return null;
                }
                default: {
                    // Any kind not matched above, including negative ones, expects an Object[]
                    // payload and wraps it in ArrayElements after a null check.
                    Object[] objects = (Object[]) this.payload;
                    NullChecks.checkParameter(objects, "array");
                    return new ArrayElements(objects);
                }
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, is passed to rethrow, so it leaves invoke as the
            // original throwable.
            throw rethrow(thrown);
        }
    }

    /**
     * Casts to the caller-inferred T, which erasure lets through for any throwable. It is declared
     * to return RuntimeException only so call sites can write throw, and it never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
