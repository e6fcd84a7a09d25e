/*
 * Binds the fragment_splash layout, rooted in a RelativeLayout, into a holder of thirteen typed
 * view fields. inflate creates the view tree and passes its root to bind, which checks twelve
 * required ids in a fixed order. The thirteenth field, mainSplashRootView, is the root view itself
 * and needs no lookup. bind calls the private constructor only after every lookup succeeds, and
 * the first absent view ends binding with a NullPointerException naming its resource.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.oem.R;

public final class FragmentSplashBinding implements ViewBinding {
    /**
     * Private root of the tree, exposed by getRoot; mainSplashRootView refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout buttonsView;

    @NonNull
    public final TextView caption;

    @NonNull
    public final RelativeLayout centerLogo;

    @NonNull
    public final ImageView gradientBackground;

    @NonNull
    public final LinearLayout llStaticLogoContainer;

    @NonNull
    public final ImageView logo1;

    @NonNull
    public final FrameLayout logoContainer;

    @NonNull
    public final LottieAnimationView logoLottieOverlay;

    /**
     * Same view as the private root, reachable as a public field under this name.
     */
    @NonNull
    public final RelativeLayout mainSplashRootView;

    @NonNull
    public final ImageView poweredByDravino;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialButton splashSignIn;

    @NonNull
    public final MaterialButton splashTryForFree;

    /**
     * Receives the root twice, as rootView and as mainSplashRootView, both taken from the one view
     * passed to bind.
     */
    private FragmentSplashBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonsView,
                                  @NonNull TextView caption, @NonNull RelativeLayout centerLogo,
                                  @NonNull ImageView gradientBackground, @NonNull LinearLayout llStaticLogoContainer,
                                  @NonNull ImageView logo1, @NonNull FrameLayout logoContainer,
                                  @NonNull LottieAnimationView logoLottieOverlay,
                                  @NonNull RelativeLayout mainSplashRootView,
                                  @NonNull ImageView poweredByDravino, @NonNull ProgressBar progressBar,
                                  @NonNull MaterialButton splashSignIn, @NonNull MaterialButton splashTryForFree) {
        this.rootView = rootView;
        this.buttonsView = buttonsView;
        this.caption = caption;
        this.centerLogo = centerLogo;
        this.gradientBackground = gradientBackground;
        this.llStaticLogoContainer = llStaticLogoContainer;
        this.logo1 = logo1;
        this.logoContainer = logoContainer;
        this.logoLottieOverlay = logoLottieOverlay;
        this.mainSplashRootView = mainSplashRootView;
        this.poweredByDravino = poweredByDravino;
        this.progressBar = progressBar;
        this.splashSignIn = splashSignIn;
        this.splashTryForFree = splashTryForFree;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root gets no container layout parameters and stays detached until the
     * caller adds getRoot() somewhere.
     */
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent; a non-null
        // parent still supplies the root's layout parameters, and attaching is done by hand below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, read by the failure path after the block.
        int id;
        // Left early when a required view is missing; id then holds the missing view's id.
        missingId:
        {
            // Order decides the error: with both caption and progressBar absent, binding stops at
            // caption and only that name is reported.
            id = R.id.buttons_view;
            LinearLayout buttonsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsView == null) {
                break missingId;
            }

            id = R.id.caption;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.center_logo;
            RelativeLayout centerLogo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerLogo == null) {
                break missingId;
            }

            id = R.id.gradient_background;
            ImageView gradientBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gradientBackground == null) {
                break missingId;
            }

            id = R.id.ll_static_logo_container;
            LinearLayout llStaticLogoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llStaticLogoContainer == null) {
                break missingId;
            }

            id = R.id.logo1;
            ImageView logo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo1 == null) {
                break missingId;
            }

            id = R.id.logo_container;
            FrameLayout logoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = R.id.logo_lottie_overlay;
            // If the view with this id has another type, the cast fails with ClassCastException
            // rather than the missing-view error.
            LottieAnimationView logoLottieOverlay = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (logoLottieOverlay == null) {
                break missingId;
            }

            // The root itself fills this field. Because the cast happens here, before the
            // remaining lookups, a root that is not a RelativeLayout fails with ClassCastException
            // even if later views are also missing.
            RelativeLayout mainSplashRootView = (RelativeLayout) rootView;

            id = R.id.powered_by_dravino;
            ImageView poweredByDravino = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (poweredByDravino == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.splash_sign_in;
            MaterialButton splashSignIn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (splashSignIn == null) {
                break missingId;
            }

            id = R.id.splash_try_for_free;
            MaterialButton splashTryForFree = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (splashTryForFree == null) {
                break missingId;
            }

            // All twelve lookups succeeded; the root is cast again for the rootView argument.
            return new FragmentSplashBinding((RelativeLayout) rootView, buttonsView, caption, centerLogo,
                    gradientBackground, llStaticLogoContainer, logo1, logoContainer, logoLottieOverlay,
                    mainSplashRootView, poweredByDravino, progressBar, splashSignIn, splashTryForFree);
        }
        // Resolves the recorded id to its package:id/name resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no caller ever holds a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
