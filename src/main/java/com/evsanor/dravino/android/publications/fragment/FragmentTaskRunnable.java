/*
 * Runnable that dispatches on kind when it runs. Kind 0 treats the target as a View for
 * BasePublicationsFragment.runViewAction; any other kind treats the target as a SearchFragment.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.view.View;

public final class FragmentTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * Target comes first and kind second. If the target type does not match the kind, run throws
     * ClassCastException.
     */
    public FragmentTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BasePublicationsFragment.runViewAction((View) this.target);
                return;
            default:
                SearchFragment$bindSuggestionsView$1$1.runSuggestionsAction((SearchFragment) this.target);
                return;
        }
    }
}
