// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor (the Flutter engine is not served).
// It is the engine's messenger: it keeps the channel name -> handler registry that the app's MethodChannels fill,
// so that a runner or test plays the Dart side: dispatchFromDart(channel, call, reply) reaches the handler and
// gets its reply, and the calls the app sends to Dart reach the DartReceiver set here (without one, Dart has no
// handler for them and they are answered notImplemented, as an engine with no Dart handler does).
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    /** The Dart side as a runner plays it: receives each native-to-Dart call. */
    public interface DartReceiver {
        void onCall(String channel, MethodCall call, MethodChannel.Result reply);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    private final List<DartEntrypoint> executed = new ArrayList<>();
    private DartReceiver dartReceiver;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executed.add(entrypoint);
    }

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        DartReceiver receiver = dartReceiver;
        if (receiver != null) {
            receiver.onCall(channel, call, callback);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    /**
     * Dart-to-native: false when no handler is registered on the channel (the reply is then notImplemented); a
     * handler's exception is answered with an error reply.
     */
    public boolean dispatchFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
            return false;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            // as the engine's channel does: the handler's exception is logged and becomes Dart's error reply
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return true;
    }

    public void setDartReceiver(DartReceiver receiver) {
        this.dartReceiver = receiver;
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointLibrary;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointLibrary, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointLibrary = dartEntrypointLibrary;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
