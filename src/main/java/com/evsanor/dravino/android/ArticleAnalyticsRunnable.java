/*
 * Runs one of two deferred actions chosen by kind. Kind 0 zooms a NewspaperView to an Article,
 * with flag passed as the disable-history switch. Any other kind passes flag and a
 * TaskCompletionSource to a static method of the Firebase analytics plugin.
 */
package com.evsanor.dravino.android;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.evsanor.dravino.android.core.layout.Article;

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;

public final class ArticleAnalyticsRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    public ArticleAnalyticsRunnable(int kind, Object target, boolean flag, Object payload) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // target and payload are checked only by these casts. A runnable built with types that do
        // not match its kind is accepted at construction and fails with ClassCastException only
        // when run.
        switch (kind) {
            case 0: {
                NewspaperView newspaperView = (NewspaperView) target;
                boolean disableHistory = flag;
                NewspaperView.runZoomToArticle(newspaperView, (Article) payload, disableHistory);
                break;
            }
            
            default: {
                FlutterFirebaseAnalyticsPlugin plugin = (FlutterFirebaseAnalyticsPlugin) target;
                boolean enabled = flag;
                TaskCompletionSource deferred = (TaskCompletionSource) payload;
                FlutterFirebaseAnalyticsPlugin.f(plugin, enabled, deferred);
                break;
            }
        }
    }
}
