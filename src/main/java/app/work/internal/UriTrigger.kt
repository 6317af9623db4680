/*
 * Value type pairing a Uri with a descendants flag; two triggers are equal only when both fields
 * match.
 */
package app.work.internal

import android.net.Uri

public class UriTrigger(public val descendants: Boolean, public val uri: Uri) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UriTrigger) return false

        if (uri != other.uri) return false
        if (descendants != other.descendants) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        // Mixes the flag's hash into the Uri hash with the usual 31 multiplier, so equal triggers
        // hash alike.
        result = 31 * result + descendants.hashCode()
        return result
    }
}
