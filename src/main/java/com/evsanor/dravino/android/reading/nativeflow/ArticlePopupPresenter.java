/*
 * Builds and shows the article action popup (a SmartPopup) for an article or a page set, and
 * relays the popup's actions back to a host Listener. showArticlePopup() is the entry point.
 * Articles without an issue get a non-issue config. Virtual library issues use a cached
 * restrictions config or fetch one asynchronously behind a progress dialog. Other issues get
 * action flags narrowed from reading settings. The last built popup, the pending config request
 * and the progress dialog are shared state; setListener() must precede any popup because the
 * builder reads listener.getMode(), and destroy() releases all of them.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import timber.log.Timber;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopup;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.reading.SmartPopupBuilder;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.search.SearchParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;


public class ArticlePopupPresenter {

    /**
     * Holds only the most recently built popup, since each createSmartPopup call replaces it.
     * handleActivityResult and destroy therefore reach only the latest one.
     */
    private SmartPopup smartPopupWindow;
    /**
     * hideComments dismisses this only when it is a SmartPopupWindow.
     */
    private SmartPopup commentsPopupWindow;
    private Context context;
    private Listener listener;
    private Service service;
    /**
     * Holds the in-flight web config request. It is cleared at the start of each showArticlePopup,
     * so a late response from an earlier tap cannot open a second popup.
     */
    private CompositeDisposable mPopupSubscription = new CompositeDisposable();
    /**
     * Declared volatile so a write on one thread is seen by reads on another. It is reset to null
     * when the dialog is dismissed or cancelled, which lets initProgressDialog create a fresh one.
     */
    protected volatile Dialog progressDialog;
    /**
     * When null, openRadioActivity falls back to the article's issue item, and listening is not
     * limited by radio support in showArticlePopupForIssue.
     */
    private MyLibraryItem myLibraryItem;

    /**
     * Popup callbacks call these methods without a null check, so the listener must stay set while
     * a popup can still act.
     */
    public interface Listener {
        void onTextViewClicked(Article article);

        void onPageViewClicked(Article article);

        void onUpdateArticleCommentsCount(String articleId, int count);

        void showTranslationDialog(Article article, View anchor);

        void onSearchArticle(SearchParams params);

        Object getRadioSharedObject();

        FlowMode getMode();
    }

    public ArticlePopupPresenter(Context context) {
        this.context = context;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMyLibraryItem(MyLibraryItem mLibraryItem) {
        this.myLibraryItem = mLibraryItem;
    }

    public Service getService() {
        return service;
    }

    public Listener getListener() {
        return listener;
    }

    public MyLibraryItem getMyLibraryItem() {
        return myLibraryItem;
    }

    /**
     * Does nothing while a dialog is already showing, so repeated taps share one dialog.
     * Cancelling by a touch outside only drops the reference. The pending config request keeps
     * running, and the popup still opens when the response arrives.
     */
    public void initProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            return;
        }

        progressDialog = ServiceLocator.getInstance().getUserNotification().
                showProgressDialog(
                        context,
                        "",
                        ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing),
                        true,
                        true,
                        null);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(dialog -> clearProgressDialog());
    }

    /**
     * After the first call the field is null, so later calls do nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    private RouterFragment getDialogRouter() {
        return NavigationController.getDialogRouter(context);
    }

    private NavigationController getPageController() {
        return ServiceLocator.getInstance().getNavigationController();
    }

    private void clearProgressDialog() {
        progressDialog = null;
    }

    /**
     * Uses dispose() rather than clear(), so any request added later is disposed at once. After
     * this the presenter can no longer show virtual-issue popups that need a fetched config.
     */
    public void destroy() {
        listener = null;
        mPopupSubscription.dispose();
        dismissProgressDialog();
        if (smartPopupWindow != null) {
            smartPopupWindow.destroy();
        }
        if (commentsPopupWindow != null) {
            commentsPopupWindow.destroy();
        }
    }

    /**
     * Only the latest popup receives results, because earlier popups are no longer referenced.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (smartPopupWindow != null) {
            smartPopupWindow.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Analytics are recorded before navigation, so the event is logged even if opening the
     * comments screen fails. The method reference sends the updated count back to the host.
     */
    public void showComments(Article article, String sharedElementName, boolean clearPrevious) {

        ServiceLocator.getInstance().getAnalyticsTracker().PR_Comments(NavigationController.getActivity(context), article);

        getPageController().openComments(
                context,
                article,
                sharedElementName,
                clearPrevious,
                this::onUpdateArticleCommentsCount);
    }

    /**
     * Reports by base long article id, the same id the popup listener passes to the host.
     */
    private void onUpdateArticleCommentsCount(Article article) {
        listener.onUpdateArticleCommentsCount(
                article.getBaseLongArticleId(),
                article.getCommentsCount());
    }

    public void hideComments() {
        if (commentsPopupWindow instanceof SmartPopupWindow) {
            ((SmartPopupWindow) commentsPopupWindow).dismiss();
            commentsPopupWindow = null;
        }
    }

    /**
     * Clears pending requests and any progress dialog before choosing a layout, so only the newest
     * tap can produce a popup.
     */
    public void showArticlePopup(Article article, int left, int top, final View popupSource, boolean isFontAdjustActionVisible, boolean showAllDisplayControls) {
        mPopupSubscription.clear();
        dismissProgressDialog();
        if (article.getIssue() == null) {
            showArticlePopupWithNonIssueConfig(article, popupSource, left, top, isFontAdjustActionVisible);
        } else {
            if (article.getIssue() != null && article.getIssue().getMyLibraryItem() != null && article.getIssue().getMyLibraryItem().isVirtual()) {
                // A virtual library item first tries a config built from the issue's file under
                // the "restrictions" cache dir. When createInstance returns null, the config is
                // fetched from IssueService instead.
                final SmartPopupActionsConfig config = SmartPopupActionsConfig.createInstance(
                        new File(DataStorageHelper.getCacheDir("restrictions"), article.getIssue().getId()),
                        article.getIssue().getMyLibraryItem(),
                        getArticleService(article));
                if (config != null) {
                    showArticlePopupForVirtualIssue(article, popupSource, left, top, config, isFontAdjustActionVisible);
                } else {
                    // The dialog covers the fetch. Results are observed on the main thread because
                    // showing the popup touches views.
                    initProgressDialog();
                    mPopupSubscription.add(IssueService.getWebConfigForIssue(
                            article.getIssue().getId(),
                            article.getIssue().getMyLibraryItem(),
                            getArticleService(article))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    finalConfig ->
                                            showPopupAfterConfigReady(article, popupSource, left, top, isFontAdjustActionVisible, finalConfig),
                                    throwable ->
                                            showPopupAfterConfigFailed(article, popupSource, left, top, showAllDisplayControls, throwable))
                    );
                }
            } else {
                showArticlePopupForIssue(article, popupSource, left, top, isFontAdjustActionVisible, showAllDisplayControls);
            }
        }
    }

    private void showPopupAfterConfigReady(Article article, View popupSource, int left, int top, boolean isFontAdjustActionVisible, SmartPopupActionsConfig finalConfig) {
        dismissProgressDialog();
        showArticlePopupForVirtualIssue(article, popupSource, left, top, finalConfig, isFontAdjustActionVisible);
    }

    /**
     * On failure the error is logged and the regular issue layout is used with the font action
     * hidden. The fifth argument carries the caller's showAllDisplayControls into
     * showOnlyGeneralControls.
     */
    private void showPopupAfterConfigFailed(Article article, View popupSource, int left, int top, boolean fontAdjustActionAvailable, Throwable error) {
        Timber.e(error);
        dismissProgressDialog();
        showArticlePopupForIssue(article, popupSource, left, top, false, fontAdjustActionAvailable);
    }

    /**
     * For articles with no issue: the action set comes from createNonIssueInstance with the
     * article's service, and only the font action is adjusted. The page number falls back to 0
     * when the article has no page.
     */
    public void showArticlePopupWithNonIssueConfig(Article article, final View popupSource, int left, int top, boolean isFontAdjustActionVisible) {
        SmartPopup popupWindow = createSmartPopup(
                article,
                SmartPopupActionsConfig.createNonIssueInstance(
                        getArticleService(article), article));
        popupWindow.getActionConfig().manageFontSize = isFontAdjustActionVisible;
        popupWindow.setAnchor(popupSource);

        popupWindow.showArticlePopup(
                article,
                null,
                left,
                top,
                article.getPage() == null ? 0 : article.getPage().getNumber());
    }

    /**
     * Passes a null config, so it starts from the builder's default and narrows it: translate is
     * ANDed with isTranslationEnabled, text viewing is turned off, and page viewing follows
     * reading settings. Listening needs the listen-button setting and, when myLibraryItem is set,
     * that item's radio support. Example: myLibraryItem null and the setting on gives listening
     * true before the check below.
     */
    public void showArticlePopupForIssue(Article article, final View popupSource, int left, int top,
                                         boolean isFontAdjustActionVisible, boolean showOnlyGeneralControls) {
        AppConfiguration config = ServiceLocator.getInstance().getAppConfiguration();
        SmartPopup popupWindow = createSmartPopup(article);
        popupWindow.getActionConfig().translate &= isTranslationEnabled();
        popupWindow.getActionConfig().textViewing = false;
        popupWindow.getActionConfig().pageViewing = config.getReadingSettings().isArticleToolbarPageViewButtonEnabled();
        popupWindow.getActionConfig().manageFontSize = isFontAdjustActionVisible;

        popupWindow.getActionConfig().listening = (myLibraryItem == null || myLibraryItem.isRadioSupported())
                && config.getReadingSettings().isArticleToolbarListenButtonEnabled();
        // Dereferences article.getIssue(), so the article must have an issue; showArticlePopup
        // routes only such articles here. With showOnlyGeneralControls false, listening is dropped
        // when ArticleToolsBlock already shows a listen button or the issue's item lacks radio
        // support. Commenting, bookmarks and general sharing are also hidden.
        if (!showOnlyGeneralControls) {
            popupWindow.getActionConfig().listening &= !ArticleToolsBlock.isShowingListenButton(article, popupWindow.getActionConfig(), config);
            if (article.getIssue().getMyLibraryItem() != null) {
                popupWindow.getActionConfig().listening &= article.getIssue().getMyLibraryItem().isRadioSupported();
            }
            popupWindow.getActionConfig().commenting = false;
            popupWindow.getActionConfig().bookmarks = false;
            popupWindow.getActionConfig().generalSharing = false;
        }

        popupWindow.setAnchor(popupSource);
        popupWindow.showArticlePopup(
                article,
                null,
                left,
                top,
                article.getPage() != null ? article.getPage().getNumber() : 0);
    }

    /**
     * The passed config already had translate narrowed in createSmartPopup. Listening then needs
     * both config.listening and the app's listen-button setting.
     */
    public void showArticlePopupForVirtualIssue(Article article, final View popupSource, int left, int top,
                                                SmartPopupActionsConfig config, boolean isFontAdjustActionAvailable) {
        SmartPopup popupWindow = createSmartPopup(article, config);
        popupWindow.getActionConfig().textViewing = false;
        popupWindow.getActionConfig().pageViewing = ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isArticleToolbarPageViewButtonEnabled();
        popupWindow.getActionConfig().manageFontSize = isFontAdjustActionAvailable;

        popupWindow.getActionConfig().listening = config.listening
                && ServiceLocator.getInstance().getAppConfiguration().getReadingSettings().isArticleToolbarListenButtonEnabled();
        popupWindow.setAnchor(popupSource);
        popupWindow.showArticlePopup(
                article,
                null,
                left,
                top,
                article.getPage() != null ? article.getPage().getNumber() : 0);
    }

    /**
     * Page-set popup with no article, using the presenter's own service. Page and text viewing are
     * off and general sharing is on.
     */
    public void showArticlePopupForPageSet(PageSet pageSet, View anchor, int left, int top) {
        SmartPopup popupWindow = createSmartPopup(SmartPopupActionsConfig.createNonIssueInstance(service, null));
        popupWindow.setAnchor(anchor);
        popupWindow.getActionConfig().pageViewing = false;
        popupWindow.getActionConfig().textViewing = false;
        popupWindow.getActionConfig().generalSharing = true;
        popupWindow.showArticlePopup(null, pageSet, left, top, 0);
    }

    private SmartPopup createSmartPopup(SmartPopupActionsConfig config) {

        // The empty anonymous listener relies on SmartPopupListener's default methods, so none of
        // this popup's actions reach the host Listener.
        SmartPopupListener popupListener = new SmartPopupListener() {};

        smartPopupWindow = new SmartPopupBuilder(NavigationController.getActivity(context))
                .setService(service)
                .setConfig(config)
                .setMode(listener.getMode())
                .setListener(popupListener)
                .build();

        return smartPopupWindow;
    }

    public SmartPopup createSmartPopup(Article article) {
        return createSmartPopup(article, null);
    }

    /**
     * With no issue or no library item, null is passed and getByNameOrDefault decides which
     * service is used.
     */
    private Service getArticleService(Article article) {
        String serviceName = null;
        if (article.getIssue() != null && article.getIssue().getMyLibraryItem() != null) {
            serviceName = article.getIssue().getMyLibraryItem().getServiceName();
        }

        return ServiceLocator
                .getInstance()
                .getServiceManager()
                .getByNameOrDefault(serviceName);
    }

    /**
     * Three-step gate: the feature flag must be on; smart edition mode then enables translation
     * outright; otherwise the translation controller's current value decides.
     */
    private boolean isTranslationEnabled() {
        if (!ServiceLocator.getInstance().getAppConfiguration().getFeatures().isTranslateEnabled()) {
            return false;
        }

        if (ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSmartEdition()) {
            return true;
        }

        return ServiceLocator.getInstance().getTranslationController().isTranslationEnabled().getValue();
    }

    /**
     * Narrows the supplied config's translate flag in place, so the caller's object changes too.
     * With a null config the builder's default applies, and showArticlePopupForIssue narrows
     * translate afterwards.
     */
    private SmartPopup createSmartPopup(Article article, SmartPopupActionsConfig config) {

        if (config != null) {
            config.translate &= isTranslationEnabled();
        }

        SmartPopupListener popupListener = new SmartPopupListener() {
            @Override
            public void onListenClicked() {
                openRadioActivity(article);
            }

            @Override
            public void onUpdateArticleCommentsCount(String articleId, int count) {
                listener.onUpdateArticleCommentsCount(articleId, count);
            }

            @Override
            public void onArticleBookmarked(String baseLongArticleId, String bookmarkId) {

            }

            @Override
            public void showCommentView(Article article) {
                // Earlier comment screens are cleared only when the host is in TextView mode.
                showComments(
                        article,
                        null,
                        listener.getMode() == FlowMode.TextView);
            }

            @Override
            public void searchArticle(SearchParams params) {
                listener.onSearchArticle(params);
            }

            @Override
            public void onPageViewClicked(Article article) {
                listener.onPageViewClicked(article);
            }

            @Override
            public void onTextViewClicked(Article article) {
                listener.onTextViewClicked(article);
            }

            @Override
            public void showTranslationDialog(Article article, View anchor) {
                listener.showTranslationDialog(article, anchor);
            }
        };

        smartPopupWindow = new SmartPopupBuilder(NavigationController.getActivity(context))
                .setService(getArticleService(article))
                .setIssue(article.getIssue())
                .setConfig(config)
                .setMode(listener.getMode())
                .setListener(popupListener)
                .build();

        return smartPopupWindow;
    }

    /**
     * Uses the presenter's library item, or else the article's issue item. Radio arguments come
     * from the host's shared object when it is non-null, otherwise from the article.
     */
    public void openRadioActivity(Article article) {
        Bundle todoRadioArgs = new Bundle();

        MyLibraryItem libraryItem = myLibraryItem;
        if (myLibraryItem == null && article.getIssue() != null) {
            libraryItem = article.getIssue().getMyLibraryItem();
        }
        if (article != null) {
            Object sharedObject = listener.getRadioSharedObject();
            if (sharedObject != null) {
                Log.v("ArticlePopupPresenter", "shared object: " + sharedObject);
                todoRadioArgs = getPageController().getRadioArguments(article.getRadioBaseRegionId(), sharedObject);
            } else {
                Log.v("ArticlePopupPresenter", "shared article: " + article);
                todoRadioArgs = getPageController().getRadioArguments(article.getRadioBaseRegionId(), article);
            }
        }
        // Issue title, cid, date, service name and current page are merged in, and putAll replaces
        // any key of the same name. The presenter's service must be set here because its name is
        // read.
        if (libraryItem != null) {
            Issue issue = libraryItem.getIssue();
            todoRadioArgs.putAll(getPageController()
                    .getRadioArguments(issue.getTitle(), issue.getCid(), issue.getDateString(), service.getName(), false));
            todoRadioArgs.putInt("issue_page", libraryItem.getCurrentPageNumber());
        }
        getPageController().openRadio(getDialogRouter(), todoRadioArgs, -1, null);
    }
}
