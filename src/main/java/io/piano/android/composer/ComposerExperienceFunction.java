/*
 * A Function1 that holds the arguments for one Composer call and, when invoked with an
 * ExperienceResponse, passes them on with that response. Type 0 treats value as a Collection and
 * calls processResponseForListeners. Any other type, 1 included, treats value as a Function1 and
 * calls processResponseForCallback. Whatever that method returns is returned.
 */
package io.piano.android.composer;

import io.piano.android.composer.listeners.ExceptionListener;
import io.piano.android.composer.model.ExperienceRequest;
import io.piano.android.composer.model.ExperienceResponse;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/**
 * Passes an experience response to the Composer handler selected by {@code type}.
 */
public final class ComposerExperienceFunction implements Function1 {
    public final Composer composer;
    public final ExperienceRequest request;
    /**
     * Its runtime type must match type, or invoke fails with ClassCastException.
     */
    public final Object value;
    public final ExceptionListener listener;
    public final int type;

    public ComposerExperienceFunction(Composer composer, ExperienceRequest request, Object value, ExceptionListener listener, int type) {
        this.type = type;
        this.composer = composer;
        this.request = request;
        this.value = value;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object o) {
        ExperienceResponse experienceResponse = (ExperienceResponse) o;
        switch (type) {
            case 0:
                return Composer.processResponseForListeners(composer, request, (Collection) value, listener, experienceResponse);
            case 1:
            default:
                return Composer.processResponseForCallback(composer, request, (Function1) value, listener, experienceResponse);
        }
    }
}
