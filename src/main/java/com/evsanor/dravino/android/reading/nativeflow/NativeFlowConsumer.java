/*
 * Gathers stateless RxJava Consumer callbacks for the native reading flow into one class, where
 * kind picks one of twenty-two static handlers. No handler receives an owning object, only the
 * emitted item. The callbacks cover follower loading, popup menu data, comment and collection
 * saving, offline actions, flow config loading, and generic result and error sinks.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.usermodel.Followers;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.events.PageSetChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.vh.PageSetViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.utils.extensions.RxExtensionsKt;

import io.reactivex.functions.Consumer;

public final class NativeFlowConsumer implements Consumer {
    /**
     * Kinds 0 to 20 are explicit cases; any other value goes to the ignored-result sink.
     */
    public final int kind;

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 belong to the article screen: followers loaded, a follow error and
                // a speaker error.
                ArticleDetailsView.onFollowersLoaded((Followers) t);
                return;
            case 1:
                ArticleDetailsView.onFollowError((Throwable) t);
                return;
            case 2:
                ArticleDetailsView.onSpeakerError((Throwable) t);
                return;
            case 3:
                // Kinds 3 and 10 both take an int array but reach different handlers, so the cast
                // alone cannot catch a swapped kind.
                SmartPopupWindow.onPopupMenuCreated((int[]) t);
                return;
            case 4:
                SmartPopupWindow.onFetchDataError((Throwable) t);
                return;
            case 5:
                BaseCommentsThreadView.onShareCommentsError((Throwable) t);
                return;
            case 6:
                // Kinds 6, 11, 12, 13, 14 and 17 all take a JsonElement. A wrong choice among them
                // passes the cast and silently runs another handler.
                CollectionsDataService.onArticleSavedToDefaultCollection((JsonElement) t);
                return;
            case 7:
                // Kinds 7 to 9 concern SmartFlowConfig: a service-added event, a loaded config and
                // a load error.
                SmartFlowConfig.onServiceAdded((ServiceAdded) t);
                return;
            case 8:
                SmartFlowConfig.onConfigLoaded((SmartFlowConfig) t);
                return;
            case 9:
                SmartFlowConfig.onConfigLoadError((Throwable) t);
                return;
            case 10:
                OfflineActionsDataProvider.onArticleSavedToDefaultCollection((int[]) t);
                return;
            case 11:
                OfflineActionsDataProvider.onCollectionsListUpdated((JsonElement) t);
                return;
            case 12:
                OfflineActionsDataProvider.onFollowingsListRetrieved((JsonElement) t);
                return;
            case 13:
                OfflineActionsDataProvider.onCollectionsListUpdateCompleted((JsonElement) t);
                return;
            case 14:
                OfflineActionsDataProvider.onFollowingsListRetrievalCompleted((JsonElement) t);
                return;
            case 15:
                // Kind 15 is the only case that takes a CommentsThread.
                OfflineActionsDataProvider.onCommentsPosted((CommentsThread) t);
                return;
            case 16:
                PageSetViewHolder.handlePageSetChangedEvent((PageSetChangedEvent) t);
                return;
            case 17:
                ArticleCollectionsPresenter.onCollectionsFetched((JsonElement) t);
                return;
            case 18:
                // Kinds 18 to 21 call RxExtensionsKt without a cast, so they accept items of any
                // type. Kind 20 is named for errors and the default for results.
                RxExtensionsKt.onSignalChanged(t);
                return;
            case 19:
                RxExtensionsKt.onItemChanged(t);
                return;
            case 20:
                RxExtensionsKt.onIgnoredError(t);
                return;
            default:
                RxExtensionsKt.onIgnoredResult(t);
                return;
        }
    }

    public NativeFlowConsumer(int kind) {
        this.kind = kind;
    }
}
