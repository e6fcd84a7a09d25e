/*
 * Creates EmptyUserInterestsViewModel, which takes no dependencies. The factory itself is one
 * shared instance, held in InstanceHolder and built the first time create runs, while get and
 * newInstance return a new view model on every call.
 */
package com.evsanor.dravino.android.userinterests;

import dagger.internal.Factory;

public final class EmptyUserInterestsViewModel_Factory implements Factory<EmptyUserInterestsViewModel> {

    public static final class InstanceHolder {
        private static final EmptyUserInterestsViewModel_Factory INSTANCE = new EmptyUserInterestsViewModel_Factory();

        private InstanceHolder() {
        }
    }

    public static EmptyUserInterestsViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static EmptyUserInterestsViewModel newInstance() {
        return new EmptyUserInterestsViewModel();
    }

    @Override
    public EmptyUserInterestsViewModel get() {
        return newInstance();
    }
}
