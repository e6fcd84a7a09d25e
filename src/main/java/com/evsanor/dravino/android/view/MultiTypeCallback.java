/*
 * Implements three callback interfaces around one stored target, and the method the caller invokes
 * decides how that target is cast. The target must therefore be of the type that particular method
 * expects: a scroll view, a Function1 or a page-set view.
 */
package com.evsanor.dravino.android.view;

import com.google.gson.JsonElement;

import overscroll.HotzoneObserverLambda;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

public final class MultiTypeCallback implements BiFunction, HotzoneObserverLambda, Function {

    public final Object target;

    public MultiTypeCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onStateChanged(int state) {
        ParallaxOverScrollView.dispatchOverScrollState((ParallaxOverScrollView) this.target, state);
    }

    @Override
    public Object apply(Object nestedInput) {
        return PublicationsHomeFlowAdapter.mapLoadAdditionalData(nestedInput, (Function1) this.target);
    }

    @Override
    public Object apply(Object id, Object callback) {
        return CreatePageSetContextView.assignCollections((CreatePageSetContextView) this.target,
                (HashMap) id, (JsonElement) callback);
    }
}
