package link.extract

import com.gallalix.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LinkExtractorTest {

    /**
     * Only url, platform and likelyVideo of each link are compared.
     */
    private fun links(text: String) = LinkExtractor.extractLinks(text).map { Triple(it.url, it.platform, it.likelyVideo) }

    @Test
    fun findsTheSupportedLinksOfATextInOrderOnce() {
        // trimMargin cuts each line up to its | marker, so the lines join with plain newlines.
        val text = """Look! https://WWW.TikTok.com/@someone/video/7300000000000000001, and
            |https://l.facebook.com/l.php?u=https%3A%2F%2Fwww.facebook.com%2Freel%2F123&h=x
            |www.instagram.com/p/Cabc_123/ and again https://www.tiktok.com/@someone/video/7300000000000000001/
            |https://www.tiktok.com/@someone https://example.com/video/1""".trimMargin()
        assertEquals(
            listOf(
                // Scheme and host are lowercased, the trailing comma is not part of the link.
                Triple("https://www.tiktok.com/@someone/video/7300000000000000001", Platform.TIKTOK, true),
                // A redirect wrapper gives its target.
                Triple("https://www.facebook.com/reel/123", Platform.FACEBOOK, true),
                // A bare domain is taken as https; a post may be a photo.
                Triple("https://www.instagram.com/p/Cabc_123/", Platform.INSTAGRAM, false),
            ),
            // The same video with a trailing slash, a profile page and another site are left out.
            links(text),
        )
        // Text without a link gives an empty list, not an error.
        assertEquals(emptyList<Any>(), links("no link here, just text."))
    }
}
