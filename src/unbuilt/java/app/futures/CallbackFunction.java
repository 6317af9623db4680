/*
 * Dispatches one argument to one of about twenty small behaviours chosen by the integer kind, each
 * using the receiver captured at construction as this$0. Each branch casts the argument and the
 * receiver to the types it expects, so a callback built with the wrong receiver for its kind fails
 * with ClassCastException only when invoked. Branches cancel tasks, completers or signals on a
 * throwable, record node positions along a linked chain, push insets and rectangles into a draw
 * context, copy a style into a builder with per-property change bits, clamp colour components, and
 * reset drag sessions during tree walks.
 */
package app.futures;

import app.arith.Arith;
import app.async.Task;
import app.basics.UnitValue;
import app.bits.Bits;
import app.cancel.Cancellable;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.CancellationSignal;

import app.collections.Buffer;
import app.collections.IndexMap;
import app.collections.Lookup;
import app.collections.Table;

import app.colors.Defaults;
import app.colors.Interp;

import app.completion.Completer;

import app.core.ActivityLauncher;
import app.core.ValueHolder;

import app.dragdrop.DragSession;

import app.drawing.Context;

import app.events.Emitter;

import app.functions.TaskCallback;
import app.functions.TaskListener;

import app.graphics.Brush;
import app.graphics.Builder;
import app.graphics.Curve;
import app.graphics.Effect;
import app.graphics.Key;
import app.graphics.Packed;
import app.graphics.Style;

import app.input.Event;
import app.input.Handler;

import app.items.Helpers;
import app.items.Holder;
import app.items.ItemInfo;
import app.items.KeyTag;
import app.items.Sink;

import app.lang.Checks;
import app.lang.Lambda;
import app.lang.ValueRef;

import app.layers.Request;

import app.layout.Bound;
import app.layout.InsetsHelper;
import app.layout.NodeKey;
import app.layout.Props;
import app.layout.Side;
import app.layout.SideInfo;
import app.layout.Snapshot;

import app.links.Scope;
import app.links.Slot;

import app.lists.TaskSource;

import app.logging.Logger;

import app.meta.Descriptor;

import app.nodes.DrawContext;
import app.nodes.LinkNode;
import app.nodes.Owner;
import app.nodes.RetryScheduler;
import app.nodes.TreeNode;
import app.nodes.TreeUtils;
import app.nodes.WalkResult;

import app.ranges.Range;

import app.registry.OwnerRegistry;

import app.results.CoroutineResults;

import app.runs.RunConfig;
import app.runs.RunContinuation;

import app.sources.TaskOwnerSource;

import app.state.Supplier;

import app.tasks.TaskAction;

import app.update.FormatSizeEstimate;
import app.update.Flag;
import app.update.Host;
import app.update.InsetsView;
import app.update.ListenerHolder;
import app.update.Wrapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

/* Single-argument callback whose behaviour is selected by kind. */
public final class CallbackFunction extends Lambda implements TaskListener {
    /**
     * Picks the branch of invoke; values other than 0 to 19 reach the default branch, which treats
     * the receiver as a Cancellable.
     */
    public final int kind;
    /**
     * Receiver whose expected type depends on kind, for example a Task for kind 0, a Style for
     * kind 16 or an Interp for kind 19.
     */
    public final Object this$0;

    /**
     * Arity one is passed to the base class because invoke takes a single argument.
     */
    public CallbackFunction(Object obj, int i) {
        super(1);
        this.kind = i;
        this.this$0 = obj;
    }

    /**
     * Builds a kind 10 callback whose receiver is the given ValueRef.
     */
    public CallbackFunction(ValueHolder valueHolder, DragSession dragSession, ValueRef valueRef) {
        super(1);
        this.kind = 10;
        this.this$0 = valueRef;
    }

