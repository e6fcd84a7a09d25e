/*
 * Callback given a clicked single item, returning a boolean to its caller.
 */
package app.cluster;

public interface OnClusterItemClickListener {
    boolean onClusterItemClick(ClusterItem item);
}
