package co.minotix.eltiempo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.testing.ReaderServerRule;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command: starts the program under Robolectric (ETApplication from the manifest, then the
 * launcher MainActivity) and plays the Dart side and the user from a file (-Dscript=FILE), one step a line:
 * call CHANNEL METHOD {json} | click ID_NAME | tap TEXT | type ID_NAME TEXT | back | wait MILLIS. Prints each channel reply, each
 * call the app sends to Dart, and what the top activity (and a dialog over it) then shows; writes a PNG of the screen after each step.
 * Not a test of its own: its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ETApplication.class, qualifiers = "w411dp-h891dp")
public class StartScript {
    /** The reader backend stand-in (stubs/server), at the host that the SDK's testing mode names. */
    @Rule
    public final ReaderServerRule server = new ReaderServerRule();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private DartExecutor dart;
    private boolean downloadServiceBound;

    @Test
    public void play() throws Exception {
        String script = System.getProperty("script", "src/test/resources/start/example.txt");
        File out = new File("target/start");
        out.mkdirs();
        // the device is on Wi-Fi (the SDK's downloads wait for it by default) and has its shared storage mounted
        ReaderServerRule.onWifi(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        start(Robolectric.buildActivity(MainActivity.class, launch));
        dart = ((MainActivity) top()).getFlutterEngine().getDartExecutor();
        dart.setDartReceiver((channel, call, reply) -> {
            System.out.println("to Dart: " + channel + " " + call.method + " " + call.arguments);
            if (reply != null) {
                reply.success(null);
            }
        });
        System.out.println("started: " + top().getClass().getName());
        int n = 0;
        for (String line : Files.readAllLines(new File(script).toPath())) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            step(line.split("\\s+", 4));
            idle(0);
            // once the reader SDK has started, its download service is bound as Android would create it
            if (!downloadServiceBound && ServiceLocator.getInstance() != null) {
                ReaderServerRule.bindDownloadService(RuntimeEnvironment.getApplication());
                downloadServiceBound = true;
            }
            followStartedActivities();
            print(top().getWindow().getDecorView(), "");
            if (screen() != top().getWindow().getDecorView()) {
                System.out.println("dialog:");
                print(screen(), "  ");
            }
            screenshot(new File(out, "step-" + (++n) + ".png"));
        }
    }

    private void step(String[] words) throws Exception {
        switch (words[0]) {
            case "call": {
                String json = words.length > 3 ? words[3] : "null";
                Object args = json.equals("null") ? null : toJava(new JSONObject("{\"a\":" + json + "}").get("a"));
                dart.dispatchFromDart(words[1], new MethodCall(words[2], args), new PrintingResult());
                break;
            }
            case "click":
                find(words[1]).performClick();
                break;
            case "tap": {
                View view = findText(screen(), String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length)));
                if (view == null) {
                    throw new IllegalArgumentException("no view shows " + words[1]);
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            }
            case "type":
                edit(find(words[1])).setText(words.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(words, 2, words.length)) : "");
                break;
            case "enter":
                // the keyboard's action key (search, done) in the field
                edit(find(words[1])).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                break;
            case "touch": {
                // a finger's tap at a point of the screen, in dp from its top left corner
                float density = top().getResources().getDisplayMetrics().density;
                float x = Float.parseFloat(words[1]) * density, y = Float.parseFloat(words[2]) * density;
                long now = android.os.SystemClock.uptimeMillis();
                screen().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                screen().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "back":
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                if (top().isFinishing() && activities.size() > 1) {
                    activities.remove(activities.size() - 1).pause().stop().destroy();
                    activities.get(activities.size() - 1).restart().start().resume();
                }
                break;
            case "wait":
                idle(Long.parseLong(words[1]));
                break;
            default:
                System.out.println("unknown step: " + words[0]);
        }
    }

    /** Lets the clock run in steps of 100 ms, as frames and timers would, while background work (the stand-in) answers. */
    private void idle(long millis) throws InterruptedException {
        for (long left = millis; left > 0; left -= 100) {
            // a shown screen keeps drawing frames; here nothing else would ask for the next one
            top().getWindow().getDecorView().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 100)));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** When the program starts another activity, brings it up, as Android would. */
    private void followStartedActivities() throws ClassNotFoundException {
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(top().getApplication()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return;
        }
        System.out.println("starts: " + next.getComponent().getClassName());
        activities.get(activities.size() - 1).pause().stop();
        start(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
    }

    private void start(ActivityController<? extends Activity> controller) {
        activities.add(controller);
        controller.setup();
    }

    /** What the user touches: a shown dialog's window, else the top activity's. */
    private View screen() {
        Dialog dialog = shownDialog();
        return (dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView();
    }

    /** The last opened dialog that still shows (a progress dialog opened and closed over it does not hide it). */
    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    private View find(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        // a shown dialog's view first, as the user sees it over the activity
        View view = id == 0 ? null : screen().findViewById(id);
        if (view == null && id != 0) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on screen");
        }
        return view;
    }

    /** The field itself, or the first field in it (a TextInputLayout's); null if none. */
    private static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText field = edit(((ViewGroup) view).getChildAt(i));
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    /** The first shown view whose text is the given one. */
    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void screenshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            // the dialog's window over the activity, centred as Android places it
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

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

    private static final class PrintingResult implements MethodChannel.Result {
        @Override
        public void success(Object result) {
            System.out.println("reply: " + result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            System.out.println("reply: error " + errorCode + " " + errorMessage);
        }

        @Override
        public void notImplemented() {
            System.out.println("reply: not implemented");
        }
    }
}
