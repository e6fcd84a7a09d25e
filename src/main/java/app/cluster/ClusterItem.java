/*
 * One clusterable map point with position, title, snippet and a nullable z-index.
 */
package app.cluster;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getSnippet();

    String getTitle();

    Float getZIndex();
}
