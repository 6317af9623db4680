package app.links

import app.download.LinkResolver
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens a share link, following its redirects, and returns the page's own URL (its og:url or
 * canonical link), or else the URL the redirects ended at. Blocking: call it on the IO dispatcher.
 */
fun ResolveShareLink(url: String): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = true
    connection.connectTimeout = 20_000
    connection.readTimeout = 20_000
    try {
        val pageUrl = LinkResolver.readPageUrl(connection)
        return pageUrl ?: connection.url.toString()
    } finally {
        connection.disconnect()
    }
}
