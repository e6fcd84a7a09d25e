/*
 * RxJava Consumer that pairs a fixed action code with a Kotlin Function1 handler. accept forwards
 * each emitted value, together with that handler, to one static helper chosen by the code. Codes 0
 * through 28 each pick a distinct helper in toolbar, onboarding, payment, calendar, search, radio,
 * translation, article and bookmark classes, and any other code picks TocPopup.accept. Both fields
 * are final and the switch has no other inputs, so an instance always routes to the same helper
 * however many times it is subscribed.
 */
package com.evsanor.dravino.android.oem.publications.view;

import com.evsanor.dravino.android.onboarding.model.OnboardingStatusController;
import com.evsanor.dravino.android.paymentflow.fragment.PaymentOptionsFragment;
import com.evsanor.dravino.android.publications.calendar.view.CalendarPopup;
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider;
import com.evsanor.dravino.android.radio.provider.IssueRadioDataProvider;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel;
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder;
import com.evsanor.dravino.android.reading.nativeflow.model.CollectionHelperKt;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarksPageSetViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopup;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Implements the raw Consumer type, so accept takes Object and does no type check before handing
 * the value on. A helper that expects a particular type relies on this consumer being subscribed
 * to a stream of that type.
 */
public final class PublicationsConsumer implements Consumer {
    /**
     * Passed through untouched to the chosen helper. This class never calls it itself.
     */
    private final Function1 handler;
    private final int action;

    /**
     * The code comes first and the handler second. Swapping them fails to compile because the
     * types differ.
     */
    public PublicationsConsumer(int action, Function1 handler) {
        this.action = action;
        this.handler = handler;
    }

    /**
     * Example: an instance built with code 12 calls HomeFeedRadioDataProvider.acceptNextArticles
     * with each value, and code 13 calls acceptPrevArticles. The helper decides whether and how
     * the handler is invoked.
     */
    public final void accept(Object value) {
        switch (this.action) {
            // Cases run from 28 down to 0, and each one ends in return, so exactly one helper runs
            // per value.
            case 28:
                BookmarksPageSetViewHolder.invokeErrorHandler(value, this.handler);
                return;
            case 27:
                BookmarksPageSetViewHolder.invokeNextHandler(value, this.handler);
                return;
            case 26:
                ArticleViewHelper.invokeSourceImageSecond(value, this.handler);
                return;
            case 25:
                ArticleViewHelper.invokeSourceImageFirst(value, this.handler);
                return;
            case 24:
                CollectionHelperKt.invokeFunction(value, this.handler);
                return;
            case 23:
                TranslationLanguagesDialogBuilder.invokeTranslationCallback(value, this.handler);
                return;
            case 22:
                TranslationLanguagesDialogBuilder.invokeClientConfigCallback(value, this.handler);
                return;
            case 21:
                TranslationLanguagesDialogBuilder.notifyLanguageSettingsReceived(value, this.handler);
                return;
            case 20:
                TranslationLanguagesDialogBuilder.notifyLanguageSettingsLoaded(value, this.handler);
                return;
            case 19:
                ArticlesViewModel.acceptItem(value, this.handler);
                return;
            case 18:
                ArticleDetailsViewListenerImpl.invokeWithValue(value, this.handler);
                return;
            case 17:
                RadioViewModel.invokeInitCallback(value, this.handler);
                return;
            case 16:
                RadioViewModel.invokeProcessCallback(value, this.handler);
                return;
            case 15:
                IssueRadioDataProvider.acceptEvent(value, this.handler);
                return;
            case 14:
                IssueRadioDataProvider.acceptValue(value, this.handler);
                return;
            case 13:
                HomeFeedRadioDataProvider.acceptPrevArticles(value, this.handler);
                return;
            case 12:
                HomeFeedRadioDataProvider.acceptNextArticles(value, this.handler);
                return;
            case 11:
                RadioRepository.invokeConsumer(value, this.handler);
                return;
            case 10:
                RadioRepository.invokeRestoreConsumer(value, this.handler);
                return;
            case 9:
                SearchResultsInterestCellBinder.invokeCallback(value, this.handler);
                return;
            case 8:
                PublicationsSearchViewModel.dispatchCatalogUpdate(value, this.handler);
                return;
            case 7:
                CalendarVM.invokeInitCallback(value, this.handler);
                return;
            case 6:
                CalendarVM.invokeSubscribeCallback(value, this.handler);
                return;
            case 5:
                CalendarPopup.dispatchTo(value, this.handler);
                return;
            case 4:
                PaymentOptionsFragment.invokeConsumer(value, this.handler);
                return;
            case 3:
                OnboardingStatusController.dispatchLoadError(value, this.handler);
                return;
            case 2:
                OnboardingStatusController.dispatchLoadSuccess(value, this.handler);
                return;
            case 1:
                OnboardingStatusController.dispatchSignOutEvent(value, this.handler);
                return;
            case 0:
                ToolbarActionsView.invokeWithValue(value, this.handler);
                return;
            // Reached for any code outside 0 to 28, such as 29 or -1, so an unexpected code still
            // routes to TocPopup.accept rather than raising an error.
            default:
                TocPopup.accept(value, this.handler);
        }
    }

}
