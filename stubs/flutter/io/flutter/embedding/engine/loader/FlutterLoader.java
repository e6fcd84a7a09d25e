// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader (the Flutter engine is not
// served): there is no native library or asset bundle to load, so initialization completes at once.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import android.os.Handler;

public class FlutterLoader {
    private boolean initialized;

    public boolean initialized() {
        return initialized;
    }

    public void startInitialization(Context applicationContext) {
        initialized = true;
    }

    public void ensureInitializationCompleteAsync(Context applicationContext, String[] args, Handler callbackHandler, Runnable callback) {
        initialized = true;
        callbackHandler.post(callback);
    }

    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
