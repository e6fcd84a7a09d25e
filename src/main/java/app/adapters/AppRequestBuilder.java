/*
 * Extends a class from the Glide package and overrides its inherited methods so that each result
 * is checked at runtime to be an AppRequestBuilder. Almost every override runs the parent's
 * method, or a sibling method, and casts what it returns. That cast throws ClassCastException if
 * the returned object is of any other type. AppRequestManager.a creates these builders, passing
 * itself and its inherited fields b and c as the constructor arguments.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable;

import gc.b_2;

import java.io.File;

public final class AppRequestBuilder extends com.bumptech.glide.o_2 {

    /**
     * Hands all four arguments unchanged to the parent constructor; this class adds no fields, so
     * all state lives in the parent.
     */
    public AppRequestBuilder(com.bumptech.glide.b_2 glide, com.bumptech.glide.r_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final com.bumptech.glide.o_2 I_2(yc.a_2 source) {
        return (AppRequestBuilder) super.I_2(source);
    }

    @Override
    public final com.bumptech.glide.o_2 K_2() {
        return (AppRequestBuilder) super.K_2();
    }

    @Override
    public final com.bumptech.glide.o_2 H(yc.h_2 listener) {
        return (AppRequestBuilder) super.H(listener);
    }

    @Override
    public final com.bumptech.glide.o_2 W(com.bumptech.glide.o_2 request) {
        return (AppRequestBuilder) super.W(request);
    }

    @Override
    public final com.bumptech.glide.o_2 X(com.bumptech.glide.s_2 transition) {
        return (AppRequestBuilder) super.X(transition);
    }

    @Override
    public final com.bumptech.glide.o_2 N(yc.h_2 listener) {
        return (AppRequestBuilder) super.N(listener);
    }

    @Override
    public final com.bumptech.glide.o_2 O(Drawable drawable) {
        return (AppRequestBuilder) super.O(drawable);
    }

    @Override
    public final com.bumptech.glide.o_2 P(File file) {
        // Unlike most overrides here, P does not call super.P but goes through T, as R and S below
        // also do, so a File, an Object and a String all take the same path.
        return (AppRequestBuilder) T(file);
    }

    @Override
    public final com.bumptech.glide.o_2 Q(Integer num) {
        return (AppRequestBuilder) super.Q(num);
    }

    @Override
    public final com.bumptech.glide.o_2 R(Object obj) {
        return (AppRequestBuilder) T(obj);
    }

    @Override
    public final com.bumptech.glide.o_2 S(String str) {
        return (AppRequestBuilder) T(str);
    }

    @Override
    public final yc.a_2 a(yc.a_2 source) {
        // a is routed to super.I_2, not super.a, so a and I_2 share one code path for the same
        // source.
        return (AppRequestBuilder) super.I_2(source);
    }

    @Override
    public final yc.a_2 c_5() {
        return (AppRequestBuilder) super.K_2();
    }

    @Override
    public final Object clone() {
        // clone, c_5 and K_2 all end in super.K_2, so cloning returns whatever that parent method
        // returns, cast to this type.
        return (AppRequestBuilder) super.K_2();
    }

    @Override
    public final yc.a_2 d(Class cls) {
        return (AppRequestBuilder) super.d(cls);
    }

    @Override
    public final yc.a_2 e(ic.p_2 downsampleStrategy) {
        return (AppRequestBuilder) super.e(downsampleStrategy);
    }

    @Override
    public final yc.a_2 f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public final yc.a_2 g(pc.o_2 cls) {
        // Calls this class's own x with the static field pc.o_2.g as the key and the argument as
        // the value, so the result also passes through the x override below and its cast.
        return (AppRequestBuilder) x(pc.o_2.g, cls);
    }

    @Override
    public final yc.a_2 h(int value) {
        return (AppRequestBuilder) super.h(value);
    }

    @Override
    public final yc.a_2 i(LogoLoaderDrawable drawable) {
        return (AppRequestBuilder) super.i(drawable);
    }

    @Override
    public final yc.a_2 j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public final yc.a_2 k(b_2 value) {
        return (AppRequestBuilder) super.k(value);
    }

    @Override
    public final yc.a_2 m() {
        // Sets the inherited field r directly and returns this without calling the parent's m, so
        // no cast is needed here.
        this.r = true;
        return this;
    }

    @Override
    public final yc.a_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final yc.a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final yc.a_2 p() {
        return (AppRequestBuilder) super.p();
    }

    @Override
    public final yc.a_2 r(int width, int height) {
        return (AppRequestBuilder) super.r(width, height);
    }

    @Override
    public final yc.a_2 s(int value) {
        return (AppRequestBuilder) super.s(value);
    }

    @Override
    public final yc.a_2 t(LogoLoaderDrawable drawable) {
        return (AppRequestBuilder) super.t(drawable);
    }

    @Override
    public final yc.a_2 u(k_2 priority) {
        return (AppRequestBuilder) super.u(priority);
    }

    @Override
    public final yc.a_2 x(gc.j_2 key, Object value) {
        return (AppRequestBuilder) super.x(key, value);
    }

    @Override
    public final yc.a_2 y(gc.g_2 signature) {
        return (AppRequestBuilder) super.y(signature);
    }

    @Override
    public final yc.a_2 z() {
        return (AppRequestBuilder) super.z();
    }

    @Override
    public final yc.a_2 A(gc.o_2 settings) {
        // Forwards to B with true as the second argument rather than to super.A.
        return (AppRequestBuilder) B(settings, true);
    }

    @Override
    public final yc.a_2 E(gc.o_2[] requests) {
        return (AppRequestBuilder) super.E(requests);
    }

    @Override
    public final yc.a_2 F() {
        return (AppRequestBuilder) super.F();
    }
}
