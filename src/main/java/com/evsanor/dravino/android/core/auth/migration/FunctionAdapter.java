/*
 * Lets one object act as either an Rx Function or an Rx BiFunction around a single stored
 * function. The one-argument apply switches on kind and hands the function, cast to Function1, to
 * a mapper for 0 or to one of two flat mappers for any other value. The two-argument apply ignores
 * kind and casts the same function to Function2.
 */
package com.evsanor.dravino.android.core.auth.migration;

import io.reactivex.functions.Function;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Adapts Kotlin functions to Rx functions; kind selects the migration step.
public final class FunctionAdapter implements Function, BiFunction {
    public final Function function;
    public final int kind;

    public FunctionAdapter(Function function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public Object apply(Object obj) {
        // The cast happens on every call. If the stored object isn't the expected Kotlin function
        // type, the Rx stream fails at that point.
        switch (this.kind) {
            case 0:
                return FavoritePublicationMigration$migrate$2.applyMapper(obj, (Function1) this.function);
            case 1:
                return FavoritePublicationMigration.applyFlatMapper(obj, (Function1) this.function);
            default:
                return Migrator.applyFlatMapper(obj, (Function1) this.function);
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        return FavoritePublicationMigration.combineLists((Function2) this.function, first, second);
    }
}
