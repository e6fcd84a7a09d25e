/*
 * Runs the app as a scripted session. play prepares a device (features, providers, network,
 * storage, media routing) and launches the launcher activity. It then reads the script line by
 * line and passes each first word to step. The class keeps its own activity stack and fills in
 * platform behaviour that Robolectric lacks: launch resolves intents and launch modes; settle pops
 * finished activities and starts queued activities and services; idle advances the clock while
 * drawing frames. Shadows for LocationManager and WebView keep proximity alerts and fetch pages
 * over HTTP. After each step the resulting state is printed and drawn.
 */
package co.minotix.eltiempo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.session.MediaSessionManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.media.MediaBrowserServiceCompat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evsanor.dravino.android.testing.ReaderServerRule;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command: starts the program under Robolectric (ETApplication from the manifest, then the
 * launcher MainActivity) and plays the Dart side, the host (Android, FCM, other apps, a car) and the user from a file
 * (-Dscript=FILE), one step a line (the README lists them). Prints each channel reply, each call the app sends to
 * Dart, and after each step what changed on the device and what the top activity and its windows show; writes a PNG
 * of the screen after each step. Not a test of its own: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ETApplication.class, qualifiers = "w411dp-h891dp", shadows = {StartScript.ShadowAlerts.class, StartScript.ShadowPages.class})
public class StartScript {
    /** The reader backend stand-in (stubs/server), at the host that the SDK's testing mode names. */
    @Rule
    public final ReaderServerRule server = new ReaderServerRule();
    // The application Robolectric creates from the config; it is the context for every lookup and
    // broadcast below.
    private final Application app = RuntimeEnvironment.getApplication();
    // The activity stack as this class models it, bottom first, with top() as its last element.
    // launch pushes onto it; settle, launch and key pop it.
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    // Notifications seen after the previous step, keyed by tag/id and valued by channel, title and
    // text. printChanges diffs the current set against this map.
    private final Map<String, String> notifications = new HashMap<>();
    // Connected media browsers for each service, kept across steps by browser().
    private final Map<ComponentName, MediaBrowserCompat> browsers = new HashMap<>();
    // Maps a media id to the service that listed it in a browse step; a play step sends
    // playFromMediaId only to that service.
    private final Map<String, ComponentName> listed = new HashMap<>();
    // Proximity alerts whose area the last fix was inside. An alert fires only when a fix moves it
    // into or out of this set.
    private final Set<PendingIntent> inside = new HashSet<>();
    private DartExecutor dart;
    // Reset to null before each step. Set only by a call step, whose reply play then checks.
    private PrintingResult call;
    // The last permission request a grant step has answered, so the same request is never answered
    // twice.
    private ShadowActivity.PermissionsRequest answered;
    // How many shown toasts have already been printed; printChanges prints only those from this
    // index on.
    private int toasts;

    /** The platform's LocationManager keeps proximity alerts in the system server: here they are kept in a map. */
    @Implements(LocationManager.class)
    public static class ShadowAlerts extends ShadowLocationManager {
        /**
         * Each registered PendingIntent maps to {lat, lng, radius in meters}; the expiration is
         * not kept. Insertion order is preserved, so the location step checks alerts in
         * registration order.
         */
        final Map<PendingIntent, double[]> alerts = new LinkedHashMap<>();

        @Implementation
        protected void addProximityAlert(double lat, double lng, float radius, long expiration, PendingIntent intent) {
            // Adding again with the same intent replaces its area rather than adding a second
            // alert.
            alerts.put(intent, new double[] {lat, lng, radius});
        }

        @Implementation
        protected void removeProximityAlert(PendingIntent intent) {
            alerts.remove(intent);
        }
    }

    /**
     * A user's WebView, for the stand-in's pages (Robolectric's loads nothing): a page of the stand-in that it is told
     * to load is fetched, its clients hear the page start, load and finish, and the page's refresh goes on as
     * Android's would (the client may take it, as it takes an app: address).
     */
    @Implements(WebView.class)
    public static class ShadowPages extends ShadowWebView {
        /**
         * The server rule's base URL, set in play before launch; only URLs starting with it are
         * fetched.
         */
        static String standIn;
        @RealObject
        WebView web;
        String html = "";

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            // Cleared so that a page from the previous URL is not read while the new one loads.
            html = "";
            // The fetch is posted to the main looper, so it runs during the next idle, after
            // loadUrl has returned.
            if (url.startsWith(standIn)) {
                new Handler(Looper.getMainLooper()).post(() -> open(url, null));
            }
        }

