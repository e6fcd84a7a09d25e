/*
 * Declares the immutable screen state, the input actions and the one-off effects for an order
 * screen, built on the base ViewState, ViewAction and ViewEffect types. State is a single data
 * class, so each update replaces the whole snapshot through copy. Action and Effect are sealed
 * interfaces, so code that handles them can match every case without an else branch. The file
 * holds only type declarations and no behaviour.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup
import com.evsanor.dravino.android.order.OrderModel
import com.evsanor.dravino.android.thumbnail.NewspaperDownloadProgress
import java.util.Date

/**
 * Has no members of its own and serves only as a namespace, so the nested types are referred to as
 * NewOrderContract.State, NewOrderContract.Action and so on.
 */
class NewOrderContract {

    /**
     * Every property has a default, so State() alone gives a valid starting snapshot: the order
     * button is visible but disabled with the Read label, the download state is None, and the
     * issue balance is 0.
     */
    data class State(
        val newspaper: Newspaper? = null,
        val isOffline: Boolean = false,
        val showFullDate: Boolean = false,
        val mastHeadUrl: String? = null,
        val mastheadTitle: String? = null,
        val subItems: List<OrderModel.SubItems> = emptyList(),
        val calendarDate: Date? = null,
        val calendarIssueDate: List<IssueDateInfo>? = null,
        val calendarPeriod: Period? = null,
        val openOnSelectedDate: Boolean = false,
        val isSubscriptionsChecked: Boolean = false,
        val isSupplementVisible: Boolean = false,
        val isSupplementChecked: Boolean = false,
        val isSupplementEnabled: Boolean = false,
        val orderButtonText: OrderButtonType = OrderButtonType.Read,
        val orderButtonTag: String? = null,
        val isOrderButtonVisible: Boolean = true,
        val isOrderButtonEnabled: Boolean = false,
        val isRemainingVisible: Boolean = false,
        val remainingStatus: UserSubscriptionStatus? = null,
        val sourceState: SourceState? = null,
        val myLibraryGroup: MyLibraryGroup? = null,
        val downloadState: NewspaperDownloadProgress.StateEnum = NewspaperDownloadProgress.StateEnum.None,
        val isFavoriteCheck: Boolean = false,
        val isFavoriteVisible: Boolean = false,
        val isRadioEnabled: Boolean = false,
        val recent: List<Newspaper>? = null,
        val isAllPaymentOptionsVisible: Boolean = false,
        val isPaymentsLoading: Boolean = false,
        val hasValidIssueBalance: Boolean = false,
        val issueBalance: Int = 0,
        val coBrandingConfigurationItem: CoBrandingConfigurationItem? = null,
        val notificationTitlesItem: NotificationTitlesItem? = null
    ) : ViewState

    /**
     * Neither property has a default, so callers must pass both, even when the value is null.
     */
    data class SourceState(
        val services: List<Service>?,
        val selectedService: Service?
    )

    sealed interface Action : ViewAction {
        /**
         * Carries the new checkbox value rather than a toggle, so handling the same action twice
         * gives the same result.
         */
        data class OnSetIncludeSupplements(val isChecked: Boolean) : Action

        /**
         * Object actions are single instances with no payload and are matched by identity.
         */
        object ReloadAction : Action

        object TryToPurchase : Action

        data class OnSetNewspaper(val newspaper: Newspaper) : Action
        data class SelectSource(val service: Service) : Action
        data class UpdatePreviewSize(val newspaper: Newspaper) : Action
        object LibraryControllerChange : Action

        object FetchDates : Action
        data class OnSetSubscription(val isChecked: Boolean) : Action
        data class OpenPaymentAction(val tag: String) : Action
        data class OnDateSelected(val issueInfo: IssueDateInfo, val openOnSelectedDate: Boolean) : Action
        /**
         * isOrdering defaults to null, so ButtonsStateUpdate() can be told apart from an explicit
         * true or false.
         */
        data class ButtonsStateUpdate(val isOrdering: Boolean? = null) : Action
        data class OnFinish(val code: Int) : Action
        /**
         * Passes the height and both flags together in one action, so one handler receives the
         * whole masthead result at once.
         */
        data class OnMastheadLoad(val height: Int, val isOffline: Boolean, val isForceDark: Boolean) : Action

        object OnResumeAction : Action
        object OnFavorite : Action
        object OnNextDateSelected : Action
        object OnPreviousDateSelected : Action
    }

    /**
     * Read is the value State starts with for orderButtonText.
     */
    enum class OrderButtonType {
        Read, BuyIssue, Subscribe, PremiumRead, InstallVersion
    }

    /**
     * Effects hold one-off events kept apart from State, so they are not part of the state
     * snapshot.
     */
    sealed interface Effect : ViewEffect {
        data class Finish(val code: Int) : Effect
        data class OnStartDownload(val type: Int, val openOnReady: Boolean, val forceDownload: Boolean) : Effect
        /**
         * The title is an Int here but a String in ShowMessageDialog, while both take a String
         * message.
         */
        data class ShowErrorDialog(val title: Int, val message: String) : Effect
        data class ShowMessageDialog(val title: String, val message: String) : Effect
        object ShowProgressDialog : Effect
        object ResetThumbnailVertical : Effect
        object OnDateLoadErrorDialog : Effect
        object HideProgressDialog : Effect
        object InvalidateProgress : Effect
        object InvalidateThumbnail : Effect
        data class AskForPurchase(val date: Date, val price: String) : Effect
        /**
         * Requires a non-null newspaper, date and service, unlike the nullable fields in State.
         */
        data class StartListenState(
            val selectedNewspaper: Newspaper,
            val date: Date,
            val service: Service,
        ) : Effect

        data class TrackNewspaperOrder(val selectedNewspaper: Newspaper) : Effect

        data class OpenPayment(val isAllOptions: Boolean) : Effect

        /**
         * Pairs the newspaper with a single IssueDateInfo rather than the list held in
         * calendarIssueDate.
         */
        data class OnLoadThumbnail(
            val selectedNewspaper: Newspaper,
            val dateInfo: IssueDateInfo) : Effect
    }
}
