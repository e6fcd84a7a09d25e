/*
 * Variant of RelatedStoriesView that detects taps on stories itself instead of giving each story a
 * click listener. bind keeps the article list and listener, then lets the superclass build the
 * stories. setupClickListener is emptied, so no story consumes touches. onInterceptTouchEvent
 * times each gesture and maps a quick release to the story under the finger, opening its article
 * unless the touch landed on that story's context menu button.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.view.ViewUtils;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView {
    List<Article> mRelatedArticles;
    private Listener mListener;
    /**
     * A gesture released within this many milliseconds of its down event counts as a tap.
     */
    private static final int CLICK_DELAY_MS = 500;
    private long mActionDownTime;


    public RelatedStoriesEmbeddedView(@NonNull Context context) {
        super(context);
    }

    public RelatedStoriesEmbeddedView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedStoriesEmbeddedView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(List<Article> relatedArticles, int itemContainerWidth, Listener listener) {
        // Stored before super.bind so the index used on a tap matches the stories the superclass
        // adds, one per article in order.
        mRelatedArticles = relatedArticles;
        mListener = listener;
        super.bind(relatedArticles, itemContainerWidth, listener);
    }

    @Override
    public void setupClickListener(Listener listener, Article relatedArticle, View storyContainer) {

    }

    /**
     * Never intercepts; it only watches events and returns false, so children such as the context
     * menu button still receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownTime = System.currentTimeMillis();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Any movement asks the ancestors not to intercept the rest of the gesture, so the
                // stories can scroll horizontally.
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_UP:
                boolean isSingleClick = System.currentTimeMillis() - mActionDownTime <= CLICK_DELAY_MS;
                if (isSingleClick) {
                    Rect relatedStoriesFrame = ViewUtils.childFrameInParent(mRelatedStories, this);
                    // Converts the touch into the stories row's coordinates, which requires the
                    // row's parent to be a HorizontalScrollView. For a row 16 pixels into this
                    // view and scrolled by 200, a touch at x 50 maps to 234.
                    final int left = ((HorizontalScrollView) mRelatedStories.getParent()).getScrollX() - relatedStoriesFrame.left;
                    final int top = -relatedStoriesFrame.top;
                    final Point point = new Point((int) (ev.getX() + left),
                            (int) (ev.getY() + top));

                    // Only the x range picks the story; its context menu hit test then uses
                    // coordinates relative to that story.
                    for (int i = 0; i < mRelatedStories.getChildCount(); i++) {
                        ViewGroup story = (ViewGroup) mRelatedStories.getChildAt(i);
                        if (point.x >= story.getLeft() && point.x <= story.getRight()) {
                            boolean isClickedContextMenu = isPointInContextMenuButton(point.x - story.getLeft(), point.y - story.getTop(), story);
                            if (!isClickedContextMenu) {
                                mListener.showArticle(mRelatedArticles.get(i));
                            }
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
