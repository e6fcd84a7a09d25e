/*
 * Fields are typed Object so that one object can back both callbacks. The owner, provider, flag
 * and service stored by the chosen constructor are cast back to concrete types inside the callback
 * that expects them. b fills a builder from fi.k0_2.n() with one i6.e_2 per index and returns
 * builder.g(). onAuthorization forwards the flag, fragment, provider and service, plus the three
 * result values, to a static helper.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider;

import fi.d1_2;
import fi.g0;

import i6.o_2;

import k5.k0_2;

// Serves two unrelated callbacks; the constructor used decides which fields hold what.
public final class SocialSignInAuthorization implements DeviceAuthorizationChecker.OnAuthorization, i6.l {
    public final Object owner;
    public final Object provider;
    public final boolean enabled;
    public final Object service;

    public SocialSignInAuthorization(o_2 owner, i6.i_2 provider,
                                     boolean enabled, int[] service) {
        this.owner = owner;
        this.provider = provider;
        this.enabled = enabled;
        this.service = service;
    }

    @Override
    public d1_2 b(int groupIndex, k0_2 group, int[] values) {
        o_2 source = (o_2)this.owner;
        // getClass() on a null owner throws NullPointerException here, before any entry is added.
        source.getClass();
        i6.d_2 sourceWrapper = new i6.d_2(source);
        // service must be an int[] longer than groupIndex. An instance built with the other
        // constructor fails this cast with ClassCastException.
        int selected = ((int[])this.service)[groupIndex];
        g0 builder = fi.k0_2.n();

        // values needs at least group.a entries, or values[index] throws
        // ArrayIndexOutOfBoundsException. If group.a is 0 or less, the loop adds nothing and an
        // empty builder is finished.
        for(int index = 0; index < group.a; ++index) {
            int value = values[index];
            i6.i_2 settings = (i6.i_2)this.provider;
            boolean flag = this.enabled;
            builder.a(new i6.e_2(groupIndex, group, index, settings, value, flag, sourceWrapper, selected));
        }

        return builder.g();
    }

    @Override
    public void onAuthorization(boolean success, Service service, boolean g) {
        // Works only on instances from the second constructor; for others the fragment, provider
        // and service casts throw ClassCastException.
        AuthorizationFragment$onProviderClick$2.forwardAuthorizedWithSignUpFlag(this.enabled, (AuthorizationFragment) this.owner,(SocialSingInProvider) this.provider,
                (Service) this.service, success, service, g);
    }

    public SocialSignInAuthorization(boolean enabled, AuthorizationFragment owner, SocialSingInProvider provider, Service service) {
        this.enabled = enabled;
        this.owner = owner;
        this.provider = provider;
        this.service = service;
    }
}
