/*
 * Each test builds MainActivity from an intent under Robolectric, then uses call to play the Dart
 * side of the deep-link channel. The first starts from a view intent and checks how peeking and
 * consuming treat the link. The second starts from the intent that MainActivity.navigate fires for
 * a screen name and checks the link that reaches Dart.
 */
package co.minotix.eltiempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The program starts from its manifest's application and launcher, and a deep link reaches the Dart side. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ETApplication.class)
public class StartTest {

    @Test
    public void startsAndHandsTheOpeningLinkToDart() {
        String link = "https://www.zenritec.com/?path=mapa-interactivo";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(activity.getApplication() instanceof ETApplication);
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

        // Peek leaves the link in place, so consume still returns it; after consume, a peek
        // replies null.
        assertEquals(link, call(dart, "peekInitialDeepLink"));
        assertEquals(link, call(dart, "consumeInitialDeepLink"));
        assertNull(call(dart, "peekInitialDeepLink"));
    }

    @Test
    public void aLegacyScreenOpensItsViewOfTheFlutterUi() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.navigate(app, "login");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // The intent that navigate started is fed into a new activity, as the system would launch
        // it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();

        // The screen name becomes the path query of the site link handed to Dart.
        assertEquals("https://www.zenritec.com?path=login", call(activity.getFlutterEngine().getDartExecutor(), "consumeInitialDeepLink"));
    }

    private static Object call(DartExecutor dart, String method) {
        // Starts at a marker value, so a call that no handler answers can be told from a genuine
        // null result.
        Object[] reply = {"no reply"};
        dart.dispatchFromDart("com.zenritec.app/deep_link", new MethodCall(method, null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                // Errors and missing methods become strings, so a failed assertion shows which
                // kind of answer came back.
                reply[0] = "error " + code;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        // Read right after dispatch, so only an answer given during dispatchFromDart is seen here.
        return reply[0];
    }
}
