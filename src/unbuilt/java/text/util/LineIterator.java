/*
 * Splits a character sequence into lines, treating \r\n, \n and \r as separators; hasNext searches
 * for the next line end and next cuts the line out. State 0 means not yet searched, 1 means a line
 * is ready, and 2 means finished. A separatorLength of -1 marks that the last line had no
 * terminator, which ends iteration on the following hasNext.
 */
package text.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import checks.Checks;
import markers.MappedMarker;

public final class LineIterator implements Iterator, MappedMarker {
    public int state;
    public int position;
    /**
     * Index where the ready line ends, which is either the separator start or the text length.
     */
    public int matchStart;
    public int separatorLength;
    public final CharSequence string;

    public LineIterator(CharSequence string) {
        Checks.checkNotNullParameter(string, "string");
        this.string = string;
    }

    @Override
    public final boolean hasNext() {
        int i2 = this.state;
        if (i2 != 0) {
            return i2 == 1;
        }
        int i3 = this.separatorLength;
        int i4 = 2;
        if (i3 < 0) {
            this.state = 2;
            return false;
        }
        CharSequence charSequence = this.string;
        int length = charSequence.length();
        int i5 = this.position;
        int length2 = charSequence.length();
        // separator length: 2 for "\r\n", 1 for a single '\n' or '\r', -1 when the text ends without one
        while (true) {
            if (i5 >= length2) {
                i4 = -1;
                break;
            }
            char cCharAt = charSequence.charAt(i5);
            if (cCharAt != '\n' && cCharAt != '\r') {
                i5++;
                continue;
            }
            int i;
            // For \r followed by \n the initial value 2 is kept, so "a\r\nb" yields "a" and moves
            // position to 3.
            if (cCharAt != '\r' || (i = i5 + 1) >= charSequence.length() || charSequence.charAt(i) != '\n') {
                i4 = 1;
            }
            length = i5;
            break;
        }
        this.state = 1;
        this.separatorLength = i4;
        this.matchStart = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        int i = this.matchStart;
        int i2 = this.position;
        // An empty input yields one empty line, and text ending in a separator, such as "a\n",
        // yields "a" and then "".
        this.position = this.separatorLength + i;
        return this.string.subSequence(i2, i).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
