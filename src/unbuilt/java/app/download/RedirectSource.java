/*
 * A Link variant wrapping one URL, with equality and hashing based on that URL alone. toString
 * hands "FollowRedirects(url=", the URL and ")" to StringFormatter.
 */
package app.download;

import app.text.StringFormatter;

public final class RedirectSource implements Link {
    public final String url;

    public RedirectSource(String url) {
        m6.j.e(url, "url");
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedirectSource)) {
            return false;
        }
        RedirectSource redirectSource = (RedirectSource) obj;
        if (!m6.j.a(this.url, redirectSource.url)) {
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
        return StringFormatter.format("FollowRedirects(url=", this.url, ")");
    }
}
