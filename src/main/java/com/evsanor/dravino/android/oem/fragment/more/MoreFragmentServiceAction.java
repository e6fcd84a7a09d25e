/*
 * RxJava Action holding only a Service and an int, with no fragment reference. run passes the
 * Service to one of two static MoreFragment operations.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.functions.Action;

public final class MoreFragmentServiceAction implements Action {
    public final int id;
    public final Service service;

    public MoreFragmentServiceAction(int i, Service service) {
        this.id = i;
        this.service = service;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.id) {
            case 0:
                MoreFragment.deleteAccountTrackedSignOut(this.service);
                return;
            // Any id other than 0 runs deauthorizeDevice, including ids that were meant for other
            // actions.
            default:
                MoreFragment.deauthorizeDevice(this.service);
                return;
        }
    }
}
