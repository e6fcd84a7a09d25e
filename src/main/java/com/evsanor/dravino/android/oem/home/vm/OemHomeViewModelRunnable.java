/*
 * Runs one of three static OemHomeViewModel actions, picked by type, on the stored view model when
 * RxJava invokes this Action.
 */
package com.evsanor.dravino.android.oem.home.vm;

import io.reactivex.functions.Action;

public final class OemHomeViewModelRunnable implements Action {
    // Selects which view model action runs.
    public final int type;
    /**
     * The view model the chosen action works on; it is handed to a static method rather than
     * called directly.
     */
    public final OemHomeViewModel viewModel;

    public OemHomeViewModelRunnable(OemHomeViewModel oemHomeViewModel, int i) {
        this.type = i;
        this.viewModel = oemHomeViewModel;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                OemHomeViewModel.loadPrimaryService(this.viewModel);
                return;
            case 1:
                OemHomeViewModel.reloadNewspapers(this.viewModel);
                return;
            // Every type other than 0 and 1 runs finishOnboarding.
            default:
                OemHomeViewModel.finishOnboarding(this.viewModel);
                return;
        }
    }
}
