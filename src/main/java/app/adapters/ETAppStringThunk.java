/*
 * Wraps an ETApplication and a string so that one of two ETApplication init tasks can run later as
 * a Kotlin Function0, returning that task's result.
 */
package app.adapters;

import co.minotix.eltiempo.ETApplication;

import kotlin.jvm.functions.Function0;

// Function0 adapters that forward a string to the matching ETApplication helper
public final class ETAppStringThunk implements Function0 {
    public final ETApplication application;
    public final String argument;
    public final int mode; // 0 = runWorkManagerInitTask, 1 = runOneSignalInitTask

    /**
     * Argument order alone picks the mode: (application, argument) gives 0, while (argument,
     * application) below gives 1.
     */
    public ETAppStringThunk(ETApplication application, String argument) {
        this.mode = 0;
        this.application = application;
        this.argument = argument;
    }

    public ETAppStringThunk(String argument, ETApplication application) {
        this.mode = 1;
        this.argument = argument;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        if (mode == 0) {
            return ETApplication.runWorkManagerInitTask(application, argument);
        }
        // Reached for mode 1, the only other value the constructors set.
        return ETApplication.runOneSignalInitTask(application, argument);
    }
}
