/*
 * Provides a base for filter adapters whose subclasses supply the list of Service objects. It also
 * defines Item, a value type for one filter row that holds a type code, an optional title, the
 * NewspaperFilter to apply, a count, and enabled, first and last flags.
 */
package com.evsanor.dravino.android.localstore;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.Objects;

public abstract class LocalStoreFilterAdapter {
    public static class Item {
        /**
         * These type codes are distinct but not contiguous, so compare against the constants
         * rather than assuming a range.
         */
        public static final int TYPES = 1;
        public static final int COUNTRY = 2;
        public static final int CATEGORY = 3;
        public static final int COUNTRIES = 6;
        public static final int LANGUAGES = 7;

        public final int type;
        public final String title;
        /**
         * filter, count and the flags are mutable, yet equals and hashCode use them, so changing
         * them after an Item is placed in a hash-based collection changes its hash.
         */
        public NewspaperFilter filter;
        public int count;
        public boolean enabled = true;
        public boolean isFirst;
        public boolean isLast;

        public Item(int type) {
            // Leaves title null; equals and hashCode handle a null title with null-safe checks.
            this(type, null);
        }

        public Item(int type, String name) {
            this.type = type;
            this.title = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Item item = (Item) o;
            // Two items are equal only when all seven fields match, including position flags and
            // count.
            return type == item.type
                    && isFirst == item.isFirst
                    && isLast == item.isLast
                    && count == item.count
                    && enabled == item.enabled
                    && Objects.equals(title, item.title)
                    && Objects.equals(filter, item.filter);
        }

        @Override
        public int hashCode() {
            // Folds in the same seven fields as equals using the usual multiplier of 31, so equal
            // items always get equal hashes.
            int result = type;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (isFirst ? 1 : 0);
            result = 31 * result + (isLast ? 1 : 0);
            result = 31 * result + count;
            result = 31 * result + (filter != null ? filter.hashCode() : 0);
            result = 31 * result + (enabled ? 1 : 0);
            return result;
        }

    }

    public abstract List<Service> getServices();
}
