/*
 * Binds every child of the popup_article_flow_layout resource to a typed final field, so callers
 * reach each view without repeated lookups. Both inflate overloads build the tree from that
 * layout, optionally add it to a parent, and pass the root to bind, which also works on a tree
 * inflated some other way. bind finds each required child by ID in a fixed order and casts it to
 * its declared class. Only then does it call the private constructor, so a binding either holds
 * the root plus all forty child views or is never created. A missing child ends the process with a
 * NullPointerException that names the first absent ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesEmbeddedView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.ParallaxScrollView;

/**
 * All fields are final and set once, so an instance is a fixed set of references into the single
 * view tree it was bound from. It keeps no other state, and creating a second binding on the same
 * tree yields the same view objects.
 */
public final class PopupArticleFlowLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the incoming root to RelativeLayout, so
     * a root of any other class raises ClassCastException when the constructor call is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout articleContent;

    @NonNull
    public final ArticleImages articleImages;

    @NonNull
    public final TextView articleTitle;

    @NonNull
    public final TranslationBadgeView articleTranslationBadgeView;

    @NonNull
    public final TextView copyright;

    /**
     * Declared as plain View, so bind assigns it without a cast and accepts any view class
     * carrying this ID.
     */
    @NonNull
    public final View detailsTint;

    @NonNull
    public final TextView hashtag;

    @NonNull
    public final TextView hashtagOnimage;

    @NonNull
    public final LinearLayout headerContainter;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView imageCaption;

    @NonNull
    public final ImageView imageToolbarTint;

    @NonNull
    public final TextView issueTitle;

    @NonNull
    public final MaterialButton paywallButton;

    @NonNull
    public final RelativeLayout postAuthor;

    @NonNull
    public final AvatarView postAuthorAvatar;

    @NonNull
    public final TextView postAuthorDate;

    @NonNull
    public final TextView postAuthorFollow;

    @NonNull
    public final TextView postAuthorTitle;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialButton readMoreButton;

    @NonNull
    public final RelatedStoriesEmbeddedView relatedStories;

    @NonNull
    public final ParallaxScrollView scrollContainer;

    @NonNull
    public final MaterialButton signInButton;

    @NonNull
    public final LinearLayout source;

    @NonNull
    public final TextView sourceByline;

    @NonNull
    public final TextView sourceTitle;

    @NonNull
    public final TextView statsComments;

    @NonNull
    public final LinearLayout statsCommentsParent;

    @NonNull
    public final LinearLayout statsContainer;

    @NonNull
    public final TextView statsMore;

    @NonNull
    public final LinearLayout statsMoreParent;

    /**
     * Like detailsTint, typed as plain View, so no cast is applied and any view class is accepted.
     */
    @NonNull
    public final View statsSepar;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TagsPanel tagsPanel;

    /**
     * A custom view class; bind's cast fails with ClassCastException, not the missing-ID error, if
     * the layout holds a different class under this ID.
     */
    @NonNull
    public final ArticleText text;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleOnimage;

    /**
     * This is the androidx.appcompat Toolbar. A platform android.widget.Toolbar under the same ID
     * would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final MaterialButton tryAgainButton;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup succeeded. The constructor does no checks of its own. Many parameters share the type
     * TextView, so an argument swapped in bind's call would still compile and silently bind the
     * wrong view to a field.
     */
    private PopupArticleFlowLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout articleContent, @NonNull ArticleImages articleImages,
            @NonNull TextView articleTitle,
            @NonNull TranslationBadgeView articleTranslationBadgeView,
            @NonNull TextView copyright, @NonNull View detailsTint, @NonNull TextView hashtag,
            @NonNull TextView hashtagOnimage, @NonNull LinearLayout headerContainter,
            @NonNull ImageView image, @NonNull TextView imageCaption,
            @NonNull ImageView imageToolbarTint, @NonNull TextView issueTitle,
            @NonNull MaterialButton paywallButton, @NonNull RelativeLayout postAuthor,
            @NonNull AvatarView postAuthorAvatar, @NonNull TextView postAuthorDate,
            @NonNull TextView postAuthorFollow, @NonNull TextView postAuthorTitle,
            @NonNull ProgressBar progress, @NonNull MaterialButton readMoreButton,
            @NonNull RelatedStoriesEmbeddedView relatedStories,
            @NonNull ParallaxScrollView scrollContainer, @NonNull MaterialButton signInButton,
            @NonNull LinearLayout source, @NonNull TextView sourceByline,
            @NonNull TextView sourceTitle, @NonNull TextView statsComments,
            @NonNull LinearLayout statsCommentsParent, @NonNull LinearLayout statsContainer,
            @NonNull TextView statsMore, @NonNull LinearLayout statsMoreParent,
            @NonNull View statsSepar, @NonNull TextView subTitle, @NonNull TagsPanel tagsPanel,
            @NonNull ArticleText text, @NonNull TextView title, @NonNull TextView titleOnimage,
            @NonNull Toolbar toolbar, @NonNull MaterialButton tryAgainButton) {
        this.rootView = rootView;
        this.articleContent = articleContent;
        this.articleImages = articleImages;
        this.articleTitle = articleTitle;
        this.articleTranslationBadgeView = articleTranslationBadgeView;
        this.copyright = copyright;
        this.detailsTint = detailsTint;
        this.hashtag = hashtag;
        this.hashtagOnimage = hashtagOnimage;
        this.headerContainter = headerContainter;
        this.image = image;
        this.imageCaption = imageCaption;
        this.imageToolbarTint = imageToolbarTint;
        this.issueTitle = issueTitle;
        this.paywallButton = paywallButton;
        this.postAuthor = postAuthor;
        this.postAuthorAvatar = postAuthorAvatar;
        this.postAuthorDate = postAuthorDate;
        this.postAuthorFollow = postAuthorFollow;
        this.postAuthorTitle = postAuthorTitle;
        this.progress = progress;
        this.readMoreButton = readMoreButton;
        this.relatedStories = relatedStories;
        this.scrollContainer = scrollContainer;
        this.signInButton = signInButton;
        this.source = source;
        this.sourceByline = sourceByline;
        this.sourceTitle = sourceTitle;
        this.statsComments = statsComments;
        this.statsCommentsParent = statsCommentsParent;
        this.statsContainer = statsContainer;
        this.statsMore = statsMore;
        this.statsMoreParent = statsMoreParent;
        this.statsSepar = statsSepar;
        this.subTitle = subTitle;
        this.tagsPanel = tagsPanel;
        this.text = text;
        this.title = title;
        this.titleOnimage = titleOnimage;
        this.toolbar = toolbar;
        this.tryAgainButton = tryAgainButton;
    }

    /**
     * Returns the exact RelativeLayout that bind received. The narrower return type lets callers
     * skip a cast when they add the root to a window or container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. LayoutInflater then has no parent to build LayoutParams
     * from, so the root's layout_ attributes are not applied until the caller attaches the view
     * somewhere.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater create LayoutParams for the
        // root from that parent. It still returns the layout's own root rather than the parent. If
        // true were passed here, inflate would return parent itself, and bind would search and
        // cast the wrong view.
        View root = inflater.inflate(R.layout.popup_article_flow_layout, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If a required child is missing, the exception is
            // thrown after the root has already joined parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree contains every ID below. Lookups search rootView's descendants,
     * so nesting depth does not matter, but the IDs must be present somewhere inside it.
     */
    @NonNull
    public static PopupArticleFlowLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the ID that just
        // failed. For example, if article_content is found but articleImages is not, the block
        // exits with id equal to R.id.articleImages, and that name goes into the message. The
        // return at the end of the block means the code after it runs only on failure. The lookup
        // order decides which ID is reported when several are absent.
        missingId: {
            id = R.id.article_content;
            // Each cast assumes the view under this ID has the stated class. A mismatch raises
            // ClassCastException at this line, before any later ID is checked.
            LinearLayout articleContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (articleContent == null) {
                break missingId;
            }

            id = R.id.articleImages;
            ArticleImages articleImages = (ArticleImages) ViewBindings.findChildViewById(rootView, id);
            if (articleImages == null) {
                break missingId;
            }

            id = R.id.article_title;
            TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.article_translation_badge_view;
            TranslationBadgeView articleTranslationBadgeView = (TranslationBadgeView) ViewBindings.findChildViewById(rootView, id);
            if (articleTranslationBadgeView == null) {
                break missingId;
            }

            id = R.id.copyright;
            TextView copyright = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (copyright == null) {
                break missingId;
            }

            id = R.id.details_tint;
            // No cast here, because the field type is View.
            View detailsTint = ViewBindings.findChildViewById(rootView, id);
            if (detailsTint == null) {
                break missingId;
            }

            id = R.id.hashtag;
            TextView hashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hashtag == null) {
                break missingId;
            }

            id = R.id.hashtag_onimage;
            TextView hashtagOnimage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hashtagOnimage == null) {
                break missingId;
            }

            id = R.id.header_containter;
            LinearLayout headerContainter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainter == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_caption;
            TextView imageCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (imageCaption == null) {
                break missingId;
            }

            id = R.id.image_toolbar_tint;
            ImageView imageToolbarTint = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageToolbarTint == null) {
                break missingId;
            }

            id = R.id.issue_title;
            TextView issueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (issueTitle == null) {
                break missingId;
            }

            id = R.id.paywall_button;
            MaterialButton paywallButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (paywallButton == null) {
                break missingId;
            }

            // postAuthor and the post_author_* views that follow are each looked up from rootView,
            // not from postAuthor. A child moved outside this RelativeLayout would still be found.
            id = R.id.post_author;
            RelativeLayout postAuthor = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (postAuthor == null) {
                break missingId;
            }

            id = R.id.post_author_avatar;
            AvatarView postAuthorAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (postAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.post_author_date;
            TextView postAuthorDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (postAuthorDate == null) {
                break missingId;
            }

            id = R.id.post_author_follow;
            TextView postAuthorFollow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (postAuthorFollow == null) {
                break missingId;
            }

            id = R.id.post_author_title;
            TextView postAuthorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (postAuthorTitle == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.read_more_button;
            MaterialButton readMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (readMoreButton == null) {
                break missingId;
            }

            id = R.id.related_stories;
            RelatedStoriesEmbeddedView relatedStories = (RelatedStoriesEmbeddedView) ViewBindings.findChildViewById(rootView, id);
            if (relatedStories == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ParallaxScrollView scrollContainer = (ParallaxScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            MaterialButton signInButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.source;
            LinearLayout source = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (source == null) {
                break missingId;
            }

            id = R.id.source_byline;
            TextView sourceByline = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sourceByline == null) {
                break missingId;
            }

            id = R.id.source_title;
            TextView sourceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sourceTitle == null) {
                break missingId;
            }

            id = R.id.stats_comments;
            TextView statsComments = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statsComments == null) {
                break missingId;
            }

            // The parent container and statsComments are fetched independently. Neither lookup
            // checks that one contains the other.
            id = R.id.stats_comments_parent;
            LinearLayout statsCommentsParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statsCommentsParent == null) {
                break missingId;
            }

            id = R.id.stats_container;
            LinearLayout statsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statsContainer == null) {
                break missingId;
            }

            id = R.id.stats_more;
            TextView statsMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statsMore == null) {
                break missingId;
            }

            id = R.id.stats_more_parent;
            LinearLayout statsMoreParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statsMoreParent == null) {
                break missingId;
            }

            id = R.id.stats_separ;
            View statsSepar = ViewBindings.findChildViewById(rootView, id);
            if (statsSepar == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.tags_panel;
            TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
            if (tagsPanel == null) {
                break missingId;
            }

            id = R.id.text;
            ArticleText text = (ArticleText) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_onimage;
            TextView titleOnimage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleOnimage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.try_again_button;
            MaterialButton tryAgainButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            // The root is cast only after all children were found. So a root of the wrong class
            // that also lacks a child reports the missing ID rather than a ClassCastException.
            return new PopupArticleFlowLayoutBinding((RelativeLayout) rootView, articleContent,
                    articleImages, articleTitle, articleTranslationBadgeView, copyright,
                    detailsTint, hashtag, hashtagOnimage, headerContainter, image, imageCaption,
                    imageToolbarTint, issueTitle, paywallButton, postAuthor, postAuthorAvatar,
                    postAuthorDate, postAuthorFollow, postAuthorTitle, progress, readMoreButton,
                    relatedStories, scrollContainer, signInButton, source, sourceByline,
                    sourceTitle, statsComments, statsCommentsParent, statsContainer, statsMore,
                    statsMoreParent, statsSepar, subTitle, tagsPanel, text, title, titleOnimage,
                    toolbar, tryAgainButton);
        }
        // getResourceName turns the numeric ID into its full "package:type/entry" form, which ends
        // in id/article_content when the first lookup fails. It throws Resources.NotFoundException
        // if no resource has that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
