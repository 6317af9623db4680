/*
 * Holds a compiled java.util.regex.Pattern and reports the pattern's source text through toString.
 */
package text.util;

import java.io.Serializable;
import java.util.regex.Pattern;

import checks.Checks;

public final class PatternRegex implements Serializable {
    public final Pattern pattern;

    public PatternRegex(String str) {
        // Compiling happens in the constructor, so an invalid expression throws
        // PatternSyntaxException here rather than at first use.
        Pattern patternCompile = Pattern.compile(str);
        Checks.checkNotNullExpressionValue(patternCompile, "compile(...)");
        this.pattern = patternCompile;
    }

    @Override
    public final String toString() {
        String string = this.pattern.toString();
        Checks.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    public PatternRegex(String str, int i) {
        // Compiles with the fixed flag value 66.
        Pattern patternCompile = Pattern.compile(str, 66);
        Checks.checkNotNullExpressionValue(patternCompile, "compile(...)");
        this.pattern = patternCompile;
    }
}
