/*
 * Reads up to four DNS server entries from Android system properties through reflection and
 * returns their resolved host addresses, without duplicates and in property order. Any exception,
 * such as the properties class being absent off Android, is logged and yields null, as does
 * finding no server at all.
 */
package dns;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public final class SystemDnsResolver extends PrioritizedResolver {

    /**
     * Shared instance with priority 1000, which sorts after any resolver with a lower value.
     */
    public static final SystemDnsResolver INSTANCE = new SystemDnsResolver(SystemDnsResolver.class.getSimpleName(), 1000);

    public SystemDnsResolver(String str, int i) {
        super(str, i);
    }

    @Override
    public final boolean isAvailable() {
        return com.bumptech.glide.d_2.y();
    }

    @Override
    public final List getDnsServers() {
        ArrayList obj;
        try {
            Method method = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class});
            obj = new ArrayList(5);
            String[] strArr = {"net.dns1", "net.dns2", "net.dns3", "net.dns4"};
            int i = 0;
            for (i = 0; i < 4; i++) {
                String str = (String) method.invoke(null, new Object[]{strArr[i]});
                // Empty or repeated raw values are skipped before resolving; the second check
                // below drops repeats that resolve to the same address.
                if (!(str == null || str.length() == 0 || obj.contains(str))) {
                    InetAddress byName = InetAddress.getByName(str);
                    if (byName != null) {
                        String hostAddress = byName.getHostAddress();
                        if (!(hostAddress == null || hostAddress.length() == 0 || obj.contains(hostAddress))) {
                            obj.add(hostAddress);
                        }
                    }
                }
            }
            if (obj.size() > 0) {
                return obj;
            }
        } catch (Exception e) {
            // A failure on any single property abandons the whole list, including addresses
            // already collected.
            Level level = Level.WARNING;
            LOG.log(level, "Exception in findDNSByReflection", e);
        }
        return null;
    }
}
