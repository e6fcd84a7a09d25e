/*
 * A single Rx Consumer class that stands in for 26 different consumers, chosen by an integer kind
 * given at construction. Each accept call passes the emitted item and the stored Function1 to one
 * static helper on the core, account, catalog, downloader and utility classes. No state changes
 * after construction, so one instance always forwards to the same helper.
 */
package com.evsanor.dravino.common;

import com.evsanor.dravino.common.account.Account;
import com.evsanor.dravino.common.catalog.Catalog;
import com.evsanor.dravino.common.catalog.DownloadedImpl;
import com.evsanor.dravino.common.catalog.Downloader;
import com.evsanor.dravino.common.catalog.RxDownloadEventsNotifier;
import com.welredor.android.appstate.ApplicationStateTrackerImpl;
import com.welredor.android.common.NetworkUtilsKt;
import com.welredor.android.common.ObservableUtilsKt;
import com.welredor.android.common.cache.rx.RxCacheKt;
import com.welredor.android.jitter.JitterEndTimeProducer;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class DispatchingConsumer implements Consumer {
   /**
    * Selects the target helper; values 0 to 25 each have their own case, and any other value,
    * negative ones included, takes the default branch.
    */
   public final int kind;
   public final Function1 callback;

   public DispatchingConsumer(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   public final void accept(Object t) {
      // Each case returns right after forwarding, so exactly one helper runs per emitted item.
      switch (kind) {
         // Kinds 0 to 2 forward to DraviNoCoreImpl, 3 to 6 to Account, and 7 to 9 to Catalog.
         case 0:
            DraviNoCoreImpl.forwardInitSubscription3(t, this.callback);
            return;
         case 1:
            DraviNoCoreImpl.forwardExecuteCommand6(t, this.callback);
            return;
         case 2:
            DraviNoCoreImpl.forwardExecuteCommand7(t, this.callback);
            return;
         case 3:
            Account.invokeAuthorizeResult(t, this.callback);
            return;
         case 4:
            Account.invokeDeauthorizeHandler(t, this.callback);
            return;
         case 5:
            Account.invokeExternalTokenHandler(t, this.callback);
            return;
         case 6:
            Account.invokeExternalTokenError(t, this.callback);
            return;
         case 7:
            Catalog.onCatalogRemoved(t, this.callback);
            return;
         case 8:
            Catalog.onCatalogUpdated(t, this.callback);
            return;
         case 9:
            Catalog.onMyLibraryEvent(t, this.callback);
            return;
         // Kinds 10 to 15 go to the download classes: DownloadedImpl, Downloader and
         // RxDownloadEventsNotifier.
         case 10:
            DownloadedImpl.invokeListener(t, this.callback);
            return;
         case 11:
            Downloader.acceptStartResult(t, this.callback);
            return;
         case 12:
            Downloader.acceptDownloadEvent(t, this.callback);
            return;
         case 13:
            Downloader.acceptLibraryEvent(t, this.callback);
            return;
         case 14:
            Downloader.acceptEvent(t, this.callback);
            return;
         case 15:
            RxDownloadEventsNotifier.acceptObserved(t, this.callback);
            return;
         // Kinds 16 to 25 forward to helpers in the appstate and common utility packages, with the
         // item and callback passed unchanged.
         case 16:
            ApplicationStateTrackerImpl.g(t, this.callback);
            return;
         case 17:
            NetworkUtilsKt.a(t, this.callback);
            return;
         case 18:
            NetworkUtilsKt.b(t, this.callback);
            return;
         case 19:
            NetworkUtilsKt.d(t, this.callback);
            return;
         case 20:
            NetworkUtilsKt.c(t, this.callback);
            return;
         case 21:
            ObservableUtilsKt.g(t, this.callback);
            return;
         case 22:
            ObservableUtilsKt.h(t, this.callback);
            return;
         case 23:
            ObservableUtilsKt.c(t, this.callback);
            return;
         case 24:
            ObservableUtilsKt.f(t, this.callback);
            return;
         case 25:
            RxCacheKt.b(t, this.callback);
            return;
         // Reached for kind 26 and for any value outside 0 to 25.
         default:
            JitterEndTimeProducer.e(t, this.callback);
            return;
      }
   }
}
