/*
 * Routes Flutter method-channel calls to one of eleven static MainActivity handlers, chosen by the
 * integer mode fixed at construction. Each instance serves a single handler. The same methodCall
 * and result objects are passed straight through to that handler.
 */
package app.adapters;

import co.minotix.eltiempo.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// forwards Flutter method channel calls to the matching MainActivity handler
public final class MainMethodCallRouter implements MethodChannel.MethodCallHandler {
    public final int mode; // 0 = pipCallHandler, 1 = speechDiagnosticsHandler
                          // 2 = notificationCaptureHandler, 3 = deepLinkCallHandler
                          // 4 = draviNoCallHandler, 5 = pianoCallHandler, 6 = subscriptionCallHandler
                          // 7 = openActivityCallHandler, 8 = firebaseDebugCallHandler
                          // 9 = legacySessionCallHandler, 10 = geocoderCallHandler
    public final MainActivity mainActivity;

    /**
     * The mode is not range-checked, so values outside 0 to 10 are not rejected here but fall to
     * the default branch in onMethodCall.
     */
    public MainMethodCallRouter(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // The router never replies on result itself, so answering the call is left entirely to the
        // chosen handler.
        switch (mode) {
            case 0:
                MainActivity.pipCallHandler(mainActivity, methodCall, result);
                break;
            case 1:
                MainActivity.speechDiagnosticsHandler(mainActivity, methodCall, result);
                break;
            case 2:
                MainActivity.notificationCaptureHandler(mainActivity, methodCall, result);
                break;
            case 3:
                MainActivity.deepLinkCallHandler(mainActivity, methodCall, result);
                break;
            case 4:
                MainActivity.draviNoCallHandler(mainActivity, methodCall, result);
                break;
            case 5:
                MainActivity.pianoCallHandler(mainActivity, methodCall, result);
                break;
            case 6:
                MainActivity.subscriptionCallHandler(mainActivity, methodCall, result);
                break;
            case 7:
                MainActivity.openActivityCallHandler(mainActivity, methodCall, result);
                break;
            case 8:
                MainActivity.firebaseDebugCallHandler(mainActivity, methodCall, result);
                break;
            case 9:
                MainActivity.legacySessionCallHandler(mainActivity, methodCall, result);
                break;
            // Any mode outside 0 to 9 reaches geocoderCallHandler, including 10, negative values
            // or, for example, 42.
            default:
                MainActivity.geocoderCallHandler(mainActivity, methodCall, result);
                break;
        }
    }
}
