/*
 * Adapts a Kotlin Function1 to an RxJava Consumer. Each emitted item is passed, together with the
 * stored callback, to one of three static fragment helpers picked by kind: 0 for service-added, 1
 * for network-state, and any other value for the hub trial handler.
 */
package com.evsanor.dravino.android.publications.fragment;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumerAdapter implements io.reactivex.functions.Consumer {
    public final Function1 callback;

    public final int kind;

    /**
     * Kind comes first here, the reverse of FragmentTaskRunnable's argument order.
     */
    public FunctionConsumerAdapter(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                PublicationDetailsFragment.invokeServiceAddedCallback(obj, this.callback);
                return;
            case 1:
                PublicationDetailsFragment.invokeNetworkStateCallback(obj, this.callback);
                return;
            default:
                PublicationsHubFragment.invokeTrialHandler(obj, this.callback);
                return;
        }
    }
}
