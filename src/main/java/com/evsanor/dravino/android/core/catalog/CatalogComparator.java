/*
 * Compares catalog entries in one of two ways chosen by mode. Mode 0 treats the target as a
 * Collator and orders Country objects by name. Any other mode hands both objects to a two-argument
 * function held as target.
 */
package com.evsanor.dravino.android.core.catalog;

import java.text.Collator;
import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class CatalogComparator implements Comparator {
    public final int mode;
    public final Object target;

    public CatalogComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int mode = this.mode;
        if (mode != 0) {
            return NewspaperFilterKt.compareWithFunction((Function2) this.target, obj, obj2);
        }
        return Country.compareByName((Collator) this.target, (Country) obj, (Country) obj2);
    }
}
