package com.evsanor.dravino.android.view;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * ComponentCallbacks2 whose callbacks a view or screen overrides one by one: it handles only the
 * events it needs. A low-memory call arrives as the most severe trim level.
 */
public abstract class ComponentCallbacks2Ex implements ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes need no handling unless overridden.
    }

    @Override
    public void onLowMemory() {
        onTrimMemory(TRIM_MEMORY_COMPLETE);
    }

    @Override
    public void onTrimMemory(int level) {
        // Nothing is cached here; subclasses release their own caches.
    }
}
