/*
 * Bundles many unrelated callback interfaces into one class whose int kind, set at construction,
 * picks the branch wherever a method has more than one. Methods without a switch act the same for
 * every kind and mostly hand their arguments straight to a static helper. apply is the widest
 * switch and turns its input into a result per kind. Its case 9 builds a second instance with kind
 * 11 and passes it on as a mapper, so those two kinds work together.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import co.minotix.eltiempo.MainActivity;

import com.google.android.gms.auth.api.identity.AuthorizationClient;
import com.evsanor.dravino.android.ui.NewOrderFragment;
import com.evsanor.dravino.android.view.OrderImageView;
import com.welredor.android.common.Completables;
import com.welredor.android.state.LegacyStateSynchroniserImpl;

import ei.j_2;

import f6.e1_2;
import f6.g0;
import f6.x1_2;

import fi.k0_2;

import g6.h_2;

import i7.d_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.googlesignin.GoogleSignInPlugin;
import io.piano.android.cxense.CxenseSdk;
import io.piano.android.cxense.DependenciesProvider;
import io.piano.android.id.UtilsKt;
import io.reactivex.functions.Function;

import iq.g_2;
import iq.i_2;
import iq.l;
import iq.m_2;
import iq.s_2;
import iq.t_2;
import iq.w_2;

import java.util.List;

import k7.c_2;

import n5.e_2;

import n6.n_2;
import n6.q_2;

import y3.e2_2;
import y3.x_2;

public final class MultiplexedCallbacks implements Function, OrderImageView.Listener, j_2, MethodChannel.MethodCallHandler, e_2,
        b7.a_2, gg.e_2, q_2, GoogleSignInPlugin.CredentialManagerFactory, GoogleSignInPlugin.GoogleIdCredentialConverter,
        CxenseSdk.DispatchEventsCallback, x_2, m_2 {

    /**
     * The same value is read by a, d, onMethodCall and apply, and each switch has its own default,
     * so a kind meant for one method still selects some branch in the others.
     */
    public final int kind;

    public MultiplexedCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public final iq.a_2 a(mq.b_2 source, iq.x_2 context, w_2 config) {
        // Kinds 25 to 28 each build their own type from source and config; every other kind builds
        // t_2, and context is never passed on.
        switch (this.kind) {
            case 25:
                return new g_2(source, config);
            case 26:
                return new i_2(source, config);
            case 27:
                return new l(source, config);
            case 28:
                return new s_2(source, config);
            default:
                return new t_2(source, config);
        }
    }

    // Accepts COMM and MLLT frames; for major version 2 only the first three id bytes are compared
    @Override
    public final boolean c(int majorVersion, int id0, int id1, int id2, int id3) {
        // With majorVersion 2 id3 is ignored, so 67, 79, 77 followed by 0 matches; with version 3
        // the same bytes fail because id3 must then be 77.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    public final AuthorizationClient createAuthorizationClient(Context context) {
        return GoogleSignInPlugin.a(context);
    }

    @Override
    public final d4.e_2 create(Context context) {
        return GoogleSignInPlugin.b(context);
    }

    @Override
    public final ng.c_2 createFrom(d4.c_2 credential) {
        return GoogleSignInPlugin.c(credential);
    }

    @Override
    public final n_2[] d() {
        // Kind 17 gets a one-element array built from k7.l.r0 and 16; any other kind gets a single
        // new d_2, with a fresh array on each call.
        switch (this.kind) {
            case 17:
                return new n_2[]{new h7.o_2(k7.l.r0, 16)};
            default:
                return new n_2[]{new d_2()};
        }
    }

    @Override
    public final e2_2 onApplyWindowInsets(View view, e2_2 insets) {
        return UtilsKt.a(view, insets);
    }

    @Override
    public final void onDispatch(List list) {
        DependenciesProvider.a(list);
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only kind 6 goes to dispatchMethodCall; every other kind goes to handleMethodCall, and
        // nothing is done with result here.
        switch (this.kind) {
            case 6:
                MainActivity.dispatchMethodCall(call, result);
                return;
            default:
                MainActivity.handleMethodCall(call, result);
                return;
        }
    }

    @Override
    public final void onSetImageBitmap(OrderImageView orderImageView) {
        NewOrderFragment.onThumbnailTapped(orderImageView);
    }

    /**
     * The getClass call throws NullPointerException if obj or its b field is null, and its result
     * is discarded; a non-e1_2 input throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((e1_2) obj).b.getClass();
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds with no case, such as 1, 5 or 12, reach the default, which only casts to h7.s_2
        // and throws ClassCastException for any other input.
        switch (this.kind) {
            case 0:
                return CollectionsPresenter.sortSystemFirstList((List) obj);
            case 2:
                return Completables.c((Throwable) obj);
            case 3:
                return LegacyStateSynchroniserImpl.b((Throwable) obj);
            case 4:
                return k0_2.t(((h_2) obj).b);
            case 8:
                return ((n_2) obj).e().getClass().getSimpleName();
            case 9: {
                x1_2 holder = ((g0) obj).o();
                // Kind 11's branch returns field c of the k5.k0_2 it is given, so that is what
                // this mapper yields to fi.t_2.u.
                MultiplexedCallbacks mapper = new MultiplexedCallbacks(11);
                return k0_2.o(fi.t_2.u(holder.b, mapper));
            }
            case 11:
                return ((k5.k0_2) obj).c;
            case 13:
                // True when the cursor has at least one row; the cursor is neither moved nor
                // closed here.
                return ((Cursor) obj).getCount() > 0;
            case 14:
                return ((c_2) obj).b;
            case 15:
                return ((c_2) obj).c;
            default:
                return (h7.s_2) obj;
        }
    }
}
