/*
 * The side-effect counterpart of the mapping dispatchers. accept passes each emitted value and the
 * stored Kotlin function to the handler its kind selects, and returns nothing. Kinds 0, 1 and 3 to
 * 6 reach book-repository handlers, and 2 reaches the client-config service-added handler. Kinds 7
 * to 12 reach the subscription callbacks, 13 the user-profile handler, and every other kind, 14
 * and up or negative, the user-error handler.
 */
package com.evsanor.dravino.android.core.repository;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Forwards Rx consumer callbacks to the repository lambda selected by kind.
public final class RepositoryConsumerDispatcher implements Consumer {
    public final int kind;
    public final Function1 function;

    public RepositoryConsumerDispatcher(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 go through acceptFunction on the Kotlin lambda classes for
                // getBooks and getBooksByCategory, not through static lambda methods on the
                // repository.
                DefaultBooksRepository$getBooks$7.acceptFunction(value, this.function);
                return;
            case 1:
                DefaultBooksRepository$getBooksByCategory$3.acceptFunction(value, this.function);
                return;
            case 2:
                ClientConfigRepository.invokeServiceAddedHandler$lambda$5(value, this.function);
                return;
            case 3:
                DefaultBooksRepository.loadFeatureBooksIfNeeded$lambda$4(value, this.function);
                return;
            case 4:
                DefaultBooksRepository.loadFeatureBooksIfNeeded$lambda$5(value, this.function);
                return;
            case 5:
                DefaultBooksRepository.isBooksAvailable$lambda$2(value, this.function);
                return;
            case 6:
                DefaultBooksRepository.getActiveBooks$lambda$13(value, this.function);
                return;
            case 7:
                // Kinds 7 to 12 each map to one subscription event, such as service added, service
                // removed or load error, so changing a number reroutes that event.
                SubscriptionRepository.invokeServiceAdded$lambda$9(value, this.function);
                return;
            case 8:
                SubscriptionRepository.invokeServiceRemoved$lambda$10(value, this.function);
                return;
            case 9:
                SubscriptionRepository.invokeUserSubscriptionLoaded$lambda$8(value, this.function);
                return;
            case 10:
                SubscriptionRepository.invokeSubscriptionChanged$lambda$6(value, this.function);
                return;
            case 11:
                SubscriptionRepository.invokeLoadSuccess$lambda$4(value, this.function);
                return;
            case 12:
                SubscriptionRepository.invokeLoadError$lambda$2(value, this.function);
                return;
            case 13:
                UserRepository.invokeUserProfile$lambda$3(value, this.function);
                return;
            default:
                // Catch-all for any kind not listed, so an out-of-range number is handled as a
                // user error instead of failing.
                UserRepository.invokeUserError$lambda$4(value, this.function);
                return;
        }
    }
}
