/*
 * A function reference, shared as NEXT_MATCH, that maps a match result to the following match in
 * the same input, or to null when there is none.
 */
package text.util;

import java.util.regex.Matcher;

import checks.CallableReference;
import checks.Checks;
import callbacks.TaskListener;

public final class NextMatchFunction extends CallableReference implements TaskListener {
    public static final NextMatchFunction NEXT_MATCH = new NextMatchFunction(1, MatchResultImpl.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    public NextMatchFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResultImpl matchResultImpl = (MatchResultImpl) obj;
        Checks.checkNotNullParameter(matchResultImpl, "p0");
        CharSequence charSequence = matchResultImpl.input;
        Matcher matcher = matchResultImpl.matcher;
        // an empty match advances by one character so the search does not stall
        int iEnd = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // A fresh matcher on the same pattern searches from iEnd, so the given result's matcher is
        // not moved. For example, an empty match at index 4 resumes at 5, while an empty match at
        // the input's end gives length + 1 and returns null.
        if (iEnd <= charSequence.length()) {
            Matcher matcher2 = matcher.pattern().matcher(charSequence);
            Checks.checkNotNullExpressionValue(matcher2, "matcher(...)");
            if (matcher2.find(iEnd)) {
                return new MatchResultImpl(matcher2, charSequence);
            }
            return null;
        }
        return null;
    }
}
