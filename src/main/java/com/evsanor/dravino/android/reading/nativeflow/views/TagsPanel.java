/*
 * Lays out a list of Tag names as a wrapping left-to-right flow of TextViews, capped at a number
 * of lines and optionally at a tag count, with a dot separator before each tag after the first.
 * onMeasure does the real work: it reuses current children or pooled views, sets each view's text
 * and span, measures it, breaks lines and stores the measured size in the child's layout params.
 * onLayout then places children from those params. Views that do not fit are removed and kept in
 * reusableViews for later passes. Span taps and Enter or D-pad center presses both reach
 * TagPanelListener.onTagClick, and most setters store a value and request layout.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.view.TapStateClickableSpan;

import java.util.ArrayList;
import java.util.List;

public class TagsPanel extends ViewGroup {
    public interface TagPanelListener {
        void onTagClick(Tag tag);
    }

    /**
     * Clickable span over a tag's name; its Runnable is replaced on every rebuild, so one span
     * instance can be reused across passes for whichever tag the view now shows.
     */
    public class TagTextSpan extends TapStateClickableSpan {
        private Runnable runnable;

        private TagTextSpan() {}

        @Override
        public void onClick(@NonNull View widget) {
            // Null until getSpannableString sets it, so a click before then does nothing.
            if (runnable != null) {
                runnable.run();
            }
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // When a tag background is drawn behind the text, the link underline is turned off;
            // otherwise the span keeps whatever draw state the superclass set.
            if (tagBackground != null) {
                ds.setUnderlineText(false);
            }
        }
    }

    /**
     * Separator placed before each tag after the first; its three characters are why
     * getSpannableString starts the span at index 3, leaving the dot unclickable.
     */
    public static final String dotString = " \u00B7 ";

    private int verticalSpacing;
    private int horizontalSpacing;
    protected int tagTopPadding;
    protected int tagBottonPadding;
    /**
     * Pool of detached TextViews filled by recycleTextView and drained from the front by
     * getUnusedTextView, so views survive between measure passes.
     */
    private List<TextView> reusableViews = new ArrayList<>();
    /**
     * Maximum number of lines, 1 by default; onMeasure stops adding tags once another line would
     * reach this count.
     */
    private int lineCount = 1;
    /**
     * 0 means no limit; see getRenderTagCount.
     */
    private int maxTagCount = 0;
    private float explicitTextSize;
    private ColorStateList explicitTextColor;
    private Typeface fontStyle;
    private List<Tag> tags;
    private boolean needShowDots;
    private TagPanelListener listener;
    private Drawable tagBackground;

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each attribute falls back to the field's current value (0 for spacing and padding, 1
        // line, no tag limit), needShowDots falls back to true, and the TypedArray is recycled
        // once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagsPanel);

        verticalSpacing = a.getDimensionPixelOffset(R.styleable.TagsPanel_verticalSpacing, verticalSpacing);
        horizontalSpacing = a.getDimensionPixelOffset(R.styleable.TagsPanel_horizontalSpacing, horizontalSpacing);
        tagTopPadding = a.getDimensionPixelOffset(R.styleable.TagsPanel_tagTopPadding, tagTopPadding);
        tagBottonPadding = a.getDimensionPixelOffset(R.styleable.TagsPanel_tagBottomPadding, tagBottonPadding);
        lineCount = a.getInteger(R.styleable.TagsPanel_lineCount, lineCount);
        maxTagCount = a.getInteger(R.styleable.TagsPanel_maxTagCount, maxTagCount);
        needShowDots = a.getBoolean(R.styleable.TagsPanel_needShowDots, true);
        tagBackground = a.getDrawable(R.styleable.TagsPanel_tagBackground);
        a.recycle();
    }

    /**
     * Reads no attributes, so spacing and padding stay 0, needShowDots stays false and no tag
     * background is set, unlike the XML constructor.
     */
    public TagsPanel(Context context) {
        super(context);
    }

    // Accessor for 'handleMeasureTagKey', used by the key listener class
    public static boolean invokeMeasureTagKey(TagsPanel panel, Tag tag, View v, int keyCode, KeyEvent event) {
        return panel.handleMeasureTagKey(tag, v, keyCode, event);
    }

    // Accessor for 'handleSpanClick', used by the span runnable
    public static void invokeSpanClick(TagsPanel panel, Tag tag) {
        panel.handleSpanClick(tag);
    }

    // Accessor for 'handleTextViewKey', used by the key listener class
    public static boolean invokeTextViewKey(TagsPanel panel, Tag tag, View v, int keyCode, KeyEvent event) {
        return panel.handleTextViewKey(tag, v, keyCode, event);
    }

    /**
     * Number of tags onMeasure tries to render: all of them when maxTagCount is 0, otherwise the
     * smaller count, e.g. 5 tags with a limit of 3 gives 3; no list gives 0. The line limit can
     * show fewer still.
     */
    private int getRenderTagCount() {
        if (tags == null) {
            return 0;
        }
        final int maxCount = this.maxTagCount;
        final int totalCount = tags.size();

        if (maxCount == 0) {
            return totalCount;
        } else {
            return Math.min(maxCount, totalCount);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places children in order at the width and height onMeasure stored in their layout
        // params, wrapping when a child would pass the right padding edge; the local lineCount
        // counts wraps, and once it reaches the field's limit the remaining children are not
        // placed.
        final int left = getPaddingLeft();
        final int right = r - l - getPaddingRight();
        final int top = getPaddingTop();

        int x = left;
        int y = top;
        int rowHeight = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            final int w = view.getLayoutParams().width;
            final int h = view.getLayoutParams().height;

            rowHeight = Math.max(rowHeight, h);

            // After a wrap the child starts at the left padding edge, and y moves down by the row
            // height plus verticalSpacing.
            if (x + w > right) {
                lineCount++;
                if (lineCount >= this.lineCount) {
                    return;
                }
                x = left;
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }

            view.layout(x, y, x + w, y + h);
            // Spacing follows every child, so the next one starts horizontalSpacing to the right.
            x += w + horizontalSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        // Snapshot of the current children: entries are nulled as they are reused for tags, and
        // any left after the loop are recycled, so the children end up matching the tags that fit.
        final TextView[] currentViews = new TextView[childCount];
        for (int i = 0; i < getChildCount(); i++) {
            currentViews[i] = (TextView) getChildAt(i);
        }

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Content width; after the loop it is replaced by the smallest free width seen, so the
        // measured width shrinks to the widest line.
        int panelWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        final int count = getRenderTagCount();

        int requiredHeight;
        // With no usable width or no tags the panel measures as wide as its horizontal padding and
        // zero high, and every old child is recycled below.
        if (panelWidth > 0 && count > 0) {
            int freeWidth = panelWidth;
            int minFreeWidth = freeWidth;
            int currentChildIndex = 0;
            int currentLineCount = 0;
            int panelHeightWithoutTail = 0;
            int maxRowHeight = 0;
            for (int i = 0; i < count; i++) {
                final Tag tag = tags.get(i);
                final TextView tagView;
                // Existing children are reused in order before pooled or new views; a reused child
                // gets the current size, colour and typeface, and a new one is added without
                // triggering another layout request.
                if (currentChildIndex < childCount) {
                    tagView = currentViews[currentChildIndex];
                    currentViews[currentChildIndex] = null;
                    currentChildIndex++;
                    applyExplicitSettings(tagView);
                } else {
                    tagView = getUnusedTextView(tag);
                    addViewInLayout(tagView, -1, generateDefaultLayoutParams(), true);
                }
                // The key listener is replaced on every pass so Enter and D-pad center act on the
                // tag this view now shows; this type-1 listener consumes the key only when a
                // listener is set.
                tagView.setOnKeyListener(new TagsPanelKeyListener(this, tag, 1));

                // needShowDots applies from the second tag on; the first tag never gets a
                // separator.
                final boolean needShowDot = needShowDots && i != 0;
                final String tagName = tag.getName();
                final CharSequence currentTagText = tagView.getText();
                final String finalText = needShowDot ? dotString + tagName : tagName;
                // Text is rebuilt only when the visible string differs; an unchanged tag keeps its
                // span and only gets the span's colour refreshed below.
                if (currentTagText == null || !finalText.equals(currentTagText.toString())) {
                    tagView.setText(getTagText(tag, needShowDot, currentTagText, finalText));
                    // LinkMovementMethod is what routes touches to the TagTextSpan; non-clickable
                    // panels clear it and use plain text.
                    tagView.setMovementMethod(isClickable() ? LinkMovementMethod.getInstance() : null);

                    final ViewGroup.LayoutParams lp = tagView.getLayoutParams();
                    // The params may still hold the fixed size stored on an earlier pass;
                    // switching back to WRAP_CONTENT and requesting layout lets the changed text
                    // resize the view.
                    if (lp.width != LayoutParams.WRAP_CONTENT) {
                        lp.width = LayoutParams.WRAP_CONTENT;
                        tagView.requestLayout();
                    }
                } else {
                    if (currentTagText instanceof Spanned) { // support tag-link presentation
                        final Spanned spannedString = (Spanned) currentTagText;
                        updateSpannableStringColor(spannedString);
                    }
                }

                // Each tag may be at most the content width wide and may take any height it needs.
                int m1 = View.MeasureSpec.makeMeasureSpec(panelWidth, View.MeasureSpec.AT_MOST);
                int m2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                tagView.measure(m1, m2);

                // every tag but the first one is preceded by the horizontal spacing
                int tagWidth = tagView.getMeasuredWidth() + (i == 0 ? 0 : horizontalSpacing);
                // Wraps when the tag plus its leading spacing no longer fits; e.g. with 280 px of
                // content, 10 px spacing and tags measuring 100, 80 and 100, free width goes 280,
                // 180, 90, and the third tag needs 110, so it starts line two. The spacing stays
                // in tagWidth after a wrap.
                if (freeWidth < tagWidth) {
                    int nextLineCount = currentLineCount + 1;
                    // Reaching lineCount ends the pass: the tag that did not fit is pooled and
                    // removed, and later tags are not shown; with lineCount 1 the first wrap stops
                    // measuring.
                    if (nextLineCount >= lineCount) {
                        recycleTextView(tagView);
                        break;
                    }
                    // The finished line's tallest tag is added to the height before the new line
                    // starts.
                    panelHeightWithoutTail += maxRowHeight;
                    maxRowHeight = 0;
                    freeWidth = panelWidth;
                    currentLineCount = nextLineCount;
                }

                maxRowHeight = Math.max(maxRowHeight, tagView.getMeasuredHeight());
                // onLayout places the child at the size fixed here.
                tagView.setLayoutParams(new ViewGroup.LayoutParams(tagView.getMeasuredWidth(), tagView.getMeasuredHeight()));

                freeWidth -= tagWidth;
                minFreeWidth = Math.min(minFreeWidth, freeWidth);
            }

            // Height sums the vertical padding, one verticalSpacing between each pair of used
            // lines and the tallest tag of every line; e.g. two lines of 40 px tags with 8 px
            // spacing and no padding give 40 + 40 + 8 = 88.
            requiredHeight = getPaddingBottom() + getPaddingTop() + verticalSpacing * currentLineCount + maxRowHeight + panelHeightWithoutTail;
            // the panel is only as wide as its widest line
            panelWidth = minFreeWidth;
        } else {
            requiredHeight = 0;
        }
        // Width is maxWidth minus the smallest free width, i.e. the padding plus the widest line;
        // the wrap example above, with 300 px available and 10 px padding each side, gives 300 -
        // 90 = 210.
        setMeasuredDimension(maxWidth - panelWidth, requiredHeight);
        // Children not reused this pass are removed and pooled.
        for (int i = 0; i < currentViews.length; i++) {
            TextView currentView = currentViews[i];
            if (currentView != null) {
                recycleTextView(currentView);
            }
        }
    }

    private CharSequence getTagText(Tag tag, boolean needShowDot, CharSequence currentTagText, String finalText) {
        if(isClickable()) {
            return getSpannableString(tag, needShowDot, currentTagText, finalText);
        } else {
            return finalText;
        }
    }

    /**
     * Reuses the TagTextSpan already on the current text when that text is a SpannableString and
     * otherwise makes a new one; either way its colour and click Runnable are reset for this tag.
     */
    private SpannableStringBuilder getSpannableString(Tag tag, boolean needShowDot, CharSequence currentTagText, String finalText) {
        TagTextSpan span = null;
        if (currentTagText instanceof SpannableString) {
            final SpannableString spannableString = (SpannableString) currentTagText;
            final TagTextSpan[] spans = spannableString.getSpans(0, spannableString.length(), TagTextSpan.class);
            if (spans.length > 0) {
                span = spans[0];
            }
        }

        if (span == null) {
            span = new TagTextSpan();
        }
        span.update(getTextColor());
        span.setRunnable(() -> invokeSpanClick(this, tag));

        final SpannableStringBuilder builder = new SpannableStringBuilder(finalText);
        // When a separator is shown the span starts after its three characters, so only the name
        // is clickable; EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its
        // ends.
        builder.setSpan(span, needShowDot ? 3 : 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Handler for the key listener set by createTextView (type 0): Enter or D-pad center on
     * release is consumed even when no listener is set.
     */
    private boolean handleTextViewKey(Tag tag, View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (listener != null) {
                listener.onTagClick(tag);
            }
            return true;
        }
        return false;
    }

    private void handleSpanClick(Tag tag) {
        if (listener != null) {
            listener.onTagClick(tag);
        }
    }

    /**
     * Handler for the type-1 key listener set on every onMeasure pass, which replaces the type-0
     * one; unlike handleTextViewKey it returns false when no listener is set, leaving the key to
     * other handlers.
     */
    private boolean handleMeasureTagKey(Tag tag, View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (listener != null) {
                listener.onTagClick(tag);
                return true;
            }
        }
        return false;
    }

    /**
     * Pools the view and detaches it without requesting layout, since this runs during measure.
     */
    private void recycleTextView(TextView tagView) {
        reusableViews.add(tagView);
        removeViewInLayout(tagView);
    }

    private void updateSpannableStringColor(Spanned spannedString) {
        final TagTextSpan[] spans = spannedString.getSpans(0, spannedString.length(), TagTextSpan.class);
        if (spans.length > 0) {
            spans[0].update(getTextColor());
        }
    }

    private ColorStateList getTextColor() {
        // Falls back to the tags_panel_text_color resource when no explicit colour is set.
        return explicitTextColor != null ? explicitTextColor : ColorStateList.valueOf(getContext().getColor(R.color.tags_panel_text_color));
    }

    public void applyExplicitSettings(TextView view) {
        // A size of 0 or less keeps the view's current size (14 sp for new views); a positive size
        // is applied in raw pixels.
        if (explicitTextSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, explicitTextSize);
        }
        view.setTextColor(getTextColor().getDefaultColor());
        view.setTypeface(fontStyle);
    }

    /**
     * Builds a tag view with left-to-right direction, padding from attributes, end ellipsis, a
     * transparent highlight so a tap leaves no selection colour, and its own mutated background
     * copy so state changes on one tag do not touch others; the later setTypeface(fontStyle)
     * replaces the sans-serif one.
     */
    public TextView createTextView(Tag tag) {
        TextView tv = new TextView(getContext());
        ViewCompat.setLayoutDirection(tv, ViewCompat.LAYOUT_DIRECTION_LTR);
        tv.setPadding(0, tagTopPadding, 0, tagBottonPadding);
        tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTypeface(fontStyle);
        tv.setTextColor(getTextColor().getDefaultColor());
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setOnKeyListener(new TagsPanelKeyListener(this, tag, 0));
        if(tagBackground != null) {
            tv.setBackground(tagBackground.getConstantState().newDrawable().mutate());
        }
        return tv;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * The Tag is used only when a new view must be created, for its first key listener; pooled
     * views come back in the order they were added, and every returned view gets the current
     * explicit settings.
     */
    public TextView getUnusedTextView(Tag tag) {
        TextView view;
        if (!reusableViews.isEmpty()) {
            view = reusableViews.remove(0);
        } else {
            view = createTextView(tag);
        }
        applyExplicitSettings(view);

        return view;
    }

    public void setExplicitTextColor(ColorStateList explicitTextColor) {
        // Only an equal non-null colour is skipped; passing null always clears the override and
        // relayouts.
        if (explicitTextColor != null && explicitTextColor.equals(this.explicitTextColor)) return;
        this.explicitTextColor = explicitTextColor;
        requestLayout();
    }

    public void setExplicitTextSize(int fontSize) {
        // Compares the stored float with the int argument, so the same size given again is
        // skipped.
        if (explicitTextSize == fontSize) return;
        this.explicitTextSize = fontSize;
        requestLayout();
    }

    public void setFontStyle(Typeface fontStyle) {
        // Compared by reference, so an equal but distinct Typeface instance still triggers layout.
        if (this.fontStyle == fontStyle) return;
        this.fontStyle = fontStyle;
        requestLayout();
    }

    public void setLineCount(int lineCount) {
        if (this.lineCount == lineCount) return;
        this.lineCount = lineCount;
        requestLayout();
    }

    /**
     * No layout request follows; the listener is read when a tap or key arrives, so a change
     * applies at once.
     */
    public void setListener(TagPanelListener listener) {
        this.listener = listener;
    }

    public void setMaxTagCount(int maxTagCount) {
        if (this.maxTagCount == maxTagCount) return;
        this.maxTagCount = maxTagCount;
        requestLayout();
    }

    public void setTags(List<Tag> tags) {
        // Stores the caller's list and always relayouts; later changes to that list appear only
        // after another layout pass.
        this.tags = tags;
        requestLayout();
    }
}
