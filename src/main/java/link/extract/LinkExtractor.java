/*
 * Finds links to TikTok, Instagram and Facebook content in free text and classifies each as video
 * or not. findUrls pulls candidate strings out of the text with urlPattern, and extractLinks
 * passes each to extractLink. extractLink unwraps one redirect, splits the URL through splitScheme
 * and splitUrl, and matches the prefix-stripped host against the platform host sets. It then walks
 * the path segments to decide likelyVideo, and a link survives only when that is decided and
 * normalizeUrl accepts it. Duplicates are dropped by their canonicalUrl form; the methods share
 * only the static lookup tables and need no call order.
 */
package link.extract;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import urls.UrlParts;

public abstract class LinkExtractor {
    /**
     * Two alternatives: an explicit http or https URL running until a character outside the URL
     * set (space, quotes and brackets end it), or a bare domain of labels up to 63 characters, a
     * top label of 2 to 24 letters, an optional port and path. The lookbehind keeps a bare match
     * from starting right after a letter, digit, hyphen or @.
     */
    public static final Pattern urlPattern = Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#@!$&*+,;=%]+|(?<![A-Za-z0-9@\\-])(?:[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+[A-Za-z]{2,24}(?::\\d{1,5})?(?:/[A-Za-z0-9\\-._~:/?#@!$&*+,;=%]*)?");
    /**
     * The first of these characters after the scheme ends the authority, that is the user info,
     * host and port.
     */
    public static final char[] queryDelimiters = {'/', '?', '#'};
    public static final List wwwPrefixes = CollectionsKt.listOf(new String[]{"www.", "m.", "web.", "mbasic.", "business.", "mobile.", "touch.", "free."});
    /**
     * Hosts, after prefix stripping, whose u query parameter holds the real target; unwrapRedirect
     * swaps such a URL for that target.
     */
    public static final Set facebookRedirectHosts = SetsKt.setOf(new String[]{"l.facebook.com", "lm.facebook.com", "l.messenger.com", "l.instagram.com"});
    /**
     * Compared as exact strings with the host after stripSubdomainPrefixes, so a subdomain that is
     * neither stripped nor listed, such as de.tiktok.com, makes extractLink return null.
     */
    public static final Set tiktokHosts = SetsKt.setOf(new String[]{"tiktok.com", "vm.tiktok.com", "vt.tiktok.com"});
    public static final Set instagramHosts = SetsKt.setOf(new String[]{"instagram.com", "instagr.am"});
    public static final Set facebookHosts = SetsKt.setOf(new String[]{"facebook.com", "fb.com", "fb.watch"});
    /**
     * Path words that introduce an Instagram shortcode; p marks a post and is absent from
     * instagramVideoPrefixes, so it yields likelyVideo false.
     */
    public static final Set instagramMediaPrefixes = SetsKt.setOf(new String[]{"reel", "reels", "tv", "p"});
    public static final Set instagramVideoPrefixes = SetsKt.setOf(new String[]{"reel", "reels", "tv"});
    /**
     * First segments that are site sections rather than user names, so /stories/reel/x is not read
     * as a user called stories followed by a reel.
     */
    public static final Set instagramReservedPaths = SetsKt.setOf(new String[]{"stories", "explore", "accounts", "direct", "about", "legal", "developer", "web", "challenge", "emails", "session", "share", "s", "ar", "live", "api", "graphql", "oauth"});
    /**
     * Matched against the whole shortcode: 1 to 64 letters, digits, underscores or hyphens.
     */
    public static final Pattern validIdPattern = Pattern.compile("[A-Za-z0-9_-]{1,64}");
    /**
     * Page names that cannot be a user or page; in extractLink they guard the default Facebook
     * branch before /name/videos/x or /name/posts/x is read.
     */
    public static final Set facebookReservedPaths = SetsKt.setOf(new String[]{"photo", "photo.php", "photos", "events", "marketplace", "profile.php", "pages", "people", "hashtag", "search", "notes", "gaming", "stories", "messages", "friends", "login", "login.php", "help", "settings"});
    /**
     * Query keys canonicalUrl keeps because they identify the content; every other parameter is
     * left out of the canonical form.
     */
    public static final Set facebookQueryParams = SetsKt.setOf(new String[]{"v", "story_fbid", "id", "fbid"});

