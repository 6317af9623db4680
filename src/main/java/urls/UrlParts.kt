package urls

import java.net.URLDecoder

// The parts of a link that LinkExtractor reads: the lowercase host, the path split into segments
// (decoded and lowercased in segments, as written in rawSegments) and the query as key/value pairs,
// kept undecoded.
class UrlParts(@JvmField val host: String, @JvmField val path: String, query: String) {

    @JvmField val rawSegments: ArrayList<String> = ArrayList(path.split('/').filter { it.isNotEmpty() })

    /**
     * This has the same count and order as rawSegments, so an index means the same segment in
     * both.
     */
    @JvmField val segments: ArrayList<String> = ArrayList(rawSegments.map { decode(it).lowercase() })

    /**
     * Only the first '=' splits, and a pair without '=' gets an empty value: "a&b=1=2" gives (a,
     * "") and (b, "1=2").
     */
    @JvmField val queryParams: ArrayList<Pair<String, String>> = ArrayList(
        query.split('&').filter { it.isNotEmpty() }.map { it.substringBefore('=') to it.substringAfter('=', "") },
    )

    /** The value of the first query parameter with this name, or null when there is none. */
    fun queryParam(name: String): String? = queryParams.firstOrNull { it.first == name }?.second

    /**
     * '+' is kept as a plus sign, not turned into a space: "a+b" stays "a+b".
     */
    private fun decode(segment: String): String =
        // A malformed escape leaves the segment as written.
        runCatching { URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8") }.getOrDefault(segment)
}
