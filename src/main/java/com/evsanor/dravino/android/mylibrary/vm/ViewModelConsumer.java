/*
 * Bundles the view model's RxJava subscriber callbacks into one Consumer class: each instance
 * pairs a Kotlin one-argument function with a branch number. On accept, the emitted value and the
 * function go to a static handler on DownloadedViewViewModel or its nested helper.
 */
package com.evsanor.dravino.android.mylibrary.vm;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Shared Rx consumer for the view model; opcode selects which lambda body is run.
public final class ViewModelConsumer implements Consumer {
    public final Function1 action;
    public final int opcode;

    /**
     * The branch number comes first here, whereas ViewModelFunction takes the function first, so
     * callers must not mix up the two argument orders.
     */
    public ViewModelConsumer(int i, Function1 function1) {
        this.opcode = i;
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Opcodes 0 and 1 dispatch to the nested helper DownloadedViewViewModel$8$1$1 and opcodes
        // 2 through 10 to static methods on DownloadedViewViewModel. Any other value, for example
        // 11, falls to acceptSponsoredUpdate. Each branch returns right away, so only one handler
        // runs per emission.
        switch (this.opcode) {
            case 0:
                DownloadedViewViewModel$8$1$1.acceptResult(obj, this.action);
                return;
            case 1:
                DownloadedViewViewModel$8$1$1.acceptFailure(obj, this.action);
                return;
            case 2:
                DownloadedViewViewModel.acceptThumbnailUrl(obj, this.action);
                return;
            case 3:
                DownloadedViewViewModel.acceptLocked(obj, this.action);
                return;
            case 4:
                DownloadedViewViewModel.acceptDeleted(obj, this.action);
                return;
            case 5:
                DownloadedViewViewModel.acceptEditMode(obj, this.action);
                return;
            case 6:
                DownloadedViewViewModel.acceptLibraryEvent(obj, this.action);
                return;
            case 7:
                DownloadedViewViewModel.acceptItemSelected(obj, this.action);
                return;
            case 8:
                DownloadedViewViewModel.acceptServiceAdded(obj, this.action);
                return;
            case 9:
                DownloadedViewViewModel.acceptDownloadEvent(obj, this.action);
                return;
            case 10:
                DownloadedViewViewModel.acceptMyLibraryEvent(obj, this.action);
                return;
            default:
                DownloadedViewViewModel.acceptSponsoredUpdate(obj, this.action);
                return;
        }
    }
}
