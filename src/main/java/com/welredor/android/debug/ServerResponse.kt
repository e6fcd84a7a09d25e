package com.welredor.android.debug

/**
 * The server's answer to a publish, as the debug overlay shows it.
 */
public interface ServerResponse {
    public val statusString: String
}
