/*
 * A Function0 that returns one static BaseShowDialogFragment computation on the held fragment:
 * computeFirstValue for type 0 and computeSecondValue for any other type.
 */
package io.piano.android.showhelper;

import kotlin.jvm.functions.Function0;

/**
 * Computes the fragment value selected by {@code type}.
 */
public final class BaseShowDialogSupplier implements Function0 {

    public final BaseShowDialogFragment fragment;
    public final int type;

    public BaseShowDialogSupplier(BaseShowDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (type != 0) {
            return BaseShowDialogFragment.computeSecondValue(fragment);
        } else {
            return BaseShowDialogFragment.computeFirstValue(fragment);
        }
    }
}
