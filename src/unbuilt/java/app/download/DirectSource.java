/*
 * A Link variant wrapping one URL, with equality and hashing based on that URL alone. toString
 * hands "Direct(url=", the URL and ")" to StringFormatter.
 */
package app.download;

import app.text.StringFormatter;

public final class DirectSource implements Link {
    public final String url;

    public DirectSource(String url) {
        m6.j.e(url, "url");
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectSource)) {
            return false;
        }
        DirectSource directSource = (DirectSource) obj;
        if (!m6.j.a(this.url, directSource.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.format("Direct(url=", this.url, ")");
    }
}
