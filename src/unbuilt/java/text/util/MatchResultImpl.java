/*
 * Pairs one successful Matcher state with its input so that groups can be read and the next match
 * found later; the groups view is created on the first call to groups and then reused.
 */
package text.util;

import java.util.List;
import java.util.regex.Matcher;

import checks.Checks;

public final class MatchResultImpl {
    public MatchGroupCollection groupsCache;
    public final Matcher matcher;
    public final CharSequence input;

    public MatchResultImpl(Matcher matcher, CharSequence input) {
        Checks.checkNotNullParameter(input, "input");
        this.matcher = matcher;
        this.input = input;
    }

    public final List groups() {
        if (this.groupsCache == null) {
            this.groupsCache = new MatchGroupCollection(this);
        }
        MatchGroupCollection matchGroupCollection = this.groupsCache;
        Checks.checkNotNull(matchGroupCollection);
        return matchGroupCollection;
    }
}
