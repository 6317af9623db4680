package app.download

import com.gallalix.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ErrorClassifierTest {

    @Test
    fun classifiesYtDlpOutputByItsLastErrorLine() {
        // Blank output has no line to judge, so it is UNKNOWN.
        assertEquals(LinkError.UNKNOWN, ErrorClassifier.classify(" \n"))
        // The last ERROR: line decides; an earlier one and warnings do not.
        assertEquals(LinkError.UNAVAILABLE, ErrorClassifier.classify(
            "ERROR: Private video\nWARNING: unable to extract x\nERROR: [TikTok] 1: Unable to download webpage: HTTP Error 404: Not Found"))
        // The combined rate-limit/login message is a login matter.
        assertEquals(LinkError.LOGIN_REQUIRED, ErrorClassifier.classify("ERROR: [Instagram] x: rate-limit reached or login required"))
        // An ERROR: line that matches nothing falls back to the whole output, and a site-change hint
        // found only in warnings does not count.
        assertEquals(LinkError.GEO_BLOCKED, ErrorClassifier.classify("not available in your country\nERROR: something odd"))
        assertEquals(LinkError.UNKNOWN, ErrorClassifier.classify("WARNING: please report this issue\nERROR: something odd"))
        // A site-change hint does count when it is in the ERROR: line itself.
        assertEquals(LinkError.SITE_CHANGED, ErrorClassifier.classify("ERROR: [TikTok] 1: Unable to extract universal data"))
        // A traceback without an ERROR: line is judged by its last line.
        assertEquals(LinkError.NETWORK, ErrorClassifier.classify(
            "Traceback (most recent call last):\n  File \"x\", line 1\nTimeoutError: timed out\n"))
        // Even with no ERROR: line, the max-filesize abort is recognised on its own.
        assertEquals(LinkError.TOO_LARGE, ErrorClassifier.classify("[download] File is larger than max-filesize (5 bytes > 1 bytes). Aborting."))
    }

    @Test
    fun errorMessageIsTheLastErrorLineCappedAt160Characters() {
        // Empty output gives no message.
        assertNull(ErrorClassifier.extractErrorMessage(""))
        // The last ERROR: line is used even when a later line follows, with the prefix and
        // surrounding spaces trimmed.
        assertEquals("[TikTok] 1: gone", ErrorClassifier.extractErrorMessage("ERROR: first\n  ERROR:  [TikTok] 1: gone  \nlater"))
        // When there is no ERROR: line, the last non-blank line is the message.
        assertEquals("later", ErrorClassifier.extractErrorMessage("warning\nlater\n"))
        val long = ErrorClassifier.extractErrorMessage("ERROR: " + "x".repeat(200))!!
        // The result is 160 characters in all: 159 kept, then the ellipsis.
        assertEquals("x".repeat(159) + "…", long)
    }
}
