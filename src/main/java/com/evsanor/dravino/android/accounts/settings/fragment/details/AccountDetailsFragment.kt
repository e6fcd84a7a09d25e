/*
 * Renders an account details screen from the state flow and effect flow of
 * AccountDetailsViewModel, and sends every user interaction back as an
 * AccountDetailsContract.Action through sendAction. initViews passes the arguments to the view
 * model, wires the fixed click listeners, starts collecting both flows, marks the accounts
 * navigation button and registers a fragment-result listener. onStart requests account info every
 * time the fragment starts. Each state rebuilds the dynamic rows in the subscription, info, social
 * and product containers, and keeps the first child of a container as its header where one exists.
 * Effects drive one-off navigation, dialogs, the progress indicator and avatar picking through an
 * AvatarUploadPresenter created lazily from the first state that has a service.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.databinding.AccountDetailsBinding
import com.evsanor.dravino.android.accounts.databinding.AccountLineBinding
import com.evsanor.dravino.android.accounts.databinding.AccountProductLineBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.payment.view.SettingsActionView
import com.evsanor.dravino.android.accounts.payment.view.SettingsPropertyView
import com.evsanor.dravino.android.accounts.settings.fragment.details.mapper.PurchaseProductsVmMapper
import com.evsanor.dravino.android.accounts.settings.fragment.details.model.PurchaseProductsVmModel
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.socialSignIn.LinkedSocialProfile
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.view.presenter.AvatarUploadPresenter
import com.evsanor.dravino.android.view.presenter.view.AvatarUploadView

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Implements AvatarUploadView so the AvatarUploadPresenter can reach the avatar ImageView and
 * report uploads back through updateAvatarView(Service).
 */
