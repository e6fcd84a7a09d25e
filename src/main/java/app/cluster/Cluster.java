/*
 * Read-only view of a map cluster: its position, item count and items.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster {
    LatLng getPosition();
    int getSize();
    Collection getItems();
}
