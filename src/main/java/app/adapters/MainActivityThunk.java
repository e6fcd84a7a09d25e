/*
 * Lets one of three MainActivity checks run later as a Kotlin Function0, passing the stored
 * activity and returning the check's result.
 */
package app.adapters;

import co.minotix.eltiempo.MainActivity;

import kotlin.jvm.functions.Function0;

public final class MainActivityThunk implements Function0 {
    public final int mode; // 0 = speechRecognitionAvailableHandler, 1 = onDeviceRecognitionAvailable, 2 = hasGoogleAppRecordAudioPermission
    public final MainActivity mainActivity;

    public MainActivityThunk(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.mainActivity = mainActivity;
    }

    @Override
    public final Object invoke() {
        if (mode == 0) {
            return MainActivity.speechRecognitionAvailableHandler(mainActivity);
        }
        if (mode == 1) {
            return MainActivity.onDeviceRecognitionAvailable(mainActivity);
        }
        // Any mode other than 0 or 1 lands here, so mode 7, for example, also runs this check.
        return MainActivity.hasGoogleAppRecordAudioPermission(mainActivity);
    }
}
