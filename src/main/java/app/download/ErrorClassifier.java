/*
 * Turns yt-dlp error output into a LinkError and a short message for display. classify chooses
 * which text to judge: the last ERROR: line, the whole output, or a traceback's last line. It
 * hands that text to classifyByPatterns, which lowercases it and returns the first category in
 * CLASSIFIERS with a matching fragment. extractErrorMessage works on the same kind of output on
 * its own and yields the text to show. All methods are static and share no mutable state, so they
 * can be called in any order.
 */
package app.download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ErrorClassifier {
    // Pairs of a failure reason and the lowercase fragments of yt-dlp output that point to it, checked in order
    public static final List<Pair<LinkError, List<String>>> CLASSIFIERS = CollectionsKt.listOf(new Pair[]{new Pair(LinkError.TOO_LARGE, CollectionsKt.listOf("larger than max-filesize")), new Pair(LinkError.NOT_A_VIDEO, CollectionsKt.listOf(new String[]{"no video in this post", "there is no video", "does not contain a video", "no video formats found", "this post is a photo", "is not a video", "/photo/", "only images", "image post", "requested format is not available", "no media found"})), new Pair(LinkError.PRIVATE, CollectionsKt.listOf(new String[]{"private video", "this video is private", "account is private", "is private", "private account", "only available to followers", "only accessible to", "content is private"})), new Pair(LinkError.GEO_BLOCKED, CollectionsKt.listOf(new String[]{"not available in your country", "not available in your region", "geo restrict", "geo-restrict", "georestrict", "blocked in your country", "in your location"})), new Pair(LinkError.RATE_LIMITED, CollectionsKt.listOf(new String[]{"http error 429", "too many requests", "rate-limit reached", "rate limit", "ratelimit"})), new Pair(LinkError.LOGIN_REQUIRED, CollectionsKt.listOf(new String[]{"login required", "log in", "logged-in", "login to", "sign in", "authentication", "use --cookies", "--cookies-from-browser", "cookies", "age-restricted", "age restricted", "confirm your age", "inappropriate for some users", "requires a login", "only available for registered users"})), new Pair(LinkError.UNAVAILABLE, CollectionsKt.listOf(new String[]{"video unavailable", "video has been removed", "has been removed", "was removed", "been deleted", "does not exist", "doesn't exist", "no longer available", "this content isn't available", "content isn't available", "page not found", "http error 404", "http error 410", "status code 10204", "item is not available", "video is not available", "unable to find video"})), new Pair(LinkError.UNSUPPORTED_URL, CollectionsKt.listOf(new String[]{"unsupported url", "no suitable infoextractor", "is not a valid url", "invalid url", "no suitable extractor"})), new Pair(LinkError.NETWORK, CollectionsKt.listOf(new String[]{"unable to download webpage", "unable to download json", "timed out", "timeout", "connection reset", "connection refused", "network is unreachable", "temporary failure in name resolution", "getaddrinfo failed", "name or service not known", "no address associated", "failed to resolve", "ssl", "certificate", "remote end closed", "connection aborted", "http error 5"})), new Pair(LinkError.SITE_CHANGED, CollectionsKt.listOf(new String[]{"please report this issue", "confirm you are on the latest version", "cannot parse data", "unable to extract"}))});

    /**
     * Returns UNKNOWN for null or blank input and otherwise narrows the text step by step; e.g.
     * "ERROR: [x] abc: Private video" is PRIVATE from its ERROR: line alone.
     */
    public static LinkError classify(String stderr) {
        String lastErrorLine;
        String lastNonBlankLine;
        if (stderr != null && !StringsKt.isBlank(stderr)) {
            // A Python traceback without an ERROR: line is judged by its last non-blank line only
            if (StringsKt.contains(stderr, "Traceback (most recent call last)", false)) {
                List<String> lines = StringsKt.lines(stderr);
                String found = null;
                if (lines.isEmpty()) {
                    List<String> tracebackLines = StringsKt.lines(stderr);
                    ListIterator<String> listIterator = tracebackLines.listIterator(tracebackLines.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            break;
                        }
                        String previous = listIterator.previous();
                        if (!StringsKt.isBlank(previous)) {
                            found = previous;
                            break;
                        }
                    }
                    if (found == null) {
                        found = "";
                    }
                    return classifyByPatterns(found);
                }
                Iterator<String> it = lines.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        List<String> tracebackLines = StringsKt.lines(stderr);
                        ListIterator<String> listIterator2 = tracebackLines.listIterator(tracebackLines.size());
                        while (true) {
                            if (!listIterator2.hasPrevious()) {
                                lastNonBlankLine = null;
                                break;
                            }
                            lastNonBlankLine = listIterator2.previous();
                            if (!StringsKt.isBlank(lastNonBlankLine)) {
                                break;
                            }
                        }
                        if (lastNonBlankLine == null) {
                            lastNonBlankLine = "";
                        }
                        // Example: a traceback whose last non-blank line is "socket.timeout: timed
                        // out" yields NETWORK through "timed out".
                        return classifyByPatterns(lastNonBlankLine);
                    } else if (StringsKt.startsWith(StringsKt.trim(it.next()).toString(), "ERROR:", true)) {
                        break;
                    }
                }
            }
            // Scans from the end, so when several lines start with ERROR: (trimmed, any case) only
            // the last one is judged here.
            List<String> allLines = StringsKt.lines(stderr);
            ListIterator<String> listIterator3 = allLines.listIterator(allLines.size());
            while (true) {
                if (!listIterator3.hasPrevious()) {
                    lastErrorLine = null;
                    break;
                }
                lastErrorLine = listIterator3.previous();
                if (StringsKt.startsWith(StringsKt.trim(lastErrorLine).toString(), "ERROR:", true)) {
                    break;
                }
            }
            if (lastErrorLine != null) {
                LinkError fromErrorLine = classifyByPatterns(lastErrorLine);
                // An ERROR: line with no known fragment does not decide the result; the whole
                // output, including warnings and context lines, gets a second try.
                if (fromErrorLine != LinkError.UNKNOWN) {
                    return fromErrorLine;
                }
            }
            LinkError fromWholeOutput = classifyByPatterns(stderr);
            if (fromWholeOutput == LinkError.SITE_CHANGED) {
                // A site-change hint that only appears in WARNING lines is not trusted
                Iterable<String> outputLines = StringsKt.lines(stderr);
                ArrayList<String> withoutWarnings = new ArrayList<>();
                for (String line : outputLines) {
                    if (!StringsKt.startsWith(StringsKt.trim(line).toString(), "WARNING:", true)) {
                        withoutWarnings.add(line);
                    }
                }
                // Removing lines can only remove matches, and no earlier category matched the full
                // text, so this re-check yields SITE_CHANGED or UNKNOWN. Example: "WARNING: unable
                // to extract uploader" followed by "ERROR: something odd" gives UNKNOWN.
                if (classifyByPatterns(String.join("\n", withoutWarnings)) != LinkError.SITE_CHANGED) {
                    return LinkError.UNKNOWN;
                }
            }
            return fromWholeOutput;
        }
        return LinkError.UNKNOWN;
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device locale, then returns
     * the first category in list order with a fragment contained in the text, or UNKNOWN if none
     * has one. Order breaks ties: "Private video. Sign in if you've been granted access" is
     * PRIVATE, not LOGIN_REQUIRED, because PRIVATE comes first.
     */
    public static LinkError classifyByPatterns(String text) {
        String lowerCase = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Text with this combined phrase would otherwise match "rate-limit reached" under
        // RATE_LIMITED, which is checked earlier; testing it up front sends it to LOGIN_REQUIRED.
        if (StringsKt.contains(lowerCase, "rate-limit reached or login required", false)) {
            return LinkError.LOGIN_REQUIRED;
        }
        for (Pair<LinkError, List<String>> rule : CLASSIFIERS) {
            LinkError reason = rule.getFirst();
            List<String> patterns = rule.getSecond();
            // A rule with an empty fragment list can never match and is skipped.
            if (patterns != null && patterns.isEmpty()) {
                continue;
            }
            Iterator<String> it = patterns.iterator();
            while (it.hasNext()) {
                // This is a plain substring test, so broad fragments such as "ssl", "cookies" or
                // "http error 5" match anywhere in the text; e.g. "HTTP Error 503" gives NETWORK.
                if (StringsKt.contains(lowerCase, it.next(), false)) {
                    return reason;
                }
            }
        }
        return LinkError.UNKNOWN;
    }

    /**
     * Returns null for null or blank input. Otherwise it takes the last trimmed non-empty line
     * starting with "ERROR" in any case, or else the last non-empty line. It then strips a leading
     * "ERROR:" and caps the result at 160 characters.
     */
    public static String extractErrorMessage(String output) {
        String withoutPrefix;
        String lastErrorLine;
        if (output == null || StringsKt.isBlank(output)) {
            return null;
        }
        Iterable<String> lines = StringsKt.lines(output);
        ArrayList<String> trimmedLines = new ArrayList<>();
        for (String line : lines) {
            trimmedLines.add(StringsKt.trim(line).toString());
        }
        ArrayList<String> nonEmptyLines = new ArrayList<>();
        for (String line : trimmedLines) {
            if (line.length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        ListIterator<String> listIterator = nonEmptyLines.listIterator(nonEmptyLines.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                lastErrorLine = null;
                break;
            }
            lastErrorLine = listIterator.previous();
            // The search needs only "ERROR", while the strip below needs "ERROR:", so a chosen
            // line like "ERROR 403 Forbidden" keeps its text unchanged.
            if (StringsKt.startsWith(lastErrorLine, "ERROR", true)) {
                break;
            }
        }
        String chosenLine = lastErrorLine;
        // Blank input returned early, so at least one non-empty line exists and last() has an
        // element to return.
        if (chosenLine == null) {
            chosenLine = CollectionsKt.last(nonEmptyLines);
        }
        if (StringsKt.startsWith(chosenLine, "ERROR:", true)) {
            // Six is the length of "ERROR:"; the test ignores case, so "error:" is cut as well.
            withoutPrefix = chosenLine.substring(6);
            Intrinsics.checkNotNullExpressionValue(withoutPrefix, "substring(...)");
        } else {
            withoutPrefix = chosenLine;
        }
        String message = StringsKt.trim(withoutPrefix).toString();
        // Messages over 160 characters become 159 characters plus an ellipsis, 160 in total; e.g.
        // a 200-character message keeps its first 159.
        if (message.length() > 160) {
            return StringsKt.take(message, 159) + "…";
        }
        return message;
    }
}
