/*
 * Authorizes the device and its user against a server through DeviceAuthorizationManager and
 * reports the outcome to registered callbacks. check() is the entry point. A stored service goes
 * straight to the storage-policy step. Otherwise, when a network is available, authorize() asks
 * the server (or the manager alone when no URL is set) and passes the result through
 * onOfflineServiceAuthorized and defineStoragePolicy to authorized(). Sign-in runs authorize(user,
 * password, model), then handleServices, then an optional service chooser, then per-service
 * authorize. mTask holds the running subscription, mResult carries the service to the final
 * callback, and isSilent decides whether failures become AuthorizationException callbacks or
 * dialogs.
 */
package com.evsanor.dravino.android.core.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionChecker;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.model.AvailableServices;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.ExternalSystemsService;
import com.evsanor.dravino.android.core.net.HttpResponseCodes;
import com.evsanor.dravino.android.core.net.InfoService;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.deeplinking.DeepLinkItem;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.settings.SendFeedBack;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Checker that turns the device's stored, server-provided or user-entered credentials into a
 * Service, either silently or with dialogs shown on mContext.
 */
public class DeviceAuthorizationChecker extends BaseChecker {

    @Inject
    ServiceManager mServiceManager;

    @Inject
    DeviceAuthorizationManager manager;

    @Inject
    UserSettings mUserSettings;

    @Inject
    GeneralInfo mGeneralInfo;

    @Inject
    NavigationController navigationController;


    /**
     * Chooses the mode of check() and authorize(). When empty or null, the primary service and the
     * URL-less manager.authorize() are used. When set, the service is looked up by this URL and
     * the server is queried first. It is also passed to every sign-in call.
     */
    private String mServerUrl;

    private OnAuthorization mOnAuthorization;
    private OnAuthorizationError mOnAuthorizationError;

    private ProgressDialogPresenter mProgressListener;

    /**
     * Subscription of the latest flow started here, kept so cancel() can dispose it; each new flow
     * replaces the reference.
     */
    private Disposable mTask;

    /**
     * Set when check() starts a flow and cleared by authorized(), handlePreAuthError, a redirect
     * from handleServiceInfo or a negative network answer; while it is true, check() returns at
     * once.
     */
    private boolean isChecking = false;
    /**
     * Service handed from an asynchronous step to defineStoragePolicy and to the OnAuthorization
     * callback.
     */
    private Service mResult = null;

    /**
     * Default chooser lists the visible names in a dialog. setServiceChooser can replace it, and a
     * null chooser makes handleServices report an error instead.
     */
    private ServiceChooser serviceChooser = new ServiceChooser() {

        @Override
        public void choose(final String[] serviceVisibleNames, final ServiceChooserCallback serviceChooserCallback) {
            showChooseServiceDialog(mContext, serviceVisibleNames, serviceChooserCallback);
        }
    };

    /**
     * When there is no stored service and no network, true only notifies mOnDialogDisplayed
     * instead of showing the NetworkConnectionChecker prompt.
     */
    private boolean showWebDialogOnFailed;
    /**
     * When true, every failure is sent to OnAuthorizationError instead of a dialog, and
     * defineStoragePolicy skips its storage question.
     */
    private boolean isSilent;

    public DeviceAuthorizationChecker(Context context) {
        this(context, false, false);
    }