        /** The page at the address, given a form's fields (POST) or not (GET). */
        void open(String url, String form) {
            // The client hears onPageStarted before the request, and onProgressChanged(100) and
            // onPageFinished after the body has arrived.
            getWebViewClient().onPageStarted(web, url, null);
            try {
                // The request runs on the main thread and blocks the looper until the server
                // answers. A non-null form writes a body, which turns the request into a POST.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (form != null) {
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
                }
                // A status of 400 or above reads the error stream, so error pages still become the
                // page's html. An IOException is rethrown unchecked and fails the step.
                html = new String((connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()).readAllBytes(),
                        StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (getWebChromeClient() != null) {
                getWebChromeClient().onProgressChanged(web, 100);
            }
            getWebViewClient().onPageFinished(web, url);
            // Finds a meta refresh such as content="0; url=/next"; the dots match either quote
            // character. The URL is unescaped through Html.fromHtml, so &amp; becomes &.
            Matcher refresh = Pattern.compile("http-equiv=.refresh. content=.\\d+; *url=([^'\"]*)").matcher(html);
            if (refresh.find()) {
                // The refresh goes through go, not loadUrl, so the client can claim it like any
                // other navigation.
                go(Html.fromHtml(refresh.group(1), 0).toString());
            }
        }

        /** A navigation of the page: its client may take it, else a web address loads. */
        void go(String url) {
            // The client gets the first choice. A URL it does not claim loads only when it starts
            // with http; anything else, such as an app: address, is dropped.
            if (!getWebViewClient().shouldOverrideUrlLoading(web, url) && url.startsWith("http")) {
                web.loadUrl(url);
            }
        }

        /** The user fills the page's form with the fields (FIELD=VALUE ...) and submits it. */
        void submit(String[] fields) {
            // Only the first form on the page is used.
            Matcher form = Pattern.compile("<form([^>]*)>").matcher(html);
            if (!form.find()) {
                throw new IllegalArgumentException("no form on " + getUrl());
            }
            Matcher action = Pattern.compile("action=['\"]([^'\"]*)").matcher(form.group(1));
            String to = action.find() ? URI.create(getUrl()).resolve(Html.fromHtml(action.group(1), 0).toString()).toString() : getUrl();
            StringBuilder query = new StringBuilder();
            for (String field : fields) {
                // Each field splits at its first =, so a value may itself contain =; every field
                // must contain at least one.
                String[] pair = field.split("=", 2);
                // Names and values are form-encoded in UTF-8 and joined with &: "user=a b" and
                // "pin=1" become user=a+b&pin=1.
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(pair[0], StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(pair[1], StandardCharsets.UTF_8));
            }
            // A method attribute of post, in any letter case, sends the query as the body.
            // Otherwise it is a GET whose query replaces any query already on the action URL.
            if (form.group(1).toLowerCase(Locale.ROOT).matches(".*method=.post.*")) {
                open(to, query.toString());
            } else {
                go(to.replaceFirst("\\?.*", "") + "?" + query);
            }
        }
    }

