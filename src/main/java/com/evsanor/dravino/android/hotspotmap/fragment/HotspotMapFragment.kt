/*
 * Shows hotspot locations on a map with a slide-in list panel. Each camera change starts a
 * background fetch of hotspot clusters for the visible region, and its result replaces both the
 * map markers and the list adapter items. A search query either reloads the region when the query
 * is empty, or first fetches a bounding box for the matches and animates the camera there, which
 * starts a region reload filtered by the stored searchPattern. The HotSpotController holds the
 * state shared by the map listeners, the info window and the adapter: the user's last location,
 * the selected hotspot and the current marker list. Setup runs in onViewCreated, map-dependent
 * work waits for getMapAsync, and only one loading task is kept: each new one cancels the one
 * before it.
 */
package com.evsanor.dravino.android.hotspotmap.fragment

import timber.log.Timber
import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.HotspotMapService
import com.evsanor.dravino.android.di.HotspotMapControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.hotspotmap.R
import com.evsanor.dravino.android.hotspotmap.controller.HotSpotController
import com.evsanor.dravino.android.hotspotmap.model.HotSpotInfoMarker
import com.evsanor.dravino.android.hotspotmap.model.LatLngBounds
import com.evsanor.dravino.android.hotspotmap.view.HotSpotAdapter
import com.evsanor.dravino.android.hotspotmap.view.MapInfoWindowWrapper
import com.evsanor.dravino.android.hotspotmap.view.MapWrapperLayout
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.search.SearchView
import com.evsanor.dravino.android.search.SearchViewSuggestionAdapter
import com.evsanor.dravino.android.tooltips.ToolTipView
import com.evsanor.dravino.android.tooltips.ToolTipsDialog
import com.evsanor.dravino.android.view.ComponentCallbacks2Ex
import com.evsanor.dravino.android.view.utils.applyWindowInsets

import io.reactivex.Single

import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject


/**
 * Fragment that ties the map, the hotspot list panel, the search view and an embedded flow router
 * together; lifecycle events are forwarded to the MapView by hand.
 */
class HotspotMapFragment : BaseFragment() {

    private var homeButton: ImageView? = null
    private var toolbar: Toolbar? = null
    /**
     * Registered with the activity in onAttach and unregistered in onDetach, so the MapView hears
     * low-memory events while the fragment is attached.
     */
    private val componentCallbacks = object : ComponentCallbacks2Ex() {
        override fun onLowMemory() {
            mapView?.onLowMemory()
        }
    }
    private var infoWindowWrapper: MapInfoWindowWrapper? = null
    /**
     * Holds whichever background task ran last, whether a filter lookup or a region load. Starting
     * a new one cancels this one, and cancelled tasks skip onPostExecute's work, so only the
     * newest result reaches the UI.
     */
    private var loadLocationsTask: AsyncTask<Void, Void, *>? = null

    private var searchView: SearchView? = null
    private var mapView: MapView? = null
    /**
     * Holds a location restored in onCreateView only until onViewCreated hands it to the
     * controller and clears it; the live value is the controller's lastMyLocation.
     */
    private var lastMyLocation: Location? = null
    var fullScreenSwitch: FloatingActionButton? = null
    internal var hotSpotController: HotSpotController? = null
    internal var listViewEmpty: View? = null
    internal var listView: RecyclerView? = null
    /**
     * Current filter text, sent with every region request. filterLocations also uses it to skip
     * repeated queries, and it is saved and restored with the instance state.
     */
    internal var searchPattern: String? = null
    private var mapWrapperLayout: MapWrapperLayout? = null
    internal var updateHotspotListProgress: View? = null
    private var listViewHeaderText: TextView? = null
    private var mapViewInfo: View? = null
    private var toolTipsDialog: ToolTipsDialog? = null
    /**
     * Becomes false when the fragment is opened with arguments, so the first location fix does not
     * pull the camera away from the requested area.
     */
    private var showUserLocation = true
    /**
     * The list panel container; its visibility is the open or closed state that isOpenedMenu
     * reports.
     */
    private var listViewStub: ViewGroup? = null
    /**
     * Assigned in onViewCreated; handleBack and showActionBar read it, so they must not run before
     * the view exists.
     */
    private lateinit var flowRouterFragment: FlowRouterFragment

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Null until getMapAsync delivers the map, which is why most callers go through the safe-call
     * operator.
     */
    internal var map: GoogleMap? = null

