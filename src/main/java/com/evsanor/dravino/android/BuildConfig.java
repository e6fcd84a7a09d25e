package com.evsanor.dravino.android;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Build flags of the reader SDK. IS_TESTING_MODE sends the delivery-queue requests to the local
 * test server (TestHostResolver) instead of the productive hosts (PRHostResolver); tests switch
 * it on before the first request is built.
 */
public final class BuildConfig {

    public static final AtomicBoolean IS_TESTING_MODE = new AtomicBoolean(false);

    private BuildConfig() {
    }
}
