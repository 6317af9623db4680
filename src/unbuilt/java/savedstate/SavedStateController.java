/*
 * Links a state owner to a DispatchTask registry and keeps providers in an insertion-ordered map.
 * attach() requires the owner's state to read INITIALIZED, runs the registry, then hands the owner
 * an AttachObserver tied to this controller, and can succeed only once per instance.
 */
package savedstate;

import app.core.DispatchTask;

import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.v_2;

import callback.AttachObserver;

import java.util.LinkedHashMap;

import owner.StateOwner;

import util.TaggedObject;

public final class SavedStateController {
    public final StateOwner owner;
    public final DispatchTask registry;
    public final TaggedObject components;
    public final LinkedHashMap providers;
    public boolean shouldRestore;
    public boolean attached;
    public Bundle restoredState;
    public boolean restored;

    public SavedStateController(StateOwner owner, DispatchTask registry) {
        this.owner = owner;
        this.registry = registry;
        this.components = new TaggedObject(7);
        this.providers = new LinkedHashMap<>();
        this.shouldRestore = true;
    }

    // Only allowed once, while the owner's lifecycle is still INITIALIZED.
    public final void attach() {
        final v_2 lifecycleOwner = this.owner;
        if (lifecycleOwner.e().d != o_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // Checked after the stage test, so a repeat call made in a later stage fails with the
        // stage message rather than the double-attach one.
        if (this.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        // attached is set only after invoke and the observer handoff both return, so if either
        // throws, attached stays false.
        this.registry.invoke();
        lifecycleOwner.e().a(new AttachObserver(this, 2));
        this.attached = true;
    }
}
