/*
 * Orders Priority objects via BooleanResult.comparePriority; any other argument type throws
 * ClassCastException.
 */
package lambdas;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return BooleanResult.comparePriority((Priority) a, (Priority) b);
    }
}
