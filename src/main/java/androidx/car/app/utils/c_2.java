/*
 * A single Runnable that stores a kind code and four values, and when run casts those values back
 * and makes the one call that the kind selects. This lets one class stand in for many deferred
 * calls on listeners, billing wrappers, web view clients, work scheduling and event transport. The
 * constructors only fill the fields, and run() reads them without changing them. The caller must
 * pair each kind with values of the types its branch casts to, because no branch checks a type
 * first and a mismatch throws ClassCastException when the task runs.
 */
package androidx.car.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.car.app.IOnDoneCallback;
import androidx.lifecycle.Lifecycle;
import androidx.work.impl.WorkDatabase;

import backend.EventBackend;

import callback.ScheduleCallback;

import channel.ResultForwarder;

import com.appsflyer.internal.AFd1zSDK;
import com.appsflyer.internal.AFj1sSDK;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.databinding.ArticleDetailsViewContentBinding;
import com.evsanor.dravino.android.flow.articles.ArticleFragment;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import config.ConfigItem;
import config.ConfigManager;

import events.EventRecord;
import events.TransportContext;

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import listeners.EventPayload;
import listeners.EventSource;
import listeners.IndexedListener;
import listeners.ListenerDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

import pdfdownload.PdfDocumentController;

import scheduler.UploadCallbackHolder;

import store.EventStore;

import transport.Backend;

import webcompat.WebErrorCompat;

import work.CancellableScheduler;
import work.WorkScheduler;

import workmodel.WorkIdentifier;

public final class c_2 implements Runnable {
	public final Object f;
	/**
	 * The kind code set by a constructor selects the branch in run(); any value outside 0 to 24
	 * runs the default branch.
	 */
	public final int b;
	public final Object d;
	public final Object c;
	public final Object e;

	/**
	 * This constructor stores str in e rather than in the second slot, matching branches such as
	 * 0, 4, 13 and 14 that read their String from e.
	 */
	public c_2(int kind, String str, Object obj, Object obj2, Object obj3) {
		this.b = kind;
		this.c = obj;
		this.e = str;
		this.d = obj2;
		this.f = obj3;
	}

