package mode;

import android.content.Context;

import com.google.android.gms.common.wrappers.InstantApps;

/**
 * Tells how the app was started; AppConfiguration reads it as the instant-app flag of its AppMode.
 */
public final class ModeDetector {

    private ModeDetector() {
    }

    /**
     * True when the app runs as an instant app rather than an installed one.
     */
    public static boolean detect(Context context) {
        return InstantApps.isInstantApp(context);
    }
}
