/*
 * Lets one RxJava Consumer class stand in for thirty different value handlers across
 * configuration, hotzone scanning, logging, network repositories, translation, flow fragments and
 * view models. Each instance is tied to one handler by the index it receives at construction.
 * accept passes the emitted value and the stored Function1 to that handler unchanged, so each
 * handler decides how the callback is used. Nothing is cast in this class, so any type check
 * happens inside the chosen handler. The two fields are final and form the whole state.
 */
package com.evsanor.dravino.android.core.configuration;

import com.evsanor.dravino.android.core.hotzone.scanners.WifiScanner;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.logger.FileLoggerTree;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.extenstions.BehaviorSubjectExtensionKt;
import com.evsanor.dravino.android.flow.base.FlowFragment;
import com.evsanor.dravino.android.flow.base.FlowRouterFragment;
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/* Forwards each emitted value together with the callback to the handler selected by the dispatch index. */
public final class EventDispatchConsumer implements Consumer {
    public final int dispatchIndex;
    public final Function1 callback;

    /**
     * Arguments come index first and callback second, the reverse of PairDispatchObserver's
     * constructor.
     */
    public EventDispatchConsumer(int i, Function1 function1) {
        this.dispatchIndex = i;
        this.callback = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Each index stands for one fixed handler. Renumbering a case, or inserting one in the
        // middle, reroutes every instance built with the affected numbers and raises no error.
        switch (this.dispatchIndex) {
            // Indexes 0 and 1 both go to AppConfigurationRCURepository, the first for its init
            // action and the second for loading the web configuration.
            case 0:
                AppConfigurationRCURepository.invokeInitAction(obj, this.callback);
                return;
            case 1:
                AppConfigurationRCURepository.invokeLoadWebConfigAction(obj, this.callback);
                return;
            case 2:
                GeneralInfo.forwardGeneralInfoResult(obj, this.callback);
                return;
            // Indexes 3 and 4 are the two WifiScanner relays, and 5 and 6 are the
            // HotspotWelcomeViewModel pair.
            case 3:
                WifiScanner.relayNext(obj, this.callback);
                return;
            case 4:
                WifiScanner.relayOther(obj, this.callback);
                return;
            case 5:
                HotspotWelcomeViewModel.consumeNotification(obj, this.callback);
                return;
            case 6:
                HotspotWelcomeViewModel.consumeValue(obj, this.callback);
                return;
            // Indexes 7 to 9 cover the event, error and result paths of FileLoggerTree.
            case 7:
                FileLoggerTree.onRunEvent(obj, this.callback);
                return;
            case 8:
                FileLoggerTree.onRunError(obj, this.callback);
                return;
            case 9:
                FileLoggerTree.onRunResult(obj, this.callback);
                return;
            // Indexes 10 to 12 each reach a different class: subscriptions, user profile and
            // resource download.
            case 10:
                SubscriptionsRepository.consumeTrialSubscription(obj, this.callback);
                return;
            case 11:
                UserProfileRepository.consumeUserSocialProfile(obj, this.callback);
                return;
            case 12:
                ResourceUrlDownloader.invokeDownloadAsyncCallback(obj, this.callback);
                return;
            // Indexes 13 to 19 form the largest block, seven TranslationController forwards that
            // each handle a different translation output.
            case 13:
                TranslationController.forwardTranslationState(obj, this.callback);
                return;
            case 14:
                TranslationController.forwardTranslationError(obj, this.callback);
                return;
            case 15:
                TranslationController.forwardTranslatedArticle(obj, this.callback);
                return;
            case 16:
                TranslationController.forwardTranslationLanguages(obj, this.callback);
                return;
            case 17:
                TranslationController.forwardOriginalArticle(obj, this.callback);
                return;
            case 18:
                TranslationController.forwardLanguageDetection(obj, this.callback);
                return;
            case 19:
                TranslationController.forwardTranslationSettings(obj, this.callback);
                return;
            // Index 20 is the only route into a Kotlin extension file rather than a class method.
            case 20:
                BehaviorSubjectExtensionKt.forwardValue(obj, this.callback);
                return;
            case 21:
                FlowFragment.invokeFunction(obj, this.callback);
                return;
            // Indexes 22 and 23 are the success and error pair for home-feed results in
            // FlowRouterFragment.
            case 22:
                FlowRouterFragment.applyHomeFeedResult(obj, this.callback);
                return;
            case 23:
                FlowRouterFragment.applyHomeFeedError(obj, this.callback);
                return;
            // Indexes 24 to 27 all target HomeFeedViewModel, and 24 and 25 form a value and error
            // pair for the last token.
            case 24:
                HomeFeedViewModel.acceptLastToken(obj, this.callback);
                return;
            case 25:
                HomeFeedViewModel.acceptLastTokenError(obj, this.callback);
                return;
            case 26:
                HomeFeedViewModel.acceptOnboardingFinished(obj, this.callback);
                return;
            case 27:
                HomeFeedViewModel.acceptServiceAdded(obj, this.callback);
                return;
            case 28:
                ArticleDetailsViewModel.dispatchArticleError(obj, this.callback);
                return;
            // Every index outside 0 to 28, such as 29 or -1, ends here at the article-success
            // handler. A wrong index therefore sends values to this handler instead of throwing.
            default:
                ArticleDetailsViewModel.dispatchArticleSuccess(obj, this.callback);
                return;
        }
    }
}
