/*
 * Drives a trial offer from the user's request to a started trial, using alert dialogs and RxJava
 * chains. tryTrial either opens registration or calls checkBillingInfo. That method fetches
 * eligibility and then zips the profile, the response, the subscription list and an unlimited flag
 * into a Quadruplet. handleBillingInfo reads the Quadruplet and confirms the trial, starts it, or
 * refuses it; starting goes through assignSubscription, whose result shows a success or error
 * dialog. Bus events for manual sign-in and billing updates run the check again, and every chain
 * shares one CompositeDisposable that clear() disposes.
 */
package com.evsanor.dravino.android.banners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.RouterFragment;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent;
import com.evsanor.dravino.android.core.events.ManualSignInEvent;
import com.evsanor.dravino.android.core.events.SubscriptionChangedEvent;
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent;
import com.evsanor.dravino.android.core.net.SubscriptionService;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.registration.AccountUpdateData;
import com.evsanor.dravino.android.registration.Subscription;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.misc.Quadruplet;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class TrialBannerController
{
  /**
   * These three package-private fields are set from outside by the members injector during the
   * constructor's inject call. The billing check and assignSubscription read them, so injection
   * must finish before either runs.
   */
  SubscriptionsRepository mSubscriptionsRepository;
  TrialEligibilityService mTrialService;
  UserProfileRepository mUserRepository;
  private final Activity mActivity;
  /**
   * Optional. Every handler that runs it first checks for null and logs any exception it throws,
   * so a failing callback never escapes a dialog click.
   */
  private Action mCancelCallback;
  private NavigationController mNavigationController;
  /**
   * Run only from the purchase-premium handler, before that handler dismisses the dialog and runs
   * the cancel callback.
   */
  private Action mPurchasePremiumCallback;
  /**
   * Holds every chain this controller starts, the two bus listeners included. After clear()
   * disposes it, CompositeDisposable disposes anything added later at once, so later checks or
   * updates on this instance deliver nothing.
   */
  private CompositeDisposable mSubscriptions = new CompositeDisposable();
  /**
   * Run only when the button on the trial-started dialog is pressed.
   */
  private Action mStartedCallback;
  
  public TrialBannerController(Activity activity)
  {
    ServiceLocator.getInstance().getServiceComponent().inject(this);
    mActivity = activity;
    mNavigationController = ServiceLocator.getInstance().getNavigationController();
    // Both bus events lead to dialogs, so they are observed on the main thread. Kind 2 falls into
    // the consumer's default branch and reaches onManualSignInAction, and kind 0 on the next line
    // reaches onBillingInfoUpdatedAction.
    mSubscriptions.add(RxBus.getDefault().observerFor(ManualSignInEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TrialBannerEventConsumer(this, 2)));
    mSubscriptions.add(RxBus.getDefault().observerFor(BillingInfoUpdatedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TrialBannerEventConsumer(this, 0)));
  }
  
  /**
   * Posts TrialEligibilityStatusChangedEvent in both branches, right after show() returns rather
   * than after the user answers.
   */
  private void accountNotEligible(Boolean unlimited, Subscription subscription, Service service, TrialEligibilityResponse response)
  {
    // With an unlimited subscription the dialog has a single negative button. Otherwise it asks a
    // yes-or-no question with two buttons.
    if (unlimited.booleanValue())
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
      builder.setTitle(R.string.trial_error_eligibility_title);
      builder.setMessage(R.string.trial_error_eligibility_unlimited);
      builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new TrialDialogClickListener(this, 2));
      builder.setOnCancelListener(new TrialDialogCancelListener(this, 2));
      builder.show();
    }
    else
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
      builder.setTitle(R.string.trial_error_eligibility_title);
      builder.setMessage(R.string.trial_error_eligibility);
      builder.setPositiveButton(R.string.btn_yes, new TrialDialogClickListener(this, 3));
      builder.setNegativeButton(R.string.btn_no, new TrialDialogClickListener(this, 4));
      builder.setOnCancelListener(new TrialDialogCancelListener(this, 3));
      builder.show();
    }
    RxBus.getDefault().postEvent(new TrialEligibilityStatusChangedEvent());
  }
  
  /**
   * Runs on the io scheduler inside flatMap. Single.zip waits for all four sources and fails as
   * soon as one fails. The source order fixes the Quadruplet slots that handleBillingInfo reads:
   * profile first, response second, subscription list third, unlimited flag fourth.
   */
  private SingleSource buildBillingInfo(Service service, TrialEligibilityResponse response)
    throws Exception
  {
    return Single.zip(mUserRepository.getUserSocialProfileFlat(service, true, true), Single.just(response), mSubscriptionsRepository.getSubscriptionList(service, response.promoCode), SubscriptionService.isUnlimitedSubscription(service), Quadruplet::new);
  }
  
  /**
   * skipConfirmation reaches handleBillingInfo unchanged through BannerResultConsumer. It is true
   * from tryTrial and manual sign-in, and false from a billing-update event.
   */
  private void checkBillingInfo(boolean skipConfirmation)
  {
    Service service = getService();
    CompositeDisposable subscriptions = mSubscriptions;
    Single<TrialEligibilityResponse> eligibility = mTrialService.eligible();
    io.reactivex.functions.Function<TrialEligibilityResponse, SingleSource<Quadruplet>> billingInfoLoader = response -> dispatchBuildBillingInfo(this, service, response);
    // Subscribed on io and observed on the main thread, so the result handlers may show dialogs.
    // Success goes through BannerResultConsumer kind 0 to onBillingInfoLoaded. A failure of
    // eligibility or of any zipped source goes through event consumer kind 1 to
    // onBillingInfoFailed.
    subscriptions.add(eligibility.flatMap(billingInfoLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new RxProgressDialog<>(getThemedContext())).subscribe(new BannerResultConsumer(0, skipConfirmation, this), new TrialBannerEventConsumer(this, 1)));
  }
  
  /**
   * Any dismissal other than through OK ends in clear() through the dismiss listener.
   */
  private void confirmTrial(Subscription subscription, TrialEligibilityResponse response)
  {
    String message = subscription.getFormatterString(mActivity.getString(R.string.dravino_7day_trial_2018_ConfirmationBody));
    AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
    builder.setTitle(R.string.dravino_7day_trial_2018_ConfirmationTitle);
    builder.setMessage(message);
    builder.setPositiveButton(R.string.dravino_7day_trial_2018_ConfirmationOK, (dialog, which) -> onConfirmTrialOk(subscription, response, dialog, which));
    builder.setNegativeButton(R.string.dravino_7day_trial_2018_ConfirmationCancel, new TrialDialogClickListener(this, 5));
    builder.setOnDismissListener(this::onConfirmTrialDismiss);
    builder.show();
  }
  
  private RouterFragment getDialogRouter()
  {
    return NavigationController.getDialogRouter(mActivity);
  }
  
  /**
   * tryTrial is the only caller that tests the result for null. The other callers pass it on as it
   * is.
   */
  public static Service getService()
  {
    return ServiceLocator.getInstance().getServiceManager().getPrimaryService();
  }
  
  /**
   * Every failure of the billing check or of the trial update ends here. The throwable itself is
   * neither shown nor logged; the user sees the generic network-error dialog.
   */
  private void handleBillingError(Throwable error)
    throws Exception
  {
    showErrorMessage();
  }
  
  /**
   * Example: for a list [A popular, B with a promo campaign] and eligible true, B is picked, and
   * with skipConfirmation false confirmTrial(B) asks first. If eligible is false, the refusal
   * dialog is shown with B. If no subscription has a promo, the refusal dialog gets A, or null
   * when nothing is popular.
   */
  private void handleBillingInfo(boolean skipConfirmation, Quadruplet quadruplet)
    throws Exception
  {
    SparseArray socialProfiles = (SparseArray)quadruplet.getFirst();
    TrialEligibilityResponse response = (TrialEligibilityResponse)quadruplet.getSecond();
    List subscriptions = (List)quadruplet.getThird();
    Subscription subscription = pickPromoSubscription(subscriptions);
    if ((subscription != null) && (response.eligible))
    {
      // With confirmation skipped, the trial starts at once.
      if (skipConfirmation) {
        assignSubscription(subscription, response.promoCode);
        return;
      }
      confirmTrial(subscription, (TrialEligibilityResponse)quadruplet.getSecond());
      return;
    }
    // The unlimited flag comes from the fourth zip source. The subscription passed is the promo
    // one if there is one, otherwise the first popular one, which may still be null.
    accountNotEligible((Boolean)quadruplet.getFourth(), subscription == null ? pickPopularSubscription(subscriptions) : subscription, getService(), response);
  }
  
  /**
   * A check started by this event always asks for confirmation before the trial starts.
   */
  private void onBillingInfoUpdatedAction(BillingInfoUpdatedEvent event)
    throws Exception
  {
    checkBillingInfo(false);
  }
  
  /**
   * Disposing a composite that is already disposed does nothing. The second clear() that the
   * dialog's dismiss listener may run is therefore harmless.
   */
  private void onConfirmTrialCancel(DialogInterface dialog, int which)
  {
    clear();
    dialog.dismiss();
  }
  
  private void onConfirmTrialDismiss(DialogInterface dialog)
  {
    clear();
  }
  
  private void onConfirmTrialOk(Subscription subscription, TrialEligibilityResponse response, DialogInterface dialog, int which)
  {
    // An accepted offer is no dismissal: the dismiss listener's clear() would end the trial update.
    ((android.app.Dialog) dialog).setOnDismissListener(null);
    dialog.dismiss();
    assignSubscription(subscription, response.promoCode);
  }
  
  /**
   * Dismisses the error dialog, then runs the cancel callback if one is set. An exception from the
   * callback is logged and swallowed.
   */
  private void onErrorDialogConfirmedAction(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (mCancelCallback != null)
    {
      try
      {
        mCancelCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
  }
  
  /**
   * clear() ends every chain and both bus listeners, so the controller stops reacting to sign-in
   * and billing events.
   */
  private void onErrorDialogDismissedAction(DialogInterface dialog)
  {
    clear();
  }
  
  private void onManualSignInAction(ManualSignInEvent event)
    throws Exception
  {
    // Only a primary, registered service triggers a check. It skips confirmation, so an eligible
    // user's trial starts without asking again.
    if ((event.getService() != null) && (event.getService().isPrimary()) && (event.getService().isRegisteredUser())) {
      checkBillingInfo(true);
    }
  }
  
  /**
   * Same order as on the error dialog: dismiss first, then the cancel callback if one is set.
   */
  private void onNotEligibleCancelledAction(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (mCancelCallback != null)
    {
      try
      {
        mCancelCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
  }
  
  private void onNotEligibleDeclinedAction(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (mCancelCallback != null)
    {
      try
      {
        mCancelCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
  }
  
  private void onNotEligibleDismissedAction(DialogInterface dialog)
  {
    clear();
  }
  
  private void onNotEligibleDismissedSilentlyAction(DialogInterface dialog)
  {
    clear();
  }
  
  /**
   * The purchase callback runs while the dialog is still showing, then the dialog closes and the
   * cancel callback runs. Each callback's failure is logged on its own, so one failing does not
   * stop the other.
   */
  private void onNotEligiblePurchasePremiumAction(DialogInterface dialog, int which)
  {
    if (mPurchasePremiumCallback != null)
    {
      try
      {
        mPurchasePremiumCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
    dialog.dismiss();
    if (mCancelCallback != null)
    {
      try
      {
        mCancelCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
  }
  
  /**
   * The only path that runs the started callback, and the dialog is dismissed before it runs.
   */
  private void onTrialSuccessConfirmedAction(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (mStartedCallback != null)
    {
      try
      {
        mStartedCallback.run();
      }
      catch (Exception exception)
      {
        Timber.e(exception);
      }
    }
  }
  
  private void onTrialSuccessDismissedAction(DialogInterface dialog)
  {
    clear();
  }
  
  /**
   * Linear scan. It returns the first popular subscription, or null for an empty list or when none
   * is popular.
   */
  private Subscription pickPopularSubscription(List<Subscription> subscriptions)
  {
    Iterator<Subscription> iterator = subscriptions.iterator();
    while (iterator.hasNext())
    {
      Subscription subscription = iterator.next();
      if (subscription.isPopular()) {
        return subscription;
      }
    }
    return null;
  }
  
  /**
   * Returns the first subscription whose promo campaign is set, so list order decides between
   * several. An empty list or no match gives null.
   */
  private Subscription pickPromoSubscription(List<Subscription> subscriptions)
  {
    Iterator<Subscription> iterator = subscriptions.iterator();
    while (iterator.hasNext())
    {
      Subscription subscription = iterator.next();
      if (subscription.getPromoCampaign() != null) {
        return subscription;
      }
    }
    return null;
  }
  
  /**
   * The cancel listener covers cancellation by back press or an outside touch, which a plain
   * dismiss() does not trigger.
   */
  private void showErrorMessage()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext());
    builder.setTitle(R.string.error_dialog_title);
    builder.setMessage(R.string.error_network_error);
    builder.setNegativeButton(R.string.btn_cancel, new TrialDialogClickListener(this, 1));
    builder.setOnCancelListener(new TrialDialogCancelListener(this, 1));
    builder.show();
  }
  
  /**
   * Shown only after an update with no error codes, once SubscriptionChangedEvent has been posted.
   */
  private void showTrialSuccessMessage()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(getThemedContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
    builder.setTitle(R.string.dravino_7day_trial_2018_BegunTitle);
    builder.setMessage(R.string.dravino_7day_trial_2018_BegunBody);
    builder.setPositiveButton(R.string.btn_ok, new TrialDialogClickListener(this, 0));
    builder.setOnCancelListener(new TrialDialogCancelListener(this, 0));
    builder.show();
  }
  
  /**
   * Starts the trial: the promo subscription and its code go to the account's billing record as a
   * trial update (update-credit-card). A status without errors tells the subscription listeners and
   * shows the trial-started message; a failed one the error message.
   */
  private void assignSubscription(Subscription subscription, String promoCode)
  {
    Service service = getService();
    AccountUpdateData trial = new AccountUpdateData();
    // The product id is always sent. The promo code is sent only when the eligibility response
    // carried one.
    trial.add(0, "product-id", subscription.getId());
    if (promoCode != null) {
      trial.add(0, "promocode", promoCode);
    }
    // Uses the same thread and progress-dialog pattern as checkBillingInfo. The chain joins
    // mSubscriptions, so it is dropped at once if clear() has already run.
    mSubscriptions.add(mUserRepository.updateCreditCard(service, trial, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new RxProgressDialog<>(getThemedContext())).subscribe(status -> {
      // A null error list and an empty one both count as success. Any error code at all shows the
      // error dialog instead.
      if (status.errorCodes == null || status.errorCodes.isEmpty()) {
        RxBus.getDefault().postEvent(new SubscriptionChangedEvent(service));
        showTrialSuccessMessage();
      } else {
        showErrorMessage();
      }
    }, this::handleBillingError));
  }
  
  /**
   * CompositeDisposable cannot be reused after dispose(). A cleared controller ignores bus events,
   * and any chain it starts afterwards is disposed at once.
   */
  public void clear()
  {
    mSubscriptions.dispose();
  }
  
  /**
   * A new wrapper is built on every call, so each dialog gets the Dravino theme over
   * mActivity.
   */
  public Context getThemedContext()
  {
    return new ContextThemeWrapper(mActivity, R.style.Theme_Dravino);
  }
  
  /**
   * Each setter returns this so the setters can be chained before tryTrial. A later call replaces
   * the earlier callback.
   */
  public TrialBannerController onCanceled(Action callback)
  {
    mCancelCallback = callback;
    return this;
  }
  
  public TrialBannerController onPurchasePremium(Action callback)
  {
    mPurchasePremiumCallback = callback;
    return this;
  }
  
  public TrialBannerController onStarted(Action callback)
  {
    mStartedCallback = callback;
    return this;
  }
  
  /**
   * With no service or a device account, registration opens instead. A later manual sign-in of a
   * primary, registered service then runs the check through the bus listener. Otherwise the check
   * starts at once, without confirmation.
   */
  public TrialBannerController tryTrial()
  {
    Service service = getService();
    if ((service != null) && (!service.isDeviceAccount()))
    {
      checkBillingInfo(true);
      return this;
    }
    mNavigationController.openRegistration(getDialogRouter(), null, true);
    return this;
  }
  
  /**
   * The static dispatch methods take the controller as their first argument, so the listener and
   * consumer classes can reach the private handlers.
   */
  public static void dispatchConfirmTrialOk(TrialBannerController controller, Subscription subscription, TrialEligibilityResponse response, DialogInterface dialog, int which)
  {
    controller.onConfirmTrialOk(subscription, response, dialog, which);
  }
  
  public static void dispatchConfirmTrialDismiss(TrialBannerController controller, DialogInterface dialog)
  {
    controller.onConfirmTrialDismiss(dialog);
  }
  
  public static void dispatchNotEligibleDismissedSilently(TrialBannerController controller, DialogInterface dialog)
  {
    controller.onNotEligibleDismissedSilentlyAction(dialog);
  }
  
  public static void dispatchNotEligibleDismissed(TrialBannerController controller, DialogInterface dialog)
  {
    controller.onNotEligibleDismissedAction(dialog);
  }
  
  /**
   * buildBillingInfo declares Exception. sneakyThrow rethrows it without wrapping, so flatMap
   * receives the original error and sends it to onBillingInfoFailed.
   */
  public static SingleSource dispatchBuildBillingInfo(TrialBannerController controller, Service service, TrialEligibilityResponse response)
  {
    try
    {
      return controller.buildBillingInfo(service, response);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public static void dispatchTrialSuccessConfirmed(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onTrialSuccessConfirmedAction(dialog, which);
  }
  
  public static void dispatchErrorDialogConfirmed(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onErrorDialogConfirmedAction(dialog, which);
  }
  
  public static void dispatchNotEligibleCancelled(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onNotEligibleCancelledAction(dialog, which);
  }
  
  /**
   * Reached from BannerResultConsumer kind 0. An exception thrown here comes from the success
   * consumer, so RxJava 2 sends it to its global error handler, not to onBillingInfoFailed.
   */
  public static void onBillingInfoLoaded(TrialBannerController controller, boolean skipConfirmation, Quadruplet quadruplet)
  {
    try
    {
      controller.handleBillingInfo(skipConfirmation, quadruplet);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Reached from event consumer kind 1. An exception from showing the dialog is rethrown
   * unchanged, and RxJava 2 hands errors from the error consumer to its global error handler.
   */
  public static void onBillingInfoFailed(TrialBannerController controller, Throwable error)
  {
    try
    {
      controller.handleBillingError(error);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  public static void dispatchErrorDialogDismissed(TrialBannerController controller, DialogInterface dialog)
  {
    controller.onErrorDialogDismissedAction(dialog);
  }
  
  public static void dispatchNotEligibleDeclined(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onNotEligibleDeclinedAction(dialog, which);
  }
  
  public static void dispatchTrialSuccessDismissed(TrialBannerController controller, DialogInterface dialog)
  {
    controller.onTrialSuccessDismissedAction(dialog);
  }
  
  public static void dispatchConfirmTrialCancel(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onConfirmTrialCancel(dialog, which);
  }
  
  public static void dispatchNotEligiblePurchasePremium(TrialBannerController controller, DialogInterface dialog, int which)
  {
    controller.onNotEligiblePurchasePremiumAction(dialog, which);
  }
  
  /**
   * Reached from the default branch of TrialBannerEventConsumer, once for each ManualSignInEvent
   * while the bus listener is live.
   */
  public static void onManualSignInEvent(TrialBannerController controller, ManualSignInEvent event)
  {
    try
    {
      controller.onManualSignInAction(event);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Reached from event consumer kind 0 for each BillingInfoUpdatedEvent. It always starts a check
   * that asks for confirmation.
   */
  public static void onBillingInfoUpdatedEvent(TrialBannerController controller, BillingInfoUpdatedEvent event)
  {
    try
    {
      controller.onBillingInfoUpdatedAction(event);
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  // Rethrows any throwable unchanged without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    // The cast to a type parameter is not checked at run time, which lets a checked exception pass
    // through methods that do not declare it. Callers write throw sneakyThrow(...) only so the
    // compiler sees the branch end.
    throw (T)thrown;
  }
}