    public DeviceAuthorizationChecker(Context context, boolean showWebDialogOnFailed, boolean isSilent) {
        super(context);
        this.showWebDialogOnFailed = showWebDialogOnFailed;
        this.isSilent = isSilent;
        // Fills the @Inject fields; every method that touches the managers or settings depends on
        // this having run.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    /**
     * Message for the device step. An IOException gives the connection text. A ResponseException
     * gives its own message, or the device text when that is empty, prefixed with its code (code
     * 503 with an empty message gives "503: " plus the device text). Any other Exception gives the
     * device text. A Throwable that is not an Exception leaves the message empty.
     */
    private String getPreAuthErrorMessage(Throwable error) {
        String message = "";

        if (error instanceof IOException) {
            message = mContext.getString(R.string.error_connection);
        } else if (error instanceof ResponseException) {
            message = error.getMessage();
            if (TextUtils.isEmpty(message)) {
                message = mContext.getString(R.string.error_device_authorization);
            }
            message = ((ResponseException) error).getResponseErrorCode() + ": " + message;
        } else if (error instanceof Exception) {
            message = mContext.getString(R.string.error_device_authorization);
        }

        return message;
    }

    /**
     * Message for sign-in errors: connection text for an IOException, a code-based text from
     * getAuthResponseExceptionMessage for a ResponseException, and the generic user-authorization
     * text otherwise.
     */
    private String getHandleAuthErrorWithRetryMessage(Throwable error) {
        if (error instanceof IOException) {
            return mContext.getString(R.string.error_connection);
        } else if (error instanceof ResponseException) {
            ResponseException responseEx = (ResponseException) error;
            return getAuthResponseExceptionMessage(responseEx.getResponseErrorCode(), responseEx);
        } else {
            return mContext.getString(R.string.error_user_authorization);
        }
    }

    /**
     * The retry action is run only by the Retry button that showAuthErrorWithRetry offers for an
     * IOException.
     */
    private void handleAuthErrorWithRetry(final Throwable error, final Action retry) {
        Timber.tag("Authorization").e(error);

        hideProgressDialog();

        String message = getHandleAuthErrorWithRetryMessage(error);

        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(message, error));
        } else {
            showAuthErrorWithRetry(message, error, retry);
        }
    }

    /**
     * Picks the dialog by error type: an IOException gets Retry and Cancel, a ResponseException
     * goes to showAuthResponseException, and anything else gets the generic text.
     */
    private void showAuthErrorWithRetry(String message, Throwable error, final Action retry) {
        if (error instanceof IOException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, which) -> {
                // An exception from the retry is logged here, so it is not thrown out of the click
                // handler.
                try {
                    retry.run();
                } catch (Exception e) {
                    Timber.tag("Authorization").e(e);
                }
            });
            builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> {
                dialog.cancel();
                // Dismissing is not enough to stop work; cancel() also disposes the running task.
                cancel();
            });
            builder.show();
            return;
        }

        if (error instanceof ResponseException) {
            showAuthResponseException(message, (ResponseException) error);
            return;
        }

        Timber.e(error);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getString(R.string.error_user_authorization));
        builder.setCancelable(false);
        builder.setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> {
            dialog.cancel();
            cancel();
        });
        builder.show();
    }

    /**
     * Reached from handleServices when the user already holds valid access to every offered
     * service.
     */
    private void handleServiceAlreadyActivatedError() {
        String message = mContext.getString(R.string.error_user_name_is_already_activated);

        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(message));
        } else {
            showAlertDialog(message);
        }
    }

    private void handlePreAuthError(Throwable error) {
        // Cleared first so that a later check() or a Retry can start a new flow.
        isChecking = false;

        hideProgressDialog();

        Timber.tag("DeviceAuthorization").e(error);

        String message = getPreAuthErrorMessage(error);

        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(message, error));
        } else {
            showPreAuthError(message, error);
        }
    }

    private void showProgressDialog() {
        if (mProgressListener != null) {
            mProgressListener.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgressListener != null) {
            mProgressListener.hide();
        }
    }

    /**
     * Device step, on either of two paths. With a URL, the server describes its service. Without
     * one, the manager authorizes on the io scheduler and the result goes straight to
     * onOfflineServiceAuthorized. Both paths report failures to handlePreAuthError.
     */
    private void authorize() {
        showProgressDialog();

        if (!TextUtils.isEmpty(mServerUrl)) {
            mTask = InfoService.getServiceInfo(null, mServerUrl)
                    .map(serviceInfo -> {
                                // If the server's service is already stored, it is refreshed with
                                // this URL and marked valid.
                                Service service = mServiceManager.getByName(serviceInfo.serviceName);
                                if (service != null) {
                                    service.setServerUrl(mServerUrl);
                                    service.setValid(true);
                                    // Clearing the flag sends a known service down the device-only
                                    // path in handleServiceInfo instead of the redirect.
                                    serviceInfo.authorization = false;
                                }
                                return serviceInfo;
                            }
                    ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::handleServiceInfo,
                            this::handlePreAuthError
                    );
        } else {
            mTask = Single.fromCallable(() -> manager.authorize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onOfflineServiceAuthorized,
                            this::handlePreAuthError
                    );
        }
    }

    /**
     * A response that still needs authorization ends the check and hands the URL to
     * onAuthorizationRedirect. Otherwise the device is authorized for the service name the server
     * returned.
     */
    private void handleServiceInfo(InfoService.ServiceInfoResponse result) {
        if (result.authorization) {
            isChecking = false;
            hideProgressDialog();
            onAuthorizationRedirect(mServerUrl);
            return;
        }
        authorizeOffline(result);
    }

    private void authorizeOffline(final InfoService.ServiceInfoResponse result) {
        // Device authorization for the server URL and that service name, run on the io scheduler;
        // the result is delivered on the main thread.
        mTask = Single.fromCallable(() -> manager.authorize(mServerUrl, result.serviceName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onOfflineServiceAuthorized,
                        this::handlePreAuthError
                );
    }

    /**
     * cancel() runs before the listener is notified, so the disposed task delivers nothing after
     * the error.
     */
    public void onAuthorizationError(final Throwable error) {
        cancel();
        if (mOnAuthorizationError != null) {
            mOnAuthorizationError.onAuthorizationError(error);
        }
    }

    /**
     * Does nothing in this class. handleServiceInfo calls it with the server URL and the sign-in
     * button of the error dialog calls it with null.
     */
    public void onAuthorizationRedirect(String defaultRedirectUrl) {

    }

    /**
     * Final success step. isNew is false only for a service found locally by check(), and true for
     * every fresh authorization.
     */
    public void authorized(boolean isNew, Service result, boolean showBanners) {
        isChecking = false;

        if (mOnAuthorization != null) {
            mOnAuthorization.onAuthorization(isNew, result, showBanners);
        }
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    @Override
    public void check() {
        if (isChecking) {
            return;
        }

        // With no URL the primary service stands for the device; with a URL, the service stored
        // for that URL does.
        Service result = TextUtils.isEmpty(mServerUrl) ? mServiceManager.getPrimaryService() : mServiceManager.getByUrl(mServerUrl);
        if (result != null) {
            isChecking = true;
            // A stored service skips the network and goes straight to the storage step with isNew
            // false. That step reports mResult, which is set to the local result here.
            mResult = result;
            defineStoragePolicy(false);
        } else if (NetworkConnectionManager.isNetworkAvailable()) {
            isChecking = true;
            // No stored service, so the device must be authorized over the network.
            authorize();
        } else {
            // Hook that returns false here. A true result ends check() without any prompt and
            // without setting isChecking.
            if (onNetworkCheckFailed())
                return;
            if (!showWebDialogOnFailed) {
                // Set before the prompt so repeated check() calls are ignored while it is open.
                // Its positive result retries authorize() and its negative result clears the flag.
                isChecking = true;
                ((NetworkConnectionChecker) new NetworkConnectionChecker(mContext)
                        .setPositiveResult(() -> authorize())
                        .setNegativeResult(() -> {
                            isChecking = false;
                            if (mOnNegativeResult != null) {
                                mOnNegativeResult.onNegativeResult();
                            }
                        })
                        .setNegativeResultMessage(mNegativeResultMessage))
                        .onCheckFailed();
            } else {
                // The caller shows its own dialog and is only told that one is being displayed.
                if (mOnDialogDisplayed != null) {
                    mOnDialogDisplayed.onDialogDisplayed();
                }
            }
        }
    }

    public boolean onNetworkCheckFailed() {
        return false;
    }

    /**
     * Only disposes the running task; isChecking and the progress dialog are left as they are.
     */
    @Override
    public void cancel() {
        if (mTask != null) {
            mTask.dispose();
            mTask = null;
        }
    }

    /**
     * Runs synchronously on the calling thread against the primary service; any exception from the
     * manager reaches the caller.
     */
    public void deactivateDevice(String deviceActivationId, String username, String password) throws Exception {

        Timber.tag("AuthorizationChecker").d(mServiceManager.getPrimaryService() != null ? mServiceManager.getPrimaryService().toString() : "Service is null.");
        Timber.tag("AuthorizationChecker").d(("mServiceManager.getServicesCount() == " + mServiceManager.getServicesCount()));

        manager.deactivateDevice(mServiceManager.getPrimaryService(), deviceActivationId, username, password);
    }

    /**
     * Also synchronous on the calling thread, for the primary service.
     */
    public List<AccountDevice> getActivations() throws Exception {
        return manager.getActivations(mServiceManager.getPrimaryService());
    }

    /**
     * Cold Single: nothing runs until it is subscribed, and every subscription repeats all steps.
     * The primary service is captured now; on the io scheduler it is deauthorized and the device
     * is then authorized by key. The first doOnError sits upstream of subscribeOn, so
     * checkNoActivation also runs on the io thread, using the primary's URL and name or mServerUrl
     * and the configured service name. The later callbacks run on the main thread.
     */
    public Single<Service> authorizeByAuthKeySingle(final String authKey, final String systemModel) {
        final Service ps = mServiceManager.getPrimaryService();
        return Single.fromCallable(() -> {
                    if (ps != null) {
                        manager.deauthorize(ps, false);
                    }
                    return manager.authorizeByKey(mServerUrl, mGeneralInfo.getServiceName(), authKey, systemModel);
                })
                .doOnError(given -> checkNoActivation(ps != null ? ps.getServerUrl() : mServerUrl,
                        ps != null ? ps.getName() : mGeneralInfo.getServiceName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(service -> {
                    // Only a registered-user result is reported through authorized(); other
                    // results just end the progress.
                    mResult = service;
                    hideProgressDialog();
                    if (service.isRegisteredUser()) {
                        authorized(true, service, false);
                    }
                })
                .doOnError(given -> handleAuthErrorWithRetry(given,
                        () -> authorizeByAuthKey(authKey, systemModel)));
    }

    /**
     * The Single does all handling in its own callbacks. The empty consumers only complete the
     * subscription, and the error consumer stops RxJava from treating an error as unhandled.
     */
    public void authorizeByAuthKey(final String authKey, final String systemModel) {
        showProgressDialog();

        mTask = authorizeByAuthKeySingle(authKey, systemModel)
                .subscribe(
                        ignoring -> {
                        },
                        error -> {
                        }
                );
    }

    /**
     * Exchanges an external sign-in token for an auth key, then chains the key flow with the
     * configured system model. The returned Disposable is not stored in mTask, so cancel() does
     * not stop it; the caller owns it.
     */
    public Disposable handleAutoLogin(DeepLinkItem.Authorization authorizationModel) {

        return ExternalSystemsService.authorizeToken(
                mServiceManager.getPrimaryService(),
                authorizationModel.getSignInProvider(),
                authorizationModel.getExternalAuthKey(),
                "signup",
                false,
                false
        )
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(jsonObject -> {
                            // Read from the JSON returned by the token call; the key Single is
                            // created here on the main thread, so the primary service is captured
                            // at this point.
                            return authorizeByAuthKeySingle(jsonObject.getAsJsonObject().get("authKey").getAsString(), mGeneralInfo.getSystemModel());
                        }
                )
                .subscribe(service -> {
                }, error -> {
                });
    }

    /**
     * First sign-in step: the services this account may use are fetched on the io scheduler, then
     * handled on the main thread.
     */
    public void authorize(String userName, String password, String systemModel) {
        showProgressDialog();

        mTask = Single.fromCallable(() -> fetchAvailableServices(userName, password, systemModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        services -> onAvailableServices(userName, password, systemModel, services),
                        error -> handleAuthorizeError(userName, password, systemModel, error)
                );
    }

    private AvailableServices fetchAvailableServices(String userName, String password, String systemModel)
            throws Exception {
        return manager.getAvailableServices(mServerUrl, userName, password, systemModel);
    }

    /**
     * The server's need-email-permissions flag becomes showBanners for the rest of the flow.
     */
    private void onAvailableServices(String userName, String password, String systemModel, AvailableServices services) throws Exception {
        handleServices(userName, password, systemModel, services.getServices(), services.getNeedEmailPermissions());
    }

    /**
     * Map keys are service names and values are their visible labels. Services already valid for
     * the same user, compared case-insensitively, are removed. If one is left it is authorized
     * directly; if several are left the chooser is asked. For example, with {a:"A", b:"B"} and a
     * already valid for this user, names is [b] and b is authorized without a dialog.
     */
    public void handleServices(final String userName, final String password, final String systemModel, final HashMap<String, String> services, boolean showBanners) {

        // A null or empty map is reported as an error. No dialog is shown even when the checker
        // is not silent.
        if (services == null || services.isEmpty()) {
            hideProgressDialog();

            onAuthorizationError(new AuthorizationException("No Services"));
            return;
        }

        // Order follows the keySet iteration of the HashMap, which has no fixed order.
        List<String> names = new ArrayList<>();

        for (String name : services.keySet()) {

            Service service = mServiceManager.getByName(name);

            // skip services this user already has valid access to
            if (service != null && service.isRegisteredUser()
                    && service.getUserName().equalsIgnoreCase(userName) && service.isValid()) {
                continue;
            }

            names.add(name);
        }

        hideProgressDialog();

        // A non-empty offer with nothing left means every service is already active for this user.
        // An empty map never reaches this point.
        if (services.size() > 0 && names.isEmpty()) {
            handleServiceAlreadyActivatedError();
            return;
        }

        if (names.size() == 1) {
            authorize(userName, password, systemModel, names.get(0), showBanners);
        } else {
            // Labels are built in the same order as names, so an index chosen in the dialog maps
            // back to the right service name.
            String[] serviceVisibleNames = new String[names.size()];

            for (int i = 0; i < names.size(); i++) {
                serviceVisibleNames[i] = services.get(names.get(i));
            }

            if (serviceChooser != null) {
                // The callback index is a position in serviceVisibleNames and therefore in names.
                serviceChooser.choose(serviceVisibleNames, (i) -> authorize(userName, password, systemModel, names.get(i), showBanners));
            } else {
                onAuthorizationError(new AuthorizationException("serviceChooser is null"));
            }
        }
    }


    /**
     * Password sign-in: all social and generated credentials are passed as null.
     */
    public void authorize(final String userName, final String password, final String systemModel, final String authServiceName, final boolean showBanners) {
        authorize(userName, password, systemModel, authServiceName, null, null, null, null, showBanners);
    }

    /**
     * The local service with this name is found before the flow. On the io scheduler it is
     * deauthorized, if present, and then authorized again with whatever credentials were given. A
     * registered-user result ends in authorized(true, ...), and errors go to
     * handleAuthorizeRetryError with the same arguments for a retry.
     */
    public void authorize(final String userName, final String password, final String systemModel, final String serviceName,
                          String facebookToken, String googleToken, String generatedPass, String ericsonToken, final boolean showBanners) {
        showProgressDialog();

        final Service target = mServiceManager.getByName(serviceName);

        mTask = Single.fromCallable(() -> {
                    if (target != null) {
                        manager.deauthorize(target, false);
                    }
                    return manager.authorize(mServerUrl, serviceName, userName, password, systemModel, facebookToken, googleToken, generatedPass, ericsonToken);
                })
                .doOnError(error -> checkNoActivation(mServerUrl, serviceName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        service -> {
                            mResult = service;

                            hideProgressDialog();

                            if (mResult.isRegisteredUser()) {
                                authorized(true, mResult, showBanners);
                            }


                        },
                        error -> handleAuthorizeRetryError(userName, password, systemModel, serviceName, showBanners, error)
                );
    }

    /**
     * Acts only when no service is stored at all, trying a device-only manager.authorize for the
     * given server and name. Its own failure is only logged, so the original error still reaches
     * the handlers downstream. It blocks, and both callers run it on the io thread.
     */
    private void checkNoActivation(String serverURL, String serviceName) {
        if (mServiceManager.getServices().isEmpty()) {
            try {
                manager.authorize(serverURL, serviceName);

            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * This setter and the next two return this so calls can be chained; they should be called
     * before a flow starts so its results reach the listeners.
     */
    public DeviceAuthorizationChecker setAuthorization(OnAuthorization authorization) {
        mOnAuthorization = authorization;
        return this;
    }

    public DeviceAuthorizationChecker setAuthorizationError(OnAuthorizationError authError) {
        mOnAuthorizationError = authError;
        return this;
    }

    public DeviceAuthorizationChecker setProgressListener(ProgressDialogPresenter listener) {
        mProgressListener = listener;
        return this;
    }

    public void setServiceChooser(ServiceChooser serviceChooser) {
        this.serviceChooser = serviceChooser;
    }

    /**
     * Error dialog for the device step. Retry runs authorize() again and Cancel disposes the task.
     * The neutral button either redirects to sign-in or opens feedback, depending on offerSignIn.
     * Any exception while building or showing the dialog is logged.
     */
    public void showDeviceAuthorizationErrorDialog(boolean offerSignIn, String message) {
        // guards against handling more than one button press or cancel
        final NDWrapper<Boolean> flag = new NDWrapper<>(false);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.error_device_authorization);
            builder.setOnCancelListener(dialog -> {
                if ((boolean) flag.value)
                    return;
                flag.value = true;
                dialog.dismiss();
                cancel();
            });
            builder.setPositiveButton(mContext.getString(R.string.btn_retry), (dialog, which) -> {
                if ((boolean) flag.value)
                    return;
                flag.value = true;
                dialog.dismiss();
                authorize();
            });
            builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, which) -> {
                if ((boolean) flag.value)
                    return;
                flag.value = true;
                dialog.dismiss();
                cancel();
            });
            if (offerSignIn) {
                builder.setNeutralButton(R.string.sing_in, (dialog, which) -> {
                    if ((boolean) flag.value)
                        return;
                    flag.value = true;
                    dialog.dismiss();
                    onAuthorizationRedirect(null);
                });
                builder.setMessage(mContext.getString(R.string.error_device_authorization_signin) + "\n" + message);
            } else {
                builder.setNeutralButton(R.string.pref_feedback, (dialog, which) -> {
                    if ((boolean) flag.value)
                        return;
                    flag.value = true;
                    dialog.dismiss();
                    SendFeedBack.INSTANCE.sendFeedback(mContext, null);
                });
                builder.setMessage(message);
            }
            builder.show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Both methods are optional and may be called as pairs or alone; hide is also called on paths
     * where show was never called.
     */
    public interface ProgressDialogPresenter {

        void show();

        void hide();

    }

    public interface OnAuthorization {

        /**
         * showBanners is false on the stored-service, device-only and key paths, and otherwise
         * follows the server's email-permission flag.
         */
        void onAuthorization(boolean isNew, Service result, boolean showBanners);

    }

    public interface OnAuthorizationError {

        void onAuthorizationError(Throwable error);
    }

    /**
     * An implementation must call the callback with an index into serviceNames to continue; until
     * it does, the sign-in stays paused with progress already hidden.
     */
    public interface ServiceChooser {

        void choose(String[] serviceNames, ServiceChooserCallback callback);
    }

    /**
     * Goes straight to authorized() when silent, when external storage is writable, or when
     * internal storage was already accepted. Otherwise it asks, showing free internal space in
     * whole megabytes (734003200 bytes / 1048576 = 700, shown as "700").
     */
    private void defineStoragePolicy(final boolean isNew) {
        hideProgressDialog();

        if (isSilent() || DataStorageHelper.isExternalStorageWriteable() || mUserSettings.isInternalStorageAvailable()) {
            authorized(isNew, mResult, false);
            return;
        }

        long spaceInMb = DataStorageHelper.getAvailableSpaceBytes(DataStorageHelper.getInternalDir(mContext)) / (1024 * 1024);
        String strSpace = Long.toString(spaceInMb);

        final String message = mContext.getString(R.string.dlg_confirm_use_internal_memory, strSpace);

        final NDWrapper<Boolean> flag = new NDWrapper<>(false);

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_Dravino_Info_Dialog_Alert);

        // Not cancelable, so the flow continues only through Yes or No; the flag makes sure a
        // double tap reports success once.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_yes, (dialog, id) -> {
            if ((boolean) flag.value)
                return;
            flag.value = true;
            dialog.cancel();
            mUserSettings.setInternalStorageAvailable(true);
            authorized(isNew, mResult, false);
        });

        builder.setNegativeButton(R.string.btn_no, (dialog, id) -> {
            if ((boolean) flag.value)
                return;
            flag.value = true;
            dialog.cancel();
            // A No is stored as false, so the question appears again on the next run while
            // external storage stays unwritable.
            mUserSettings.setInternalStorageAvailable(false);
            authorized(isNew, mResult, false);
        });

        builder.show();
    }


    /**
     * Standard alert whose OK button only dismisses; callers may replace the positive button, as
     * showManageDevicesDialog does.
     */
    private AlertDialog.Builder createAlertBuilder(String message, int title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(mContext.getString(R.string.btn_ok), (dialog, which) -> dialog.dismiss());
        return builder;
    }

    private void showAlertDialog(String message) {
        createAlertBuilder(message, R.string.error_dialog_title).show();
    }

    /**
     * Codes 200 and 201 have their own texts. For any other code the server's message is used only
     * when it is non-empty and HttpResponseCodes.isUnknownError accepts the code; otherwise the
     * generic user-authorization text is used.
     */
    private String getAuthResponseExceptionMessage(int responseErrorCode, ResponseException responseEx) {
        switch (responseErrorCode) {
            case 200:
                return mContext.getString(R.string.error_response_200);

            case 201:
                return mContext.getString(R.string.error_response_201);

            default:
                String errorMessage = responseEx.getMessage();
                return (!TextUtils.isEmpty(errorMessage) && HttpResponseCodes.isUnknownError(responseErrorCode)) ? errorMessage : mContext.getString(R.string.error_user_authorization);
        }
    }

    /**
     * Reuses the message built by getAuthResponseExceptionMessage. For code 201 it uses the Bundle
     * that a DeviceLimitException carries.
     */
    private void showAuthResponseException(String message, ResponseException responseException) {
        switch (responseException.getResponseErrorCode()) {
            case 200:
                showAlertDialog(message);
                break;
            case 201:
                if (responseException instanceof DeviceLimitException) {
                    showManageDevicesDialog(message, ((DeviceLimitException) responseException).getData());
                }
                break;
            default:
                AlertDialog.Builder autologinBuilder = new AlertDialog.Builder(mContext);
                autologinBuilder.setMessage(message);
                autologinBuilder.setCancelable(false);
                autologinBuilder.setPositiveButton(mContext.getString(R.string.btn_retry),
                        (dialog, which) -> dialog.dismiss()
                );
                autologinBuilder.setNegativeButton(mContext.getString(R.string.btn_cancel),
                        (dialog, which) -> {
                            dialog.cancel();
                            cancel();
                        }
                );
                autologinBuilder.show();
        }
    }

    /**
     * The Manage devices button opens device management with the exception's data. Cancel and the
     * back key both notify mOnNegativeResult.
     */
    private void showManageDevicesDialog(String message, final Bundle data) {
        AlertDialog.Builder builder = createAlertBuilder(message, R.string.error_access_not_available);
        builder.setPositiveButton(R.string.manage_devices, (dialog, which) -> {
            navigationController.openDeviceManagement(NavigationController.getDialogRouter(mContext), data, true);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
            dialog.dismiss();
            if (mOnNegativeResult != null)
                mOnNegativeResult.onNegativeResult();
        });

        builder.setOnCancelListener(dialog -> {
            dialog.dismiss();
            if (mOnNegativeResult != null)
                mOnNegativeResult.onNegativeResult();
        });

        builder.show();
    }

    /**
     * Static so other screens can reuse it. The flag stops a second tap from calling the callback
     * twice before the dialog closes.
     */
    public static void showChooseServiceDialog(Context context, final String[] vserviceVisibleNames, final ServiceChooserCallback callback) {
        final NDWrapper<Boolean> flag = new NDWrapper<>(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert);
        builder.setTitle(context.getString(R.string.authorization_select_service));
        builder.setItems(vserviceVisibleNames, (dialog, i) -> {
            if ((boolean) flag.value)
                return;
            flag.value = true;
            dialog.dismiss();
            callback.onChosen(i);
        });
        builder.show();
    }

    /**
     * Only two outcomes: the connection text for an IOException and the generic user-authorization
     * text for anything else.
     */
    private String getAuthorizeError(Throwable exception) {
        if (exception instanceof IOException) {
            return mContext.getString(R.string.error_connection);
        }

        return mContext.getString(R.string.error_user_authorization);
    }

    /**
     * For an IOException, Retry restarts sign-in from the fetch of available services; any other
     * error gets a plain alert.
     */
    private void showAuthorizeDialog(
            String errorMessage,
            final String userName,
            final String password,
            final String systemModel,
            final Throwable exception) {

        if (exception instanceof IOException) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            builder.setMessage(errorMessage);
            builder.setCancelable(false);

            builder.setPositiveButton(mContext.getString(R.string.btn_retry),
                    (dialog, which) -> {
                        dialog.cancel();
                        authorize(userName, password, systemModel);
                    }
            );

            builder.setNegativeButton(
                    mContext.getString(R.string.btn_cancel),
                    (dialog, which) -> {
                        dialog.cancel();
                        cancel();
                    }
            );

            builder.show();
        } else {
            showAlertDialog(errorMessage);
        }
    }

    private void retryAuthorize(final String username, final String password, String systemModel, final String serviceName, boolean showBanners) {
        authorize(username, password, systemModel, serviceName, showBanners);
    }

    /**
     * Failure of the available-services fetch; when silent the message is wrapped with the
     * original error as its cause.
     */
    private void handleAuthorizeError(
            final String username,
            final String password,
            String systemModel,
            final Throwable error) {
        Timber.e(error);

        hideProgressDialog();

        String errorMessage = getAuthorizeError(error);

        if (isSilent()) {
            onAuthorizationError(new AuthorizationException(errorMessage, error));
        } else {
            showAuthorizeDialog(errorMessage, username, password, systemModel, error);
        }
    }

    private boolean isSilent() {
        return isSilent;
    }

    private void showPreAuthError(String error, Throwable exception) {
        if (exception instanceof IOException) {
            showDeviceAuthorizationErrorDialog(false, error);
        } else if (exception instanceof Exception) {
            showDeviceAuthorizationErrorDialog(true, error);
        }
    }

    /**
     * Records the username on a DeviceLimitException before the shared handling; the retry runs
     * the per-service authorize again with the same arguments.
     */
    private void handleAuthorizeRetryError(
            final String username,
            final String password,
            final String systemModel,
            final String serviceName,
            final boolean showBanners,
            final Throwable error) {

        if (error instanceof DeviceLimitException) {
            ((DeviceLimitException) error).setUsername(username);
        }

        handleAuthErrorWithRetry(error, () -> retryAuthorize(username, password, systemModel, serviceName, showBanners));
    }

    /**
     * The device-only result counts as a new authorization and still has to pass the
     * storage-policy step.
     */
    private void onOfflineServiceAuthorized(final Service result) {
        mResult = result;

        defineStoragePolicy(true);
    }

    public interface ServiceChooserCallback {

        void onChosen(int serviceIndex);
    }

}
