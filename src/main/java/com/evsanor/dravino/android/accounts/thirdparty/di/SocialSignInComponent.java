/*
 * Registers the sign-in providers with the client config repository through registerNativeNetwork,
 * in a fixed order: Google, Facebook and Twitter first, each only if its check passes, then
 * Library, FinancialTimes, Guardian and OpenIdConnect every time. Google needs Google Play
 * services on the device, and Facebook and Twitter need a non-empty app id string resource.
 */
package com.evsanor.dravino.android.accounts.thirdparty.di;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.evsanor.dravino.android.accounts.thirdparty.R;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Facebook;
import com.evsanor.dravino.android.accounts.thirdparty.providers.FinancialTimes;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Google;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Guardian;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Library;
import com.evsanor.dravino.android.accounts.thirdparty.providers.OpenIdConnect;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Twitter;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

public class SocialSignInComponent {

    public static void init(Context context, ClientConfigRepository clientConfigRepository) {

        // A result of 0 is ConnectionResult.SUCCESS, so any missing, outdated or disabled Play
        // services state leaves Google out.
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            SocialSingInProvider provider = new Google();
            clientConfigRepository.registerNativeNetwork(provider);
        }

        // An empty facebook_app_id resource turns Facebook sign-in off for the build.
        if (!TextUtils.isEmpty(context.getString(R.string.facebook_app_id))) {
            SocialSingInProvider provider = new Facebook();
            clientConfigRepository.registerNativeNetwork(provider);
        }

        if (!TextUtils.isEmpty(context.getString(R.string.twitter_app_id))) {
            SocialSingInProvider provider = new Twitter(context);
            clientConfigRepository.registerNativeNetwork(provider);
        }

        // The last four providers have no condition, and one local variable is reused for each
        // registration.
        SocialSingInProvider provider = new Library(context);
        clientConfigRepository.registerNativeNetwork(provider);

        provider = new FinancialTimes();
        clientConfigRepository.registerNativeNetwork(provider);

        provider = new Guardian();
        clientConfigRepository.registerNativeNetwork(provider);

        provider = new OpenIdConnect();
        clientConfigRepository.registerNativeNetwork(provider);
    }
}
