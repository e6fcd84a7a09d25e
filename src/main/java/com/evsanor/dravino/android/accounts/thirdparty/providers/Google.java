/*
 * Google sign-in provider built on GoogleApiClient and the Auth.GoogleSignInApi. requestLogin
 * saves the activity (weakly), the service, the callback and the link flag in fields, builds a
 * client that asks for the email address, and tries a silent sign-in. If the silent result is not
 * ready at once, it also launches the interactive sign-in activity. Whichever result arrives, from
 * the silent callback or from processSocialSignInResult under RC_SIGN_IN, goes to
 * handleSignInResult. That method builds a JSON person record and posts it through
 * ExternalSystemsService.authorizePerson. mSignInClicked blocks overlapping flows, and cleanup
 * resets the state when the activity is gone.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.accounts.thirdparty.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ExternalSystemsService;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.permissions.PermissionHelper;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class Google implements SocialSingInProvider {
    /**
     * Request code used both for the sign-in activity and for connection-resolution intents;
     * processSocialSignInResult ignores every other code.
     */
    private static final int RC_SIGN_IN = 3215;
    private boolean mPrimary;

    /**
     * Set when a flow starts. It is cleared by handleSignInResult, by a connection error that has
     * no resolution, and by cleanup; while it is true, requestLogin does nothing.
     */
    private boolean mSignInClicked;

    /**
     * Keeps a second resolution intent from launching while one is still pending.
     */
    private boolean mIntentInProgress;

    private GoogleApiClient googleClient;

    /**
     * A weak reference does not keep the activity from being collected; getActivity treats a
     * collected or finishing activity as gone.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * service, callback and linkToAccount are kept so that asynchronous results and
     * onRequestPermissionsResult can finish the flow later.
     */
    private Service service;
    private SocialSingInProviderCallback callback;

    private boolean linkToAccount;

    @Override
    public Disposable requestLogin(final Activity activity, Service service, boolean linkToAccount, final String supportLogPrefix, SocialSingInProviderCallback callback) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.service = service;
        this.callback = callback;
        this.linkToAccount = linkToAccount;

        if (!mSignInClicked) {
            if (googleClient != null) {
                try {
                    // The client from an earlier attempt is disconnected before it is replaced;
                    // any failure is only logged.
                    googleClient.disconnect();
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
            mSignInClicked = true;

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            googleClient = new GoogleApiClient.Builder(activity)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .addOnConnectionFailedListener(connectionResult -> {
                        // If the activity has finished, there is nothing to show a resolution on,
                        // so the whole flow is reset.
                        if (getActivity() == null) {
                            cleanup();
                            return;
                        }

                        if (!mIntentInProgress && connectionResult.hasResolution()) {
                            try {
                                mIntentInProgress = true;
                                // The resolution result comes back under RC_SIGN_IN, which clears
                                // mIntentInProgress.
                                activity.startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), RC_SIGN_IN,
                                        null, 0, 0, 0);
                            } catch (IntentSender.SendIntentException e) {
                                Timber.e(e);
                                mIntentInProgress = false;
                                // The intent could not be sent, so the code retries the connection
                                // instead of giving up.
                                googleClient.connect();
                            } catch (Throwable t) {
                                mIntentInProgress = false;
                                Timber.e(t);
                            }
                        } else {
                            // With no resolution, the error is reported and the guard is lifted so
                            // the user can try again.
                            showError(connectionResult.getErrorMessage());
                            mSignInClicked = false;
                        }
                    })
                    .build();

            // Check if user is already signed in
            OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleClient);
            // A done result means the cached credentials were enough, and no UI is shown.
            if (opr.isDone()) {
                // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
                // and the GoogleSignInResult will be available instantly.
                handleSignInResult(opr.get());
            } else {
                // Captured so that the callback can tell whether the client it started with is
                // still the live one.
                final GoogleApiClient silentClient = googleClient;
                opr.setResultCallback(
                        result -> {
                            // A silent failure is left to the interactive sign-in, and a silent
                            // success is used only while its flow has not completed yet.
                            if (result.isSuccess() && googleClient != null && googleClient == silentClient) {
                                handleSignInResult(result);
                            }
                        }
                );
                // The interactive sign-in starts at the same time as the pending silent attempt;
                // the first success is used.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient);
                activity.startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        }
        return null;
    }

    @Override
    public Disposable requestPermission(final Activity activity, Service service, final SocialSingInProviderCallback callback) {
        // Permission is just a login with linking forced on and no log prefix.
        return requestLogin(activity, service, true, null, callback);
    }

    /**
     * Logs the throwable and passes its message, which may be null, to the callback.
     */
    public static void handleAuthError(SocialSingInProviderCallback callback, Throwable throwable) {
        Timber.e(throwable);
        callback.onError(throwable.getMessage());
    }

    /**
     * Example: {"authKey":"k1","IsUserNew":true} calls onAuthorized("k1", true); a null element or
     * a JSON-null authKey calls onError(null).
     */
    public static void handleAuthSuccess(SocialSingInProviderCallback callback, JsonElement resultElement) {
        String token = null;
        boolean isNew = false;
        if (resultElement != null) {
            JsonObject res = resultElement.getAsJsonObject();

            JsonElement tokenElement = res.get("authKey");
            // Either spelling of the new-user key is accepted; if neither is present, isNew stays
            // false.
            if ((res.has("isUserNew") && res.get("isUserNew").getAsBoolean()) ||
                    (res.has("IsUserNew") && res.get("IsUserNew").getAsBoolean())) {
                isNew = true;
            }

            if (!tokenElement.isJsonNull()) {
                token = tokenElement.getAsString();
                callback.onAuthorized(token, isNew);
                return;
            }
        }
        callback.onError(null);
    }

    /**
     * Returns null when the reference was never set, has been collected, or points to a finishing
     * activity; in the last case the reference is also dropped.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (activityWeakReference != null) {
            activity = activityWeakReference.get();
        }
        if (activity != null && activity.isFinishing()) {
            activity = null;
            activityWeakReference = null;
        }
        return activity;
    }

    private void showError(final String msg) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An empty message shows nothing. Otherwise the detail goes only to the log, and the user
        // sees a generic error toast.
        if (!TextUtils.isEmpty(msg)) {
            Timber.tag(getClass().getSimpleName()).e(msg);
            Toast.makeText(activity, activity.getString(R.string.error_unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void processSocialSignInResult(int mode, int resultCode, Intent data) {
        if (mode == RC_SIGN_IN) {
            // A null client means the flow has already finished or been reset, so a late result is
            // ignored.
            if (googleClient != null) {
                // Since the right-hand side is false, this always leaves the flag false.
                mIntentInProgress &= false;
                handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
            }
        }
    }

    @Override
    public String getId() {
        return "google";
    }

    @Override
    public void setPrimary(boolean mPrimary) {
        this.mPrimary = mPrimary;
    }

    @Override
    public int getColorResource() {
        return R.color.google_plus_signin_bg;
    }

    @Override
    public int getBorderColorResource() {
        return R.color.google_plus_signin_border;
    }

    @Override
    public int getTextColorResource() {
        return R.color.google_plus_signin_text;
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_logo_googleg_48_dp;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.getInstance().getContext().getString(R.string.auth_google);
    }

    @Override
    public int getOnboardingColorResource() {
        return R.color.google_color;
    }

    @Override
    public String getOnboardingTitle() {
        return ServiceLocator.getInstance().getContext().getString(R.string.onboarding_authorization_google);
    }

    @Override
    public int getOnboardingIconResource() {
        return R.drawable.ic_google_icon;
    }

    @Override
    public String getContentDescription(Context context) {
        return context.getString(R.string.onboarding_authorization_google_content_description);
    }

    @Override
    public boolean isPrimary() {
        return mPrimary;
    }

    @Override
    public void onRequestPermissionsResult() {
        Activity activity = getActivity();
        if (activity != null && PermissionHelper.INSTANCE.hasPermission(activity, Manifest.permission.GET_ACCOUNTS)) {
            requestLogin(activity, service, linkToAccount, null, callback);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // If the activity is gone, the result is discarded and the state is reset.
        if (getActivity() == null) {
            cleanup();
            return;
        }
        // Cleared before either branch, so both success and failure allow a new attempt.
        mSignInClicked = false;
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            JsonObject jsonAuthPersonObject = new JsonObject();
            jsonAuthPersonObject.addProperty("Provider", getId());
            // Sent as the enum name, "signup".
            jsonAuthPersonObject.addProperty("AuthType", ClientConfigRepository.AuthType.signup.name());
            jsonAuthPersonObject.addProperty("Id", acct.getId());
            jsonAuthPersonObject.addProperty("Email", acct.getEmail());
            jsonAuthPersonObject.addProperty("FirstName", acct.getGivenName());
            jsonAuthPersonObject.addProperty("LastName", acct.getFamilyName());
            jsonAuthPersonObject.addProperty("DisplayName", acct.getDisplayName());
            // The photo is optional, so ProfileImageUrl is left out when there is none.
            if (acct.getPhotoUrl() != null) {
                jsonAuthPersonObject.addProperty("ProfileImageUrl", acct.getPhotoUrl().toString());
            }
            // linkToCurrentAccount is present only when linking; otherwise the key is absent, not
            // false.
            if (linkToAccount) {
                jsonAuthPersonObject.addProperty("linkToCurrentAccount", true);
            }
            // Nulling the client makes the silent-result check fail, so one sign-in is never sent
            // twice.
            googleClient = null;
            authPersonInServices(service, jsonAuthPersonObject, callback);
        } else {
            Status status = result.getStatus();
            // A cancellation by the user shows no error.
            if (status.getStatusCode() != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                showError(status.getStatusMessage() != null ? status.getStatusMessage() : result.getStatus().toString());
            }
        }
    }

    /**
     * Clears the activity, disconnects the client and lifts both guards, but leaves googleClient
     * set.
     */
    private void cleanup() {
        activityWeakReference = null;
        if (googleClient != null) {
            try {
                googleClient.disconnect();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        mSignInClicked = false;
        mIntentInProgress = false;
    }

    /**
     * The response is observed on the main thread and handled by GoogleSignInConsumer, built with
     * 0 for the success path and 1 for the error path.
     */
    public void authPersonInServices(final Service service, final JsonObject jsonAuthPersonObject, final SocialSingInProviderCallback callback) {
        ExternalSystemsService.authorizePerson(service, jsonAuthPersonObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GoogleSignInConsumer(callback, 0), new GoogleSignInConsumer(callback, 1));
    }

    /**
     * Requests GET_ACCOUNTS with request code 124; onRequestPermissionsResult restarts the login
     * once the permission is granted.
     */
    private void callRequestPermissions() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 124);
        }
    }

}
