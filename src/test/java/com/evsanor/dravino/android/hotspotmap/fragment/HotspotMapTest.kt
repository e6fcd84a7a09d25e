/*
 * Runs the find-hotspot command against the local reader backend. It checks that the map screen
 * adds one marker per sponsored hotspot, in order, and lists them by title. ShadowMapView makes
 * getMapAsync hand back a GoogleMap over a Renderer proxy, and BitmapDescriptorFactory is given a
 * proxy of the same Renderer. The one Renderer lives in the companion object because Robolectric
 * creates the shadow itself, so a static is how the shadow and the test share it. Its markers list
 * holds what the program added.
 */
package com.evsanor.dravino.android.hotspotmap.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.evsanor.dravino.android.catalog.MainScreen
import com.evsanor.dravino.android.hotspotmap.R
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * The `find-hotspot` command opens the hotspot map, which asks HotspotMapService for the sponsored hotspots
 * in the map's visible region and shows each as a marker and as a row of its list (opened with the menu button).
 * Google Play services' map renderer isn't in Robolectric: [Renderer] answers the map's calls as a map showing central
 * Madrid would, and records the markers the program adds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapTest", "com.google.android.gms.maps"],
    shadows = [HotspotMapTest.ShadowMapView::class])
/**
 * Shadows apply only to instrumented classes, which is why com.google.android.gms.maps is listed
 * beside the test class.
 */
class HotspotMapTest {

    @Implements(MapView::class)
    class ShadowMapView : ShadowViewGroup() {
        @Implementation
        fun getMapAsync(callback: OnMapReadyCallback) {
            // Posting keeps the callback asynchronous, as getMapAsync is. It runs when the main
            // looper is idled.
            Handler(Looper.getMainLooper()).post { callback.onMapReady(GoogleMap(renderer.fake(IGoogleMapDelegate::class.java))) }
        }
    }

    /**
     * Answers calls by method name alone, whatever interface declares them, so one handler serves
     * every proxy.
     */
    class Renderer : InvocationHandler {
        /**
         * Titles are recorded in the order addMarker is called, with a missing title kept as an
         * empty string.
         */
        val markers = mutableListOf<String>()
        /**
         * The camera target is 40.42, -3.69 at zoom 13, inside the region below.
         */
        private val camera = CameraPosition(LatLng(40.42, -3.69), 13f, 0f, 0f)
        private val sw = LatLng(40.40, -3.72)
        /**
         * With the line above, these points span latitude 40.40 to 40.44 and longitude -3.72 to
         * -3.66. getVisibleRegion builds the four corners and the bounds from them.
         */
        private val ne = LatLng(40.44, -3.66)

        /**
         * The camera listener gets one posted call with the fixed camera, and let turns the
         * branch's value into null. equals and hashCode go by identity, so proxies can be compared
         * and used as keys.
         */
        override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
            "getCameraPosition" -> camera
            "getVisibleRegion" -> VisibleRegion(sw, LatLng(sw.latitude, ne.longitude), LatLng(ne.latitude, sw.longitude), ne, LatLngBounds(sw, ne))
            "getMaxZoomLevel" -> 21f
            "getMinZoomLevel" -> 2f
            "addMarker" -> fake(method.returnType).also { markers += (args!![0] as MarkerOptions).title.orEmpty() }
            // a map reports its camera once it is laid out
            "setOnCameraChangeListener" -> args!![0]?.let { listener ->
                Handler(Looper.getMainLooper()).post { method.parameterTypes[0].getMethod("zzb", CameraPosition::class.java).invoke(listener, camera) }
            }.let { null }
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "map renderer"
            else -> when (method.returnType) {
                // Primitive returns get zero or false, since a proxy returning null for a
                // primitive throws. Interface returns get another proxy, and other classes get
                // null.
                java.lang.Boolean.TYPE -> false
                java.lang.Float.TYPE -> 0f
                Integer.TYPE -> 0
                java.lang.Long.TYPE -> 0L
                java.lang.Double.TYPE -> 0.0
                else -> if (method.returnType.isInterface) fake(method.returnType) else null
            }
        }

        /**
         * Every proxy uses this renderer as its handler, so calls on proxies it returns land here
         * too.
         */
        fun <T> fake(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), this))
    }

    companion object {
        /**
         * One instance for the whole class, reached both by ShadowMapView and by the test.
         */
        val renderer = Renderer()
    }

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun findHotspotShowsTheSponsoredHotspotsAround() {
        val app = RuntimeEnvironment.getApplication()
        // Done before Main is built. Any call the factory makes on the proxy gets the renderer's
        // answers.
        BitmapDescriptorFactory.zza(renderer.fake(zzi::class.java))
        server.startReader()
        val controller = Robolectric.buildActivity(Main::class.java, Intent(app, Main::class.java)).setup()
        val root = controller.get().window.decorView
        MainScreen.settle(10, root)

        var done = false
        DraviNoOem.instance!!.execute("find-hotspot", emptyMap(), object : ExecuteCallback {
            // done turns true only if the command completes without an error.
            override fun completed(e: Throwable?) { done = e == null }
        })
        MainScreen.await("the command", root) { done }
        // execute starts Main with a new intent. Robolectric only records it, so the test hands it
        // to the running Main as a new intent.
        controller.newIntent(shadowOf(app).nextStartedActivity)

        // Markers come only after the posted map callbacks run, so the test waits until both are
        // recorded.
        MainScreen.await("the hotspot markers", root) { renderer.markers.size == 2 }
        assertEquals(listOf("Café del Parque", "Biblioteca Central"), renderer.markers)
        // The toolbar's home icon opens the hotspot list, whose rows carry the same titles.
        root.findViewById<View>(R.id.toolbarIconHome).performClick()
        MainScreen.text(root, "Café del Parque")
        MainScreen.text(root, "Biblioteca Central")
    }
}
