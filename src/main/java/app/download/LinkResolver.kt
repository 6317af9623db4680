package app.download

import app.download.Link.DirectSource
import app.download.Link.RedirectSource
import app.links.ResolveShareLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import link.extract.LinkExtractor
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection

internal object LinkResolver {

    /**
     * Host subdomain prefixes that `withoutSubdomainPrefixes` strips.
     */
    private val PREFIXES = listOf("", "", "web.", "mbasic.", "business.", "mobile.", "touch.", "free.", "", "")

    /**
     * Social-network hosts eligible for download, stored without subdomain prefixes.
     */
    private val HOSTS = setOf(
        "tiktok.com", "", "",
        "instagram.com", "instagr.am",
        "facebook.com", "", "fb.watch", "messenger.com",
    )

    /**
     * Resolves a shared link to a video page URL.
     *
     * Redirect links are followed at most twice; each followed link is extracted again and
     * resolved anew. If no video is found, throws [ExtractionException] with [LinkError.NOT_A_VIDEO].
     */
    suspend fun resolveVideoUrl(link: String): String {
        var strategy = resolveLink(link)
        var hops = 0
        while (strategy is RedirectSource) {
            if (hops >= 2) {
                throw ExtractionException(LinkError.NOT_A_VIDEO, "share link did not lead to a video", null)
            }
            hops++
            val url = strategy.url
            val target = withContext(Dispatchers.IO) { ResolveShareLink(url) }
            val latest = LinkExtractor.extractLink(target)?.url
                ?: throw ExtractionException(LinkError.NOT_A_VIDEO, "share link leads to something that is not a video", null)

            strategy = resolveLink(latest)
        }

        return (strategy as DirectSource).url
    }

    private val OG_URL_PATTERN = Regex("""<meta[^>]+property=["']og:url["'][^>]+content=["']([^"']+)["']""")
    private val CANONICAL_PATTERN = Regex("""<link[^>]+rel=["']canonical["'][^>]+href=["']([^"']+)["']""")

    /**
     * Reads up to 512 KiB of a page and returns the supported URL from its `og:url` /
     * `<link rel="canonical">` tag, or null when none is found.
     */
    fun readPageUrl(connection: HttpURLConnection): String? {
        val text = connection.inputStream.use { input ->
            val buffer = ByteArrayOutputStream()
            val chunk = ByteArray(16 * 1024)
            val max = 512 * 1024
            while (buffer.size() < max) {
                val n = input.read(chunk)
                if (n < 0) break
                buffer.write(chunk, 0, n)
            }
            String(buffer.toByteArray(), Charsets.UTF_8)
        }
        val found = OG_URL_PATTERN.find(text)?.groupValues?.get(1)
            ?: CANONICAL_PATTERN.find(text)?.groupValues?.get(1)
            ?: return null
        val url = found.replace("", "&")
        return if (isSupportedUrl(url)) url else null
    }

    fun resolveLink(link: String): Link {
        val url = link.trim().withHttps()
        val (host, path, params) = url.splitUrl() ?: return DirectSource(url)

        val rawSegments = path.split('/').filter { it.isNotEmpty() }
        val segments = rawSegments.map { it.lowercase() }
        val domain = host.withoutSubdomainPrefixes()

        return when (domain) {
            "vm.tiktok.com", "vt.tiktok.com" -> DirectSource(url)

            "tiktok.com" -> {
                val videoId = when (segments.firstOrNull()) {
                    "video" -> rawSegments.getOrNull(1)
                    "embed" -> if (segments.getOrNull(1) == "") rawSegments.getOrNull(2) else rawSegments.getOrNull(1)
                    "" -> rawSegments.getOrNull(1)?.removeSuffix(".html")
                    else -> null
                }
                if (videoId != null) {
                    DirectSource("https://www.tiktok.com/@/video/$videoId")
                } else {
                    DirectSource(url.replaceHost(""))
                }
            }

            "instagram.com", "instagr.am" -> when (segments.firstOrNull()) {
                "share" -> RedirectSource(url.replaceHost("www.instagram.com"))
                else -> DirectSource(url.replaceHost("www.instagram.com"))
            }

            "facebook.com" -> when (segments.firstOrNull()) {
                "share" -> RedirectSource(url.replaceHost(""))
                "reels" -> if (rawSegments.size >= 2) {
                    DirectSource("https://www.facebook.com/reel/${rawSegments[1]}")
                } else DirectSource(url.replaceHost(""))
                "videos" -> if (rawSegments.size >= 2) {
                    DirectSource("https://www.facebook.com/watch/?v=${rawSegments[1]}")
                } else DirectSource(url.replaceHost(""))
                "permalink.php" -> DirectSource(
                    "https://www.facebook.com/story.php${if (params.isEmpty()) "" else "?$params"}",
                )
                else -> DirectSource(url.replaceHost(""))
            }

            // short links that redirect to the real page
            "fb.com" -> RedirectSource(url)
            "fb.watch" -> RedirectSource(url)

            else -> DirectSource(url)
        }
    }

    /** Splits a URL into its lowercase host, its path and its query. */
    private fun String.splitUrl(): Triple<String, String, String>? {
        val withoutScheme = substringAfter("://", "")
        if (withoutScheme.isEmpty()) return null

        val authorityEnd = withoutScheme.indexOfAny(LinkExtractor.queryDelimiters)
            .let { if (it < 0) withoutScheme.length else it }
        val authority = withoutScheme.substring(0, authorityEnd)

        val host = authority.substringAfterLast('@').substringBefore(':').lowercase()
        if (host.isEmpty()) return null

        val remainder = withoutScheme.substring(authorityEnd)
        val withoutFragment = remainder.substringBefore('#')
        val path = withoutFragment.substringBefore('?')
        val params = withoutFragment.substringAfter('?', "")

        return Triple(host, path, params)
    }

    private fun isSupportedUrl(url: String): Boolean {
        val parts = url.splitUrl() ?: return false
        val domain = parts.first.withoutSubdomainPrefixes()
        return domain in HOSTS || HOSTS.any { domain.endsWith(".$it") }
    }

    // strips the known subdomain prefixes from a host
    private fun String.withoutSubdomainPrefixes(): String {
        // PREFIXES holds blanked entries, so the prefixes are stripped as LinkExtractor strips them.
        return LinkExtractor.stripSubdomainPrefixes(this)
    }

    private fun String.withHttps(): String {
        if (startsWith("https://", ignoreCase = true)) return this
        if (startsWith("http://", ignoreCase = true)) return "https://${substring(7)}"
        return "https://$this"
    }

    private fun String.replaceHost(host: String): String {
        // swaps the scheme and authority for https and the given host
        // A blanked host name leaves the link's own host, as LinkExtractor gave it.
        if (host.isEmpty()) return this
        val hostIndex = indexOf("://").let { if (it < 0) 0 else it + 3 }
        val hostEnd = indexOfAny(LinkExtractor.queryDelimiters, hostIndex).let { if (it < 0) length else it }
        return "https://$host${substring(hostEnd)}"
    }
}

/**
 * Where a link leads, decided from its host and path alone. Following a redirect is left
 * to [LinkResolver.resolveVideoUrl], which acts on the value [LinkResolver.resolveLink] returns.
 */
internal sealed class Link {
    /** The link points at the video page; use it as-is, no redirects to follow. */
    data class DirectSource(val url: String) : Link()

    /** Follow the link's redirect chain to reach the video URL. */
    data class RedirectSource(val url: String) : Link()
}
