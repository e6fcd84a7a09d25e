/*
 * Contract for a comparable source that reports availability and lists DNS servers.
 */
package dns;

import java.util.List;

public interface Resolver extends Comparable {

    boolean isAvailable();

    List getDnsServers();
}
