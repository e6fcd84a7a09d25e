/*
 * Wraps one g_2 instance so it can serve as an RxJava Function, Predicate or Function4, and
 * forwards each call to a static BrowseTree helper. Only the one-argument apply uses the index to
 * pick a helper; test and the four-argument apply ignore it. The stored value is cast to Function1
 * or o_2 on each call, so it must implement the type its path needs, or a ClassCastException is
 * thrown.
 */
package com.evsanor.dravino.android.radio.v2.service;

import dr.g_2;

import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;

import kotlin.jvm.functions.Function1;

import sr.o_2;

public final class BrowseTreeMapper implements Function, Predicate, Function4 {
    public final int index;
    public final g_2 function;

    public BrowseTreeMapper(final g_2 function, final int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public Object apply(final Object o) {
        switch (this.index) {
            // Covers index 1 and any index other than 0, 2, 3, 4 or 5.
            default: {
                return BrowseTree.invokeFavoritesFunction(o, (Function1)this.function);
            }
            case 5: {
                return BrowseTree.invokeTopMagazinesFunction(o, (Function1)this.function);
            }
            case 4: {
                return BrowseTree.invokeTopStoriesFunction(o, (Function1)this.function);
            }
            case 3: {
                return BrowseTree.invokeUnitFunctionA(o, (Function1)this.function);
            }
            case 2: {
                return BrowseTree.invokeUnitFunctionB(o, (Function1)this.function);
            }
            case 0: {
                return BrowseTree.applyTopNewspapersMapper(o, (Function1)this.function);
            }
        }
    }

    @Override
    public boolean test(final Object o) {
        return BrowseTree.invokeBooleanFunction(o, (Function1)this.function);
    }

    @Override
    public Object apply(final Object o, final Object o2, final Object o3, final Object o4) {
        return BrowseTree.invokeCatalogCombiner((o_2)this.function, o, o2, o3, o4);
    }
}
