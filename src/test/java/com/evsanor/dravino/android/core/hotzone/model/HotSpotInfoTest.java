package com.evsanor.dravino.android.core.hotzone.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.hotspotmap.model.HotSpotInfoMarker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Hotspot entries as the SponsorshipManager services list them, read by the map's markers.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpotInfoTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void clusterKeepsItsBoxAndItsHotspotsAsMarkers() {
        HotSpotInfoMarker cluster = new HotSpotInfoMarker(json("{\"Id\":\"c1\",\"Title\":\"Centro\",\"Lat\":40.4,"
                + "\"Lng\":-3.7,\"TotalLocations\":2,\"Distance\":1200,\"SWLat\":40.3,\"SWLng\":-3.8,\"NELat\":40.5,"
                + "\"NELng\":-3.6,\"MoreLocations\":[{\"Id\":\"h1\",\"Title\":\"Cafe\",\"Lat\":40.41,\"Lng\":-3.71,"
                + "\"Radius\":50,\"Restricted\":true},{\"Id\":\"h2\",\"Title\":\"Hotel\",\"Lat\":40.42,\"Lng\":-3.72,"
                + "\"Enabled\":false}]}"));

        assertEquals(2, cluster.totalLocations);
        assertEquals(1200L, cluster.distance);
        assertEquals(40.3, cluster.sw.lat, 0.0);
        assertEquals(-3.6, cluster.ne.lng, 0.0);
        assertEquals(2, cluster.moreLocations.size());
        HotSpotInfo cafe = cluster.moreLocations.get(0);
        assertTrue(cafe instanceof HotSpotInfoMarker);
        assertEquals("Cafe", cafe.title);
        assertEquals(50L, cafe.radius);
        assertTrue(cafe.enabled);
        assertTrue(cafe.restricted);
        assertFalse(cluster.moreLocations.get(1).enabled);
    }

    @Test
    public void singleHotspotWithLowerCaseKeysHasNoBox() {
        HotSpotInfo hotspot = new HotSpotInfo(json("{\"id\":\"h9\",\"name\":\"Kiosco\",\"lat\":1.5,\"lng\":2.5,"
                + "\"radius\":30,\"phone\":null}"));

        assertEquals("h9", hotspot.id);
        assertEquals("Kiosco", hotspot.title);
        assertEquals(1, hotspot.totalLocations);
        assertNull(hotspot.phone);
        assertNull(hotspot.sw);
        assertNull(hotspot.moreLocations);
        assertEquals(new HotSpotInfo(json("{\"Id\":\"h9\",\"Lat\":1.5,\"Lng\":2.5}")), hotspot);
    }
}
