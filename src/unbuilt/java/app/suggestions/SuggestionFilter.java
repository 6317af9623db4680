package app.suggestions;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import widget.SuggestionsAdapter;

/**
 * Every method casts owner to SuggestionsAdapter, so owner must be one before any filtering or
 * conversion runs.
 */
public final class SuggestionFilter extends Filter {
    public CursorFilterClient owner;

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        CursorFilterClient client = this.owner;
        Cursor cursor = (Cursor) resultValue;
        return ((SuggestionsAdapter) client).convertToString(cursor);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor;
        SuggestionsAdapter adapter = (SuggestionsAdapter) this.owner;
        View searchView = adapter.mSearchView;
        String query = constraint == null ? "" : constraint.toString();
        // Visibility 0 is View.VISIBLE. If the search view or its window is hidden, no query runs
        // and the results come back empty.
        if (searchView.getVisibility() != 0 || searchView.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = adapter.runQuery(adapter.constraintColumn, query);
                if (cursor != null) {
                    // Makes the query run here, on the filtering thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated like an empty result, so the filter does
                // not crash.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        Cursor cursor;
        CursorFilterClient client = this.owner;
        Cursor currentCursor = client.cursor;
        Object values = results.values;
        // Null values or the cursor already shown leave the adapter alone, so a skipped or failed
        // query keeps the current suggestions.
        if (values == null || values == currentCursor) {
            return;
        }
        cursor = (Cursor) values;
        ((SuggestionsAdapter) client).changeCursor(cursor);
    }
}
