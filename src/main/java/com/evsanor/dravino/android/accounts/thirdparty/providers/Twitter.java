/*
 * Twitter sign-in provider built on GenericSocialSignIn, with the id "twitter" and button and
 * onboarding titles read from string resources. requestLogin asks TwitterAuthHelper for a token
 * through the activity. It joins the token and its secret with "$" through AppUtils.joinThree and
 * sends the result to the services as a signup.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;

import com.evsanor.dravino.android.accounts.thirdparty.R;
import com.evsanor.dravino.android.accounts.thirdparty.helper.TwitterAuthHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;

import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class Twitter extends GenericSocialSignIn {

    /**
     * One helper per provider instance, used by every login request.
     */
    private TwitterAuthHelper authHelper = new TwitterAuthHelper();

    public Twitter(Context context) {
        super("twitter",
                context.getString(R.string.auth_twitter),
                context.getString(R.string.onboarding_authorization_twitter),
                true);
    }

    @Override
    public Disposable requestLogin(final Activity activity, final Service service, final boolean linkToAccount, String supportLogPrefix, final SocialSingInProviderCallback callback) {
        try {
            // The activity must be a FragmentActivity; otherwise the cast throws, and the catch
            // below reports the message.
            authHelper.requestToken((FragmentActivity) activity, token -> {
                if (token != null) {
                    authorizeTokenInServices(service, getId(), AppUtils.joinThree(token.getToken(), "$", token.getTokenSecret()), ClientConfigRepository.AuthType.signup, linkToAccount, callback);
                } else {
                    // A null token means authorization failed, and the callback gets a localized
                    // error.
                    callback.onError(activity.getString(R.string.error_user_authorization));
                }
                return null;
            });
        } catch (Exception e) {
            Timber.e(e);
            callback.onError(e.getMessage());
        }
        return null;
    }

    @Override
    public void processSocialSignInResult(int mode, int resultCode, Intent data) {
    }

    @Override
    public int getColorResource() {
        return R.color.black;
    }

    @Override
    public int getBorderColorResource() {
        return R.color.black;
    }

    @Override
    public int getTextColorResource() {
        return R.color.white;
    }

    @Override
    public int getIconResource() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getOnboardingColorResource() {
        return R.color.black;
    }

    @Override
    public int getOnboardingIconResource() {
        return R.drawable.ic_twitter;
    }

    @Override
    public String getContentDescription(Context context) {
        return context.getString(R.string.onboarding_authorization_twitter_content_description);
    }

}
