/*
 * Wraps a URL holder as a key whose equality and hash depend only on its rendered string, and
 * copies out the host and the effective port. It also provides a hex-digit helper.
 */
package app.net;

public final class UrlKey {
    public final String host;
    public final int port;
    public final String url;

    /**
     * Resolves the port the same way the holder's toString does. The url comes from toString,
     * which omits a default port, so an http holder with explicit port 80 equals one with no port.
     */
    public UrlKey(StateHolder url) {
        String scheme = (String)url.data;
        this.host = (String)url.extra;
        int explicitPort = url.count;
        int port;
        if (explicitPort != -1) {
            port = explicitPort;
        } else {
            if (scheme.equals("http"))
                port = 80;
            else if (scheme.equals("https"))
                port = 443;
            else
                port = -1;
        }

        this.port = port;
        this.url = url.toString();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof UrlKey && ((UrlKey)o).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }

    /**
     * Returns 0 to 15 for a hex digit in either case, such as 11 for 'b' or 'B', and -1 for any
     * other character.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        } else {
            return c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
        }
    }
}
