/*
 * Singleton comparator casting its first argument to Comparable and calling its compareTo.
 */
package app.bridge;

import java.util.Comparator;

public enum NaturalObjectComparator implements Comparator<Object> {
    INSTANCE;

    public int compare(Object o1, Object o2) {
        return ((Comparable) o1).compareTo(o2);
    }
}