    @Override // app.functions.TaskListener
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        // Returned by kinds 10 and 11 when the session is not attached, telling the traversal to
        // skip that subtree but go on.
        WalkResult walkResult = WalkResult.SkipSubtreeAndContinueTraversal;
        switch (this.kind) {
            case 0:
                Throwable thr = (Throwable) obj;
                Task task = (Task) this.this$0;
                // Kind 0 cancels the captured task with false whatever throwable arrives,
                // including null.
                task.cancel(false);
                return unitValue;
            case 1:
                TreeNode descendant = (TreeNode) obj;
                RetryScheduler retryScheduler = (RetryScheduler) this.this$0;
                // Nodes whose place order is still Integer.MAX_VALUE are skipped, so they add no
                // positions.
                if (descendant.getPlaceOrder() != Integer.MAX_VALUE) {
                    // Lines are rebuilt first when marked dirty, so the positions read just below
                    // are current.
                    if (descendant.getLineData().linesDirty) {
                        descendant.updateLines();
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) descendant.getLineData().positions.entrySet()) {
                        RetryScheduler.addPosition(retryScheduler, (NodeKey) entry.getKey(), ((Number) entry.getValue()).intValue(), descendant.getInnerNode());
                    }
                    // Walks next links from the descendant's inner node up to the owner's inner
                    // node, adding each node's positions; if the chain ends in null before
                    // reaching the owner, checkNotNull throws.
                    LinkNode nodeECurrentNode = descendant.getInnerNode().next;
                    Checks.checkNotNull(nodeECurrentNode);
                    while (!nodeECurrentNode.equals(((TreeNode) retryScheduler.owner).getInnerNode())) {
                        for (NodeKey nodeKey : (Set<NodeKey>) retryScheduler.positionsOf(nodeECurrentNode).keySet()) {
                            RetryScheduler.addPosition(retryScheduler, nodeKey, retryScheduler.positionOf(nodeECurrentNode, nodeKey), nodeECurrentNode);
                        }
                        nodeECurrentNode = nodeECurrentNode.next;
                        Checks.checkNotNull(nodeECurrentNode);
                    }
                }
                return unitValue;
            case 2:
                TaskOwnerSource it4 = (TaskOwnerSource) obj;
                OwnerRegistry receiver = (OwnerRegistry) this.this$0;
                receiver.register(it4);
                // Unlike most kinds this returns Boolean.TRUE rather than the unit value.
                return Boolean.TRUE;
            case 3:
                RunContinuation continuation = (RunContinuation) obj;
                RunConfig config = (RunConfig) this.this$0;
                return continuation.runWith(config.value);
            case 4:
                DrawContext node = (DrawContext) obj;
                InsetsView holder = ((Host) this.this$0).view;
                // Nothing is written into the draw context unless at least one insets listener is
                // registered.
                if (holder.getInsetsListener().listeners.count() > 0) {
                    Table table = InsetsHelper.table;
                    node.started = true;
                    Owner owner = node.owner;
                    Snapshot snapshotP0 = owner.getSnapshot();
                    // While the stored offset still equals this fixed value, offset and size are
                    // taken from the snapshot once, so later calls keep the first values.
                    if (Arith.isEqual(node.offset, 9223372034707292159L)) {
                        node.offset = Bits.toIntPair(snapshotP0.transform(0L));
                        node.size = snapshotP0.getSize();
                    }
                    owner.getLayout().tracker.refresh();
                    long jH = snapshotP0.getSize();
                    IndexMap indexMapK = holder.getInsetsListener().sideProps;
                    // The packed size splits into its high and low 32 bits; for a size of (300L <<
                    // 32) | 200, i2 is 300 and i3 is 200.
                    int i2 = (int) (jH >> 32);
                    int i3 = (int) (jH & 4294967295L);
                    // For every side the props must be present or checkNotNull throws; the start
                    // inset is applied, then the inner pair only when hasInner is true, then the
                    // end inset.
                    for (Side side : InsetsHelper.sides) {
                        Object objG = indexMapK.get(side);
                        Checks.checkNotNull(objG);
                        Props props = (Props) objG;
                        SideInfo sideInfo = (SideInfo) side;
                        InsetsHelper.apply(node, sideInfo.start, props.startInset, i2, i3);
                        if (((Boolean) props.hasInner.getValue()).booleanValue()) {
                            InsetsHelper.apply(node, props.innerStart, props.innerStartInset, i2, i3);
                            InsetsHelper.apply(node, props.innerEnd, props.innerEndInset, i2, i3);
                        }
                        InsetsHelper.apply(node, sideInfo.end, props.endInset, i2, i3);
                    }
                    Buffer bufferL = holder.getInsetsListener().rects;
                    // Rectangles are paired with bounds by index, so the bounds source must hold
                    // at least as many entries as the buffer count.
                    if (bufferL.isNotEmpty()) {
                        TaskSource rangeSet = holder.getInsetsListener().bounds;
                        Object[] array = bufferL.items;
                        int i4 = bufferL.count;
                        for (int i5 = 0; i5 < i4; i5++) {
                            Slot slot = (Slot) array[i5];
                            Bound bound = (Bound) rangeSet.get(i5);
                            Rect rect = (Rect) slot.getValue();
                            node.put(bound.getLeft(), rect.left);
                            node.put(bound.getTop(), rect.top);
                            node.put(bound.getRight(), rect.right);
                            node.put(bound.getBottom(), rect.bottom);
                        }
                    }
                }
                return unitValue;
            case 5:
                ItemInfo it5 = (ItemInfo) obj;
                Lookup receiver2 = (Lookup) this.this$0;
                return receiver2.find(it5.id);
            case 6:
                ItemInfo it6 = (ItemInfo) obj;
                Resources receiver3 = (Resources) this.this$0;
                return FormatSizeEstimate.format(it6, receiver3);
            case 7:
                Scope $receiver = (Scope) obj;
                Wrapper $receiver2 = (Wrapper) this.this$0;
                // The scope argument is not used; a new kind 5 TaskAction is built around the
                // captured wrapper.
                return new TaskAction($receiver2, 5);
            case 8:
                // The flag is static, so across all kind 8 callbacks only the call that flips it
                // from false to true emits; later calls just return unit.
                if (Flag.triggered.compareAndSet(false, true)) {
                    ((Emitter) this.this$0).emit(unitValue);
                }
                return unitValue;
            case 9:
                Context context = (Context) obj;
                ListenerHolder listenerHolder = (ListenerHolder) this.this$0;
                Key key = context.getLauncher().getKey();
                TaskCallback taskCallback = listenerHolder.callback;
                // With no callback set the key and layer are read but nothing is called.
                if (taskCallback != null) {
                    taskCallback.call(key, (Request) context.getLauncher().layer);
                }
                return unitValue;
            case 10:
                DragSession dragSession = (DragSession) obj;
                // An attached session has its self reference cleared, with an error logged first
                // if one was still set, and traversal continues into its children.
                if (dragSession.attached) {
                    if (dragSession.selfReference != null) {
                        Logger.error("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    dragSession.selfReference = null;
                    ValueRef holder2 = (ValueRef) this.this$0;
                    holder2.value = holder2.value;
                    return WalkResult.ContinueTraversal;
                }
                return walkResult;
            case 11:
                DragSession it7 = (DragSession) obj;
                // When the node is attached and a self reference exists, a fresh kind 11 callback
                // runs on that reference and, if it says continue, over its descendants; then both
                // links of this session are cleared.
                if (it7.node.attached) {
                    DragSession dragSession2 = it7.selfReference;
                    if (dragSession2 != null) {
                        CallbackFunction callbackFunction = new CallbackFunction((ValueHolder) this.this$0, 11);
                        if (callbackFunction.invoke(dragSession2) == WalkResult.ContinueTraversal) {
                            TreeUtils.traverseDescendants(dragSession2, callbackFunction);
                        }
                    }
                    it7.selfReference = null;
                    it7.lastChild = null;
                    return WalkResult.ContinueTraversal;
                }
                return walkResult;
            case 12:
                Throwable th = (Throwable) obj;
                // A null throwable means normal completion, so the signal is cancelled only on
                // failure.
                if (th != null) {
                    ((CancellationSignal) this.this$0).cancel();
                }
                return unitValue;
            case 13:
                Sink receiver4 = (Sink) obj;
                Helpers.apply(receiver4, ((Holder) this.this$0).content);
                return unitValue;
            case 14:
                Sink receiver5 = (Sink) obj;
                String text = (String) this.this$0;
                Descriptor[] descriptors = Helpers.properties;
                receiver5.set(KeyTag.VALUE, CoroutineResults.wrap(text));
                return unitValue;
            case 15:
                List $receiver3 = (List) obj;
                $receiver3.add((Float) ((Supplier) this.this$0).get());
                // Returns true after appending the supplied value to the list.
                return true;
            case 16:
                Builder $receiver4 = (Builder) obj;
                Style style = (Style) this.this$0;
                $receiver4.setHorizontalScale(style.horizontalScale);
                $receiver4.setVerticalScale(style.verticalScale);
                $receiver4.setOpacity(style.opacity);
                float f = style.offsetX;
                // Each property below is written only when it differs, ORing its own bit into
                // changedFlags; moving rotation from 0 to 45 sets bit 2048, while an equal value
                // leaves the flags untouched.
                if ($receiver4.offsetX != f) {
                    $receiver4.changedFlags |= 32;
                    $receiver4.offsetX = f;
                }
                float f2 = style.rotation;
                if ($receiver4.rotation != f2) {
                    $receiver4.changedFlags |= 2048;
                    $receiver4.rotation = f2;
                }
                $receiver4.setElevation(style.elevation);
                Brush brush = style.outline;
                if (!Checks.areEqual($receiver4.outline, brush)) {
                    $receiver4.changedFlags |= 8192;
                    $receiver4.outline = brush;
                }
                boolean z = style.clip;
                boolean z2 = $receiver4.clip;
                if (z2 != z) {
                    $receiver4.changedFlags |= 16384;
                    $receiver4.clip = z;
                }
                long j3 = style.primaryColor;
                long j4 = $receiver4.primaryColor;
                // Colours are compared with Packed.equal rather than plain long equality.
                if (!Packed.equal(j4, j3)) {
                    $receiver4.changedFlags |= 64;
                    $receiver4.primaryColor = j3;
                }
                long j5 = style.secondaryColor;
                long j6 = $receiver4.secondaryColor;
                if (!Packed.equal(j6, j5)) {
                    $receiver4.changedFlags |= 128;
                    $receiver4.secondaryColor = j5;
                }
                int i6 = style.mode;
                int i7 = $receiver4.mode;
                if (i7 != i6) {
                    $receiver4.changedFlags |= 524288;
                    $receiver4.mode = i6;
                }
                return unitValue;
            case 17:
                Context context2 = (Context) obj;
                Request request = (Request) this.this$0;
                Effect effect = request.effect;
                // The effect is applied only when the request is enabled, useEffect is set and an
                // effect exists; every other case draws without it.
                if (request.enabled) {
                    if (request.useEffect && effect != null) {
                        ActivityLauncher activityLauncherX = context2.getLauncher();
                        long jI = activityLauncherX.getSize();
                        // The key state is saved before applying the effect and restored in
                        // finally, along with the size read beforehand, so a throwing draw still
                        // leaves state as it was.
                        activityLauncherX.getKey().save();
                        try {
                            ((ActivityLauncher) ((ValueHolder) activityLauncherX.holder).launcher).getKey().applyEffect(effect);
                            request.draw(context2);
                        } finally {
                            activityLauncherX.getKey().restore();
                            activityLauncherX.setSize(jI);
                        }
                    } else {
                        request.draw(context2);
                    }
                } else {
                    request.draw(context2);
                }
                return unitValue;
            case 18:
                Event event = (Event) obj;
                Handler handler = (Handler) this.this$0;
                // The handler sees the event first, then the chained listener, if any.
                handler.handle(event);
                TaskListener next = handler.listener;
                if (next != null) {
                    next.invoke(event);
                }
                return unitValue;
            case 19:
                Range $receiver5 = (Range) obj;
                Interp interp = (Interp) this.this$0;
                float lightness = $receiver5.lightness;
                // Lightness and alpha are clamped to 0 to 1 and both chroma components to -0.5 to
                // 0.5; lightness 1.3 becomes 1.0 and chromaA -0.7 becomes -0.5.
                if (lightness < 0.0f) {
                    lightness = 0.0f;
                }
                if (lightness > 1.0f) {
                    lightness = 1.0f;
                }
                float chromaA = $receiver5.chromaA;
                if (chromaA < -0.5f) {
                    chromaA = -0.5f;
                }
                if (chromaA > 0.5f) {
                    chromaA = 0.5f;
                }
                float chromaB = $receiver5.chromaB;
                if (chromaB < -0.5f) {
                    chromaB = -0.5f;
                }
                if (chromaB > 0.5f) {
                    chromaB = 0.5f;
                }
                float alpha = $receiver5.alpha;
                if (alpha < 0.0f) {
                    alpha = 0.0f;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                // The clamped values build a curve with the standard defaults, which is converted
                // through the captured interp and wrapped in a Packed.
                return new Packed(Packed.convert(Curve.create(lightness, chromaA, chromaB, alpha, Defaults.standard), interp));
            default:
                // The completer is cancelled with the throwable when present and then cleared, so
                // a repeat call does nothing further.
                Throwable th2 = (Throwable) obj;
                Cancellable cancellable = (Cancellable) this.this$0;
                Completer completer = cancellable.completer;
                if (completer != null) {
                    completer.cancel(th2);
                }
                cancellable.completer = null;
                return unitValue;
        }
    }
}