    public static String stripSubdomainPrefixes(String host) {
        boolean changed;
        do {
            Iterator it = wwwPrefixes.iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object o = it.next();
                String prefix = (String) o;
                // Only strip when a real domain still remains afterwards
                if (StringsKt.startsWith(host, prefix, false)) {
                    String suffix = host.substring(prefix.length());
                    Intrinsics.checkNotNullExpressionValue(suffix, "substring(...)");
                    if (StringsKt.contains(suffix, '.', false)) {
                        next = o;
                        break;
                    }
                }
            }
            // next stays null when the scan found no usable prefix, which ends the outer loop.
            String match = (String) next;
            if (match != null) {
                host = host.substring(match.length());
                Intrinsics.checkNotNullExpressionValue(host, "substring(...)");
                changed = true;
                continue;
            } else {
                changed = false;
                continue;
            }
        } while (changed);
        return host;
    }

    /**
     * Returns null unless the URL parses, its host belongs to a known platform and the path has
     * one of the shapes read below. likelyVideo stays null for any other shape, so profile, search
     * and similar pages are dropped rather than reported. The returned url is the normalized
     * unwrapped URL, not the original text.
     */
    public static ExtractedLink extractLink(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String normalized = unwrapRedirect(url);
        UrlParts parts = splitUrl(normalized);
        if (parts == null) {
            return null;
        }
        ArrayList<String> pathSegments = parts.segments;
        String stripped = stripSubdomainPrefixes(parts.host);
        Pair result;
        if (tiktokHosts.contains(stripped)) {
            Platform platform = Platform.TIKTOK;
            Boolean likelyVideo = null;
            // On tiktok.com the first segment picks the form: /@user/video/<digits>, /t/<code>,
            // /embed/<digits> or /embed/v2/<digits>, /v/<digits> with an optional extension, and
            // /video/<digits>; anything else stays undecided.
            if (Intrinsics.areEqual(stripped, "tiktok.com")) {
                String first = CollectionsKt.firstOrNull(pathSegments);
                if (first != null) {
                    if (StringsKt.startsWith(first, "@", false)) {
                        if (pathSegments.size() >= 3 && Intrinsics.areEqual(pathSegments.get(1), "video") && isDigits(pathSegments.get(2))) {
                            likelyVideo = Boolean.TRUE;
                        }
                    } else if (first.equals("t")) {
                        if (pathSegments.size() >= 2) {
                            likelyVideo = Boolean.TRUE;
                        }
                    } else if (first.equals("embed")) {
                        String id = Intrinsics.areEqual(CollectionsKt.getOrNull(pathSegments, 1), "v2") ? CollectionsKt.getOrNull(pathSegments, 2) : CollectionsKt.getOrNull(pathSegments, 1);
                        if (id != null && isDigits(id)) {
                            likelyVideo = Boolean.TRUE;
                        }
                    } else if (first.equals("v")) {
                        String id = CollectionsKt.getOrNull(pathSegments, 1);
                        // substringBeforeLast with id as fallback cuts only the last extension:
                        // 123.html gives 123, while 1.2.html gives 1.2 and fails the digit check.
                        if (id != null && isDigits(StringsKt.substringBeforeLast(id, '.', id))) {
                            likelyVideo = Boolean.TRUE;
                        }
                    } else if (first.equals("video")) {
                        String id = CollectionsKt.getOrNull(pathSegments, 1);
                        if (id != null && isDigits(id)) {
                            likelyVideo = Boolean.TRUE;
                        }
                    }
                }
            } else if (!pathSegments.isEmpty()) {
                likelyVideo = Boolean.TRUE;
            }
            result = new Pair(platform, likelyVideo);
        } else if (instagramHosts.contains(stripped)) {
            Platform platform = Platform.INSTAGRAM;
            Boolean likelyVideo = null;
            if (!pathSegments.isEmpty()) {
                // /share/<code> counts as a post; /share/reel/<code>, /share/reels/<code> and
                // /share/tv/<code> are videos and /share/p/<code> a post, while /share/reel alone
                // stays undecided.
                if (Intrinsics.areEqual(pathSegments.get(0), "share")) {
                    if (pathSegments.size() == 2) {
                        if (!instagramMediaPrefixes.contains(pathSegments.get(1))) {
                            likelyVideo = Boolean.FALSE;
                        }
                    } else if (pathSegments.size() >= 3 && instagramVideoPrefixes.contains(pathSegments.get(1))) {
                        likelyVideo = Boolean.TRUE;
                    } else if (pathSegments.size() >= 3 && Intrinsics.areEqual(pathSegments.get(1), "p")) {
                        likelyVideo = Boolean.FALSE;
                    }
                } else {
                    // Media prefix is either the first segment or follows a user name
                    int shortcodeIndex = -1;
                    if (instagramMediaPrefixes.contains(pathSegments.get(0))) {
                        shortcodeIndex = 0;
                    } else if (pathSegments.size() >= 3 && instagramMediaPrefixes.contains(pathSegments.get(1)) && !instagramReservedPaths.contains(pathSegments.get(0))) {
                        shortcodeIndex = 1;
                    }
                    if (shortcodeIndex >= 0) {
                        // The shortcode is read from rawSegments at the position after the prefix,
                        // while the prefix tests use segments. Example: /reel/AbC123 gives
                        // likelyVideo true, /user/p/AbC123 gives false, and /reel with no
                        // shortcode stays undecided.
                        ArrayList<String> rawSegments = parts.rawSegments;
                        String shortcode = CollectionsKt.getOrNull(rawSegments, shortcodeIndex + 1);
                        if (shortcode != null && validIdPattern.matcher(shortcode).matches() && !shortcode.equalsIgnoreCase("audio")) {
                            likelyVideo = instagramVideoPrefixes.contains(pathSegments.get(shortcodeIndex));
                        }
                    }
                }
            }
            result = new Pair(platform, likelyVideo);
        } else if (facebookHosts.contains(stripped)) {
            Platform platform = Platform.FACEBOOK;
            Boolean likelyVideo = null;
            // fb.watch links carry only a code, so any non-empty path counts as a video.
            if (Intrinsics.areEqual(stripped, "fb.watch")) {
                if (!pathSegments.isEmpty()) {
                    likelyVideo = Boolean.TRUE;
                }
            } else {
                String first = CollectionsKt.firstOrNull(pathSegments);
                if (first != null) {
                    // Only the first segment picks the shape; the section names listed next never
                    // give a decision, so extractLink drops those links.
                    switch (first) {
                        case "reels":
                        case "reel":
                            if (pathSegments.size() >= 2) {
                                likelyVideo = Boolean.TRUE;
                            }
                            break;
                        case "photo":
                        case "photos":
                        case "marketplace":
                        case "search":
                        case "notes":
                        case "messages":
                        case "help":
                        case "settings":
                        case "photo.php":
                        case "profile.php":
                        case "login":
                        case "login.php":
                            break;
                        case "share":
                            if (pathSegments.size() >= 2) {
                                // /share/v/<id> and /share/r/<id> are videos, /share/p/<id> and
                                // /share/<id> posts; /share/v or /share/p alone and longer
                                // /share/<x>/<y> forms stay undecided.
                                if (!Intrinsics.areEqual(pathSegments.get(1), "v") && !Intrinsics.areEqual(pathSegments.get(1), "r")) {
                                    if (Intrinsics.areEqual(pathSegments.get(1), "p")) {
                                        if (pathSegments.size() >= 3) {
                                            likelyVideo = Boolean.FALSE;
                                        }
                                    } else if (pathSegments.size() == 2) {
                                        likelyVideo = Boolean.FALSE;
                                    }
                                } else {
                                    if (pathSegments.size() >= 3) {
                                        likelyVideo = Boolean.TRUE;
                                    }
                                }
                            }
                            break;
                        case "videos":
                            if (pathSegments.size() >= 2) {
                                likelyVideo = Boolean.TRUE;
                            }
                            break;
                        case "groups":
                            // Matches /groups/<group>/posts/<id> and
                            // /groups/<group>/permalink/<id>; the group name itself is not
                            // checked.
                            if (pathSegments.size() >= 4 && (Intrinsics.areEqual(pathSegments.get(2), "posts") || Intrinsics.areEqual(pathSegments.get(2), "permalink"))) {
                                likelyVideo = Boolean.FALSE;
                            }
                            break;
                        case "watch":
                        case "video.php":
                            // Decided from the query, so /watch/?v=123 is a video while /watch
                            // alone stays undecided.
                            if (parts.queryParam("v") != null) {
                                likelyVideo = Boolean.TRUE;
                            }
                            break;
                        case "story.php":
                        case "permalink.php":
                            if (parts.queryParam("story_fbid") != null) {
                                likelyVideo = Boolean.FALSE;
                            }
                            break;
                        default:
                            // Any other first segment is taken as a page or user name:
                            // /<name>/videos/<id> is a video and /<name>/posts/<id> a post.
                            if (!facebookReservedPaths.contains(first)) {
                                if (pathSegments.size() >= 3 && Intrinsics.areEqual(pathSegments.get(1), "videos")) {
                                    likelyVideo = Boolean.TRUE;
                                } else if (pathSegments.size() >= 3 && Intrinsics.areEqual(pathSegments.get(1), "posts")) {
                                    likelyVideo = Boolean.FALSE;
                                }
                            }
                            break;
                    }
                }
            }
            result = new Pair(platform, likelyVideo);
        } else {
            return null;
        }
        Platform detectedPlatform = (Platform) result.getFirst();
        Boolean detectedVideo = (Boolean) result.getSecond();
        // Runs on the same unwrapped string splitUrl accepted above, lowercasing scheme and
        // authority while keeping path, query and fragment as written.
        String cleaned = normalizeUrl(normalized);
        if (cleaned == null || detectedVideo == null) {
            return null;
        }
        return new ExtractedLink(cleaned, detectedPlatform, detectedVideo);
    }

    public static String canonicalUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String unwrapped = unwrapRedirect(url);
        UrlParts parts = splitUrl(unwrapped);
        if (parts == null) {
            String lowerCase = StringsKt.trim(unwrapped).toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            return lowerCase;
        }
        ArrayList queryParams = parts.queryParams;
        ArrayList lowerQueryParams = new ArrayList(queryParams.size());
        for (Object item : queryParams) {
            Pair param = (Pair) item;
            String key = (String) param.getFirst();
            String value = (String) param.getSecond();
            // Keys are lowercased so V=5 matches the set; values keep their case.
            String lowerKey = key.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
            lowerQueryParams.add(new Pair(lowerKey, value));
        }
        // Keep only the query parameters that identify the content
        ArrayList filtered = new ArrayList();
        for (Object param : lowerQueryParams) {
            String key = (String) ((Pair) param).getFirst();
            if (facebookQueryParams.contains(key)) {
                filtered.add(param);
            }
        }
        // The set removes identical key-value pairs, so v=5&v=5 yields one v=5, while one key with
        // two different values keeps both.
        List<Pair<String, String>> sortedParams = CollectionsKt.toList(new LinkedHashSet<Pair<String, String>>(filtered));
        // Sorted by key, then by value.
        Comparator<Pair<String, String>> byKeyThenValue = Comparator.comparing(Pair<String, String>::getFirst);
        List<Pair<String, String>> keptParams = CollectionsKt.sortedWith(sortedParams, byKeyThenValue.thenComparing(Pair::getSecond));
        // Gives ?k=v&k=v, or an empty string when nothing is kept, so no lone ? is appended.
        String queryString = keptParams.isEmpty() ? "" : CollectionsKt.joinToString(keptParams, "&", "?", "", -1, "...", param -> param.getFirst() + "=" + param.getSecond());
        // Every trailing slash is trimmed, so /watch/ and /watch both become /watch and a bare /
        // becomes empty.
        return stripSubdomainPrefixes(parts.host) + StringsKt.trimEnd(parts.path, new char[]{'/'}) + queryString;
    }

    /**
     * Candidates come back in text order as raw strings, possibly without a scheme; extractLink
     * still has to accept each one.
     */
    public static List<String> findUrls(String text) {
        if (text.length() == 0) {
            return CollectionsKt.emptyList();
        }
        // Walks all matches of the URL pattern; punctuation that ends the sentence around a link
        // is not part of it, and what is left empty is dropped.
        List<String> urls = new ArrayList<>();
        Matcher matcher = urlPattern.matcher(text);
        while (matcher.find()) {
            // Example: in "see example.com/a." the match example.com/a. becomes example.com/a.
            String url = StringsKt.trimEnd(matcher.group(), new char[]{'.', ',', ';', ':', '!', '?'});
            if (url.length() > 0) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * The recognised links of the text in the order they appear, each link once (two spellings of
     * one link share a canonical form).
     */
    public static List<ExtractedLink> extractLinks(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        List<ExtractedLink> links = new ArrayList<>();
        // Holds canonical forms, not the returned URLs; the first spelling in the text wins and
        // later ones with the same form are skipped.
        Set<String> seen = new LinkedHashSet<>();
        for (String url : findUrls(text)) {
            ExtractedLink link = extractLink(url);
            if (link != null && seen.add(canonicalUrl(link.url))) {
                links.add(link);
            }
        }
        return links;
    }

    /**
     * Value of one hex digit, or -1 when the character is not a hex digit.
     */
    public static int hexValue(char c) {
        // Example: 'b' gives 11 and 'G' gives -1; unwrapRedirect treats -1 as a malformed escape.
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        if ('A' <= c && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }

    /**
     * True only for a non-empty run of ASCII 0 to 9; signs and other characters fail. The value is
     * never parsed, so length does not matter.
     */
    public static boolean isDigits(String s) {
        if (s.length() <= 0) {
            return false;
        }
        int i = 0;
        while (true) {
            int index = i;
            if (index >= s.length()) {
                return true;
            }
            char charAt = s.charAt(index);
            if ('0' <= charAt && charAt <= '9') {
                i = index + 1;
            } else {
                return false;
            }
        }
    }

    public static String normalizeUrl(String trimmed) {
        Pair scheme = splitScheme(trimmed);
        if (scheme == null) {
            return null;
        }
        String schemeName = (String) scheme.getFirst();
        String rest = (String) scheme.getSecond();
        // Scheme-less input is searched the same way, so example.com/x splits at its first slash.
        int endOfAuthority = StringsKt.indexOfAny(rest, queryDelimiters, 0, false);
        if (endOfAuthority < 0) {
            endOfAuthority = rest.length();
        }
        String authority = rest.substring(0, endOfAuthority);
        Intrinsics.checkNotNullExpressionValue(authority, "substring(...)");
        String lowercasedAuthority = authority.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercasedAuthority, "toLowerCase(...)");
        // Host without user info, port and trailing dots
        String host = StringsKt.trimEnd(substringBefore(StringsKt.substringAfterLast(lowercasedAuthority, '@', lowercasedAuthority), ':'), new char[]{'.'});
        if (host.length() == 0 || !StringsKt.contains(host, '.', false)) {
            return null;
        }
        String pathAndQuery = rest.substring(endOfAuthority);
        Intrinsics.checkNotNullExpressionValue(pathAndQuery, "substring(...)");
        return schemeName + "://" + lowercasedAuthority + pathAndQuery;
    }

    public static UrlParts splitUrl(String trimmed) {
        Pair scheme = splitScheme(trimmed);
        if (scheme == null) {
            return null;
        }
        String rest = (String) scheme.getSecond();
        int endOfAuthority = StringsKt.indexOfAny(rest, queryDelimiters, 0, false);
        if (endOfAuthority < 0) {
            endOfAuthority = rest.length();
        }
        String authority = rest.substring(0, endOfAuthority);
        Intrinsics.checkNotNullExpressionValue(authority, "substring(...)");
        String lowercasedAuthority = authority.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercasedAuthority, "toLowerCase(...)");
        String host = StringsKt.trimEnd(substringBefore(StringsKt.substringAfterLast(lowercasedAuthority, '@', lowercasedAuthority), ':'), new char[]{'.'});
        if (host.length() == 0 || !StringsKt.contains(host, '.', false)) {
            return null;
        }
        String pathAndQuery = rest.substring(endOfAuthority);
        Intrinsics.checkNotNullExpressionValue(pathAndQuery, "substring(...)");
        String stripped = substringBefore(pathAndQuery, '#');
        return new UrlParts(host, substringBefore(stripped, '?'), StringsKt.substringAfter(stripped, '?', ""));
    }

    /**
     * Returns the lowercased scheme and the text after ://, or https with the whole trimmed text
     * when no scheme is present, and null for any other scheme such as ftp.
     */
    public static Pair splitScheme(String urlString) {
        String trimmed = StringsKt.trim(urlString).toString();
        int schemeEnd = StringsKt.indexOf(trimmed, "://", 0, false);
        int queryIndex = StringsKt.indexOfAny(trimmed, queryDelimiters, 0, false);
        // Without an explicit scheme before the path, assume https
        if (schemeEnd <= 0 || (queryIndex >= 0 && schemeEnd >= queryIndex)) {
            return new Pair("https", trimmed);
        }
        String schemeText = trimmed.substring(0, schemeEnd);
        Intrinsics.checkNotNullExpressionValue(schemeText, "substring(...)");
        String scheme = schemeText.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(scheme, "toLowerCase(...)");
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return null;
        }
        String rest = trimmed.substring(schemeEnd + 3);
        Intrinsics.checkNotNullExpressionValue(rest, "substring(...)");
        return new Pair(scheme, rest);
    }

    public static String unwrapRedirect(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        UrlParts parts = splitUrl(url);
        if (parts == null) {
            return url;
        }
        String host = stripSubdomainPrefixes(parts.host);
        if (!facebookRedirectHosts.contains(host)) {
            return url;
        }
        String encoded = parts.queryParam("u");
        if (encoded == null) {
            return url;
        }
        if (StringsKt.contains(encoded, '%', false)) {
            // Percent-decode, collecting consecutive escaped bytes so multi-byte UTF-8 decodes correctly
            StringBuilder decoded = new StringBuilder(encoded.length());
            // Each escaped byte takes three characters, so length / 3 + 1 bytes always hold a run.
            byte[] bytes = new byte[(encoded.length() / 3) + 1];
            int bytesLen = 0;
            int i = 0;
            while (i < encoded.length()) {
                char current = encoded.charAt(i);
                // An escape needs % and two hex digits inside the string; %zz, a trailing %4 and a
                // lone % are copied as plain characters, and + stays +.
                int hi = current == '%' && i + 2 < encoded.length() ? hexValue(encoded.charAt(i + 1)) : -1;
                int lo = hi >= 0 ? hexValue(encoded.charAt(i + 2)) : -1;
                if (lo >= 0) {
                    bytes[bytesLen++] = (byte) ((hi * 16) + lo);
                    i += 3;
                } else {
                    // A plain character ends the run, and the bytes are decoded together, so a
                    // UTF-8 character spread over two or more escapes comes out as one character.
                    if (bytesLen > 0) {
                        decoded.append(new String(bytes, 0, bytesLen, StandardCharsets.UTF_8));
                        bytesLen = 0;
                    }
                    decoded.append(current);
                    i++;
                }
            }
            // Flushes a run that reaches the end of the string.
            if (bytesLen > 0) {
                decoded.append(new String(bytes, 0, bytesLen, StandardCharsets.UTF_8));
            }
            encoded = decoded.toString();
            Intrinsics.checkNotNullExpressionValue(encoded, "toString(...)");
        }
        String clean = StringsKt.trim(encoded).toString();
        if (clean == null || (!StringsKt.startsWith(clean, "http://", true) && !StringsKt.startsWith(clean, "https://", true))) {
            return url;
        }
        return clean;
    }

    /**
     * Returns the text before the first delimiter, or the whole text when it has none: a.b?c gives
     * a.b.
     */
    private static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }
}
