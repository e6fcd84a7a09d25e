// Stand-in for the over-scroll decorator library (served on no registry): the state callback ParallaxOverScrollView uses.
package overscroll;

public interface OverScrollStateListener {
    void onOverScrollStateChange(int state);
}
