/*
 * Static wrappers around Android framework calls from newer API levels: line-break config,
 * boring-layout metrics and construction, ImageReader and SurfaceControl builders, handwriting,
 * editor bounds, typed Bundle reads, back-invoked callbacks, async geocoding and sync fences. No
 * method checks the running API level, so each must be called only on a device that has the
 * wrapped API.
 */
package com.evsanor.dravino.android.flow.articles;

import android.graphics.ImageFormat;
import android.graphics.text.LineBreakConfig;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.location.Geocoder;
import android.media.ImageReader;
import android.os.Bundle;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.SurfaceControl;
import android.view.View;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.evsanor.dravino.android.reading.nativeflow.FlowMode;

import java.io.Serializable;

public abstract class ArticleApiCompat {

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics measureBoringMetrics(final CharSequence text,
                                                            final TextPaint paint,
                                                            final TextDirectionHeuristic direction) {
        // Passes true for fallback line spacing and no metrics to reuse; isBoring returns null
        // when the text cannot use a BoringLayout, so callers must handle null.
        return BoringLayout.isBoring(text, paint, direction, true, null);
    }

    public static BoringLayout createBoringLayout(
            CharSequence text, TextPaint paint, int width,
            Layout.Alignment align, float spacingMult, float spacingAdd,
            BoringLayout.Metrics metrics, boolean includePad,
            boolean useFallbackLineSpacing, TextUtils.TruncateAt effect, int ellipsizedWidth) {
        // The framework constructor takes ellipsize, ellipsized width and fallback spacing in a
        // different order than this method's parameters, so they are reordered here.
        return new BoringLayout(
                text, paint, width, align, spacingMult, spacingAdd,
                metrics, includePad, effect, ellipsizedWidth, useFallbackLineSpacing);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void applyLineBreakConfig(
            final StaticLayout.Builder builder, final LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static void setPrivateFormat(ImageReader.Builder builder) {
        // PRIVATE leaves the buffer layout to the device, so the images are not meant for CPU
        // reads.
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void setMaxImagesSeven(ImageReader.Builder builder) {
        // Caps how many images can be held at once; acquiring more without closing older ones
        // fails.
        builder.setMaxImages(7);
    }

    public static void applyReaderUsage(ImageReader.Builder builder) {
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void setMaxImagesFour(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }

    public static void makeSurfaceVisible(SurfaceControl.Builder builder) {
        builder.setHidden(false);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static Serializable getFlowMode(Bundle args) {
        // The typed overload returns null if the key is missing or the stored value is not a
        // FlowMode.
        return args.getSerializable("ArticleFragment.mode", FlowMode.class);
    }

    public static void registerBackCallback(
            OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static void reverseGeocode(Geocoder geocoder, double lat, double lon, Geocoder.GeocodeListener listener) {
        // Asks for at most one address; results arrive later on the listener rather than being
        // returned.
        geocoder.getFromLocation(lat, lon, 1, listener);
    }

    public static void awaitFence(final SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals, so calling it on the
        // main thread can freeze the UI.
        fence.awaitForever();
    }

    public static void doNothing() {
        //nop
    }
}
