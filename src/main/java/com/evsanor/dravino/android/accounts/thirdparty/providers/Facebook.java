/*
 * Facebook sign-in provider built on the Facebook SDK LoginManager. requestLogin first tries to
 * refresh an existing access token without any UI; if there is no token or the refresh fails, it
 * logs out and starts an interactive login that asks for the "email" read permission.
 * requestPermission runs an interactive login that asks for "publish_actions" instead. Either path
 * sends the resulting token to the services through GenericSocialSignIn.authorizeTokenInServices.
 * The hosting activity must forward its activity results to processSocialSignInResult, which
 * passes them to the CallbackManager created for the current request.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.evsanor.dravino.android.accounts.thirdparty.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class Facebook implements SocialSingInProvider {

    private static final String FB_SDK_TAG = "Facebook SDK";

    /**
     * Replaced on every request, and set to null once a login completes, so any later activity
     * results are dropped.
     */
    private CallbackManager mCallbackManager;

    /**
     * Starts as true, unlike Google, whose flag starts as false.
     */
    private boolean mPrimary = true;

    @Override
    public Disposable requestLogin(final Activity activity, final Service service, final boolean linkToAccount, final String supportLogPrefix, final SocialSingInProviderCallback callback) {

        // SDK debug logging follows the user's debug-mode setting on every request.
        FacebookSdk.setIsDebugEnabled(ServiceLocator.getInstance().getUserSettings().isDebugMode());
        // Must exist before login registers its callback against it.
        mCallbackManager = CallbackManager.Factory.create();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            // Refreshing the cached token avoids showing the login UI; on success the token goes
            // to the services as a signup.
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(final AccessToken accessToken) {
                    GenericSocialSignIn.authorizeTokenInServices(service, getId(), accessToken.getToken(), ClientConfigRepository.AuthType.signup, linkToAccount, callback);
                }

                @Override
                public void OnTokenRefreshFailed(final FacebookException exception) {
                    // Logging out clears the stale token before the interactive login starts.
                    LoginManager.getInstance().logOut();
                    login(activity, service, linkToAccount, supportLogPrefix, callback);
                }
            });
        } else {
            login(activity, service, linkToAccount, supportLogPrefix, callback);
        }
        // Both request methods return null, so a caller has nothing to dispose.
        return null;
    }

    @Override
    public Disposable requestPermission(final Activity activity, final Service service, final SocialSingInProviderCallback callback) {
        FacebookSdk.setIsDebugEnabled(ServiceLocator.getInstance().getUserSettings().isDebugMode());
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A publish grant is always sent as a sharing authorization, with linking
                        // to the account forced on.
                        GenericSocialSignIn.authorizeTokenInServices(service, getId(), loginResult.getAccessToken().getToken(), ClientConfigRepository.AuthType.sharing, true, callback);
                    }

                    // Cancelling ends the flow without notifying the callback.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException ex) {
                        Timber.tag(FB_SDK_TAG).w(ex);

                        // An authorization error while a token is still current leads to a logout
                        // and a new request; logOut clears the current token, so a second failure
                        // of this kind goes to callback.onError.
                        if (ex instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            requestPermission(activity, service, callback);
                        } else {
                            callback.onError(ex.getMessage());
                        }
                    }
                });
        List<String> permissions = new ArrayList<>();
        permissions.add("publish_actions");
        LoginManager.getInstance().logInWithPublishPermissions(activity, permissions);
        return null;
    }

    /**
     * Shared by both fallback paths of requestLogin; mCallbackManager must already be set.
     */
    private void login(final Activity activity, final Service service, final boolean linkToAccount, final String supportLogPrefix, SocialSingInProviderCallback callback) {
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Cleared before the services call so that processSocialSignInResult stops
                        // forwarding results for this finished login.
                        mCallbackManager = null;
                        GenericSocialSignIn.authorizeTokenInServices(service, getId(), loginResult.getAccessToken().getToken(), ClientConfigRepository.AuthType.signup, linkToAccount, callback);
                    }

                    @Override
                    public void onCancel() {
                        mCallbackManager = null;
                    }

                    @Override
                    public void onError(FacebookException ex) {
                        mCallbackManager = null;
                        Timber.tag(FB_SDK_TAG).w(ex);
                        if (ex instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                            // requestLogin creates a fresh CallbackManager, and with the token
                            // cleared it goes straight back to login.
                            requestLogin(activity, service, linkToAccount, supportLogPrefix, callback);
                        } else {
                            callback.onError(ex.getMessage());
                        }
                    }
                });
        List<String> permissions = new ArrayList<>();
        permissions.add("email");
        // Opens the Facebook login UI; its result arrives through processSocialSignInResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public void processSocialSignInResult(int mode, int resultCode, Intent data) {
        // Results that arrive outside an active request are ignored.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(mode, resultCode, data);
        }
    }

    @Override
    public String getId() {
        // Provider id sent to the services together with the token.
        return "facebook";
    }

    @Override
    public void setPrimary(boolean mPrimary) {
        this.mPrimary = mPrimary;
    }

    @Override
    public int getColorResource() {
        return R.color.fb_color_blue;
    }

    @Override
    public int getBorderColorResource() {
        return R.color.fb_color_blue;
    }

    @Override
    public int getTextColorResource() {
        return R.color.white;
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_facebook;
    }

    @Override
    public String getTitle() {
        return ServiceLocator.getInstance().getContext().getString(R.string.auth_facebook);
    }

    @Override
    public int getOnboardingColorResource() {
        return R.color.facebook_color;
    }

    @Override
    public String getOnboardingTitle() {
        return ServiceLocator.getInstance().getContext().getString(R.string.onboarding_authorization_facebook);
    }

    @Override
    public int getOnboardingIconResource() {
        return R.drawable.ic_facebook_icon;
    }

    @Override
    public String getContentDescription(Context context) {
        return context.getString(R.string.onboarding_authorization_facebook_content_description);
    }

    @Override
    public boolean isPrimary() {
        return mPrimary;
    }

    @Override
    public void onRequestPermissionsResult() {
        // nothing to do
    }
}
