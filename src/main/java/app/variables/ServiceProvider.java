/*
 * Acts as a lazy factory. Invoking it with no arguments returns the object picked by the fixed id,
 * through one static factory, default getter or companion accessor. Id 0 yields null, ids 1 to 24
 * each map to one call, and any other id returns the default report settings. Each invoke calls
 * its factory again, so whether the result is shared or newly built depends on that factory.
 */
package app.variables;

import search.Query2;
import search.SearchCloseClickListener;

import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;

import transform.ItemTransformer;

import resources.ResourceLoader;

import dispatch.Dispatcher;

import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi;
import io.flutter.plugins.firebase.firebaseremoteconfig.FirebaseRemoteConfigHostApi;
import io.flutter.plugins.googlesignin.GoogleSignInApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.piano.android.composer.EventJsonAdapterFactory;
import io.piano.android.id.PianoIdAuthResultContract;

import kotlin.jvm.functions.Function0;

import common.Monoid;

public final class ServiceProvider implements Function0 {

    /**
     * Set once in the constructor. It alone decides what invoke returns.
     */
    public final int id;

    public ServiceProvider(int i) {
        this.id = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Callers given id 0 receive null and must handle it.
                return null;
            case 1:
                return SearchCloseClickListener.create();
            case 2:
                return Query2.create();
            case 3:
                return ArticleDetailsView.nullUnitOne();
            case 4:
                return ArticleDetailsView.nullUnit();
            case 5:
                return ArticleDetailsView.nullUnitTwo();
            case 6:
                return ItemTransformer.identity();
            case 7:
                return ItemTransformer.empty();
            case 8:
                return ItemTransformer.noop();
            case 9:
                return ItemTransformer.passThrough();
            case 10:
                return ItemTransformer.create();
            case 11:
                return ResourceLoader.getDefault();
            case 12:
                return Dispatcher.getDefault();
            case 13:
                // Ids 13 to 16 read from plugin host-API companion objects, and ids 17 to 19 from
                // the composer's event adapter factory.
                return FirebaseAnalyticsHostApi.Companion.u();
            case 14:
                return FirebaseRemoteConfigHostApi.Companion.f();
            case 15:
                return GoogleSignInApi.Companion.b();
            case 16:
                return SharedPreferencesAsyncApi.Companion.h();
            case 17:
                return EventJsonAdapterFactory.d();
            case 18:
                return EventJsonAdapterFactory.e();
            case 19:
                return EventJsonAdapterFactory.b();
            case 20:
                return PianoIdAuthResultContract.a();
            case 21:
                // Ids 21 to 24 and the default case return registry, data-store, monoid,
                // validation and report defaults.
                return registry.ServiceRegistry.DefaultFactory.create();
            case 22:
                return datastore.DataStoreHelper.getInstance();
            case 23:
                return Monoid.empty();
            case 24:
                return rules.ValidationRules.Default.create();
            default:
                return reports.ReportSettings.getDefault();
        }
    }
}
