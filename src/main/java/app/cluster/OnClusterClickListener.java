/*
 * Callback given a clicked cluster, returning a boolean to its caller.
 */
package app.cluster;

public interface OnClusterClickListener {
    boolean onClusterClick(Cluster cluster);
}
