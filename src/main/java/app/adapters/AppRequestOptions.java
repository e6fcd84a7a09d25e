/*
 * Subclasses an options class from the yc package and overrides its methods so that each result is
 * cast back to AppRequestOptions. AppRequestManager.o uses the no-argument constructor plus
 * applyOptions to convert options of any other type into this one. Many methods delegate as in
 * AppRequestBuilder, with A going to B, g going to x and m setting r.
 */
package app.adapters;

import com.bumptech.glide.k_2;
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable;

public final class AppRequestOptions extends yc.i_2 {
    /**
     * Passes source to the parent's a and casts the result to this type; AppRequestManager.o
     * relies on this when wrapping options of other types.
     */
    public final AppRequestOptions applyOptions(yc.i_2 source) {
        return (AppRequestOptions) super.a(source);
    }

    @Override
    public final yc.a_2 A(gc.o_2 settings) {
        // Calls B with true as its second argument instead of super.A, matching
        // AppRequestBuilder.A.
        return (AppRequestOptions) B(settings, true);
    }

    @Override
    public final yc.a_2 F() {
        return (AppRequestOptions) super.F();
    }

    @Override
    public final yc.a_2 a(yc.a_2 source) {
        return (AppRequestOptions) super.a(source);
    }

    @Override
    public final yc.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final yc.a_2 c_5() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() {
        // returns the same copy as c_5
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public final yc.a_2 d(Class cls) {
        return (AppRequestOptions) super.d(cls);
    }

    @Override
    public final yc.a_2 e(ic.p_2 downsampleStrategy) {
        return (AppRequestOptions) super.e(downsampleStrategy);
    }

    @Override
    public final yc.a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public final yc.a_2 g(pc.o_2 cls) {
        // Uses this class's x override with the key pc.o_2.g, so the value also goes through that
        // override's cast.
        return (AppRequestOptions) x(pc.o_2.g, cls);
    }

    @Override
    public final yc.a_2 h(int value) {
        return (AppRequestOptions) super.h(value);
    }

    @Override
    public final yc.a_2 i(LogoLoaderDrawable drawable) {
        return (AppRequestOptions) super.i(drawable);
    }

    @Override
    public final yc.a_2 m() {
        // Sets the inherited field r and returns this without calling the parent's m.
        this.r = true;
        return this;
    }

    @Override
    public final yc.a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final yc.a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public final yc.a_2 p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final yc.a_2 r(int width, int height) {
        return (AppRequestOptions) super.r(width, height);
    }

    @Override
    public final yc.a_2 s(int value) {
        return (AppRequestOptions) super.s(value);
    }

    @Override
    public final yc.a_2 t(LogoLoaderDrawable drawable) {
        return (AppRequestOptions) super.t(drawable);
    }

    @Override
    public final yc.a_2 u(k_2 priority) {
        return (AppRequestOptions) super.u(priority);
    }

    @Override
    public final yc.a_2 x(gc.j_2 key, Object value) {
        return (AppRequestOptions) super.x(key, value);
    }

    @Override
    public final yc.a_2 y(gc.g_2 signature) {
        return (AppRequestOptions) super.y(signature);
    }

    @Override
    public final yc.a_2 z() {
        return (AppRequestOptions) super.z();
    }

    public AppRequestOptions() {
        // Passes 0 to the parent constructor; AppRequestManager.o calls this constructor before
        // applyOptions.
        super(0);
    }
}
