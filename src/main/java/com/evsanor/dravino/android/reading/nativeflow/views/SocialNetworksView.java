/*
 * Shows a row of contact buttons for a profile: each public setter takes one value, hides its
 * button when the value is null or empty, and otherwise shows the button and attaches a click
 * listener. Email and phone taps go through SocialNetworksClickListener. The four link setters
 * build a Uri and go through openViewByURI and FunctionClickListener. Every path ends in an Intent
 * started from the view's context, and any exception is logged via Timber rather than thrown. A
 * setter can be called again, and each call replaces the button's previous listener.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import timber.log.Timber;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;


public class SocialNetworksView extends LinearLayout {
    private final View mEmailView;
    private final View mFacebookView;
    private final View mTwitterView;
    private final View mGoogleView;
    private final View mWebView;
    private final View mPhoneView;

    public SocialNetworksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to the view, so rootView is this and
        // the lookups search the inflated children; every id must exist in
        // R.layout.social_networks or its field is null and its setter fails.
        final View rootView = inflater.inflate(R.layout.social_networks, this);

        mFacebookView = rootView.findViewById(R.id.communicate_facebook);
        mTwitterView = rootView.findViewById(R.id.communicate_twitter);
        mGoogleView = rootView.findViewById(R.id.communicate_google);
        mWebView = rootView.findViewById(R.id.communicate_web);
        mEmailView = rootView.findViewById(R.id.communicate_email);
        mPhoneView = rootView.findViewById(R.id.communicate_phone);
    }

    /**
     * EXTRA_EMAIL takes a String array, hence the one-element array; the message/rfc822 MIME type
     * targets apps that handle mail.
     */
    private void sendEmail(String email, View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        intent.setType("message/rfc822");
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void viewUri(Uri uri, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void dialPhone(String phone, View v) {
        // Uri.fromParts encodes the number as the scheme-specific part, so characters such as
        // spaces or '#' do not break the tel Uri; ACTION_DIAL opens the dialer without placing the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Shared by the four link setters: a null Uri hides the button, and any other Uri shows it
     * with a type-4 FunctionClickListener that opens the Uri through viewUri.
     */
    private void openViewByURI(View view, Uri uri) {
        if (uri != null) {
            view.setVisibility(VISIBLE);
            view.setOnClickListener(new FunctionClickListener(4, this, uri));
        } else {
            view.setVisibility(GONE);
        }
    }

    public void email(String email) {
        if (!TextUtils.isEmpty(email)) {
            mEmailView.setVisibility(VISIBLE);
            mEmailView.setOnClickListener(new SocialNetworksClickListener(this, email, 1));
        } else {
            mEmailView.setVisibility(GONE);
        }
    }

    public void facebook(String facebookId) {
        Uri uri = TextUtils.isEmpty(facebookId) ? null : Uri.parse("https://www.facebook.com/" + facebookId);
        openViewByURI(mFacebookView, uri);
    }

    public void google(String googleId) {
        Uri uri = TextUtils.isEmpty(googleId) ? null : Uri.parse("https://plus.google.com/" + googleId);
        openViewByURI(mGoogleView, uri);
    }

    public void phone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            mPhoneView.setVisibility(VISIBLE);
            mPhoneView.setOnClickListener(new SocialNetworksClickListener(this, phone, 0));
        } else {
            mPhoneView.setVisibility(GONE);
        }
    }

    public void twitter(String twitterId) {
        Uri uri = TextUtils.isEmpty(twitterId) ? null : Uri.parse("https://twitter.com/intent/user?user_id=" + twitterId);
        openViewByURI(mTwitterView, uri);
    }

    public void web(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.toLowerCase().startsWith("http"))
                url = "http://" + url;
        }
        else
            url = null;

        openViewByURI(mWebView, url == null ? null : Uri.parse(url));
    }

    // Accessor for 'dialPhone', used by the click listener classes
    public static void invokePhoneClick(SocialNetworksView view, String phone, View v) {
        view.dialPhone(phone, v);
    }
    // Accessor for 'sendEmail', used by the click listener classes
    public static void invokeEmailClick(SocialNetworksView view, String email, View v) {
        view.sendEmail(email, v);
    }
    // Accessor for 'viewUri', used by the click listener classes
    public static void invokeViewUriClick(SocialNetworksView view, Uri uri, View v) {
        view.viewUri(uri, v);
    }
}
