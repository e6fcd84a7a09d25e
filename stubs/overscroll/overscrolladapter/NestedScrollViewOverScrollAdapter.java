// Stand-in for the over-scroll decorator library's NestedScrollView adapter (the modified bounce over-scroll library
// the reader's scroll views use is served on no registry): only what ParallaxOverScrollView calls.
package overscrolladapter;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Tells the decorator whether the wrapped scroll view stands at its top or bottom edge.
 */
public class NestedScrollViewOverScrollAdapter {
    private final NestedScrollView view;

    public NestedScrollViewOverScrollAdapter(NestedScrollView view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
