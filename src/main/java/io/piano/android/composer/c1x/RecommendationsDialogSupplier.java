/*
 * A Function0 that runs one static ShowRecommendationsDialogFragment computation on the held
 * fragment and returns its result. Type 0 calls computeThirdValue and 1 calls computeFirstValue.
 * Type 2 or any other value calls computeSecondValue.
 */
package io.piano.android.composer.c1x;

import kotlin.jvm.functions.Function0;

/**
 * Computes the fragment value selected by {@code type}.
 */
public final class RecommendationsDialogSupplier implements Function0 {
    public final int type;
    public final ShowRecommendationsDialogFragment fragment;

    public RecommendationsDialogSupplier(ShowRecommendationsDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        switch (type) {
            case 0:
                return ShowRecommendationsDialogFragment.computeThirdValue(fragment);
            case 1:
                return ShowRecommendationsDialogFragment.computeFirstValue(fragment);
            case 2:
            default:
                return ShowRecommendationsDialogFragment.computeSecondValue(fragment);
        }
    }
}
