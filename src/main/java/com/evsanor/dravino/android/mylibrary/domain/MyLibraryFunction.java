/*
 * Bundles many small RxJava mapping steps into one class: each instance holds a Kotlin function
 * plus a branch number, and each apply call forwards the input and that function to a static
 * helper on one of the use-case classes. The one-argument apply picks the helper by opcode and
 * needs a Function1. The two-argument apply ignores opcode and needs a Function2, so an instance
 * passed as a BiFunction must be built with a two-argument function.
 */
package com.evsanor.dravino.android.mylibrary.domain;


import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared Rx function for the use cases; opcode selects which lambda body is run.
public final class MyLibraryFunction implements Function, BiFunction {
    /**
     * Declared as kotlin.Function, the common supertype of Function1 and Function2, so one field
     * can hold either arity; the concrete type is only checked by the casts in apply.
     */
    public final kotlin.Function function;
    public final int opcode;

    public MyLibraryFunction(kotlin.Function function, int i) {
        this.opcode = i;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Opcodes 0 through 10 each have their own branch; any other value, for example 11 or -1,
        // falls to applyNextFunction. Every branch casts function to Function1, so an instance
        // holding a Function2 fails here with ClassCastException.
        switch (this.opcode) {
            case 0:
                return DeleteMyLibraryItemsUseCase$invoke$1.acceptUnit(obj, (Function1) this.function);
            case 1:
                return DeleteMyLibraryItemsUseCase$invoke$1.applySingle(obj, (Function1) this.function);
            case 2:
                return UpdateMyLibraryBookItemsCatalog$invoke$2.applySingleFunction(obj, (Function1) this.function);
            case 3:
                return UpdateMyLibraryBookItemsCatalog$invoke$2.applyUnitFunction(obj, (Function1) this.function);
            case 4:
                return UpdateMyLibraryBookItemsCatalog$invoke$2$1.applySingleFunction(obj, (Function1) this.function);
            case 5:
                return UpdateSponsoredBooksUseCase$invoke$1.applyFunction(obj, (Function1) this.function);
            case 6:
                return DeleteMyLibraryItemsUseCase.applyMapper(obj, (Function1) this.function);
            case 7:
                return DeleteMyLibraryItemsUseCase.applyConsumer(obj, (Function1) this.function);
            case 8:
                return UpdateMyLibraryBookItemsCatalog.applySingleFunctionAlt(obj, (Function1) this.function);
            case 9:
                return UpdateMyLibraryBookItemsCatalog.applySingleFunction(obj, (Function1) this.function);
            case 10:
                return UpdateSponsoredBooksUseCase.applyFunction(obj, (Function1) this.function);
            default:
                return UpdateSponsoredBooksUseCase.applyNextFunction(obj, (Function1) this.function);
        }
    }

    /**
     * Ignores opcode, so the branch number passed to the constructor does not matter when the
     * instance is used as a BiFunction.
     */
    @Override
    public final Object apply(Object obj, Object obj2) {
        return UpdateMyLibraryBookItemsCatalog.applyPairFunction((Function2) this.function, obj, obj2);
    }
}