    /**
     * Called from map setup and from the my-location button. The outcome arrives in
     * onRequestPermissionsResult, which enables the location layer and reads the last known fix.
     */
    private fun askLocationPermission() {
        activity?.let {
            PermissionHelper.askPermission(it, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun createTips() {
        // The dialog is built here but shown from notifyDataSetChanged, two seconds after each
        // list refresh.
        toolTipsDialog = object : ToolTipsDialog(activity, LayoutInflater.from(activity).inflate(R.layout.hotspotmap_tooltip, null)) {
            override fun configureTips(view: View, tips: List<String>) {
                view.findViewById<ToolTipView>(R.id.tipsGeneral)?.textView?.text = ServiceLocator.getInstance().context.getString(R.string.hotspots_general, ServiceLocator.getInstance().context.getString(R.string.app_name))
                view.findViewById<ToolTipView>(R.id.tipsListHeader)?.textView?.setText(R.string.hotspots_listheader)
            }

            override fun prepareTips(tips: List<String>) {
                // With no network the tips are not loaded and the list passed in stays as it was.
                if (!NetworkConnectionManager.isNetworkAvailable()) {
                    return
                }
                ServiceLocator.getInstance().userSettings.loadTips(tips, arrayOf("hotspot_map_general", "hotspot_map_list_header"))
            }
        }
    }


    /**
     * Applies a search pattern. An empty pattern reloads the visible region unfiltered. Otherwise
     * it asks the service for the bounds of the matches and moves the camera there, and the camera
     * change then reloads the region with searchPattern applied.
     */
    private fun filterLocations(pattern: String) {
        // Does nothing until the map exists or when the pattern equals the stored one, so
        // submitting the same query twice does not fetch again.
        if (map == null || pattern == searchPattern) {
            return
        }
        // Stored before any request, so every later region load includes this pattern.
        searchPattern = pattern
        val patternIsEmpty = TextUtils.isEmpty(pattern)
        if (patternIsEmpty) {
            loadLocations(map?.cameraPosition)
            return
        }
        if (loadLocationsTask != null) {
            loadLocationsTask!!.cancel(true)
        }
        // Read on the main thread, because the background block must not touch the map; a missing
        // map gives 0.
        val maxZoomLevel = map?.maxZoomLevel?.toInt()
        loadLocationsTask = object : AsyncTask<Void, Void, Pair<LatLngBounds?, HotSpotInfo>>() {
            // Runs on a worker thread and blocks on the Single. Any error is logged and turns into
            // null, which makes onPostExecute fall back to an unfiltered region reload.
            override fun doInBackground(vararg params: Void): Pair<LatLngBounds?, HotSpotInfo>? {
                try {
                    return HotspotMapService.searchHotZoneClustersWithBounds(hotSpotController?.lastMyLocation, maxZoomLevel
                            ?: 0, searchPattern
                    ).blockingGet()
                } catch (e: Throwable) {
                    Timber.tag("filterLocations").e(e)
                }

                return null
            }

            override fun onPostExecute(result: Pair<LatLngBounds?, HotSpotInfo>?) {
                // A newer query or a destroyed view cancelled this task, so its result is dropped.
                if (isCancelled) {
                    return
                }
                if (result != null && result.first != null) {
                    val place = result.second
                    val westLongitude = result.first!!.southWest.lng
                    var longitudeDelta = result.first!!.northEast.lng - westLongitude
                    // Handles bounds that cross the antimeridian. For example, west 170 and east
                    // -170 give -340, which becomes 20 degrees.
                    if (longitudeDelta < 0) longitudeDelta += 360.0

                    // Estimate the zoom level at which the longitude span fills the map width,
                    // assuming 256x256 Mercator tiles
                    val estimatedZoom = Math.floor(Math.log((mapView?.width ?: 0) * 360 / longitudeDelta / 256) / Math.log(2.0))
                    // estimatedZoom example: a 1080 px wide map and a 20-degree span give
                    // 1080*360/20/256 ≈ 75.9, log2 ≈ 6.25, floored to 6. If mapView is null its
                    // width counts as 0, the log is negative infinity, and the else branch is
                    // taken.
                    val myLocation = hotSpotController?.lastMyLocation
                    val bounds = com.google.android.gms.maps.model.LatLngBounds(LatLng(result.first!!.southWest.lat, result.first!!.southWest.lng), LatLng(result.first!!.northEast.lat, result.first!!.northEast.lng))

                    map?.let { map ->
                        val cu: CameraUpdate = if (estimatedZoom > map.minZoomLevel)
                            CameraUpdateFactory.newLatLngBounds(bounds, GlobalConfiguration.getDimensionSize(40))
                        else {
                            if (myLocation != null && bounds.contains(LatLng(myLocation.latitude, myLocation.longitude))) {
                                val cameraPosition = CameraPosition.Builder().target(LatLng(myLocation.latitude, myLocation.longitude)).zoom(map.minZoomLevel).build()
                                CameraUpdateFactory.newCameraPosition(cameraPosition)
                            } else {
                                val cameraPosition = CameraPosition.Builder().target(LatLng(place.lat, place.lng)).zoom(map.minZoomLevel).build()
                                CameraUpdateFactory.newCameraPosition(cameraPosition)
                            }
                        }
                        // The animation fires the camera change listener, which calls
                        // loadLocations for the new region with searchPattern still set.
                        map.animateCamera(cu)
                    }
                } else {
                    // Used when there are no bounds or the lookup failed: the current region is
                    // reloaded instead.
                    loadLocations(map?.cameraPosition)
                }
            }
        }
        // Uses the thread pool so this task is not queued behind other AsyncTasks on the default
        // serial executor.
        loadLocationsTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun hideMenu() {
        hideMenu(true)
    }

    /**
     * Wires the list to the shared controller. The full-screen switch is shown only on tablets and
     * toggles the panel open or closed.
     */
    private fun initListView(view: View) {
        listView = view.findViewById(R.id.listview)
        listView?.layoutManager = LinearLayoutManager(activity)
        listViewEmpty = view.findViewById(R.id.listview_emptyview)
        listViewHeaderText = view.findViewById(R.id.listview_header_text)
        updateHotspotListProgress = view.findViewById(R.id.update_hotspot_list)

        // The adapter receives the same controller the map listeners use, so the selection and the
        // list stay in step.
        listView?.adapter = HotSpotAdapter(activity, hotSpotController)

        fullScreenSwitch = view.findViewById(R.id.listview_switch)
        if (GlobalConfiguration.isTablet())
            fullScreenSwitch?.show()
        else
            fullScreenSwitch?.hide()
        fullScreenSwitch?.setOnClickListener {
            toggleMenuVisibility()
        }
    }

    /**
     * Configures the map once getMapAsync returns it: listeners, the custom info window, the
     * my-location button, search suggestions and an initial move to the user's location.
     */
    private fun initMap(googleMap: GoogleMap?, view: View) {
        map = googleMap
        try {
            // Enabling the location layer throws when the location permission is missing; the
            // error is logged, and the layer is enabled again after the permission result.
            googleMap?.isMyLocationEnabled = true
        } catch (e: Throwable) {
            Timber.e(e)
        }

        // Catch the first and further changes of the location;
        // zoom to the location if it is the first one
        map?.setOnMyLocationChangeListener { location ->
            if (hotSpotController?.lastMyLocation == null && showUserLocation) {
                moveToPosition(location)
            }
            // Stored on every change, not only the first, so searches and distance-based requests
            // use the latest fix.
            hotSpotController?.lastMyLocation = location
        }

        val settings = map?.uiSettings
        settings?.isZoomControlsEnabled = false
        settings?.isMyLocationButtonEnabled = false
        settings?.isMapToolbarEnabled = false

        // Tapping empty map clears the selection, and the list refresh shows this.
        map?.setOnMapClickListener {
            hotSpotController?.lastHotSpot = null
            notifyDataSetChanged()
        }
        // Returns false, so the map still runs its default marker behaviour of showing the info
        // window and centring, after the selection is recorded.
        map?.setOnMarkerClickListener { marker ->
            hotSpotController?.lastHotSpot = hotSpotController?.findHotSpotByMarker(marker)
            notifyDataSetChanged()
            false
        }
        // Every camera change, including animations this class starts, reloads hotspots for the
        // new view and cancels any pending load.
        map?.setOnCameraChangeListener { cameraPosition ->
            loadLocations(cameraPosition)
        }

        mapWrapperLayout = view.findViewById(R.id.map_relative_layout)
        // MapWrapperLayout initialization
        mapWrapperLayout?.init(map, GlobalConfiguration.getDimensionSize(39))

        // We want to reuse the info window for all the markers,
        // so let's create only one class member instance
        val infoWindow: View? = activity?.layoutInflater?.inflate(R.layout.hotspotmap_infowindow, null)

        // Copied to a local so the info window subclass captures a non-null controller.
        val controller = hotSpotController
        if (controller != null && infoWindow != null) {
            infoWindowWrapper = object : MapInfoWindowWrapper(infoWindow, controller) {
                override fun showMoreClicked(hotspot: HotSpotInfoMarker?) {
                    // Zooms to the hotspot's own bounds, read from its sw and ne corners, which
                    // are expected to be present, and clears the selection so the next reload does
                    // not reopen its info window.
                    if (hotspot == null) return

                    hotspot.marker?.hideInfoWindow()
                    controller.lastHotSpot = null

                    //zoom to location bounds
                    val center = com.google.android.gms.maps.model.LatLngBounds(LatLng(hotspot.sw!!.lat, hotspot.sw!!.lng), LatLng(hotspot.ne!!.lat, hotspot.ne!!.lng))
                    val cu = CameraUpdateFactory.newLatLngBounds(center, GlobalConfiguration.getDimensionSize(40))
                    map?.animateCamera(cu)
                }
            }
        }

        // Custom info window adapter for all markers
        map?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {

            override fun getInfoWindow(marker: Marker): View? {
                // Only markers the controller knows get the custom window. Returning null here
                // lets getInfoContents run, and its null result leaves the map's default window.
                val tooltipObject = hotSpotController?.findHotSpotByMarker(marker) ?: return null

                // One shared view is rebound to each marker and registered with the wrapper
                // layout, which holds it together with its marker.
                infoWindowWrapper?.setMarker(marker, tooltipObject)
                mapWrapperLayout?.setMarkerWithInfoWindow(marker, infoWindowWrapper?.vInfoWindow)
                return infoWindowWrapper?.vInfoWindow
            }

            // Defines the contents of the InfoWindow
            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        })

        view.findViewById<View>(R.id.mapview_mylocation).setOnClickListener {
            this@HotspotMapFragment.onMyLocationClicked()
        }

        askLocationPermission()

        // Set here rather than in initSearchView because the suggestion query reads the map's max
        // zoom level.
        searchView?.setSuggestionAdapter(HotSpotSuggestionAdapter(searchView))

        // Once the map has loaded, the camera moves to the cached user location, if there is one.
        map?.setOnMapLoadedCallback {
            onMyLocationClicked()
        }
    }

    /**
     * Animates to the location at a fixed zoom of 10; the camera change then starts a region load.
     */
    private fun moveToPosition(location: Location) {
        val cameraPosition = CameraPosition.Builder()
                .target(LatLng(location.latitude, location.longitude)).zoom(10f).build()

        map?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * Safe to call from any thread, since it posts to the UI thread. Each call refreshes the list
     * and re-arms the tooltip dialog to appear two seconds later.
     */
    internal fun notifyDataSetChanged() {
        activity?.runOnUiThread {
            listView?.adapter?.notifyDataSetChanged()
            toolTipsDialog?.showDelayed(2000L)
        }
    }


    /**
     * Fetches hotspots for the visible region in the background, then replaces the controller's
     * hotspots, the map markers and the list items, and updates the header count.
     */
    private fun loadLocations(cameraPosition: CameraPosition?) {
        if (loadLocationsTask != null) {
            loadLocationsTask!!.cancel(true)
        }
        // The visible region is read on the main thread. If the map is null, no request is made
        // and the empty result clears the markers and the list.
        var visibleRegion: VisibleRegion? = null
        // The camera zoom is truncated, so 12.7 becomes 12; with no camera position the request
        // sends 0.
        val maxZoom = cameraPosition?.zoom?.toInt()
        if (map != null) {
            visibleRegion = map?.projection?.visibleRegion
        }
        // The spinner stays visible until onPostExecute hides it, even when the result is empty.
        updateHotspotListProgress?.visibility = View.VISIBLE
        loadLocationsTask = object : AsyncTask<Void, Void, Void>() {

            // Top-level clusters as returned, which become the controller's marker source.
            private var hotSpotList: MutableList<HotSpotInfoMarker>? = null
            // Clusters followed by their extra locations, sorted by distance, which become the
            // adapter's items.
            private var hotSpotLocationList: MutableList<HotSpotInfoMarker>? = null
            // Sum of totalLocations across clusters, shown in the header as the overall count.
            private var hotSpotsTotal: Int = 0

            // Returns null after logging on any failure, which leaves both lists null.
            private fun doRequest(northEastLatitude: Double, northEastLongitude: Double, southWestLatitude: Double, southWestLongitude: Double): JsonElement? {
                try {
                    return HotspotMapService.searchHotZoneClusters(hotSpotController?.lastMyLocation, maxZoom
                            ?: 0, northEastLatitude, northEastLongitude, southWestLatitude, southWestLongitude, searchPattern
                    ).blockingGet()
                } catch (e: Throwable) {
                    Timber.e(e)
                }

                return null
            }

            override fun doInBackground(vararg voids: Void): Void? {
                var jsonElement: JsonElement? = null
                if (visibleRegion != null) {
                    val bounds = visibleRegion!!.latLngBounds
                    val northEast = bounds.northeast
                    val southWest = bounds.southwest
                    jsonElement = doRequest(northEastLatitude = northEast.latitude, northEastLongitude = northEast.longitude, southWestLatitude = southWest.latitude, southWestLongitude = southWest.longitude)
                }

                // Only a JSON array is parsed; any other shape, an empty array or a cancellation
                // leaves the lists null.
                if (jsonElement != null && !isCancelled && jsonElement.isJsonArray) {
                    val jsonArray = jsonElement.asJsonArray
                    if (jsonArray != null && jsonArray.size() > 0) {
                        val count = jsonArray.size()
                        hotSpotList = ArrayList(count)
                        for (i in 0 until count) {
                            val hotSpotInfo = HotSpotInfoMarker(jsonArray[i].asJsonObject)
                            // Example: three clusters with totals 1, 4 and 1 give hotSpotsTotal 6,
                            // which differs from the count of 3, so the flattening branch runs.
                            hotSpotsTotal += hotSpotInfo.totalLocations
                            hotSpotList?.add(hotSpotInfo)
                        }

                        if (hotSpotsTotal != count) {
                            hotSpotLocationList = ArrayList(hotSpotsTotal)
                            // Each cluster is followed by its moreLocations entries, which are
                            // cast to HotSpotInfoMarker.
                            for (hotSpotInfo in hotSpotList!!) {
                                hotSpotLocationList?.add(hotSpotInfo)
                                val moreLocations = hotSpotInfo.moreLocations
                                if (moreLocations != null)
                                    for (info in moreLocations)
                                        hotSpotLocationList?.add(info as HotSpotInfoMarker)
                            }
                        } else {
                            // When the sum equals the count, the same list object serves both
                            // roles, so the sort below also reorders hotSpotList.
                            hotSpotLocationList = hotSpotList
                        }
                        // Ascending by distance; in the flattened case only the combined list is
                        // sorted, not hotSpotList.
                        hotSpotLocationList?.sortWith(Comparator { lhs: HotSpotInfoMarker, rhs: HotSpotInfoMarker ->
                            (lhs.distance.compareTo(rhs.distance))
                        })
                    }
                }

                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                if (isCancelled) {
                    return
                }
                // Hotspots and markers are reset first, so a failed or empty load leaves nothing
                // stale on the map.
                hotSpotController?.hotSpots = ArrayList<HotSpotInfoMarker>()
                map?.clear()

                if (hotSpotList != null && hotSpotLocationList != null) {

                    // The controller keeps the clusters while the adapter shows the flattened
                    // list.
                    hotSpotController?.hotSpots = hotSpotList
                    (listView?.adapter as HotSpotAdapter).items = hotSpotLocationList
                }

                notifyDataSetChanged()

                // An empty result hides the list, clears the selection and shows a header count of
                // 0 of 0.
                if (hotSpotController?.hotSpots?.isEmpty() == true) {
                    listView?.visibility = View.GONE
                    hotSpotController?.lastHotSpot = null
                    listViewHeaderText?.let {
                        it.text = ServiceLocator.getInstance().context.getString(R.string.showing_count_total, "0", "0").uppercase(Locale.getDefault())
                    }
                } else {
                    listViewHeaderText?.let {
                        // The header is filled with the adapter's item count and hotSpotsTotal,
                        // then uppercased in the default locale.
                        it.text = ServiceLocator.getInstance().context.getString(R.string.showing_count_total, listView?.adapter?.itemCount.toString(), hotSpotsTotal.toString()).uppercase(Locale.getDefault())
                    }
                    listView?.visibility = View.VISIBLE
                    listViewEmpty?.visibility = View.GONE

                    // A marker is added for every adapter item, not just each cluster, and kept on
                    // the item so later lookups by marker and showHotSpotMarker can find it.
                    val hotSpots = (listView?.adapter as HotSpotAdapter).items
                    for (i in hotSpots.indices) {
                        val hotSpot = hotSpots[i]
                        hotSpot.marker = map?.addMarker(hotSpot.getMarkerOptions(requireContext()))
                        // The previously selected hotspot, matched by equality, gets its info
                        // window reopened and its row scrolled into view.
                        if (hotSpot == hotSpotController?.lastHotSpot) {
                            hotSpot.marker?.showInfoWindow()
                            listView?.smoothScrollToPosition(i)
                        }
                    }

                }
                updateHotspotListProgress?.visibility = View.GONE
            }
        }
        loadLocationsTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Asks for the permission again in case it was refused, then moves to the cached location;
     * with no fix yet, the camera stays put.
     */
    private fun onMyLocationClicked() {
        // request permission if not granted
        askLocationPermission()

        // move to the cached location, if there is one
        hotSpotController?.lastMyLocation?.let { location ->
            moveToPosition(location)
        }
    }

    /**
     * Builds an ACTION_SEND email intent addressed to the hotspot_email resource and opens it
     * through a chooser. The calling package and activity are recorded under both the androidx and
     * the support-library extra keys.
     */
    private fun onSponsorClicked() {
        val ctx: Context = requireActivity()
        val emailIntent: Intent = Intent().setAction(Intent.ACTION_SEND)
        emailIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", ctx.packageName)
        emailIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ctx.packageName)
        emailIntent.addFlags(0x00080000)
        var baseContext: Context = ctx
        var callingActivity: Activity? = null
        // Walks down the ContextWrapper chain until it finds an Activity. A context that is not a
        // wrapper ends the walk with no calling activity, so those extras are skipped.
        while (true) {
            if (baseContext !is ContextWrapper) {
                callingActivity = null
                break
            } else if (baseContext is Activity) {
                callingActivity = baseContext as Activity?
                break
            }
            baseContext = (baseContext as ContextWrapper).baseContext
        }
        if (callingActivity != null) {
            val name = callingActivity.componentName
            emailIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", name)
            emailIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", name)
        }
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(ServiceLocator.getInstance().context.getString(R.string.hotspot_email)))

        // The message/rfc822 MIME type limits the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822")
        emailIntent.setAction(Intent.ACTION_SEND)
        // Clears any stream extra and clip data, and the next line masks the lowest bit out of the
        // intent flags before the chooser is started.
        emailIntent.removeExtra(Intent.EXTRA_STREAM)
        emailIntent.setClipData(null)
        emailIntent.setFlags(emailIntent.getFlags() and 0x00000001.inv())
        ctx.startActivity(Intent.createChooser(emailIntent, null))
    }

    /**
     * Called after a location permission result. It takes the last fix from the best enabled
     * provider under default criteria. The camera moves only when no location is cached and
     * showUserLocation holds, and any exception, including a missing permission, is logged.
     */
    private fun readLastKnownLocation() {
        try {

            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return

            val criteria = Criteria()
            val bestProvider = locationManager.getBestProvider(criteria, true)
            if (bestProvider != null && !TextUtils.isEmpty(bestProvider)) {
                val lastKnownLocation = locationManager.getLastKnownLocation(bestProvider)

                if (lastKnownLocation != null) {
                    if (hotSpotController?.lastMyLocation == null && showUserLocation) {
                        moveToPosition(lastKnownLocation)
                    }

                    hotSpotController?.lastMyLocation = lastKnownLocation
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }

    }

    /**
     * Applies the fragment arguments once the map is ready: optional bounds to animate to and an
     * optional search text. The arguments are then replaced with an empty bundle, so a later call
     * returns at the emptiness check.
     */
    private fun readParameters() {

        val args = arguments

        if (args == null || args.isEmpty) {
            return
        }

        // Any arguments at all stop the automatic move to the user's location.
        showUserLocation = false

        try {
            var latLngBounds: com.google.android.gms.maps.model.LatLngBounds? = null
            // The bounds are used only when all four coordinate keys are present.
            if (args.containsKey("southWestLat") && args.containsKey("southWestLng") && args.containsKey("northEastLat") && args.containsKey("northEastLng")) {
                latLngBounds = com.google.android.gms.maps.model.LatLngBounds(LatLng(args.getDouble("southWestLat"), args.getDouble("southWestLng")), LatLng(args.getDouble("northEastLat"), args.getDouble("northEastLng")))
                if (map != null)
                    map?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, GlobalConfiguration.getDimensionSize(40)))
            }

            val search = args.getString("search")
            if (search != null && search.isNotEmpty()) {
                searchView?.setQuery(search, false)
                // With bounds, the camera animation above will trigger a filtered reload, so the
                // pattern is only stored. Without bounds, filterLocations looks up where the
                // matches are.
                if (latLngBounds == null) {
                    filterLocations(search)
                } else {
                    searchPattern = search
                }
            }
        } finally {
            arguments = Bundle()
        }
    }

    /**
     * Slides the panel in from its own width to the left and, on tablets, fades the map info view
     * in over one second. Nothing happens when the panel is already visible, apart from the home
     * icon change.
     */
    private fun showMenu() {
        homeButton?.setImageResource(R.drawable.ic_contents_black)
        if (listViewStub?.visibility == View.GONE) {
            fullScreenSwitch?.setImageResource(R.drawable.mm_expand)

            listViewStub?.let { stub ->
                stub.visibility = View.VISIBLE
                ObjectAnimator.ofFloat(stub, View.TRANSLATION_X, -stub.measuredWidth.toFloat(), 0f)
                        .setDuration(ANIMATION_DURATION.toLong())
                        .start()
            }
            if (GlobalConfiguration.isTablet()) {
                mapViewInfo?.let { view ->
                    view.visibility = View.VISIBLE
                    ObjectAnimator.ofFloat(view, View.ALPHA, 1f)
                            .setDuration(1000)
                            .start()
                }
            }
        }
    }

    private fun toggleMenuVisibility() {
        if (isOpenedMenu)
            hideMenu()
        else
            showMenu()
    }

    /**
     * True only when the stub exists and is VISIBLE; a stub that is still animating closed counts
     * as open.
     */
    private val isOpenedMenu: Boolean
        get() = listViewStub != null && listViewStub!!.visibility == View.VISIBLE

    /**
     * Back first pops the flow router's content. On phones it then closes an open panel. Otherwise
     * it returns false so the caller handles it.
     */
    override fun handleBack(): Boolean {
        if (flowRouterFragment.isNotEmpty) {
            flowRouterFragment.onBackPressed()
            return true
        } else if (isOpenedMenu && !GlobalConfiguration.isTablet()) {
            hideMenu()
            return true
        }
        return false
    }

    /**
     * Injection happens here, before onViewCreated reads appConfiguration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.registerComponentCallbacks(componentCallbacks)
        ServiceLocator.getInstance().analyticsTracker.PR_Hotspot_Map(requireActivity())
        HotspotMapControllerComponent.component.inject(this)
    }

    /**
     * The restored location goes into a field because the controller does not exist yet;
     * onViewCreated moves it across. The pattern is restored so initSearchView can show it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        if (savedViewState != null) {
            if (savedViewState.containsKey("mLastMyLocation")) {
                lastMyLocation = savedViewState.get("mLastMyLocation") as Location?
            }
            if (savedViewState.containsKey("searchPattern")) {
                searchPattern = savedViewState.getString("searchPattern")
            }
        }
        return inflater.inflate(R.layout.fragment_hotspotmap, container, false)
    }

    /**
     * Cancelling the task keeps a pending result from touching destroyed views. The map's location
     * layer, markers and location listener are cleared after the MapView is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()

        if (loadLocationsTask != null) {
            loadLocationsTask?.cancel(true)
            loadLocationsTask = null
        }

        searchView?.onDestroy()
        hotSpotController?.onDestroy()

        map?.isMyLocationEnabled = false
        map?.clear()
        map?.setOnMyLocationChangeListener(null)
    }

    override fun onDetach() {
        super.onDetach()
        activity?.unregisterComponentCallbacks(componentCallbacks)
    }

    override fun onPause() {
        super.onPause()
        searchView?.onPause()
        mapView?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts whenever fine location was among the requested permissions, whatever the grant
        // result; enabling the layer fails and is logged if the permission was denied.
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                map?.isMyLocationEnabled = true
            } catch (e: Throwable) {
                Timber.e(e)
            }

            readLastKnownLocation()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        ServiceLocator.getInstance().navBarController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.HOTSPOT_MAP)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the controller's live location, not the field that is only used during restore.
        outState.putParcelable("mLastMyLocation", hotSpotController?.lastMyLocation)
        outState.putString("searchPattern", searchPattern)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * Supplies search suggestions from the hotspot location service, using the user's last
     * location and the map's max zoom.
     */
    inner class HotSpotSuggestionAdapter(searchView: SearchView?) : SearchViewSuggestionAdapter(searchView) {
        override fun getArea(): Int {
            return 2
        }


        override fun getHotSpots(text: String): Single<List<HotSpotInfo>> {
            // Blank text falls back to the base adapter's behaviour.
            if (TextUtils.isEmpty(text)) {
                return super.getHotSpots(text)!!
            }

            val maxZoom = map?.maxZoomLevel?.toInt()

            // Errors become an empty list, so a failed lookup shows no suggestions instead of
            // ending the stream with an error.
            return HotspotMapService.searchHotZoneLocations(hotSpotController?.lastMyLocation, maxZoom
                    ?: 0, text)
                    .onErrorReturn { emptyList<HotSpotInfo>() }
        }

        /**
         * On a suggestion tap this override hides the keyboard and logs the search dropdown click
         * with the item title.
         */
        override fun onHotSpotInfoMarkerClick(item: HotSpotInfo) {

            this@HotspotMapFragment.searchView?.hideKeyboard()
            ServiceLocator.getInstance().analyticsTracker.PR_Search_Dropdown_Clicked(requireActivity(), "hotspot", item.title.orEmpty())
        }

    }

    /**
     * Builds the screen in an order that matters. The controller must exist before initListView
     * and getMapAsync use it; the list stub must be found before the final hideMenu; the search
     * view must exist before initMap sets its suggestion adapter. Any exception shows a toast and
     * pops the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A resource flag can request the latest map renderer; the renderer that was chosen is
        // only logged.
        if (resources.getBoolean(R.bool.force_new_google_maps_renderer)) {
            MapsInitializer.initialize(ServiceLocator.getInstance().context, MapsInitializer.Renderer.LATEST) { renderer ->
                val message = when (renderer) {
                    MapsInitializer.Renderer.LATEST -> "The latest version of the renderer is used."
                    MapsInitializer.Renderer.LEGACY -> "The legacy version of the renderer is used."
                    else -> "Unknown version of the renderer is used. Shouldn't happen"
                }
                Timber.tag("HotspotMap").i(message)
            }
        }
        try {
            view.applyWindowInsets()

            hotSpotController = object : HotSpotController(activity) {
                // Called with a hotspot to show. If it already has a marker, it is selected, its
                // info window opens and the camera pans to it. Otherwise the camera zooms to max
                // at its coordinates, and the reload that follows creates the markers.
                override fun showHotSpotMarker(hotspot: HotSpotInfoMarker) {

                    map?.let { map ->
                        if (hotspot.marker != null) {
                            hotSpotController?.lastHotSpot = hotspot
                            notifyDataSetChanged()
                            hotspot.marker?.showInfoWindow()
                            map.animateCamera(CameraUpdateFactory.newLatLng(hotspot.marker!!.getPosition()))
                            if (listViewStub != null) {
                                if (listViewStub?.visibility == View.GONE) {
                                    hideMenu()
                                }
                            } else {
                                hideMenu()
                            }
                        } else {
                            val cameraPosition = CameraPosition.Builder()
                                    .target(LatLng(hotspot.lat, hotspot.lng)).zoom(map.maxZoomLevel).build()

                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                        }
                        // On phones the panel always closes, so the selected hotspot is visible on
                        // the map.
                        if (!GlobalConfiguration.isTablet()) {
                            hideMenu()
                        }
                    }
                }
            }

            // Phones use a toolbar with the inflated phone search stub; tablets inflate their
            // search stub in initSearchView.
            if (!GlobalConfiguration.isTablet()) {
                toolbar = view.findViewById(R.id.toolbar)
                toolbar?.let { mToolbar ->
                    mToolbar.visibility = View.VISIBLE
                    mToolbar.findViewById<ViewStub>(R.id.searchPhoneStub).inflate()
                    mToolbar.setContentInsetsAbsolute(0, 0)
                    mToolbar.setPadding(0, 0, 0, 0)
                    mToolbar.elevation = GlobalConfiguration.getDimensionSize(4).toFloat()
                }
            }

            view.findViewById<View>(if (GlobalConfiguration.isTablet()) R.id.hotSpotParentTablet else R.id.hotSpotParent).visibility = View.VISIBLE

            flowRouterFragment = (view.findViewById<FragmentContainerView>(R.id.smart_flow).getFragment<FlowRouterFragment>())
            flowRouterFragment.init(FlowMode.Search, SmartFlowViewInitParams())
            flowRouterFragment.setListener(object : FlowRouterListener() {
                override fun onBackPressed() {
                    flowRouterFragment.close()
                }

                override fun showCommentsView(article: Article) {
                    flowRouterFragment.openComments(article)
                }

                // On phones the toolbar hides while the flow router shows content.
                override fun onVisibilityChanged() {
                    if (!GlobalConfiguration.isTablet()) {
                        showActionBar(!flowRouterFragment.isNotEmpty)
                    }
                }
            })

            // Floating buttons sit top-end in a row on tablets and bottom-end in a column on
            // phones.
            view.findViewById<LinearLayout>(R.id.floatButtons)?.let { buttonsLayout ->
                val mapViewParams = buttonsLayout.layoutParams as? FrameLayout.LayoutParams
                mapViewParams?.let {
                    it.gravity = (if (GlobalConfiguration.isTablet()) Gravity.TOP else Gravity.BOTTOM) or
                    Gravity.END
                }
                buttonsLayout.orientation = if (!GlobalConfiguration.isTablet()) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            }

            val args = arguments
            // Set before initMap registers its location listener, so the first fix cannot move the
            // camera away from the requested area.
            if (args != null && !args.isEmpty) {
                showUserLocation = false
            }
            createTips()

            // The location restored in onCreateView is handed to the controller and the temporary
            // field is cleared.
            lastMyLocation?.let { myLocation ->
                hotSpotController?.lastMyLocation  = myLocation
                lastMyLocation = null
            }

            listViewStub = view.findViewById(R.id.listview_stub)
            if (GlobalConfiguration.isTablet()) {
                // A 320-unit panel on tablets; on phones a full-width panel placed below the
                // action bar height.
                listViewStub?.layoutParams?.width = GlobalConfiguration.getDimensionSize(320)
            } else {
                val listViewStubParams = listViewStub?.layoutParams as? ViewGroup.MarginLayoutParams
                listViewStubParams?.topMargin = view.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
                listViewStub?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            mapViewInfo = view.findViewById(R.id.mapview_info)

            mapView = view.findViewById(R.id.mapview)
            // Null is passed, so the MapView's own saved state is not restored.
            mapView?.onCreate(null)

            initListView(view)
            initSearchView(view)

            // Arguments are read only after initMap, so the bounds animation and filter can use a
            // non-null map.
            mapView?.getMapAsync { googleMap ->
                initMap(googleMap, view)
                readParameters()
            }
            view.findViewById<View>(R.id.hotspotmap_sponsor)?.setOnClickListener { onSponsorClicked() }

            if (appConfiguration.appMode.isSmartEdition) {
                // Smart edition builds hide the sponsor entry and its divider.
                view.findViewById<View>(R.id.hotspotmap_sponsor)?.toGone()
                view.findViewById<View>(R.id.hotspotmap_sponsor_divider)?.toGone()
            }

            // Tablets in landscape keep the panel open; everything else starts with it closed and
            // without animation.
            if (GlobalConfiguration.isTablet() && view.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
               return
            } else {
                hideMenu(isAnimated = false)
            }
        } catch (e: Exception) {
            Timber.tag("HotspotMap").e(e)
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
            routerFragment?.popBackStack()
        }
    }

    /**
     * The toolbar is hidden whenever the flow router has content, whatever show says, and is only
     * changed while activityAsBase is non-null.
     */
    fun showActionBar(show: Boolean) {

        var isShowSearchBar = show
        if (flowRouterFragment.isNotEmpty) {
            isShowSearchBar = false
        }

        if (activityAsBase != null) {
            toolbar?.visibility = if (!isShowSearchBar) View.GONE else View.VISIBLE
        }

    }

    /**
     * The animated path runs only when the panel is VISIBLE. It fades the info view out and then
     * swaps the switch icon, and slides the panel from its current offset to minus its width
     * before setting it GONE. The direct path applies the same end state at once.
     */
    private fun hideMenu(isAnimated: Boolean) {
        homeButton?.setImageResource(R.drawable.ic_menu_24dp)
        if (isAnimated) {
            if (listViewStub == null || listViewStub!!.visibility != View.VISIBLE) {
                return
            }

            mapViewInfo?.let { mapInfo ->
                ObjectAnimator.ofFloat(mapInfo, View.ALPHA, 0f)
                        .setDuration(ANIMATION_DURATION.toLong())
                        .apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    mapInfo.visibility = View.GONE
                                    fullScreenSwitch?.setImageResource(R.drawable.mm_shrink)
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}

                            })
                        }.start()
            }

            listViewStub?.let { listViewStub ->
                ObjectAnimator.ofFloat(listViewStub, View.TRANSLATION_X, listViewStub.translationX, -listViewStub.measuredWidth.toFloat())
                        .setDuration(ANIMATION_DURATION.toLong()).apply {
                            addListener(
                                    object : Animator.AnimatorListener {
                                        override fun onAnimationStart(animation: Animator) {}
                                        override fun onAnimationEnd(animation: Animator) {
                                            listViewStub.visibility = View.GONE
                                        }

                                        override fun onAnimationCancel(animation: Animator) {}
                                        override fun onAnimationRepeat(animation: Animator) {}
                                    }
                            )
                        }
                        .start()
            }

        } else {
            mapViewInfo?.visibility = View.GONE
            fullScreenSwitch?.setImageResource(R.drawable.mm_shrink)
            listViewStub?.visibility = View.GONE
        }
    }

    /**
     * Home button clicks toggle the panel. Without a home button in the layout, a detached
     * ImageView stands in, so the click listener and the icon changes have a target.
     */
    private fun initSearchView(view: View) {
        if (GlobalConfiguration.isTablet()) {
            val inflate = view.findViewById<ViewStub>(R.id.searchStub)
            inflate.inflate()
        }
        homeButton = view.findViewById(R.id.toolbarIconHome)
        if (homeButton == null) {
            homeButton = ImageView(activity, null)
        }
        homeButton?.setOnClickListener {
            toggleMenuVisibility()
        }

        searchView = view.findViewById(R.id.search)
        searchView?.let { mSearchView ->
            view.findViewById<ViewGroup>(R.id.rootView)?.addView(mSearchView.createTint())

            mSearchView.setListener(object : SearchView.Listener() {
                override fun onBackPressed() {
                    hideMenu()
                }
            })
            mSearchView.setResetTextOnBack(true)

            mSearchView.setHint(ServiceLocator.getInstance().context.getString(R.string.search_hotspots))
            mSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener() {
                override fun onQueryTextSubmit(text: String): Boolean {
                    // The query is trimmed of all characters up to and including space before
                    // filtering.
                    filterLocations(text.trim { it <= ' ' })
                    return true
                }

                override fun onQueryTextChange(text: String): Boolean {
                    // Only clearing the text filters while typing, which restores the unfiltered
                    // region; non-blank text waits for submit. For example, "  " trims to empty
                    // and triggers a reload.
                    val patternIsEmpty = TextUtils.isEmpty(text.trim { it <= ' ' })
                    if (patternIsEmpty) {
                        filterLocations(text.trim { it <= ' ' })
                        return true
                    }
                    return false
                }
            })

            // Shows a pattern restored from saved state without submitting it.
            if (!TextUtils.isEmpty(searchPattern)) {
                mSearchView.setQuery(searchPattern, false)
            }
            mSearchView.setIconifiedByDefault(false)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 500
        /**
         * Arguments may carry southWestLat, southWestLng, northEastLat, northEastLng and search,
         * which readParameters applies once the map is ready.
         */
        fun newInstance(args: Bundle?): HotspotMapFragment {
            val fragment = HotspotMapFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