class AccountDetailsFragment :
    BaseBindingFragment<AccountDetailsBinding>(),
    AvatarUploadView {
    /**
     * Stays null until a state carries a service, then is reused for the fragment's lifetime;
     * before that, the picker, take-photo and activity-result calls do nothing through the safe
     * calls.
     */
    private var avatarUploadPresenter: AvatarUploadPresenter? = null

    /**
     * The setter also changes toolbar visibility directly, so it reads binding and needs the view
     * to exist; processViewState sets toolbar visibility from state on its own, so whichever runs
     * last decides.
     */
    var hideToolbar: Boolean = false
        get() = field
        set(value) {
            field = value
            binding.toolbar.setVisibility(if (value) View.GONE else View.VISIBLE)
        }

    /**
     * Turns bundle products plus the subscription status into the display models used by
     * addPurchasedProducts.
     */
    @Inject
    lateinit var subscriptionMapper: PurchaseProductsVmMapper

    /**
     * Handed to AvatarUploadPresenter when it is created.
     */
    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The factory lambda reads viewModelProvider, so viewModel must not be read before onAttach
     * has run injection.
     */
    private val viewModel: AccountDetailsViewModel by viewModels { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> AccountDetailsBinding
        get() = AccountDetailsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.injectAccountDetailsFragment(this)
    }

    /**
     * Requests fresh account info on every start, so coming back from another screen or app
     * reloads the data.
     */
    override fun onStart() {
        super.onStart()
        sendAction(AccountDetailsContract.Action.RequestAccountInfoAction)
    }

    /**
     * Order matters: parseArgs initializes the view model with the arguments before
     * observeViewModel starts collecting its state and effects.
     */
    override fun AccountDetailsBinding.initViews() {
        parseArgs()
        initControls()
        observeViewModel()
        updateNavigationPosition()
        initCallback()
    }

    /**
     * Handles only RESULT_OK results. The avatar presenter gets the first chance and consumes its
     * own requests; otherwise a confirmed payment or a profile change triggers a reload, and any
     * other request code is ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        if (resultCode == Activity.RESULT_OK) {
            if (avatarUploadPresenter?.handleActivityResult(requestCode, data) == true) {
                return
            }

            when (requestCode) {
                REQUEST_CONFIRM_PAYMENT,
                REQUEST_CHANGE_PROFILE,
                -> sendAction(AccountDetailsContract.Action.RequestAccountInfoAction)
                else -> Unit
            }
        }
    }

    /**
     * Gives the presenter the ImageView it should update.
     */
    override fun getAvatarView(): ImageView = binding.avatar

    /**
     * Called by the presenter. The service argument is ignored and the view model is asked to
     * refresh the avatar, which comes back later as state.userAvatarUrl.
     */
    override fun updateAvatarView(mService: Service) = sendAction(AccountDetailsContract.Action.UpdateAvatarAction)

    /**
     * Loads only non-empty URLs; for null or empty input the ImageView keeps whatever it already
     * shows. The placeholder is shown while Glide loads.
     */
    private fun updateAvatarView(userAvatarUrl: String?) {
        if (userAvatarUrl.isNotNullNorEmpty()) {
            Glide
                .with(requireContext())
                .load(userAvatarUrl)
                .placeholder(R.drawable.user_photo)
                .into(binding.avatar)
        }
    }

    /**
     * Applies a full state snapshot: it toggles the fixed blocks, then rebuilds the dynamic rows.
     * It runs on every emission, so each row builder clears its container first to avoid duplicate
     * rows.
     */
    internal fun processViewState(state: AccountDetailsContract.State) {
        with(binding) {
            toolbar.setVisibility(if (!state.needShowToolbar) View.VISIBLE else View.GONE)
            avatarContainer.setVisibility(if (state.needShowAvatar) View.VISIBLE else View.GONE)
            // infoHeader is nullable in the binding, which is the case when the view exists only
            // in some layout variants; hence the safe call.
            infoHeader?.setVisibility(if (state.needShowAvatar) View.VISIBLE else View.GONE)
            signOutActionView.name.text =
                if (state.isUserSignedIn) getString(R.string.sign_out) else getString(R.string.reset_activation)
            deleteAccountBlock.setVisibility(if (state.isDeleteAccountAvailable) View.VISIBLE else View.GONE)
            btnTakePhoto.setVisibility(if (state.isUserSignedIn) View.VISIBLE else View.GONE)
            // The password row needs both a signed-in user and the change-password flag.
            passwordBlock.setVisibility(
                if (state.isUserSignedIn && state.isChangePasswordEnabled) View.VISIBLE else View.GONE,
            )
            autodeliveryBlock.setVisibility(if (!state.isSingleTitleMode) View.VISIBLE else View.GONE)
            offlineBlock.setVisibility(if (state.isServiceReachable) View.VISIBLE else View.GONE)
            // The checkbox shows the inverse of the opt-out flag, so a service that has not opted
            // out appears checked.
            offlineRow.checkBox.setChecked(!state.isServiceOptOut)
        }
        updateSubscriptionsVisibility(state.needShowSubscription)
        // Presenter creation needs a service; later states that carry a service do nothing here
        // because initAvatarPresenter returns early once the presenter exists.
        state.service?.let { initAvatarPresenter(it) }
        updateAvatarView(state.userAvatarUrl)
        // showUserInfo may also try to add the service name row; showServiceNameItem stops a
        // second copy because it adds the row only while infoContainer has at most one child.
        if (state.needShowSubscription) {
            showSubscriptions(state)
            showServiceNameItem(state.service)
        }
        // Social rows and user info are rendered whether or not the subscription block is visible.
        showSocialProfiles(state)
        showUserInfo(state)
    }

    internal fun processViewEffect(viewEffect: AccountDetailsContract.Effect) {
        when (viewEffect) {
            is AccountDetailsContract.Effect.OpenAutoDeliveryEffect -> {
                openAutoDelivery(viewEffect.serviceId)
            }
            is AccountDetailsContract.Effect.OpenDeviceManagementEffect -> {
                openDeviceManagement()
            }
            is AccountDetailsContract.Effect.ErrorEffect -> {
                // Errors end any loading indicator first; a null error only hides the progress,
                // with no dialog.
                hideProgressDialog()
                viewEffect.error?.let { showErrorAlertDialog(it) }
            }
            is AccountDetailsContract.Effect.OpenAuthEffect -> {
                openAuthDialog(viewEffect.uri)
            }
            is AccountDetailsContract.Effect.LoadingEffect -> {
                if (viewEffect.isLoading) {
                    showProgressDialog()
                } else {
                    hideProgressDialog()
                }
            }
            // Uses as, not as?, so a non-null parent must implement AccountsDetailsCallback; a
            // null parent skips the reload.
            AccountDetailsContract.Effect.RequireReloadEffect -> {
                hideProgressDialog()
                (parentFragment as AccountsDetailsCallback?)?.fullReload()
            }
            is AccountDetailsContract.Effect.ShowErrorMessage -> {
                Snackbar.make(requireView(), viewEffect.message, Snackbar.LENGTH_LONG).show()
            }
            is AccountDetailsContract.Effect.OnSocialSignIn -> {
                startSocialSignIn(viewEffect.provider, viewEffect.service)
            }
            is AccountDetailsContract.Effect.ShowLinkSocialPopUp -> {
                // Falls back to the manage string when the effect has no title; the effect's url
                // becomes reconnectPartnerId, which only decides whether that partner name is
                // shown as the manage title.
                showLinkSocialPopUp(
                    provider = viewEffect.provider,
                    libraryProfile = viewEffect.libraryProfile,
                    partnerName = viewEffect.title ?: getString(R.string.manage),
                    reconnectPartnerId = viewEffect.url,
                )
            }
            is AccountDetailsContract.Effect.ShowUnlinkSocialPopUp -> {
                // The unlink variant passes no profile and keeps the default partner and reconnect
                // values, so manageTitle ends up null.
                showLinkSocialPopUp(
                    provider = viewEffect.provider,
                    libraryProfile = null,
                    isHotSpotExpired = viewEffect.hotSpotExpired,
                )
            }
            AccountDetailsContract.Effect.DeauthorizeCallbackEffect -> {
                // Delegates to whichever AccountsMenuCallback is found in the router backstack;
                // nothing happens if none is found.
                findAccountsMenuCallback()?.deauthorize()
            }
            AccountDetailsContract.Effect.DeleteAccountEffect -> {
                findAccountsMenuCallback()?.deleteAccount()
            }
            AccountDetailsContract.Effect.ShowAvatarPickerEffect -> {
                avatarUploadPresenter?.showPickPhotoMenu()
            }
            AccountDetailsContract.Effect.TakePhotoEffect -> {
                avatarUploadPresenter?.takePhoto()
            }
        }
    }

    /**
     * Returns the first backstack entry that implements the callback; a null router, a null
     * backstack or no match all give null.
     */
    private fun findAccountsMenuCallback(): AccountsMenuFragment.AccountsMenuCallback? =
        mainRouter?.backstack?.find { it is AccountsMenuFragment.AccountsMenuCallback } as? AccountsMenuFragment.AccountsMenuCallback

    /**
     * Starts the provider login with the current activity and service. On success it reloads
     * account info, and a new user is also sent to the email consent screen.
     */
    private fun startSocialSignIn(
        provider: SocialSingInProvider,
        service: Service,
    ) {
        provider.requestLogin(
            requireActivity(),
            service,
            true,
            null,
            object : SocialSingInProvider.SocialSingInProviderCallback {
                override fun onAuthorized(
                    authKey: String,
                    isUserNew: Boolean,
                ) {
                    sendAction(AccountDetailsContract.Action.RequestAccountInfoAction)
                    if (isUserNew) {
                        pageController.openEmailConsent(dialogRouter, null)
                    }
                }

                override fun onError(message: String) {
                    // The provider's message is not shown; the dialog uses a fixed title string.
                    showErrorAlertDialog(R.string.error_dialog_title)
                }
            },
        )
    }

    /**
     * A missing flag defaults to false. Bundle.getLong returns 0 for a missing key or a null
     * value, so newInstance(null, ...) reads back as 0L, and serviceId is null only when arguments
     * itself is null.
     */
    private fun parseArgs() {
        viewModel.init(
            serviceId = arguments?.getLong(ARG_SERVICE_ID),
            needShowAvatar = arguments?.getBoolean(ARG_NEED_SHOW_AVATAR) ?: false,
            hideToolbar = arguments?.getBoolean(ARG_HIDE_TOOLBAR) ?: false,
        )
    }

    private fun observeViewModel() {
        // Each flow is collected only while the view lifecycle is resumed
        val stateOwner = viewLifecycleOwner
        // collect suspends for as long as the flow keeps running, so state and effects need
        // separate coroutines to be read side by side.
        stateOwner.lifecycleScope.launch {
            // Leaving RESUMED cancels the collecting block, and returning to RESUMED starts a new
            // collection.
            stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.viewState.collect { processViewState(it) }
            }
        }
        val effectOwner = viewLifecycleOwner
        effectOwner.lifecycleScope.launch {
            effectOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.effect.collect { processViewEffect(it) }
            }
        }
    }

    /**
     * Rebuilds the subscription rows under the container's first child. With a status it lists the
     * plan, expiry, credits and products; with no status but a valid service it shows a spinner;
     * otherwise it offers reset activation for device accounts or sign-in for the others.
     */
    private fun showSubscriptions(state: AccountDetailsContract.State) {
        // Keeps child 0 and removes the rest before the early return, so a state without a service
        // still clears old rows.
        binding.subcriptionContainer.removeViews(1, binding.subcriptionContainer.childCount - 1)
        val service = state.service ?: return

        val subscriptionStatus = state.subscriptionStatus
        if (subscriptionStatus != null) {
            // Only registered users get the tap-to-manage listener on the whole container.
            if (service.isRegisteredUser) {
                binding.subcriptionContainer.setOnClickListener { onManageSubscriptionClicked(subscriptionStatus, service) }
            }
            addLine(
                binding.subcriptionContainer,
                subscriptionStatus.subscriptionPlan,
                getString(R.string.name),
            )
            // Expiry is formatted with the pattern from the string resource in the device locale,
            // and is skipped when the date is absent or flagged hidden.
            subscriptionStatus.expirationDate?.let { expirationDate ->
                if (!subscriptionStatus.isHideExpirationDate) {
                    val format: DateFormat = SimpleDateFormat(getString(R.string.date_format_2), Locale.getDefault())
                    val expirationDateString = format.format(expirationDate)
                    addLine(binding.subcriptionContainer, expirationDateString, getString(R.string.expiration_date))
                }
            }

            // Whether the credits row appears depends on the state flag, not on the credit value
            // itself.
            if (state.isCreditValid) {
                addLine(
                    binding.subcriptionContainer,
                    subscriptionStatus.remainigCredits.toString(),
                    getString(R.string.remaining_credits),
                )
            }
            addPurchasedProducts(state.userBundleProducts, state.subscriptionStatus)
        } else if (state.service.isValid) {
            // The true argument attaches the inflated progress layout straight to the container.
            LayoutInflater.from(context).inflate(R.layout.simple_progress, binding.subcriptionContainer, true)
        } else {
            // Tapping the device-account row sends DeauthorizeAction; the account-name row opens
            // authorization instead.
            if (state.service.isDeviceAccount) {
                addLine(
                    binding.subcriptionContainer,
                    getString(R.string.error_access_account),
                    getString(R.string.error_please_reset_activation),
                ).setOnClickListener { onDeauthorizeClicked() }
            } else {
                addLine(
                    binding.subcriptionContainer,
                    state.service.userName,
                    getString(R.string.account_name),
                ).setOnClickListener { onAuthorizationClicked(state) }
            }
        }
    }

    /**
     * Rebuilds the personal info rows only when userInfo exists; otherwise it only makes sure the
     * service name row is there. The password row and the consent switches are fixed views whose
     * listeners are set again on every state.
     */
    private fun showUserInfo(state: AccountDetailsContract.State) {
        val userInfo = state.userInfo
        if (userInfo != null) {
            // Trimming back to one child lets showServiceNameItem add its row again, since it adds
            // only while the container holds at most one child.
            binding.infoContainer.removeViews(1, binding.infoContainer.childCount - 1)

            if (state.needShowSubscription) {
                showServiceNameItem(state.service)
            }

            if (userInfo.displayName.isNotNullNorEmpty()) {
                SettingsPropertyView(requireContext())
                    .apply {
                        name.text = getString(R.string.name)
                        value.text = userInfo.displayName
                        // The divider is hidden only when this row would sit right under the
                        // header and the parent reports no avatar. With childCount 1 and
                        // needShowAvatar false there is no divider; with childCount 2, after the
                        // service name row, there is one.
                        divider.isVisible = binding.infoContainer.childCount != 1 || needShowAvatar()
                        binding.infoContainer.addView(this)
                    }
            }

            SettingsPropertyView(requireContext())
                .apply {
                    name.text = getString(R.string.nickname)
                    value.text = userInfo.nickname
                    binding.infoContainer.addView(this)
                }

            SettingsPropertyView(requireContext())
                .apply {
                    name.text = getString(R.string.email_address)
                    value.text = userInfo.email
                    binding.infoContainer.addView(this)
                }
            // The edit row opens the editor only for registered users; see
            // onEditPersonalInfoClicked.
            SettingsActionView(requireContext())
                .apply {
                    name.text = getString(R.string.settings_profile_edit)
                    setOnClickListener {
                        onEditPersonalInfoClicked(state)
                    }
                    binding.infoContainer.addView(this)
                }
            // The click uses the state captured now to choose between the external recovery URL
            // and the in-app screen.
            binding.passwordActionView.setOnClickListener {
                onChangePasswordClicked(state)
            }

            with(binding) {
                emailConsentHeader.setVisibility(if (state.isEmailBlockVisible) View.VISIBLE else View.GONE)
                emailConsentBlock.setVisibility(if (state.isEmailBlockVisible) View.VISIBLE else View.GONE)

                newsDigestSwitch.setVisibility(if (state.isNewsDigestVisible) View.VISIBLE else View.GONE)
                newsDigestSwitch.description.run {
                    setText(getString(R.string.news_digest_description))
                    isVisible = true
                }

                offersAndPromotionsSwitch.setVisibility(if (state.isOffersAndPromotionsVisible) View.VISIBLE else View.GONE)
                offersAndPromotionsSwitch.description.run {
                    val description = getString(R.string.offers_and_promotions_description)
                    // The description string is a format pattern whose placeholder receives the
                    // app name.
                    this.text = String.format(
                        description,
                        getString(R.string.app_name),
                    )
                    isVisible = true
                }

                newsDigestSwitch.checkBox.run {
                    isFocusable = true
                    isClickable = true
                    // The listener is removed before setChecked so that restoring the saved value
                    // does not send a toggle action back to the view model; it is then attached
                    // again for user changes.
                    setOnCheckedChangeListener(null)
                    setChecked(userInfo.isEnableNewsDigest)
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        this@AccountDetailsFragment.onNewsDigestToggled(compoundButton, isChecked)
                    }
                }

                offersAndPromotionsSwitch.checkBox.run {
                    isFocusable = true
                    isClickable = true
                    // Same remove, set and reattach order as the news digest switch.
                    setOnCheckedChangeListener(null)
                    setChecked(userInfo.isEnablePromotional)
                    setOnCheckedChangeListener { compoundButton, isChecked ->
                        this@AccountDetailsFragment.onPromotionToggled(compoundButton, isChecked)
                    }
                }
            }
        } else {
            showServiceNameItem(state.service)
        }
    }

    /**
     * Builds one row per provider and looks up any linked profile by provider id; the row's
     * description is that profile's display name and is hidden when there is none.
     */
    private fun showSocialProfiles(state: AccountDetailsContract.State) {
        val socialSignInProviders = state.socialSignInProviders
        with(binding) {
            if (socialSignInProviders.isNotEmpty()) {
                socialAccountsContainer.setVisibility(View.VISIBLE)
                socialAccountsHeader.setVisibility(View.VISIBLE)
                // Cleared completely, unlike the other containers, because every child here is a
                // provider row.
                socialAccountsContainer.removeAllViews()
                socialSignInProviders.forEach { provider ->
                    val profile = state.linkedSocialProfiles[provider.id]
                    val description = profile?.displayName
                    addSocialAccountLine(provider, description)
                        .setOnClickListener {
                            onSocialProfileClicked(provider, profile)
                        }
                }
            } else {
                socialAccountsContainer.setVisibility(View.GONE)
                socialAccountsHeader.setVisibility(View.GONE)
            }
        }
    }

    /**
     * manageTitle is non-null only when reconnectPartnerId is non-empty. Unlink and manage send
     * the provider id, and reconnect sends the library profile with the current activity.
     */
    private fun showLinkSocialPopUp(
        provider: SocialSingInProvider,
        libraryProfile: SubscriptionService.LibraryProfile?,
        partnerName: String? = null,
        reconnectPartnerId: String? = null,
        isHotSpotExpired: Boolean = false,
    ) {
        AccountDetailsLinkSocialDialog(
            context = requireContext(),
            manageTitle = if (reconnectPartnerId.isNotNullNorEmpty()) partnerName else null,
            expired = isHotSpotExpired,
            onUnlinkClicked = {
                sendAction(AccountDetailsContract.Action.UnlinkAccountAction(provider.id))
            },
            onManageClicked = {
                sendAction(AccountDetailsContract.Action.ManageSubscriptionAction(provider.id))
            },
            onReconnectClicked = {
                sendAction(AccountDetailsContract.Action.LibraryReconnectAction(requireActivity(), libraryProfile))
            },
        ).show()
    }

    /**
     * Adds the service name row only when infoContainer holds one child or none. For example, with
     * just the header (childCount 1) the row is added; a second call sees childCount 2 and
     * returns.
     */
    private fun showServiceNameItem(service: Service?) {
        if (binding.infoContainer.childCount > 1) {
            return
        }
        SettingsPropertyView(requireContext()).apply {
            name.text = getString(R.string.account_service_name)
            value.text = service?.displayName
            binding.infoContainer.addView(this)
        }
    }

    /**
     * Shows the OAuth page for the given URI. Only success triggers a reload; an error shows a
     * toast with the raw message, and cancel or close does nothing.
     */
    private fun openAuthDialog(uri: String) {
        OAuthAuthorizationDialog(
            activity,
            uri,
            object : OAuthAuthorizationDialog.Listener {
                override fun onCancel() {
                }

                override fun onError(msg: String?) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                }

                override fun onSuccess(values: Bundle?) {
                    sendAction(AccountDetailsContract.Action.RequestAccountInfoAction)
                }

                override fun onCloseClicked() {
                    // ignore
                }
            },
        ).show()
    }

    /**
     * Builds a provider row with its icon and colors and appends it to the social container. The
     * local binding hides the fragment's binding, hence this.binding for the container.
     */
    private fun addSocialAccountLine(
        provider: SocialSingInProvider,
        description: String?,
    ): View {
        val binding = AccountLineBinding.inflate(LayoutInflater.from(context))
        binding.label.text = provider.title
        binding.descriptionText.text = description
        binding.descriptionText.setVisibility(if (description.isNotNullNorEmpty()) View.VISIBLE else View.GONE)

        binding.icon.setVisibility(View.VISIBLE)
        binding.icon.setEnabled(false)
        binding.icon.setImageResource(provider.iconResource)
        binding.icon.setColor(binding.icon.context.getColor(provider.colorResource))
        binding.icon.setBorderColor(binding.icon.context.getColor(provider.borderColorResource))

        // Horizontal padding comes from the settings dimension, and the inflated layout's bottom
        // padding is reused for both top and bottom.
        val paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.settings_block_horizontal_padding)
        val paddingVertical = binding.root.paddingBottom
        binding.root.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        this.binding.socialAccountsContainer.addView(binding.root)
        return binding.root
    }

    /**
     * Inflates a label and description row, appends it to the given container and returns its root
     * so callers can attach a click listener; the description is hidden when empty.
     */
    private fun addLine(
        container: ViewGroup,
        text: String?,
        description: String,
    ): View {
        // Inflated without a parent, so the row's root layout params from XML are dropped and the
        // container's defaults apply when it is added.
        val binding = AccountLineBinding.inflate(LayoutInflater.from(context))
        binding.label.text = text
        binding.descriptionText.text = description
        binding.descriptionText.setVisibility(if (description.isNotEmpty()) View.VISIBLE else View.GONE)
        container.addView(binding.root)
        return binding.root
    }

    /**
     * Shows the products holder only when there is at least one product and a status. Each mapped
     * model becomes a row that asks to cancel that bundle when tapped.
     */
    private fun addPurchasedProducts(
        userBundleProducts: List<UserBundleProduct>,
        subscriptionStatus: UserSubscriptionStatus?,
    ) {
        val binding = binding
        if (userBundleProducts.isNotEmpty() && subscriptionStatus != null) {
            binding.productsContainerHolder.visibility = View.VISIBLE
            val purchasedProductModels = subscriptionMapper.mapWithSubscriptionStatus(userBundleProducts, subscriptionStatus)
            // Child 0 is kept as the header; the check avoids calling removeViews on an empty
            // container.
            if (binding.productsContainer.childCount > 0) {
                binding.productsContainer.removeViews(1, binding.productsContainer.childCount - 1)
            }
            purchasedProductModels.forEach { productModel ->
                val productBinding = AccountProductLineBinding.inflate(LayoutInflater.from(context))
                productBinding.productName.text = productModel.productName
                // Each optional section keeps the layout's default visibility unless a value is
                // present.
                productModel.balance?.let {
                    productBinding.llBalanceContainer.visibility = View.VISIBLE
                    productBinding.tvBalanceDescription.text = it
                }
                // The renewal date wins over the end date, so at most one of the two containers is
                // shown per product.
                if (productModel.renewalDate != null) {
                    productBinding.llRenewContainer.visibility = View.VISIBLE
                    productBinding.tvRenewDescription.text = productModel.renewalDate
                } else if (productModel.endDate != null) {
                    productBinding.llExpirationContainer.visibility = View.VISIBLE
                    productBinding.tvExpirationDescription.text = productModel.endDate
                }
                if (productModel.period != null) {
                    productBinding.llPlanContainer.visibility = View.VISIBLE
                    productBinding.tvPlanDescription.text = productModel.period
                }
                productBinding.tvBackIssueDescription.text = productModel.backArchive
                productBinding.root.setOnClickListener { onCancelBundleProductClicked(productModel) }
                binding.productsContainer.addView(productBinding.root)
            }
        } else {
            binding.productsContainerHolder.visibility = View.GONE
        }
    }

    private fun onCancelBundleProductClicked(product: PurchaseProductsVmModel) {
        confirmCancelBundleProduct(product.id)
    }

    /**
     * Asks for confirmation, and only Yes sends the cancel action for this product id; nothing is
     * shown when the fragment has no activity.
     */
    private fun confirmCancelBundleProduct(productId: Int) {
        activity?.let {
            AlertDialog
                .Builder(it, R.style.Theme_Dravino_Info_Dialog_Alert)
                .setTitle(R.string.confirmation)
                .setMessage(R.string.bundle_product_cancel)
                .setPositiveButton(R.string.btn_yes) { dialog, _ ->
                    dialog.dismiss()
                    sendAction(AccountDetailsContract.Action.CancelUserBundleAction(productId))
                }.setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun openAutoDelivery(serviceId: Long) {
        // When need_show_toolbar_in_modal is true the screen opens in this fragment's router;
        // otherwise it opens in the router of the parent of that router fragment. The same flag is
        // passed on to the opened screen.
        val isHideToolbarInModal = resources.getBoolean(R.bool.need_show_toolbar_in_modal)
        val parentRouterFragment =
            if (isHideToolbarInModal) routerFragment else (routerFragment?.parentFragment as? BaseFragment)?.routerFragment

        pageController.openAutoDelivery(
            parentRouterFragment,
            serviceId,
            isHideToolbarInModal,
        )
    }

    private fun openDeviceManagement() {
        // Same router choice as openAutoDelivery, with the flag sent as the hideToolbar argument.
        val isHideToolbarInModal = resources.getBoolean(R.bool.need_show_toolbar_in_modal)
        val parentRouterFragment =
            if (isHideToolbarInModal) routerFragment else (routerFragment?.parentFragment as? BaseFragment)?.routerFragment

        pageController.openDeviceManagement(
            parentRouterFragment,
            bundleOf("hideToolbar" to isHideToolbarInModal),
        )
    }

    /**
     * Listens on the dialog router for account_update_key and reloads when its boolean is true; a
     * missing value counts as false, and a null dialogRouter means no listener is registered.
     */
    private fun initCallback() {
        dialogRouter?.setFragmentResultListener("account_update_key") { _, bundle ->
            if (bundle.getBoolean("account_update_value", false)) {
                sendAction(AccountDetailsContract.Action.RequestAccountInfoAction)
            }
        }
    }

    /**
     * Creates the presenter only once; later calls with a different service keep the first one.
     */
    private fun initAvatarPresenter(service: Service) {
        if (avatarUploadPresenter != null) return

        avatarUploadPresenter =
            AvatarUploadPresenter(
                this,
                userProfileRepository,
                service,
                requireContext(),
            )
    }

    /**
     * Fixed listeners that only forward to the view model or to back navigation; the dynamic rows
     * get their listeners when states are rendered.
     */
    private fun initControls() {
        binding.run {
            toolbar.setNavigationOnClickListener { onNavigationBackClicked() }
            toolbar.setNavigationOnClickListener { onActivityBackClicked() }
            deleteAccountBlock.setOnClickListener { onDeleteAccountClicked() }
            avatar.setOnClickListener { onAvatarPickerClicked() }
            btnTakePhoto.setOnClickListener { onTakePhotoClicked() }
            signOutBlock.setOnClickListener { onDeauthorizeCallbackClicked() }
            autodeliveryActionView.setOnClickListener { onAutoDeliveryClicked() }
            deviceManagementActionView.setOnClickListener { onDeviceManagementClicked() }
            offlineBlock.setOnClickListener { onToggleOfflineClicked() }
        }
    }

    /**
     * Marks the accounts button as active in the navigation bar for this fragment.
     */
    private fun updateNavigationPosition() {
        navController.setNavigationButtonActive(
            this,
            NavigationBarController.NavigationBarButtonName.ACCOUNTS,
        )
    }

    /**
     * Shows or hides the container and its holder together.
     */
    private fun updateSubscriptionsVisibility(isVisible: Boolean) {
        with(binding) {
            subcriptionContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
            subcriptionContainerHolder.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * False when the parent is null or does not implement AccountsDetailsCallback.
     */
    private fun needShowAvatar(): Boolean = (parentFragment as? AccountsDetailsCallback)?.needShowAvatar() ?: false

    /**
     * The single exit for user intents; the view model answers through the state and effect flows.
     */
    private fun sendAction(accountSettingsAction: AccountDetailsContract.Action) {
        viewModel.setAction(accountSettingsAction)
    }

    /**
     * Opens the external web page when a recovery URL is present; otherwise opens the in-app
     * change-password screen with REQUEST_CHANGE_PROFILE, which onActivityResult turns into a
     * reload.
     */
    private fun onChangePasswordClicked(state: AccountDetailsContract.State) {
        if (state.passwordRecoveryUrl.isNotNullNorEmpty()) {
            pageController.launchExternalWebViewer(activityAsBase, state.passwordRecoveryUrl)
        } else {
            pageController.openChangePassword(dialogRouter, state.service, state.userInfo, REQUEST_CHANGE_PROFILE)
        }
    }

    private fun onSocialProfileClicked(
        provider: SocialSingInProvider,
        profile: LinkedSocialProfile?,
    ) = sendAction(AccountDetailsContract.Action.SocialProfileClickedAction(provider, profile))

    private fun onDeauthorizeClicked() = sendAction(AccountDetailsContract.Action.DeauthorizeAction)

    /**
     * Skipped while isFinishing. Offline services pass their URL as SERVER_URL, toLocalStore is
     * always true, and the -1 request code matches none of the codes handled in onActivityResult.
     */
    private fun onAuthorizationClicked(state: AccountDetailsContract.State) {
        if (!isFinishing) {
            val bundle = Bundle()
            if (state.service?.isOffline == true) {
                bundle.putString("SERVER_URL", state.service.url)
            }
            bundle.putBoolean("toLocalStore", true)
            pageController.openAuthorization(dialogRouter, bundle, -1)
        }
    }

    /**
     * Only registered users can edit. The screen reports back with REQUEST_CHANGE_PROFILE and
     * receives this fragment as well.
     */
    private fun onEditPersonalInfoClicked(state: AccountDetailsContract.State) {
        if (state.service?.isRegisteredUser == true) {
            pageController.openEditPersonalInfo(dialogRouter, state.service.id, state.userInfo, REQUEST_CHANGE_PROFILE, this)
        }
    }

    /**
     * Needs both a registered user and a behaviour profile id; otherwise the tap does nothing.
     */
    private fun onManageSubscriptionClicked(
        subscriptionStatus: UserSubscriptionStatus,
        service: Service,
    ) {
        val behaviourProfileId = subscriptionStatus.behaviourProfileId
        if (service.isRegisteredUser && behaviourProfileId != null) {
            sendAction(AccountDetailsContract.Action.ManageSubscriptionAction(behaviourProfileId))
        }
    }

    private fun onDeviceManagementClicked() = sendAction(AccountDetailsContract.Action.OpenDeviceManagementAction)

    /**
     * The button view is not used; only the new checked value is sent.
     */
    private fun onPromotionToggled(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) = sendAction(AccountDetailsContract.Action.TogglePromotionAction(isChecked))

    private fun onNewsDigestToggled(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) = sendAction(AccountDetailsContract.Action.ToggleNewsDigestAction(isChecked))

    private fun onNavigationBackClicked() {
        activity?.onBackPressed()
    }

    private fun onActivityBackClicked() {
        activity?.onBackPressed()
    }

    private fun onAvatarPickerClicked() = sendAction(AccountDetailsContract.Action.ShowAvatarPickerAction)

    private fun onTakePhotoClicked() = sendAction(AccountDetailsContract.Action.TakePhotoAction)

    private fun onDeauthorizeCallbackClicked() = sendAction(AccountDetailsContract.Action.DeauthorizeCallbackAction)

    private fun onAutoDeliveryClicked() = sendAction(AccountDetailsContract.Action.OpenAutoDeliveryAction)

    private fun onToggleOfflineClicked() = sendAction(AccountDetailsContract.Action.ToggleOfflineModeAction)

    private fun onDeleteAccountClicked() = sendAction(AccountDetailsContract.Action.DeleteAccountAction)

    /**
     * The argument keys are private. The request codes are public, and onActivityResult reloads
     * account info for either one.
     */
    companion object {
        private const val ARG_SERVICE_ID = "service_id"
        private const val ARG_NEED_SHOW_AVATAR = "need_show_avatar"
        private const val ARG_HIDE_TOOLBAR = "hide_toolbar"

        const val REQUEST_CONFIRM_PAYMENT = 2000
        const val REQUEST_CHANGE_PROFILE = 20002

        // Stores all three values in the arguments bundle, so they survive fragment recreation;
        // parseArgs reads them back into the view model.
        fun newInstance(
            serviceId: Long?,
            needShowAvatar: Boolean,
            hideToolbar: Boolean,
        ): AccountDetailsFragment =
            AccountDetailsFragment().apply {
                arguments =
                    bundleOf(
                        ARG_SERVICE_ID to serviceId,
                        ARG_NEED_SHOW_AVATAR to needShowAvatar,
                        ARG_HIDE_TOOLBAR to hideToolbar,
                    )
            }
    }

    /**
     * Implemented by the parent fragment: needShowAvatar feeds the divider of the name row, and
     * fullReload answers RequireReloadEffect.
     */
    interface AccountsDetailsCallback {
        fun needShowAvatar(): Boolean

        fun fullReload()
    }
}
