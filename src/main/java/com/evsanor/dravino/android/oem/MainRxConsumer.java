/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer. The kind code, set once in the
 * constructor, picks which static helper receives each emitted item together with the function.
 * The helpers are spread over Main, MainViewModel and classes named after them. The class keeps
 * only these two final fields, so one instance can be reused for every emission.
 */
package com.evsanor.dravino.android.oem;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MainRxConsumer implements Consumer {
    public final Function1 function;
    public final int kind;

    /**
     * The argument order is the kind code first and the function second. Both are stored
     * unchecked, so a wrong code compiles and only shows up as the wrong helper being called.
     */
    public MainRxConsumer(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                MainViewModel$subscribeOnOnboardingReenabled$1.acceptOnboardingReenabled(obj, this.function);
                return;
            case 1:
                Main.forwardArticleLoaded(obj, this.function);
                return;
            case 2:
                Main.forwardUnauthorizedService(obj, this.function);
                return;
            case 3:
                Main.forwardDeviceAuthEvent(obj, this.function);
                return;
            case 4:
                Main.forwardDeepLinkResult(obj, this.function);
                return;
            case 5:
                Main.forwardOpenArticleResult(obj, this.function);
                return;
            case 6:
                Main.forwardFeedbackComboEvent(obj, this.function);
                return;
            case 7:
                Main.forwardSendFeedbackCombo(obj, this.function);
                return;
            case 8:
                Main.forwardOnCreateEvent(obj, this.function);
                return;
            case 9:
                Main.forwardCatalogEvent(obj, this.function);
                return;
            case 10:
                // Kinds 10 and 11 both go to success handlers of the same session-check class, one
                // for each handler name. A caller must pass the code that matches the handler it
                // wants.
                Main$checkAuth0SessionIfNeeded$1.invokeFirstSuccessHandler(obj, this.function);
                return;
            case 11:
                Main$checkAuth0SessionIfNeeded$1.invokeSecondSuccessHandler(obj, this.function);
                return;
            case 12:
                MainViewModel.acceptOnboardingReenabledEvent(obj, this.function);
                return;
            // Every kind outside 0 to 12, such as 13 or any negative value, goes to the sign-out
            // handler.
            default:
                MainViewModel.acceptSignOutEvent(obj, this.function);
                return;
        }
    }
}
