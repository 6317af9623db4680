package app.download;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import m6.j;

public final class ErrorClassifier {
    // Pairs of a failure reason and the lowercase fragments of yt-dlp output that point to it, checked in order
    public static final List CLASSIFIERS = u1.d_2.q(new x5.h_2[]{new x5.h_2(LinkError.TOO_LARGE, u1.d_2.p("larger than max-filesize")), new x5.h_2(LinkError.NOT_A_VIDEO, u1.d_2.q(new String[]{"no video in this post", "there is no video", "does not contain a video", "no video formats found", "this post is a photo", "is not a video", "/photo/", "only images", "image post", "requested format is not available", "no media found"})), new x5.h_2(LinkError.PRIVATE, u1.d_2.q(new String[]{"private video", "this video is private", "account is private", "is private", "private account", "only available to followers", "only accessible to", "content is private"})), new x5.h_2(LinkError.GEO_BLOCKED, u1.d_2.q(new String[]{"not available in your country", "not available in your region", "geo restrict", "geo-restrict", "georestrict", "blocked in your country", "in your location"})), new x5.h_2(LinkError.RATE_LIMITED, u1.d_2.q(new String[]{"http error 429", "too many requests", "rate-limit reached", "rate limit", "ratelimit"})), new x5.h_2(LinkError.LOGIN_REQUIRED, u1.d_2.q(new String[]{"login required", "log in", "logged-in", "login to", "sign in", "authentication", "use --cookies", "--cookies-from-browser", "cookies", "age-restricted", "age restricted", "confirm your age", "inappropriate for some users", "requires a login", "only available for registered users"})), new x5.h_2(LinkError.UNAVAILABLE, u1.d_2.q(new String[]{"video unavailable", "video has been removed", "has been removed", "was removed", "been deleted", "does not exist", "doesn't exist", "no longer available", "this content isn't available", "content isn't available", "page not found", "http error 404", "http error 410", "status code 10204", "item is not available", "video is not available", "unable to find video"})), new x5.h_2(LinkError.UNSUPPORTED_URL, u1.d_2.q(new String[]{"unsupported url", "no suitable infoextractor", "is not a valid url", "invalid url", "no suitable extractor"})), new x5.h_2(LinkError.NETWORK, u1.d_2.q(new String[]{"unable to download webpage", "unable to download json", "timed out", "timeout", "connection reset", "connection refused", "network is unreachable", "temporary failure in name resolution", "getaddrinfo failed", "name or service not known", "no address associated", "failed to resolve", "ssl", "certificate", "remote end closed", "connection aborted", "http error 5"})), new x5.h_2(LinkError.SITE_CHANGED, u1.d_2.q(new String[]{"please report this issue", "confirm you are on the latest version", "cannot parse data", "unable to extract"}))});

