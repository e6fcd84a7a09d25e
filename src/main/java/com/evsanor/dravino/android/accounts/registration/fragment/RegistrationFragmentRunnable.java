/*
 * Runs one of two RegistrationFragment steps, chosen by kind, each time run is called.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

public final class RegistrationFragmentRunnable implements Runnable {
    public final int kind;
    public final RegistrationFragment fragment;

    /**
     * Kind 0 runs the registration step. Any other value runs the finish callback, so no kind is
     * ignored.
     */
    public RegistrationFragmentRunnable(RegistrationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // The kind selects which fragment callback this runnable invokes.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RegistrationFragment.runRegistrationStep(this.fragment);
                return;
            default:
                RegistrationFragment.runRegistrationFinish(this.fragment);
                return;
        }
    }
}
