/*
 * Base resolver holding a name and a priority, ordered so a smaller priority value sorts first.
 */
package dns;

import java.util.logging.Logger;

public abstract class PrioritizedResolver implements Resolver {

    public static final Logger LOG = Logger.getLogger(PrioritizedResolver.class.getName());
    public final String name;
    public final int priority;


    public PrioritizedResolver(String str, int i) {
        this.name = str;
        this.priority = i;
    }

    @Override
    public final int compareTo(Object obj) {
        // Example: priorities 10 and 1000 give -990, placing the 10 resolver ahead.
        return this.priority - ((PrioritizedResolver) ((Resolver) obj)).priority;
    }
}
