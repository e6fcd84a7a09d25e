/*
 * A singleton Callable whose every call returns a new, empty HashSet.
 */
package app.bridge;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

public enum HashSetCallable implements Callable<Set<Object>> {
    INSTANCE;

    public Set<Object> call() throws Exception {
        return new HashSet();
    }
}
