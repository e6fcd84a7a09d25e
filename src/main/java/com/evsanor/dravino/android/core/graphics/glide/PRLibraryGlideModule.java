/*
 * Registers the app's custom Glide model loaders and offers helpers that cancel Glide requests
 * without letting failures escape. registerComponents appends loaders that turn
 * PdfImageLoaderModel, PdfPageLoaderModel and RxUrlLoadModel into InputStreams, so those objects
 * can be passed straight to Glide's load. The clear helpers check their inputs first and log any
 * Throwable from Glide instead of rethrowing it.
 */
package com.evsanor.dravino.android.core.graphics.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Registry;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.pdf.image.PdfImageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoaderFactory;
import com.evsanor.dravino.android.navigation.NavigationController;

import timber.log.Timber;

import java.io.InputStream;

import com.bumptech.glide.module.LibraryGlideModule;

public final class PRLibraryGlideModule extends LibraryGlideModule {

    /**
     * Glide.with refuses a destroyed Activity, so clearing is skipped when the context resolves to
     * one; a context for which NavigationController finds no Activity is still allowed.
     */
    private static boolean canClean(Context context, Object request) {
        if (context != null && request != null) {
            Activity activity = NavigationController.getActivity(context);
            return activity == null || !activity.isDestroyed();
        }
        return false;
    }

    @Deprecated
    public static void clear(Context context, Target request) {
        if (canClean(context, request)) {
            try {
                Glide.with(context).clear(request);
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    @Deprecated
    public static void clear(Context context, View view) {
        if (canClean(context, view)) {
            try {
                Glide.with(context).clear(view);
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    /**
     * Takes an existing RequestManager, so unlike clear it needs no Activity lookup; a null
     * manager or target does nothing.
     */
    public static void clearRequest(RequestManager requestManager, Target request) {
        if (requestManager != null && request != null) {
            try {
                requestManager.clear(request);
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    public static void clearRequest(RequestManager requestManager, View view) {
        if (requestManager != null && view != null) {
            try {
                requestManager.clear(view);
            } catch (Throwable throwable) {
                Timber.e(throwable);
            }
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places each factory after any loaders already registered for the same model and
        // data class.
        registry.append(PdfImageLoaderModel.class, InputStream.class, new PdfImageLoaderFactory());
        registry.append(PdfPageLoaderModel.class, InputStream.class, new PdfPageLoaderFactory());
        registry.append(RxUrlLoadModel.class, InputStream.class, new RxUrlLoaderFactory());
    }
}