    @Test
    public void play() throws Exception {
        // A -Dscript system property overrides the default script. Output goes under target/start,
        // which is created when missing.
        String script = System.getProperty("script", "src/test/resources/start/example.txt");
        File out = new File("target/start");
        out.mkdirs();
        // a phone: its hardware, the manifest's providers, services created when bound, alarms that fire when due,
        // media controllers reaching their session, the device on Wi-Fi with its shared storage mounted
        for (String feature : new String[] {PackageManager.FEATURE_LOCATION, PackageManager.FEATURE_LOCATION_GPS,
                PackageManager.FEATURE_LOCATION_NETWORK, PackageManager.FEATURE_WIFI, PackageManager.FEATURE_CAMERA,
                PackageManager.FEATURE_CAMERA_ANY, PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_TOUCHSCREEN}) {
            // Marks each feature as present, so the app's hardware checks succeed.
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Sorted by descending initOrder, so a provider with a higher initOrder is created first,
        // as Android orders them when a process starts.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo provider : providers) {
            // Each provider is instantiated by class name and created with its manifest info,
            // which runs its onCreate.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // the app's process is its default one, as the package manager names it (WorkManager schedules only there)
        app.getApplicationInfo().processName = app.getPackageName();
        // With this property, bindService creates the real service. settle relies on Robolectric's
        // records of these bound services.
        System.setProperty("robolectric.bindRealServices", "true");
        // Scheduled alarms then fire by themselves as idle advances the clock.
        ShadowAlarmManager.setAutoSchedule(true);
        // the media player plays what it is given (Robolectric's plays only sources it is told of)
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            System.out.println("media player plays: " + ReflectionHelpers.getField(source, "dataSource"));
            // Every source reports a 60,000 ms duration and a preparation delay of 0 ms.
            return new ShadowMediaPlayer.MediaInfo(60_000, 0);
        });
        routeControllersToSessions();
        network("wifi");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must be set before launch, or the first page the app loads would not match the base URL
        // and would not be fetched.
        ShadowPages.standIn = server.getBaseUrl();
        // The launcher intent must resolve to MainActivity, because the next line casts top() to
        // it.
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
        dart = ((MainActivity) top()).getFlutterEngine().getDartExecutor();
        // Every call the app sends to Dart is printed. A call that expects a reply gets null as
        // its success value, so the app's result callbacks still run.
        dart.setDartReceiver((channel, call, reply) -> {
            System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments);
            if (reply != null) {
                reply.success(null);
            }
        });
        System.out.println("started: " + top().getClass().getName());
        int n = 0;
        for (String line : Files.readAllLines(new File(script).toPath())) {
            // NOW+MILLIS: the device's time that far ahead, as Dart would compute it
            line = Pattern.compile("NOW\\+(\\d+)").matcher(line.trim())
                    .replaceAll(at -> String.valueOf(System.currentTimeMillis() + Long.parseLong(at.group(1))));
            // The NOW replacement runs on the trimmed line before the blank and comment checks.
            // "NOW+60000" becomes the current wall-clock milliseconds plus 60000, as read at that
            // moment.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            call = null;
            // The first word names the step; everything after the first run of whitespace is
            // passed whole as rest.
            String[] words = line.split("\\s+", 2);
            step(words[0], words.length > 1 ? words[1] : "");
            // idle(0) runs no clock steps; it only drains the looper and settles once.
            idle(0);
            if (call != null && !call.replied) {
                System.out.println("no reply");
            }
            printChanges();
            List<View> windows = windows();
            // Windows print bottom first. The activity's own window comes unlabelled, then each
            // window over it after a "window:" header and indented, since windows() lists the
            // topmost first.
            for (int i = windows.size() - 1; i >= 0; i--) {
                System.out.print(i == windows.size() - 1 ? "" : "window:\n");
                print(windows.get(i), i == windows.size() - 1 ? "" : "  ");
            }
            // Screenshots are numbered from step-1.png, counting only lines that ran; comments and
            // blank lines are not counted.
            screenshot(windows, new File(out, "step-" + (++n) + ".png"));
        }
    }

    private void step(String step, String rest) throws Exception {
        // rest split on whitespace. Steps that need the raw text, such as type, tap and push, read
        // rest instead.
        String[] words = rest.split("\\s+");
        switch (step) {
            case "call": {
                String[] parts = rest.split("\\s+", 3);
                // The third part may be any JSON value. Wrapping it as {"a": ...} lets JSONObject
                // parse scalars and arrays too, and toJava turns the result into maps, lists and
                // plain values. For example, "call CH M [1,"x"]" passes the list [1, "x"].
                Object args = parts.length > 2 ? toJava(new JSONObject("{\"a\":" + parts[2] + "}").get("a")) : null;
                // The reply object is kept in call, so play can tell whether it was answered.
                dart.dispatchFromDart(parts[0], new MethodCall(parts[1], args), call = new PrintingResult());
                break;
            }
            case "click":
                // "click ID X Y" presses at a point given in dp from the view's top left, scaled
                // by density; at density 2, 10 dp is 20 px.
                if (words.length == 3) {
                    float dp = app.getResources().getDisplayMetrics().density;
                    press(find(words[0]), 50, Float.parseFloat(words[1]) * dp, Float.parseFloat(words[2]) * dp);
                } else {
                    tap(find(rest));
                }
                break;
            case "longclick":
                // Held 100 ms past the long-press timeout, so the view's long-click fires while
                // the finger is down.
                press(find(rest), ViewConfiguration.getLongPressTimeout() + 100);
                break;
            case "tap": {
                View view = null;
                // Windows are searched topmost first, and the search stops at the first view
                // showing the text.
                for (Iterator<View> windows = windows().iterator(); view == null && windows.hasNext(); ) {
                    view = findText(windows.next(), rest);
                }
                if (view == null) {
                    throw new IllegalArgumentException("no view shows " + rest);
                }
                tap(view);
                break;
            }
            // The text is everything after the id, trimmed, so it may contain spaces.
            case "type":
                ((EditText) find(words[0])).setText(rest.substring(words[0].length()).trim());
                break;
            // The view must be a WebView whose shadow is ShadowPages, which holds the page's html
            // and performs the submit.
            case "web":
                // the user fills the form of the WebView's page (ID, then FIELD=VALUE ...) and submits it
                ((ShadowPages) Shadow.extract(find(words[0]))).submit(Arrays.copyOfRange(words, 1, words.length));
                break;
            case "back":
                key("BACK");
                break;
            case "key":
                key(rest);
                break;
            case "swipe":
                swipe(find(words[0]), words[1]);
                break;
            case "wait":
                idle(Long.parseLong(rest));
                break;
            case "grant": {
                // the user allows: the permissions are granted, and a pending request gets the dialog's answer
                shadowOf(app).grantPermissions(words);
                // The grant applies to the whole app. The request answered is the top activity's
                // latest one, and its results come from checkSelfPermission, so a requested
                // permission not granted here or earlier answers denied.
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    int[] results = new int[request.requestedPermissions.length];
                    for (int i = 0; i < results.length; i++) {
                        results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
                    }
                    top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
                break;
            }
            case "push": {
                // Play services hands an FCM data message to the manifest's c2dm RECEIVE receivers (an ordered
                // broadcast) and to its MESSAGING_EVENT service, on its worker thread
                Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
                // Every JSON value is read with getString, so numbers and booleans arrive as their
                // text, just as FCM data arrives as strings.
                JSONObject data = new JSONObject(rest);
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    received.putExtra(key, data.getString(key));
                }
                app.sendOrderedBroadcast(received, null);
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                // The MESSAGING_EVENT service is resolved from the manifest, so the app's own
                // FirebaseMessagingService subclass receives the message.
                FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                        Class.forName(app.getPackageManager().resolveService(event, 0).serviceInfo.name).asSubclass(FirebaseMessagingService.class), event).create().get();
                // While the worker runs, the main thread keeps idling in 100 ms steps, so anything
                // the service posts to the main looper can run.
                Thread worker = new Thread(() -> service.onMessageReceived(new RemoteMessage(received.getExtras())), "fcm-worker");
                worker.start();
                while (worker.isAlive()) {
                    idle(100);
                }
                break;
            }
            case "notification": {
                // the user taps a posted notification (by its title or text), or its action button named last
                String action = null;
                StatusBarNotification posted = posted(rest);
                // When no notification shows the whole text as its title or body, the last word is
                // tried as an action button title and the rest as the notification's text. "Alerta
                // Ver" taps the button Ver on the notification Alerta.
                if (posted == null && rest.contains(" ")) {
                    action = rest.substring(rest.lastIndexOf(' ') + 1);
                    posted = posted(rest.substring(0, rest.lastIndexOf(' ')));
                }
                if (posted == null) {
                    throw new IllegalArgumentException("no notification shows " + rest);
                }
                Notification shown = posted.getNotification();
                PendingIntent intent = shown.contentIntent;
                for (Notification.Action button : shown.actions == null ? new Notification.Action[0] : shown.actions) {
                    // With no matching button the content intent stays; if several buttons match,
                    // the last one wins.
                    intent = action != null && action.contentEquals(button.title) ? button.actionIntent : intent;
                }
                intent.send();
                // An auto-cancel notification is removed after the tap, as the system does.
                if ((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    app.getSystemService(NotificationManager.class).cancel(posted.getTag(), posted.getId());
                }
                break;
            }
            // An intent that resolves outside the app is only printed by launch.
            case "open":
                // a link opened from another app: resolved through the manifest's filters
                launch(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "network":
                network(rest);
                break;
            case "wifi": {
                // The argument serves as both the BSSID and the SSID; the SSID is quoted, as
                // WifiInfo reports it.
                WifiInfo joined = ShadowWifiInfo.newInstance();
                shadowOf(joined).setBSSID(rest);
                shadowOf(joined).setSSID("\"" + rest + "\"");
                shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(joined);
                // The network switches to Wi-Fi first, so receivers of the broadcast below already
                // see a Wi-Fi connection.
                network("wifi");
                app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_BSSID, rest));
                break;
            }
            case "location": {
                // a fix from GPS; the proximity alerts that it enters or leaves fire to their receivers
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                // The first two words are the latitude and longitude in decimal degrees. The fix
                // is stamped now on both the wall clock and the elapsed clock.
                fix.setLatitude(Double.parseDouble(words[0]));
                fix.setLongitude(Double.parseDouble(words[1]));
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                ShadowAlerts locations = Shadow.extract(app.getSystemService(LocationManager.class));
                locations.simulateLocation(fix);
                // Iterates over a copy, because a receiver may add or remove alerts while its
                // intent is being sent.
                for (Map.Entry<PendingIntent, double[]> alert : new ArrayList<>(locations.alerts.entrySet())) {
                    float[] meters = new float[1];
                    Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), alert.getValue()[0], alert.getValue()[1], meters);
                    // Entering means the fix is within the radius. A 500 m alert fires on entering
                    // at 400 m, and fires on leaving only once a later fix is beyond 500 m. A fix
                    // on the same side as before fires nothing, because the set add or remove then
                    // returns false.
                    boolean entering = meters[0] <= alert.getValue()[2];
                    if (entering ? inside.add(alert.getKey()) : inside.remove(alert.getKey())) {
                        // The fired intent carries KEY_PROXIMITY_ENTERING, set to true on entering
                        // and false on leaving.
                        alert.getKey().send(app, 0, new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering));
                    }
                }
                break;
            }
            case "browse":
            case "play":
                // a media browser (a car, another app) connects to each media browser service the manifest declares
                for (ResolveInfo found : app.getPackageManager().queryIntentServices(
                        new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0)) {
                    ComponentName component = new ComponentName(app.getPackageName(), found.serviceInfo.name);
                    // A service that refuses the browser or does not connect in time is reported
                    // as not connected and skipped.
                    MediaBrowserCompat browser = browser(component);
                    if (browser == null) {
                        System.out.println("browse " + component.getShortClassName() + ": not connected");
                    } else if (step.equals("play") && component.equals(listed.get(rest))) {
                        new MediaControllerCompat(app, browser.getSessionToken()).getTransportControls().playFromMediaId(rest, null);
                    } else if (step.equals("browse")) {
                        // With no argument, the browser's root is browsed.
                        String parent = rest.isEmpty() ? browser.getRoot() : rest;
                        System.out.println("browse " + component.getShortClassName() + " " + parent + ":");
                        browser.subscribe(parent, new MediaBrowserCompat.SubscriptionCallback() {
                            @Override
                            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
                                for (MediaBrowserCompat.MediaItem item : children) {
                                    // Each listed id is remembered for a later play step.
                                    listed.put(item.getMediaId(), component);
                                    System.out.println("  " + item.getMediaId() + " \"" + item.getDescription().getTitle() + "\" "
                                            + (item.getDescription().getSubtitle() != null ? "\"" + item.getDescription().getSubtitle() + "\" " : "")
                                            + (item.isBrowsable() ? "browsable" : "") + (item.isPlayable() ? "playable" : ""));
                                }
                            }
                        });
                        // Children load asynchronously, so a second of idling lets them arrive
                        // before the unsubscribe.
                        idle(1000);
                        browser.unsubscribe(parent);
                    }
                }
                break;
            case "query":
                // another app reads a content provider
                try (Cursor rows = app.getContentResolver().query(Uri.parse(rest), null, null, null, null)) {
                    // A null cursor prints "no cursor" and the loop below does not run; the try
                    // block closes a non-null cursor.
                    System.out.println(rows == null ? "no cursor" : String.join(" | ", rows.getColumnNames()));
                    while (rows != null && rows.moveToNext()) {
                        StringBuilder row = new StringBuilder("  ");
                        for (int i = 0; i < rows.getColumnCount(); i++) {
                            // Blob columns print as "(blob)"; every other type is read with
                            // getString.
                            row.append(i > 0 ? " | " : "").append(rows.getType(i) == Cursor.FIELD_TYPE_BLOB ? "(blob)" : rows.getString(i));
                        }
                        System.out.println(row);
                    }
                }
                break;
            default:
                System.out.println("unknown step: " + step);
        }
    }

    /**
     * Lets the clock run in steps of 100 ms (a long wait in at most 100 steps), as frames and timers would, while
     * background work (the stand-in) answers.
     */
    private void idle(long millis) throws Exception {
        // The step is the larger of 100 ms and a hundredth of the wait, so there are at most about
        // 100 steps. A wait of 30000 runs 100 steps of 300 ms; a wait of 500 runs 5 steps of 100
        // ms; a wait of 0 runs none.
        long step = Math.max(100, millis / 100);
        for (long left = millis; left > 0; left -= step) {
            // a shown screen keeps drawing frames; here nothing else would ask for the next one
            View decor = top().getWindow().getDecorView();
            // requestLayout makes the next looper pass lay out the decor again, as a device would
            // on each frame.
            decor.requestLayout();
            // The last step idles only the remainder: 250 ms runs as 100, 100 and 50.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, step)));
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                // and draws it, so that what runs over frames (a picture's fade-in, an animation) goes on as on a screen
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            // Real sleeping gives threads outside the looper, such as the HTTP server and worker
            // threads, wall time to answer.
            Thread.sleep(100);
            settle();
        }
        // A final idle runs whatever is due now, then settles once more.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** As Android does: a finished activity leaves the top at once, started activities come up, started services run. */
    private void settle() throws Exception {
        // Walks down from the top and stops while one activity is left, so the bottom activity is
        // never popped, even if it is finishing.
        for (int i = activities.size() - 1; i >= 0 && activities.size() > 1; i--) {
            if (activities.get(i).get().isFinishing()) {
                boolean wasTop = i == activities.size() - 1;
                ActivityController<? extends Activity> finished = activities.remove(i);
                // Only a finishing top changes what is resumed: it is paused and stopped, and the
                // one below is restarted and resumed. A finishing activity lower down is just
                // destroyed.
                if (wasTop) {
                    finished.pause().stop();
                    activities.get(activities.size() - 1).restart().start().resume();
                }
                finished.destroy();
            }
        }
        // Activities started since the last settle are launched in order; anything they start
        // joins the same queue and is handled in this loop.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            launch(next);
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            shadowOf(Looper.getMainLooper()).idle(); // a bind from a worker thread has its service created here
            // Robolectric's instrumentation keeps each real bound service in
            // realBoundServices.records, keyed by component, and the binders map of each record
            // holds the intents bound to it.
            Object bound = ReflectionHelpers.getField(ReflectionHelpers.getField(Shadow.extract(
                    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "realBoundServices"), "records");
            Object record = started.getComponent() == null ? null : ((Map<?, ?>) bound).get(started.getComponent());
            if (record != null && ((Map<?, ?>) ReflectionHelpers.getField(record, "binders")).containsKey(new Intent.FilterComparison(started))) {
                continue; // a bind, which Robolectric has done
            }
            // Only services in the app's own package run. A bound instance is reused, otherwise
            // the service is built and created, and onStartCommand gets flags 0 and start id 1.
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                android.app.Service service = record != null ? ReflectionHelpers.getField(record, "service")
                        : Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Service.class), started).create().get();
                service.onStartCommand(started, 0, 1);
            }
        }
        // Robolectric runs alarms on the elapsed clock only: one set on the wall clock moves there, as far ahead
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Iterates over a copy, because setRepeating changes the scheduled list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            if ((alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP) && alarm.operation != null) {
                // The wall-clock delay is moved onto the elapsed clock. An RTC alarm due at
                // now+60000 is due 60,000 ms of elapsed time ahead, and its interval carries over.
                alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + alarm.getTriggerAtMs() - System.currentTimeMillis(), alarm.getIntervalMs(), alarm.operation);
            }
        }
    }

    /** An activity intent, as Android resolves it: a running singleTop/singleTask activity gets it, else it starts. */
    private void launch(Intent intent) throws Exception {
        // Resolution goes through the package manager, so the manifest's intent filters decide
        // which activity handles the intent.
        ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
        if (found == null || !found.activityInfo.packageName.equals(app.getPackageName())) {
            // For a chooser, the wrapped intent is printed instead of the chooser itself.
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
            System.out.println("outside the app: " + shown.getAction() + " " + shown.getData() + " " + shown.getType()
                    + (shown.getExtras() != null ? " " + shown.getExtras() : ""));
            return;
        }
        int mode = found.activityInfo.launchMode;
        // a noHistory activity (OneSignal's tap trampoline) leaves once another comes over it
        if (activities.size() > 1 && (app.getPackageManager().getActivityInfo(
                top().getComponentName(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
            // A noHistory top is destroyed and the activity below is resumed before the new intent
            // is handled.
            activities.remove(activities.size() - 1).pause().stop().destroy();
            activities.get(activities.size() - 1).restart().start().resume();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            boolean last = i == activities.size() - 1;
            // singleTask, singleInstance or CLEAR_TOP reuse an instance anywhere in the stack;
            // singleTop, as a mode or as a flag, reuses only the top. A singleTop activity under
            // another one, without CLEAR_TOP, gets a new instance.
            if (activities.get(i).get().getClass().getName().equals(found.activityInfo.name)
                    && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || last && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0))) {
                // Everything above the reused instance is destroyed, top first.
                while (activities.size() > i + 1) {
                    activities.remove(activities.size() - 1).pause().stop().destroy();
                }
                System.out.println("new intent: " + found.activityInfo.name + " " + intent.getData());
                // An instance brought back from lower in the stack is restarted and resumed before
                // it gets the intent; an instance already on top only gets the intent.
                if (!last) {
                    activities.get(i).restart().start().resume();
                }
                activities.get(i).newIntent(intent);
                return;
            }
        }
        System.out.println("starts: " + found.activityInfo.name);
        if (!activities.isEmpty()) {
            // The previous top is paused and stopped before the new activity is set up (created,
            // started and resumed).
            activities.get(activities.size() - 1).pause().stop();
        }
        activities.add(Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), intent));
        activities.get(activities.size() - 1).setup();
    }

    /** A key press to the topmost window (its focused view first); HOME leaves the activity (picture-in-picture). */
    private void key(String name) throws Exception {
        // Names such as BACK, ENTER and HOME map to their KEYCODE_ constants; a name that is not
        // known gives KEYCODE_UNKNOWN.
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        if (code == KeyEvent.KEYCODE_HOME) {
            ActivityController<? extends Activity> left = activities.get(activities.size() - 1);
            // userLeaving then pause gives the activity its leave hint. If it is then in
            // picture-in-picture mode, it stays paused and hears the mode change; otherwise it is
            // stopped.
            left.userLeaving().pause();
            if (top().isInPictureInPictureMode()) {
                System.out.println("picture-in-picture: " + top().getClass().getName());
                top().onPictureInPictureModeChanged(true, top().getResources().getConfiguration());
            } else {
                left.stop();
            }
            return;
        }
        // back closes the topmost window; other keys go to the window holding the focus (one that takes focus: a
        // drop-down's popup does not), and ENTER in a field is the soft keyboard's action key, as the field tells
        // the keyboard (a single-line field with no action of its own gets Done or Next)
        View window = windows().get(0);
        // The topmost window is the default; BACK always goes to it.
        for (View shown : windows()) {
            if (code != KeyEvent.KEYCODE_BACK && shown.findFocus() != null
                    && (((WindowManager.LayoutParams) shown.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = shown;
                break;
            }
        }
        EditorInfo ime = new EditorInfo();
        // The field's input connection fills ime with its options. When the field has an action
        // and allows the enter action, ENTER becomes onEditorAction instead of a key event.
        if (code == KeyEvent.KEYCODE_ENTER && window.findFocus() instanceof TextView field && field.onCreateInputConnection(ime) != null
                && (ime.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                && (ime.imeOptions & EditorInfo.IME_MASK_ACTION) > EditorInfo.IME_ACTION_NONE) {
            field.onEditorAction(ime.imeOptions & EditorInfo.IME_MASK_ACTION);
            return;
        }
        // A down event then an up event, dispatched to the chosen window's root view.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** A finger's tap: a row of a list that takes no clicks of its own is picked by the list, else the view (or its clickable parent) is pressed. */
    private void tap(View view) throws Exception {
        // Climbs to the nearest clickable ancestor, stopping at a view that sits directly in an
        // AdapterView.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // A list row that takes no clicks is picked by its list with its position and id; a
        // clickable row is pressed like any other view.
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // A 50 ms hold is short of the long-press timeout, so the press counts as a click.
            press(view, 50);
        }
    }

    /** A finger down on the view's middle, held, and up: the view is pressed and clicks, or long-clicks when held long. */
    private void press(View view, long millis) throws Exception {
        press(view, millis, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** The same press at a point of the view (pixels from its top left). */
    private void press(View view, long millis, float x, float y) throws Exception {
        long down = SystemClock.uptimeMillis();
        // Coordinates are in the view's own pixels, and the events go straight to the view. The
        // main looper runs for the hold, so a hold past the long-press timeout fires the long
        // click while the finger is down.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's swipe on the view, most of the screen's width or height towards the given side. */
    private void swipe(View view, String towards) throws Exception {
        View screen = view.getRootView();
        // The finger starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The travel is 0.6 of the root view's width or height: swiping left on a 1080 px wide
        // screen moves 648 px to the left. Any other word for the side gives no movement.
        float dx = (towards.equals("left") ? -0.6f : towards.equals("right") ? 0.6f : 0) * screen.getWidth();
        float dy = (towards.equals("up") ? -0.6f : towards.equals("down") ? 0.6f : 0) * screen.getHeight();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten events 10 ms apart in event time, with the tenth an ACTION_UP at the end point.
        for (int i = 1; i <= 10; i++) {
            int action = i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x + dx * i / 10, y + dy * i / 10, 0));
        }
        // Half a second of idling lets flings and page snaps that the swipe starts run on.
        idle(500);
    }

    /** The device's network changes: the connectivity service tells its callbacks and broadcasts the change. */
    private void network(String kind) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        // The active network before and after are compared; when it changes, each callback first
        // hears onLost for the old network.
        Network before = connectivity.getActiveNetwork();
        boolean wifi = kind.equals("wifi");
        // "off" clears the active network, "wifi" gives a Wi-Fi network, and any other word gives
        // a mobile network.
        shadow.setActiveNetworkInfo(kind.equals("off") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Network now = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        // Both kinds get INTERNET and VALIDATED; Wi-Fi adds NOT_METERED and mobile adds
        // NOT_ROAMING.
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                wifi ? NetworkCapabilities.NET_CAPABILITY_NOT_METERED : NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING}) {
            shadowOf(capabilities).addCapability(capability);
        }
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (before != null && !before.equals(now)) {
                callback.onLost(before);
            }
            // With no network ("off"), callbacks hear only onLost for the previous one.
            if (now != null) {
                shadow.setNetworkCapabilities(now, capabilities);
                callback.onAvailable(now);
                callback.onCapabilitiesChanged(now, capabilities);
            }
        }
        // Set again outside the loop, so getNetworkCapabilities answers even when no callback is
        // registered.
        if (now != null) {
            shadow.setNetworkCapabilities(now, capabilities);
        }
        // The connectivity broadcast is sent on every change, including off.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The media browser of a car or another app, connected to the service (kept for the next steps, as a car stays),
     * or null when the service refuses it or does not answer.
     */
    private MediaBrowserCompat browser(ComponentName component) throws Exception {
        if (!browsers.containsKey(component)) {
            MediaBrowserCompat browser = new MediaBrowserCompat(app, component, new MediaBrowserCompat.ConnectionCallback(), null);
            browser.connect();
            // Up to 30 rounds of idle(100), about 3 s of looper time, for the browser's connection
            // callback to arrive.
            for (int i = 0; i < 30 && !browser.isConnected(); i++) {
                idle(100);
            }
            if (!browser.isConnected()) {
                // A failed browser is disconnected and not cached, so a later step tries to
                // connect again.
                browser.disconnect();
                return null;
            }
            browsers.put(component, browser);
        }
        return browsers.get(component);
    }

    /**
     * Android's media session service hands a controller's transport calls (play, sendCommand ...) to the session's
     * callback; Robolectric's answers nothing, so this one stands in for it (as RadioPlaybackTest routes them).
     */
    private void routeControllersToSessions() throws Exception {
        // This manager proxy answers only createSession; any other call answers null, or the
        // default value of a primitive return type.
        Object manager = proxy("android.media.session.ISessionManager", (name, args) -> {
            if (!name.equals("createSession")) {
                return null;
            }
            Class<?> callbacks = Class.forName("android.media.session.ISessionCallback");
            // The session's callback is picked out of createSession's arguments by its type.
            Object callback = Arrays.stream(args).filter(callbacks::isInstance).findFirst().get();
            Object controller = proxy("android.media.session.ISessionController", (call, callArgs) -> {
                // Controller calls map to callback method names: "play" becomes "onPlay",
                // "sendCommand" becomes "onCommand", and "playFromMediaId" becomes
                // "onPlayFromMediaId".
                String on = "on" + Character.toUpperCase(call.replaceFirst("^send", "").charAt(0)) + call.replaceFirst("^send", "").substring(1);
                for (Method method : callback.getClass().getMethods()) {
                    // The callback method must take two more parameters than the call. The call's
                    // first argument stays first, then the pid and uid are inserted, then the
                    // remaining arguments follow: three call arguments (a0, a1, a2) become (a0,
                    // pid, uid, a1, a2).
                    if (method.getName().equals(on) && method.getParameterCount() == callArgs.length + 2) {
                        Object[] full = new Object[callArgs.length + 2];
                        full[0] = callArgs[0];
                        full[1] = Process.myPid();
                        full[2] = Process.myUid();
                        System.arraycopy(callArgs, 1, full, 3, callArgs.length - 1);
                        return method.invoke(callback, full);
                    }
                }
                return null;
            });
            // The session proxy answers only getController, with the controller that routes to
            // this session's callback.
            return proxy("android.media.session.ISession", (call, callArgs) -> call.equals("getController") ? controller : null);
        });
        // Replaces the session manager's service field. Sessions created after this go through the
        // proxy, which is why play calls this before launching the app.
        ReflectionHelpers.setField(app.getSystemService(MediaSessionManager.class), "mService", manager);
    }

    // A functional interface that may throw checked exceptions, as the reflective calls inside the
    // answers do.
    private interface Answer {
        Object answer(String method, Object[] args) throws Exception;
    }

    private Object proxy(String name, Answer answer) throws ClassNotFoundException {
        // Each proxy returns its own Binder from asBinder, so framework code that asks for the
        // binder gets a non-null one.
        Binder binder = new Binder();
        return java.lang.reflect.Proxy.newProxyInstance(app.getClassLoader(), new Class<?>[] {Class.forName(name)}, (self, method, args) -> {
            Object result = method.getName().equals("asBinder") ? binder : answer.answer(method.getName(), args == null ? new Object[0] : args);
            // A null answer for a primitive return type is replaced by that type's default (0 or
            // false), read from a new one-element array. A dynamic proxy cannot return null for a
            // primitive.
            return result != null || !method.getReturnType().isPrimitive() || method.getReturnType() == void.class ? result
                    : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(method.getReturnType(), 1), 0);
        });
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** The top activity's shown windows (its own, its dialogs, popups over them), the topmost first. */
    private List<View> windows() {
        // WindowManagerGlobal's parallel lists of root views and their layout params, in the order
        // the windows were added.
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        View own = top().getWindow().getDecorView();
        // The set starts with the activity window's token and its decor's window token. A shown
        // window attached to a known token is kept and adds its own token, so a popup over a
        // dialog counts too when it comes later in the list.
        Set<Object> tokens = new HashSet<>(Arrays.asList(top().getWindow().getAttributes().token, own.getWindowToken()));
        List<View> shown = new ArrayList<>(List.of(own));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) != own && views.get(i).isShown() && tokens.contains(params.get(i).token)) {
                // Each match goes to the front, so windows added later come first and the
                // activity's own window stays last.
                shown.add(0, views.get(i));
                tokens.add(views.get(i).getWindowToken());
            }
        }
        return shown;
    }

    /** ID_NAME, or ID_NAME#N: the N-th shown view with that id (from 1, the topmost window first). */
    private View find(String name) {
        // "list#2" selects the second shown view with id list.
        String[] parts = name.split("#");
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            collect(window, id, found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        // An id name that does not resolve gives 0 and throws, as do fewer matches than the number
        // asked for.
        if (id == 0 || found.size() < n) {
            throw new IllegalArgumentException("no view with id " + name + " on screen");
        }
        return found.get(n - 1);
    }

    // Depth-first, with each parent before its children; a view that is not VISIBLE is skipped
    // along with its whole subtree.
    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The first shown view whose text is the given one (line breaks read as spaces). */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Runs of whitespace collapse to single spaces and the ends are trimmed before an exact
        // comparison, so the text "Hola\n mundo" matches "Hola mundo".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replaceAll("\\s+", " ").trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private StatusBarNotification posted(String text) {
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // Matches the whole title or the whole text of an active notification; the first match
            // in the manager's order wins.
            if (text.contentEquals(String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.contentEquals(String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return posted;
            }
        }
        return null;
    }

    /** The notifications posted or removed and the toasts shown since the last step. */
    private void printChanges() {
        Map<String, String> now = new HashMap<>();
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification shown = posted.getNotification();
            // Keyed by tag and id, such as "null/1" for an untagged notification with id 1.
            now.put(posted.getTag() + "/" + posted.getId(), shown.getChannelId() + " \"" + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + shown.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        // A notification prints as posted when it is new or when its channel, title or text has
        // changed, and as removed when its key is gone. The snapshot then replaces the stored map.
        now.forEach((key, shown) -> System.out.print(shown.equals(notifications.get(key)) ? "" : "notification posted: " + shown + "\n"));
        notifications.forEach((key, shown) -> System.out.print(now.containsKey(key) ? "" : "notification removed: " + shown + "\n"));
        notifications.clear();
        notifications.putAll(now);
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        // A text toast prints its mText; a toast with a custom view prints that view's tree
        // instead.
        for (; toasts < shownToasts.size(); toasts++) {
            Toast toast = shownToasts.get(toasts);
            System.out.println("toast: " + (toast.getView() != null ? "" : ReflectionHelpers.getField(toast, "mText")));
            if (toast.getView() != null) {
                print(toast.getView(), "  ");
            }
        }
    }

    private void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // The id prints by its resource entry name, or by its number when no name is
                // found.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof WebView) {
            line.append(" url=").append(((WebView) view).getUrl());
            // A WebView also prints the shadow's html as plain text and lists each input's name as
            // field:NAME, the names a web step can fill.
            String page = ((ShadowPages) Shadow.extract(view)).html;
            line.append(" page=\"").append(Html.fromHtml(page, 0).toString().replaceAll("\\s+", " ").trim()).append('"');
            Matcher fields = Pattern.compile("<input[^>]*name=['\"]([^'\"]*)").matcher(page);
            while (fields.find()) {
                line.append(" field:").append(fields.group(1));
            }
        }
        System.out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    /** The screen: the activity's window, then its dialogs and popups where they stand, dimming what is behind. */
    private void screenshot(List<View> windows, File file) throws Exception {
        View root = top().getWindow().getDecorView();
        // Nothing is written while the decor has not been laid out.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draws the bottom window first, so the topmost window ends up on top.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // The dim is drawn before each dimming window except the activity's own: a dimAmount
            // of 0.6 gives black at alpha 153.
            if (i < windows.size() - 1 && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // where the window manager places it: by its gravity and offsets on the screen
            Rect at = new Rect();
            // The activity window goes at the top left; the others are placed by their gravity and
            // x/y offsets. A centred 600x400 dialog on a 1080x2340 screen lands at (240, 970).
            Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
            Gravity.apply(i == windows.size() - 1 ? Gravity.TOP | Gravity.START : params.gravity, window.getWidth(), window.getHeight(),
                    screen, params.x, params.y, at);
            if ((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
                // as on a device, a window that may not pass the screen's edges is moved back onto it
                Gravity.applyDisplay(params.gravity, screen, at);
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    // Recurses through the value: a JSONObject becomes a HashMap, so key order is lost; a
    // JSONArray becomes an ArrayList; JSONObject.NULL becomes null; other values pass through
    // unchanged.
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    // Each reply is printed and replied is set, which play reads after the step.
    private static final class PrintingResult implements MethodChannel.Result {
        boolean replied;

        @Override
        public void success(Object result) {
            replied = true;
            System.out.println("reply: " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            replied = true;
            System.out.println("reply: error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            replied = true;
            System.out.println("reply: not implemented");
        }
    }
}