	@Override
	public final void run() {
		switch (this.b) {
			case 0:
				String str = (String) this.e;
				Object obj = this.f;
				Lifecycle lifecycle = (Lifecycle) this.c;
				IOnDoneCallback iOnDoneCallback = (IOnDoneCallback) this.d;
				// The call goes ahead only for a non-null lifecycle at CREATED, STARTED or
				// RESUMED. A null lifecycle, or one at INITIALIZED or DESTROYED, sends an
				// IllegalStateException to the callback instead.
				if (lifecycle != null && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
					g_2.a(iOnDoneCallback, str, (d_2) obj);
					return;
				} else {
					// String.valueOf keeps the message valid when f is null, producing the text
					// "null".
					g_2.c(iOnDoneCallback, str, new IllegalStateException("Lifecycle is not at least created when dispatching " + String.valueOf(obj)));
					return;
				}
			case 1:
				AFj1sSDK.a((AFj1sSDK) this.c, (Context) this.d, (Runnable) this.e, (AFd1zSDK) this.f);
				return;
			case 2:
				InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) this.c, (Runnable) this.d, (InAppPurchaseUtils.IAPProductType) this.e, (List) this.f);
				return;
			case 3:
				InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) this.c, (Runnable) this.d, (InAppPurchaseUtils.IAPProductType) this.e, (List) this.f);
				return;
			case 4:
				UserMetadata.c((UserMetadata) this.c, (String) this.e, (Map) this.d, (List) this.f);
				return;
			case 5:
				ArticleFragment.applyBlurredBackground((BitmapDrawable) this.c, (ArticleFragment) this.d, (Bitmap) this.e, (ArticleDetailsViewContentBinding) this.f);
				return;
			case 6:
				// The runnable is read from f and the string from e, matching the kind 6
				// constructor that stores them that way round.
				OpenNewspaperHelper.openLibraryItemNow((BaseActivity) this.c, (NewspaperInfo) this.d, (Runnable) this.f, (String) this.e);
				return;
			case 7:
				// The PageSet comes from f and the Set from e, so a caller using the kind-last
				// constructor passes the Set third and the PageSet fourth.
				SmartPopupWindow.loadBookmarkCollections((SmartPopupWindow) this.c, (Article) this.d, (PageSet) this.f, (Set) this.e);
				return;
			case 8:
				ArticleViewHelper.invalidateViews((TextView) this.c, (TextView) this.d, (View) this.e, (View) this.f);
				return;
			case 9:
				ArticleViewHolder.bindImageAsync((ArticleViewHolder) this.c, (PdfDocumentController) this.d, (ArticlePreviewLayoutManager) this.e, (Image) this.f);
				return;
			case 10:
				// Looks up the backend for the context, prepares the event and hands it to the store.
				TransportContext transportContext = (TransportContext) this.d;
				// The backend name is the key for the registry lookup; an unknown name ends this
				// branch early with an error.
				String str2 = transportContext.backendName;
				ScheduleCallback callback = (ScheduleCallback) this.e;
				EventRecord eventRecord = (EventRecord) this.f;
				UploadCallbackHolder uploadCallbackHolder = (UploadCallbackHolder) this.c;
				Logger logger = UploadCallbackHolder.LOGGER;
				try {
					Backend backend = uploadCallbackHolder.backendRegistry.get(str2);
					// A missing backend is logged, and the same message goes to the callback as an
					// IllegalArgumentException; nothing is stored.
					if (backend == null) {
						String str3 = "Transport backend '" + str2 + "' is not registered";
						logger.warning(str3);
						callback.onScheduled(new IllegalArgumentException(str3));
						return;
					}
					((EventStore) uploadCallbackHolder.guard).runGuarded(new a_2(uploadCallbackHolder, transportContext, ((EventBackend) backend).prepare(eventRecord), 12));
					// A null result signals success and is reached only after runGuarded returns
					// without throwing.
					callback.onScheduled(null);
					return;
				} catch (Exception exception) {
					logger.warning("Error scheduling event " + exception.getMessage());
					callback.onScheduled(exception);
					return;
				}
			case 11:
				((IndexedListener) this.d).onIndexedEvent(((ListenerDispatcher) this.c).index, (EventSource) this.e, (EventPayload) this.f);
				return;
			case 12:
				((ResultForwarder) this.c).result.error((String) this.e, (String) this.d, this.f);
				return;
			case 13:
				FlutterFirebaseAnalyticsPlugin.r((FlutterFirebaseAnalyticsPlugin) this.c, (String) this.e, (String) this.d, (TaskCompletionSource) this.f);
				return;
			case 14:
				FlutterFirebaseCorePlugin.k((FlutterFirebaseCorePlugin) this.c, (GeneratedAndroidFirebaseCore.CoreFirebaseOptions) this.d, (String) this.e, (TaskCompletionSource) this.f);
				return;
			// Cases 15 to 22 each forward one web view client callback, with the receiver in c,
			// the WebView in d and the callback's own two values in e and f.
			case 15:
				WebViewClientProxyApi.WebViewClientCompatImpl.t((WebViewClientProxyApi.WebViewClientCompatImpl) this.c, (WebView) this.d, (Message) this.e, (Message) this.f);
				return;
			case 16:
				WebViewClientProxyApi.WebViewClientCompatImpl.h((WebViewClientProxyApi.WebViewClientCompatImpl) this.c, (WebView) this.d, (SslErrorHandler) this.e, (SslError) this.f);
				return;
			case 17:
				WebViewClientProxyApi.WebViewClientCompatImpl.u((WebViewClientProxyApi.WebViewClientCompatImpl) this.c, (WebView) this.d, (WebResourceRequest) this.e, (WebErrorCompat) this.f);
				return;
			case 18:
				WebViewClientProxyApi.WebViewClientCompatImpl.r((WebViewClientProxyApi.WebViewClientCompatImpl) this.c, (WebView) this.d, (WebResourceRequest) this.e, (WebResourceResponse) this.f);
				return;
			case 19:
				WebViewClientProxyApi.WebViewClientImpl.c((WebViewClientProxyApi.WebViewClientImpl) this.c, (WebView) this.d, (Message) this.e, (Message) this.f);
				return;
			case 20:
				WebViewClientProxyApi.WebViewClientImpl.n((WebViewClientProxyApi.WebViewClientImpl) this.c, (WebView) this.d, (SslErrorHandler) this.e, (SslError) this.f);
				return;
			case 21:
				WebViewClientProxyApi.WebViewClientImpl.r((WebViewClientProxyApi.WebViewClientImpl) this.c, (WebView) this.d, (WebResourceRequest) this.e, (WebResourceError) this.f);
				return;
			case 22:
				WebViewClientProxyApi.WebViewClientImpl.l((WebViewClientProxyApi.WebViewClientImpl) this.c, (WebView) this.d, (WebResourceRequest) this.e, (WebResourceResponse) this.f);
				return;
			case 23:
				// Every scheduler in the list is told to cancel the work id before the same list
				// is passed to schedule. An empty list skips the cancel step but still calls
				// schedule.
				List list = (List) this.c;
				Iterator it = list.iterator();
				while (it.hasNext()) {
					((CancellableScheduler) it.next()).cancel(((WorkIdentifier) this.d).getId());
				}
				WorkScheduler.schedule((androidx.work.a_2) this.e, (WorkDatabase) this.f, list);
				return;
			case 24:
				((ConfigManager) this.c).handler.handle((Context) this.d, (ConfigItem) this.e, (JSONArray) this.f, null, false);
				return;
			// Handles kind 25 and any other code outside 0 to 24, including negative ones.
			default:
				ViewOnClickListener.a((JSONObject) this.c, (String) this.e, (ViewOnClickListener) this.d, (String) this.f);
				return;
		}
	}

	/**
	 * A constructor fixed to kind 6 that stores the runnable in f and the string in e, the layout
	 * the case 6 branch reads.
	 */
	public c_2(BaseActivity baseActivity, NewspaperInfo newspaperInfo, Runnable runnable, String str) {
		this.b = 6;
		this.c = baseActivity;
		this.d = newspaperInfo;
		this.f = runnable;
		this.e = str;
	}

	/**
	 * Unlike the kind-first constructor, this one stores its four values in c, d, e and f in
	 * argument order, with the kind passed last.
	 */
	public c_2(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
		this.b = kind;
		this.c = obj;
		this.d = obj2;
		this.e = obj3;
		this.f = obj4;
	}
}
