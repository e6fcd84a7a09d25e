/*
 * Connects a map to clustering. The constructor builds separate marker collections for single
 * items and clusters, a renderer, and a clustering algorithm backed by a point store. As a camera
 * listener, it forwards idle events to the renderer and reclusters only when the zoom level
 * differs from the last one it saw. Reclustering swaps in a fresh zoom task under the write lock
 * and runs it on the thread pool with the current zoom. Marker and info-window clicks are passed
 * straight to the marker owner.
 */
package app.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import tasks.ZoomClusterTask;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import clustering.ClusterAlgorithm;
import clustering.PointStore;
import clustering.PointStoreAdapter;
import render.ClusterRenderer;
import markers.MarkerCollection;
import markers.MarkerOwner;

public final class ClusterManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {

    public final ClusterAlgorithm algorithm;
    /**
     * The write lock makes cancelling the old zoom task and assigning the new one a single step.
     * Two concurrent recluster calls therefore cannot both start tasks and lose track of one of
     * them.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public ClusterRenderer renderer;
    public final GoogleMap map;
    public final MarkerCollection markersCollection;
    public final MarkerCollection clustersCollection;
    public final MarkerOwner markerOwner;
    public OnClusterClickListener clusterClickListener;
    public OnClusterItemClickListener clusterItemClickListener;
    /**
     * Null until the first recluster, so the first idle event always triggers clustering.
     */
    public CameraPosition lastCameraPosition;
    public ZoomClusterTask zoomTask;

    public ClusterManager(Context context, GoogleMap googleMap, MarkerOwner markerOwner) {
        this.map = googleMap;
        this.markerOwner = markerOwner;
        markersCollection = new MarkerCollection(markerOwner);
        clustersCollection = new MarkerCollection(markerOwner);
        this.renderer = new ClusterRenderer(context, googleMap, this);
        PointStore pointStore = new PointStore();
        PointStoreAdapter adapter = new PointStoreAdapter(pointStore);
        ClusterAlgorithm clusterAlgorithm = new ClusterAlgorithm(7);
        clusterAlgorithm.delegate = adapter;
        this.algorithm = clusterAlgorithm;
        this.zoomTask = new ZoomClusterTask(this, 1);
        // The renderer is started only after the algorithm and zoom task fields are set.
        renderer.onAdd();
    }

    public void recluster() {
        lock.writeLock().lock();
        try {
            // A cancelled AsyncTask reports through onCancelled instead of onPostExecute, so a
            // result computed for an older zoom is not delivered. A new task instance is needed
            // because an AsyncTask can execute only once.
            zoomTask.cancel(true);
            zoomTask = new ZoomClusterTask(this, 1);
            // Runs on the shared thread pool rather than the serial default executor, so
            // clustering does not wait behind other AsyncTasks.
            zoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, map.getCameraPosition().zoom);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public void onCameraIdle() {
        // The renderer receives idle events only if it implements the camera idle listener.
        if (renderer instanceof GoogleMap.OnCameraIdleListener) {
            ((GoogleMap.OnCameraIdleListener) renderer).onCameraIdle();
        }
        map.getCameraPosition();
        // Recluster only when the zoom level changed since the last idle event.
        if (lastCameraPosition == null || lastCameraPosition.zoom != map.getCameraPosition().zoom) {
            // The position is saved before reclustering. For example, zoom 10 followed by 10 does
            // nothing, while 10 followed by 11 stores 11 and reclusters once.
            lastCameraPosition = map.getCameraPosition();
            recluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The owner's boolean is returned to GoogleMap unchanged. True consumes the click and
        // suppresses the map's default centering and info window.
        return markerOwner.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        markerOwner.onInfoWindowClick(marker);
    }
}
