/*
 * A read-only list with two behaviours chosen by the constructor. Built from a MatchResultImpl
 * (kind 0), it exposes the matcher's groups with index 0 as the whole match, reads absent groups
 * as empty strings and limits lookups to String values. Built from a List (kind 1), it is a
 * reversed view that reads through to that list, and it iterates with IndexedListIterator over
 * this view.
 */
package text.util;

import iterators.IndexedListIterator;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import checks.Checks;
import results.CoroutineResults;
import collections.AbstractReadOnlyList;
import ranges.IntRangeSpec;
import formats.StringFormats;

public final class MatchGroupCollection extends AbstractReadOnlyList {
    public final int kind;
    public final Object source;

    public MatchGroupCollection(List list) {
        super(0);
        Checks.checkNotNullParameter(list, "delegate");
        this.kind = 1;
        this.source = list;
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    // Non-String arguments return false at once; the cast only narrows the type
                    // for the base lookup.
                    return super.contains((String) obj);
                }
                return false;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // groupCount excludes group 0, hence the +1, so a pattern with two groups gives a
                // size of 3.
                return ((MatchResultImpl) this.source).matcher.groupCount() + 1;
            default:
                return ((List) this.source).size();
        }
    }

    @Override
    public final Object get(int i) {
        switch (this.kind) {
            case 0:
                String strGroup = ((MatchResultImpl) this.source).matcher.group(i);
                // A group that took no part in the match comes back null from Matcher.group and is
                // reported as an empty string, so it cannot be told apart from an empty capture.
                return strGroup == null ? "" : strGroup;
            default:
                List list = (List) this.source;
                // The index is checked against this view's lastIndex before mapping, so a
                // 3-element list rejects 3 and -1 with an IndexOutOfBoundsException that names the
                // valid range.
                if (i < 0 || i > CoroutineResults.lastIndex(this)) {
                    StringBuilder sbIndexMessage = StringFormats.indexMessage(i, "Element index ", " must be in range [");
                    sbIndexMessage.append(new IntRangeSpec(0, CoroutineResults.lastIndex(this), 1));
                    sbIndexMessage.append("].");
                    throw new IndexOutOfBoundsException(sbIndexMessage.toString());
                }
                // Index i reads element lastIndex - i, so for [a, b, c] get(0) is c and get(2) is
                // a.
                return list.get(CoroutineResults.lastIndex(this) - i);
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.indexOf((String) obj);
                }
                return -1;
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.lastIndexOf((String) obj);
                }
                return -1;
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (this.kind) {
            case 1:
                return new IndexedListIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }

    public MatchGroupCollection(MatchResultImpl matchResultImpl) {
        super(0);
        this.kind = 0;
        this.source = matchResultImpl;
    }
}
