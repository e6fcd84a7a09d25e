// Stand-in for the over-scroll decorator library (served on no registry): the update callbacks ParallaxOverScrollView uses.
package overscroll;

public interface OverScrollUpdateListener {
    /** The view is pulled past an edge; offset is its current translation in pixels. */
    void onOverScrollUpdate(int state, float offset);

    /** A finger went up or the gesture was cancelled, whether or not it over-scrolled. */
    void onUpOrCancelTouchEvent();
}
