/*
 * Static helpers that return fixed timeout durations of one, five, ten and thirty seconds and wrap
 * single Android calls for clipping a canvas, autofill importance and notification channel
 * creation.
 */
package com.evsanor.dravino.android.core;

import android.app.NotificationChannel;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import java.time.Duration;

public abstract class NotificationAndTimingUtils {
    public static Duration fiveSeconds() {
        return Duration.ofSeconds(5);
    }

    public static Duration oneSecond() {
        return Duration.ofSeconds(1);
    }

    public static Duration tenSeconds() {
        return Duration.ofSeconds(10);
    }

    public static Duration thirtySeconds() {
        return Duration.ofSeconds(30);
    }

    public static void clipOut(Canvas canvas, Path clipPath) {
        canvas.clipOutPath(clipPath);
    }

    public static void markAutofillImportant(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES, so the view is always included in autofill.
        view.setImportantForAutofill(1);
    }

    public static NotificationChannel createBreakingNewsChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, and the channel id is fixed.
        return new NotificationChannel("com.evsanor.dravino.android.channel_breaking_news", name, 4);
    }

    public static NotificationChannel createChannel(CharSequence name, String id) {
        // Importance 2 is IMPORTANCE_LOW, for channels whose id the caller chooses.
        return new NotificationChannel(id, name, 2);
    }
}
