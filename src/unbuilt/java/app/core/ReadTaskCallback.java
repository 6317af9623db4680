/*
 * Captures the arguments of one list render call and replays them later. Invoke receives a
 * TaskEvent and an Integer, computes change flags, and forwards every captured value with the
 * event to BundleUtil.renderList. The result is always UnitValue.INSTANCE.
 */
package app.core;

import app.base.UnitValue;
import app.effects.OverscrollEffect;
import app.functions.TaskCallback;
import app.functions.TaskListener;
import app.layout.ContentPadding;
import app.layout.Spacing;
import app.links.StateFunctions;
import app.links.TaskEvent;
import app.scroll.FlingHandler;
import app.ui.HorizontalAlign;
import app.ui.ViewModifier;
import app.util.BundleUtil;

public final class ReadTaskCallback implements TaskCallback {
    public final ViewModifier config;
    public final TaskOwner snapshot;
    public final ContentPadding store;
    public final Spacing scheduler;
    public final HorizontalAlign cache;
    public final FlingHandler clock;
    public final boolean enabled;
    public final OverscrollEffect registry;
    public final TaskListener listener;

    /**
     * Stores each argument in the field at the same position, whatever that field is named; mask
     * is not kept.
     */
    public ReadTaskCallback(ViewModifier modifier, TaskOwner owner, ContentPadding padding, Spacing spacing, HorizontalAlign align, FlingHandler fling, boolean enabled, OverscrollEffect effect, TaskListener content, int mask) {
        this.config = modifier;
        this.snapshot = owner;
        this.store = padding;
        this.scheduler = spacing;
        this.cache = align;
        this.clock = fling;
        this.enabled = enabled;
        this.registry = effect;
        this.listener = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TaskEvent taskEvent = (TaskEvent) obj;
        ((Integer) obj2).getClass();
        // Flags come from the fixed value 24577 on each call; the Integer argument only gets a
        // null check through getClass and does not affect them.
        int flags = StateFunctions.changedFlags(24577);
        BundleUtil.renderList(this.config, this.snapshot, this.store, this.scheduler, this.cache, this.clock, this.enabled, this.registry, this.listener, taskEvent, flags);
        return UnitValue.INSTANCE;
    }
}
