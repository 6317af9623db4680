/*
 * Resolves standard charsets once, when the class is first initialised, and keeps only UTF-8 in a
 * field.
 */
package text.util;

import java.nio.charset.Charset;

import checks.Checks;

public abstract class TextCharsets {
    public static final Charset utf8;

    static {
        // Every Java platform must support all six of these names, so forName succeeds and the
        // null checks pass.
        Charset charsetForName = Charset.forName("UTF-8");
        Checks.checkNotNullExpressionValue(charsetForName, "forName(...)");
        utf8 = charsetForName;
        Charset charsetForName2 = Charset.forName("UTF-16");
        Checks.checkNotNullExpressionValue(charsetForName2, "forName(...)");
        Charset charsetForName3 = Charset.forName("UTF-16BE");
        Checks.checkNotNullExpressionValue(charsetForName3, "forName(...)");
        Charset charsetForName4 = Charset.forName("UTF-16LE");
        Checks.checkNotNullExpressionValue(charsetForName4, "forName(...)");
        Charset charsetForName5 = Charset.forName("US-ASCII");
        Checks.checkNotNullExpressionValue(charsetForName5, "forName(...)");
        Charset charsetForName6 = Charset.forName("ISO-8859-1");
        Checks.checkNotNullExpressionValue(charsetForName6, "forName(...)");
    }
}
