/*
 * Extends a Glide-package class so that the builders and options it handles are this app's
 * subclasses. Builders come from a, which creates an AppRequestBuilder directly, and o wraps
 * options of any other type in AppRequestOptions before passing them on.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.b_2;

public final class AppRequestManager extends com.bumptech.glide.r_2 {
    public AppRequestManager(b_2 glide, vc.f_2 lifecycle, vc.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.o_2 a(Class cls) {
        // Builds the subclass directly instead of calling super.a; c() routes Drawable requests
        // here, and the other overrides cast whatever the parent returns.
        return new AppRequestBuilder(b, this, cls, this.c);
    }

    @Override
    public final com.bumptech.glide.o_2 g(String str) {
        return (AppRequestBuilder) super.g(str);
    }

    @Override
    public final com.bumptech.glide.o_2 h() {
        return (AppRequestBuilder) super.h();
    }

    @Override
    public final com.bumptech.glide.o_2 i(Drawable drawable) {
        return (AppRequestBuilder) super.i(drawable);
    }

    @Override
    public final com.bumptech.glide.o_2 j(Integer num) {
        return (AppRequestBuilder) super.j(num);
    }

    @Override
    public final com.bumptech.glide.o_2 k(Object obj) {
        return (AppRequestBuilder) super.k(obj);
    }

    @Override
    public final com.bumptech.glide.o_2 l(String str) {
        return (AppRequestBuilder) super.l(str);
    }

    @Override
    public final void o(yc.i_2 requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.o(requestOptions);
        } else {
            // Options of any other type are copied into a fresh AppRequestOptions through
            // applyOptions, so the parent is handed an AppRequestOptions either way.
            super.o(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public final com.bumptech.glide.o_2 c() {
        // Goes through this class's a with Drawable.class instead of super.c, so the builder comes
        // from the override above.
        return (AppRequestBuilder) a(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.o_2 b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public final com.bumptech.glide.o_2 d() {
        return (AppRequestBuilder) super.d();
    }
}
