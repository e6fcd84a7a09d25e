package com.evsanor.dravino.android.socialSignIn;

/**
 * An external sign-in account linked to the user's account, one element of the ExternalSystems
 * reply, read by Gson.
 */
public class LinkedSocialProfile {
    /** The sign-in provider id, as SocialSingInProvider.id. */
    public String provider;

    /** The name of the linked account, shown under the provider in the account details. */
    public String displayName;

    /** The behaviour profile whose subscription the linked account brings, if any. */
    public String associatedSubscriptionBehaviourProfileName;
}
