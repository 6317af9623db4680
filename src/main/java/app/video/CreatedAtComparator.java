/*
 * Comparator for SavedVideo lists, keyed on the createdAt timestamp.
 */
package app.video;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Newest first: orders by createdAt, descending.
public final class CreatedAtComparator implements Comparator<SavedVideo> {
    public final int kind;

    public CreatedAtComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(SavedVideo a, SavedVideo b) {
        // Every kind value, zero or not, takes the same branch.
        switch (this.kind) {
            case 0:
            default:
                // Passing b before a gives descending order: createdAt 9 sorts ahead of 5.
                return ComparisonsKt.compareValues(
                        b.createdAt, a.createdAt);
        }
    }
}
