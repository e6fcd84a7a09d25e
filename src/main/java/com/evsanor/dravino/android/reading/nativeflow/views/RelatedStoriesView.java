/*
 * Lays out a horizontal row of related article cards and reports taps and context menu clicks to a
 * Listener. Every constructor inflates the row layout and finds mRelatedStories. bind then fills
 * the row with one inflated story per article, sized from the container width, with image, title,
 * source, date and a description fitted around the title. setupClickListener is an overridable
 * hook that bind calls for each story. applyParallaxEffect later slides the stories already in the
 * row according to a scroll offset.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.vh.ArticleViewHelper;
import com.evsanor.dravino.android.utils.ui.No2TapOnClickListener;
import com.evsanor.dravino.android.view.ViewUtils;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class RelatedStoriesView extends FrameLayout {
    /**
     * Row holding one story view per bound article in list order; subclasses read it to hit-test
     * touches.
     */
    protected LinearLayout mRelatedStories;

    public RelatedStoriesView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RelatedStoriesView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RelatedStoriesView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by the lambda in bind so the context menu button passes its own view to the listener.
     */
    static void onContextMenuClick(Listener listener, Article relatedArticle, View view) {
        listener.showContextMenu(relatedArticle, view);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.article_homefeed_related_stories_view, this);
        mRelatedStories = findViewById(R.id.related_stories_list);
    }

    /**
     * Shifts each story right by a target derived from xOffset, minus 30 scaled units per step.
     * With width 1000, offset 300 and three stories, the target is 500 and the stories get 500
     * minus three, two and one steps; with two stories the offset is divided by 4. An offset of
     * zero or less resets every story to 0.
     */
    public void applyParallaxEffect(final int xOffset) {
        final int parallaxCoefficient = 3;
        int normalX = xOffset > 0 ? (int) (mRelatedStories.getWidth() / 2.5) + (xOffset / (mRelatedStories.getChildCount() == 2 ? parallaxCoefficient + 1 : parallaxCoefficient)) : 0;
        // baseZ starts at no more than 3 and drops by one per story, so stories past the third get
        // larger shifts.
        int baseZ = Math.min(mRelatedStories.getChildCount(), 3);
        for (int i = 0; i < mRelatedStories.getChildCount(); i++) {
            int spacing = GlobalConfiguration.getDimensionSize(30);
            int indentRight = normalX - spacing * baseZ--;
            float indentLeft = mRelatedStories.getChildAt(i).getTranslationX();
            // A story is set to 0 when its shift would be zero or negative, or when its
            // translation is not already positive. A story at 0 therefore stays there until bind
            // gives it a positive translation again.
            if (indentRight <= 0 || !(indentLeft > 0)) {
                indentRight = 0;
            }
            mRelatedStories.getChildAt(i).setTranslationX(indentRight);
        }
    }

    public void bind(List<Article> relatedArticles, int itemContainerWidth, final Listener listener) {
        // A null or empty list hides the view and leaves the old stories in place.
        boolean isVisible = relatedArticles != null && relatedArticles.size() > 0;
        setVisibility(isVisible ? VISIBLE : GONE);
        if (isVisible) {
            mRelatedStories.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(mRelatedStories.getContext());
            // The view must already hold LinearLayout layout params, since their margins are taken
            // off the width.
            LinearLayout.LayoutParams container = (LinearLayout.LayoutParams) getLayoutParams();
            int space = getResources().getDimensionPixelOffset(R.dimen.feed_related_spacing);
            itemContainerWidth -= container.leftMargin + container.rightMargin;
            int itemWidth;
            // With a width of 1000 and spacing of 10, up to two items get 485 each; three or more
            // get 590 on phones and 388 on tablets. Negative results become 0.
            if (relatedArticles.size() <= 2) {
                itemWidth = (int) ((itemContainerWidth - space * 3) * 0.5);
            } else {
                if (!GlobalConfiguration.isTablet()) {
                    // on phones an item takes 60% of the container width
                    itemWidth = (int) (itemContainerWidth * 0.6) - space;
                } else {
                    itemWidth = (int) ((itemContainerWidth - space * 3) * 0.4);
                }
            }
            itemWidth = Math.max(0, itemWidth);

            int relatedArticleIndex = 0;
            for (final Article relatedArticle : relatedArticles) {
                View story = inflater.inflate(R.layout.article_homefeed_related_story, null);
                TextView relatedTitle = story.findViewById(R.id.related_title);
                TextView relatedDescription = story.findViewById(R.id.related_description);
                TextView relatedStatus = story.findViewById(R.id.related_status);
                TextView relatedTime = story.findViewById(R.id.related_time);
                View space_ = story.findViewById(R.id.space);
                View contextMenu = story.findViewById(R.id.related_contextMenu);
                ImageView iv = story.findViewById(R.id.image);

                if (iv != null) {
                    // The article's first image becomes its top image, replacing any earlier one
                    // on the article.
                    if (!relatedArticle.getImages().isEmpty()) {
                        relatedArticle.setTopImage(relatedArticle.getImages().get(0));
                    }

                    if (relatedArticle.getTopImage() != null) {
                        iv.setImageDrawable(null);
                        // A lighter thumbnail request without the 800 argument runs alongside the
                        // full request, and the full image cross-fades in; both are top-cropped.
                        Glide.with(iv)
                                .load(ArticleImageLoaderFactory.create(null, relatedArticle.getTopImage(), 800))
                                .apply(RequestOptions.bitmapTransform(new TopCropInsideTransformation()))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .thumbnail(Glide.with(iv)
                                        .load(ArticleImageLoaderFactory.create(null, relatedArticle.getTopImage()))
                                        .apply(RequestOptions.bitmapTransform(new TopCropInsideTransformation())))
                                .into(iv);
                    }
                }

                ArticleFontSizeManager.INSTANCE.setPreviewDecreasedTitleAppearance(relatedTitle);
                ArticleFontSizeManager.INSTANCE.setPreviewRelatedTextAppearance(relatedDescription);
                ArticleFontSizeManager.INSTANCE.setPreviewAuthorAppearance(relatedTime);

                relatedTitle.setText(relatedArticle.getTitle() != null ? relatedArticle.getTitle().getText() : "");

                // Issue data takes precedence over source data; with neither, the status and time
                // texts are cleared.
                if (relatedArticle.getIssue() != null) {
                    if (relatedStatus != null) {
                        ArticleViewHelper.INSTANCE.bindSourceImage(relatedArticle.getIssue(), relatedStatus, false);
                    }
                    if (relatedTime != null) {
                        CharSequence createDateTime = ArticleViewHelper.INSTANCE.getIssueDate(getContext(), relatedArticle.getIssue());
                        relatedTime.setText(createDateTime);
                    }
                } else if (relatedArticle.getSource() != null) {
                    if (relatedStatus != null) {
                        relatedStatus.setText(relatedArticle.getSource().getCreatorName());
                    }
                    if (relatedTime != null) {
                        String createDateTime = ArticleViewHelper.INSTANCE.getPostDate(getContext(), relatedArticle.getSource().getCreated());
                        relatedTime.setText(createDateTime);
                    }
                } else {
                    if (relatedStatus != null) {
                        relatedStatus.setText(null);
                    }
                    relatedTime.setText(null);
                }

                String text = relatedArticle.getTitle() != null ? relatedArticle.getTitle().getText() : "";
                int heightW = itemWidth;

                // Lays the title out at the item width to count its lines, so titleHeight is a
                // line count, not pixels.
                StaticLayout textViewLayout = new StaticLayout(text, relatedTitle.getPaint(), heightW, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
                int titleHeight = textViewLayout.getLineCount();

                // the description fills the lines left over by the title, up to four in total
                int ensH = 4 - titleHeight;

                // Titles of four or more lines hide the description and show the spacer instead,
                // while a three-line title leaves one description line.
                boolean ish = ensH > 0;
                relatedDescription.setVisibility(ish ? View.VISIBLE : View.GONE);
                space_.setVisibility(ish ? View.GONE : View.VISIBLE);
                if (ish) {
                    relatedDescription.setMaxLines(ensH);
                    relatedDescription.setText(relatedArticle.getPreviewText());
                }

                LinearLayout.LayoutParams relatedStoryParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every story but the last gets the spacing as a right margin.
                if (relatedArticleIndex < relatedArticles.size() - 1) {
                    relatedStoryParams.rightMargin = space;
                }
                relatedTitle.requestLayout();

                // Stories start with a small positive translation, for example 3, 2 and 1 pixels
                // for three stories, which applyParallaxEffect needs before it moves a story.
                story.setTranslationX(relatedArticles.size() - relatedArticleIndex);
                mRelatedStories.addView(story, relatedStoryParams);
                ++relatedArticleIndex;

                if (contextMenu != null) {
                    contextMenu.setOnClickListener(v -> onContextMenuClick(listener, relatedArticle, v));
                }
                // Hook for per-story taps that subclasses may replace.
                setupClickListener(listener, relatedArticle, story);

            }
        }
    }

    /**
     * x and y are relative to storyContainer, and a story without a context menu button never
     * matches.
     */
    public boolean isPointInContextMenuButton(int x, int y, ViewGroup storyContainer) {
        View contextMenuButton = storyContainer.findViewById(R.id.related_contextMenu);

        if (contextMenuButton != null) {
            Rect contextMenuButtonFrame = ViewUtils.childFrameInParent(contextMenuButton, storyContainer);
            return contextMenuButtonFrame.contains(x, y);
        }

        return false;
    }

    public void setupClickListener(Listener listener, Article relatedArticle, View storyContainer) {
        storyContainer.setOnClickListener(new No2TapOnClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.showArticle(relatedArticle);
            }
        });
    }

    public interface Listener {
        void showContextMenu(Article relatedArticle, View view);

        void showArticle(Article article);

    }
}
