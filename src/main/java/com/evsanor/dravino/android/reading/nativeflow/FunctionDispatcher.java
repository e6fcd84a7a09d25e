/*
 * Packs sixteen unrelated two-argument functions into one Kotlin Function2 type, selected by kind.
 * Each call casts both arguments to the types the chosen static method expects and returns that
 * method's result untouched. Callers must pair each kind with matching argument types, or a
 * ClassCastException follows. Kind is the only state, so two instances with the same code behave
 * alike.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import android.view.ViewGroup;

import androidx.fragment.app.y_2;

import com.clevertap.android.sdk.inapp.fragment.CTInAppHtmlCoverFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppHtmlFooterFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppHtmlHalfInterstitialFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppHtmlHeaderFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppHtmlInterstitialFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeCoverImageFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeFooterFragment;
import com.clevertap.android.sdk.inapp.fragment.CTInAppNativeHeaderFragment;

import io.piano.android.showhelper.BaseShowController;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FunctionDispatcher implements Function2 {
    /**
     * Values 0 to 14 select the listed cases; every other value selects the last one.
     */
    public final int kind;

    @Override
    public final Object invoke(Object t1, Object t2) {
        switch (this.kind) {
            case 0:
                // Kind 0 is the only case that calls into this package, combining two Integer
                // values through ArticleDetailsView.
                return ArticleDetailsView.mergeFollowState((Integer) t1, (Integer) t2);
            case 1:
                return BaseShowController.a((y_2) t1, (String) t2);
            case 2:
                // Kinds 2 and 3 take coroutine context arguments: a String with an element, and a
                // context with an element.
                return kotlin.coroutines.c_2.d((String) t1, (CoroutineContext.Element) t2);
            case 3:
                return CoroutineContext.a_2.a((CoroutineContext) t1, (CoroutineContext.Element) t2);
            case 4:
                // Kinds 4 to 12 each pass a value and a view's MarginLayoutParams to a static
                // method of a CleverTap in-app fragment class, with a different fragment class for
                // each kind.
                return CTInAppHtmlCoverFragment.V((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 5:
                return CTInAppHtmlFooterFragment.J((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 6:
                return CTInAppHtmlHalfInterstitialFragment.V((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 7:
                return CTInAppHtmlHeaderFragment.J((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 8:
                return CTInAppHtmlInterstitialFragment.V((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 9:
                return CTInAppNativeCoverFragment.N((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 10:
                return CTInAppNativeCoverImageFragment.L((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 11:
                return CTInAppNativeFooterFragment.J((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 12:
                return CTInAppNativeHeaderFragment.K((o3.c_2) t1, (ViewGroup.MarginLayoutParams) t2);
            case 13:
                // Kinds 13 and 14 take the same argument types but call different methods, so
                // swapping them would not fail a cast.
                return yu.k_2.e((zr.d_2) t1, (List) t2);
            case 14:
                return yu.k_2.d((zr.d_2) t1, (List) t2);
            default:
                // The default passes the second argument through without a cast, so a value of any
                // type reaches this method.
                return z0.i_2.a((z0.j_2) t1, t2);
        }
    }

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }
}
