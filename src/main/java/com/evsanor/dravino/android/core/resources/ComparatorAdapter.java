/*
 * Adapts one stored delegate to java.util.Comparator, choosing the comparison routine on every
 * compare call from an integer mode fixed at construction.
 */
package com.evsanor.dravino.android.core.resources;

import a6.Batch;

import androidx.compose.ui.platform.h_2;

import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment$loadLocations$1;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    public final int mode;
    public final Object delegate;

    public ComparatorAdapter(Object delegate, int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Modes 0 to 2 cast the delegate to Function2 and pass both arguments to a static helper.
        // Any other mode, negatives included, casts it to Batch, so a mismatched delegate throws
        // ClassCastException on the first compare.
        switch (this.mode) {
            case 0:
                return TranslationLanguagesKt.sortTranslationLanguages$lambda1((Function2) this.delegate, obj, obj2);
            case 1:
                return HotspotMapFragment$loadLocations$1.invokeSuspend$lambda0((Function2) this.delegate, obj, obj2);
            case 2:
                return h_2.o((Function2) this.delegate, obj, obj2);
            default:
                // Descending order of the batch's rank
                Batch batch = (Batch) this.delegate;
                // Ranks of 3 for obj and 7 for obj2 give 4, a positive result, so obj sorts after
                // obj2.
                return batch.rankOf(obj2) - batch.rankOf(obj);
        }
    }
}