    /**
     * Returns UNKNOWN for null or blank input. The last ERROR: line wins when it maps to a known
     * reason; otherwise the whole output is matched.
     */
    public static LinkError classify(String stderr) {
        Object lastErrorLine;
        Object lastNonBlankLine;
        if (stderr != null && !u6.h_2.O(stderr)) {
            // A Python traceback without an ERROR: line is judged by its last non-blank line only
            if (u6.h_2.G(stderr, "Traceback (most recent call last)", false)) {
                List lines = u6.h_2.Q(stderr);
                Object found = null;
                // Defensive branch: this path is taken only when the split yields no lines, and
                // then it still looks for a last non-blank line.
                if (!(!lines.isEmpty())) {
                    List tracebackLines = u6.h_2.Q(stderr);
                    ListIterator listIterator = tracebackLines.listIterator(tracebackLines.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            break;
                        }
                        Object previous = listIterator.previous();
                        if (!u6.h_2.O((String) previous)) {
                            found = previous;
                            break;
                        }
                    }
                    String line = (String) found;
                    if (line == null) {
                        line = "";
                    }
                    return classifyByPatterns(line);
                }
                Iterator it = lines.iterator();
                while (true) {
                    // No line starts with ERROR:, so the traceback's final non-blank line, usually
                    // the exception message, decides the reason.
                    if (!it.hasNext()) {
                        List tracebackLines = u6.h_2.Q(stderr);
                        ListIterator listIterator2 = tracebackLines.listIterator(tracebackLines.size());
                        while (true) {
                            if (!listIterator2.hasPrevious()) {
                                lastNonBlankLine = null;
                                break;
                            }
                            lastNonBlankLine = listIterator2.previous();
                            if (!u6.h_2.O((String) lastNonBlankLine)) {
                                break;
                            }
                        }
                        String line = (String) lastNonBlankLine;
                        if (line == null) {
                            line = "";
                        }
                        return classifyByPatterns(line);
                    } else if (u6.o_2.D(u6.h_2.a0((String) it.next()).toString(), "ERROR:", true)) {
                        break;
                    }
                }
            }
            List allLines = u6.h_2.Q(stderr);
            // Walks backwards so that the last ERROR: line is the one chosen when there are
            // several.
            ListIterator listIterator3 = allLines.listIterator(allLines.size());
            while (true) {
                if (!listIterator3.hasPrevious()) {
                    lastErrorLine = null;
                    break;
                }
                lastErrorLine = listIterator3.previous();
                if (u6.o_2.D(u6.h_2.a0((String) lastErrorLine).toString(), "ERROR:", true)) {
                    break;
                }
            }
            String errorLine = (String) lastErrorLine;
            if (errorLine != null) {
                LinkError fromErrorLine = classifyByPatterns(errorLine);
                // An ERROR: line that matches nothing falls back to the whole output, which may
                // hold a clearer hint.
                if (fromErrorLine != LinkError.UNKNOWN) {
                    return fromErrorLine;
                }
            }
            LinkError fromWholeOutput = classifyByPatterns(stderr);
            if (fromWholeOutput == LinkError.SITE_CHANGED) {
                // A site-change hint that only appears in WARNING lines is not trusted
                Iterable<String> outputLines = u6.h_2.Q(stderr);
                ArrayList withoutWarnings = new ArrayList();
                for (Object line : outputLines) {
                    if (!u6.o_2.D(u6.h_2.a0((String) line).toString(), "WARNING:", true)) {
                        withoutWarnings.add(line);
                    }
                }
                // If the hint disappears once WARNING lines are removed, the result is UNKNOWN
                // rather than SITE_CHANGED.
                if (classifyByPatterns(y5.l_2.K(withoutWarnings, "\n", null, null, null, 62)) != LinkError.SITE_CHANGED) {
                    return LinkError.UNKNOWN;
                }
            }
            return fromWholeOutput;
        }
        return LinkError.UNKNOWN;
    }

    /**
     * Matches case-insensitively by lowering the text; the first rule in CLASSIFIERS order with
     * any matching fragment wins, so earlier reasons take priority.
     */
    public static LinkError classifyByPatterns(String text) {
        String lowerCase = text.toLowerCase(Locale.ROOT);
        j.d(lowerCase, "toLowerCase(...)");
        // This combined message also contains "rate limit", so it is checked before the list,
        // where RATE_LIMITED would win.
        if (u6.h_2.G(lowerCase, "rate-limit reached or login required", false)) {
            return LinkError.LOGIN_REQUIRED;
        }
        for (x5.h_2 rule : (List<x5.h_2>) CLASSIFIERS) {
            LinkError reason = (LinkError) rule.e;
            List patterns = (List) rule.f;
            if (patterns != null && patterns.isEmpty()) {
                continue;
            }
            Iterator it = patterns.iterator();
            while (it.hasNext()) {
                if (u6.h_2.G(lowerCase, (String) it.next(), false)) {
                    return reason;
                }
            }
        }
        return LinkError.UNKNOWN;
    }

    /**
     * Returns null for null or blank output; otherwise the last line starting with ERROR, or else
     * the last non-empty line.
     */
    public static String extractErrorMessage(String output) {
        String withoutPrefix;
        Object lastErrorLine;
        if (output == null || u6.h_2.O(output)) {
            return null;
        }
        Iterable<String> lines = u6.h_2.Q(output);
        ArrayList trimmedLines = new ArrayList(y5.m_2.z(lines, 10));
        for (String line : lines) {
            trimmedLines.add(u6.h_2.a0(line).toString());
        }
        ArrayList nonEmptyLines = new ArrayList();
        for (Object line : trimmedLines) {
            if (((String) line).length() > 0) {
                nonEmptyLines.add(line);
            }
        }
        ListIterator listIterator = nonEmptyLines.listIterator(nonEmptyLines.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                lastErrorLine = null;
                break;
            }
            lastErrorLine = listIterator.previous();
            if (u6.o_2.D((String) lastErrorLine, "ERROR", true)) {
                break;
            }
        }
        String chosenLine = (String) lastErrorLine;
        if (chosenLine == null) {
            chosenLine = (String) y5.l_2.L(nonEmptyLines);
        }
        if (u6.o_2.D(chosenLine, "ERROR:", true)) {
            // Six is the length of "ERROR:", so the prefix is cut before trimming.
            withoutPrefix = chosenLine.substring(6);
            j.d(withoutPrefix, "substring(...)");
        } else {
            withoutPrefix = chosenLine;
        }
        String message = u6.h_2.a0(withoutPrefix).toString();
        // Messages over 160 characters keep 159 and gain an ellipsis, so the result is exactly 160
        // characters long.
        if (message.length() > 160) {
            return u6.h_2.Z(159, message) + "…";
        }
        return message;
    }
}
