// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf is not served): network traces are
// not recorded, so the connection or stream is the plain one the platform gives.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
