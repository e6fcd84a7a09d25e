// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivity (the Flutter engine is not served):
// onCreate makes the activity's engine and hands it to configureFlutterEngine, which registers the app's channels;
// the content is an empty container in place of the Flutter view (no Dart UI runs here). onDestroy detaches plugins.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        FrameLayout flutterView = new FrameLayout(this);
        flutterView.setTag(getRenderMode());
        setContentView(flutterView);
    }

    /** The app's hook: the stand-in has no generated plugin registrant, so the engine comes with no plugins. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public RenderMode getRenderMode() {
        return RenderMode.surface;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
    }
}
