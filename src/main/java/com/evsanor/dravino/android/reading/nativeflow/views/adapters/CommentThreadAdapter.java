/*
 * Feeds a RecyclerView with an article's comment thread: position 0 is a header with the article
 * title and its vote tally, and each later position n shows comment n-1 of the CommentsThread.
 * onCreateViewHolder picks a holder by view type. onBindViewHolder gives the header the whole
 * thread, and gives each comment holder its comment, the shared Handler and the current Service.
 * Clicks are not handled here; they become Handler messages carrying a what code and either the
 * Comment or a CommentInfo with the comment, a vote and its adapter position. Comment rows render
 * HTML bodies, cut long ones behind a "more" view, tint vote buttons and load image and video
 * attachments.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import timber.log.Timber;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentImage;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentVideoAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager;
import com.evsanor.dravino.android.reading.simple.ArticleGalleryViewPager;
import com.evsanor.dravino.android.reading.simple.CommentsImages;
import com.evsanor.dravino.android.utils.ui.CustomLinkMovementMethod;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.ContextActionPopupDialog;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import com.evsanor.dravino.android.view.ViewHolderCleanable;


import java.util.ArrayList;
import java.util.List;

import androidx.core.view.ViewKt;

/**
 * One CommentsThread, Handler and Service serve all rows. The row count and row types come from
 * the thread's total comment count plus one header row.
 */
public class CommentThreadAdapter extends RecyclerViewAdapter {
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_SHOW_MORE = 2;
    public static final int TYPE_BE_FIRST = 3;
    /**
     * Both formats are built once from the application context when the class loads, and every
     * formatPostDate call shares them.
     */
    private static final java.text.DateFormat sDateFormat = DateFormat.getMediumDateFormat(ServiceLocator.getInstance().getContext());
    private static final java.text.DateFormat sTimeFormat = DateFormat.getTimeFormat(ServiceLocator.getInstance().getContext());

    private CommentsThread mCommentsThread;
    /**
     * Target of every action message sent by the header and comment rows; destroy clears it.
     */
    private Handler mHandler;
    private Service mCurrentService;
    /**
     * Passed to each CommentViewHolder so that comment bodies get clickable web URLs, which open
     * only after a confirmation dialog.
     */
    private boolean mIsLinksEnabled;

    public CommentThreadAdapter(CommentsThread commentsThread, Handler handler, Service currentService, boolean isLinksEnabled) {
        mCommentsThread = commentsThread;
        mHandler = handler;
        mCurrentService = currentService;
        mIsLinksEnabled = isLinksEnabled;
    }

    /**
     * Picks one of three forms by whole elapsed hours. Thirty hours back gives a bullet, the
     * medium date, a non-breaking space and the time. Ninety minutes back gives hoursDif 1 and the
     * hours_ago string with 1. Forty-five minutes back gives hoursDif 0, so the minutes_ago string
     * with 45.
     */
    public static String formatPostDate(long timestamp) {
        int hoursDif = hoursDifference(System.currentTimeMillis(), timestamp);
        if (hoursDif > 23) {
            return "\u2022 " + sDateFormat.format(timestamp) + "\u00A0" + sTimeFormat.format(timestamp);
        } else if (hoursDif > 0) {
            return ServiceLocator.getInstance().getContext().getResources().getString(R.string.hours_ago, hoursDif);
        } else {
            return ServiceLocator.getInstance().getContext().getResources().getString(R.string.minutes_ago, minsDifference(System.currentTimeMillis(), timestamp));
        }
    }

    private static int hoursDifference(long date1, long date2) {
        // Integer division truncates, so 119 minutes (7,140,000 ms) counts as 1 hour.
        return (int) ((date1 - date2) / (1000 * 60 * 60));
    }

    private static int minsDifference(long date1, long date2) {
        return (int) ((date1 - date2) / (1000 * 60));
    }

    /**
     * Shared by the header and the comment rows. A userVote of -1 tints the dislike icon red, 1
     * tints the like icon green, and any other value leaves both in nonActiveColor.
     */
    private static void setupVoteButtons(int userVote, int likeItCount, int dumpItCount, ImageView likeItImage, ImageView dumpItImage, TextView likeItTextView, TextView dumpItTextView, int nonActiveColor) {
        final Resources res = ServiceLocator.getInstance().getContext().getResources();

        likeItTextView.setText(res.getString(R.string.bump_it_counter, likeItCount));
        dumpItTextView.setText(res.getString(R.string.dump_it_counter, dumpItCount));

        int color = userVote == -1 ? res.getColor(R.color.red) : nonActiveColor;
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that use the same drawable resource.
        dumpItImage.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        color = userVote == 1 ? res.getColor(R.color.green) : nonActiveColor;
        likeItImage.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void destroy() {
        // Drops only the adapter's Handler reference; any bind after this passes null to the rows.
        mHandler = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position binds as a comment row.
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so a thread with zero comments shows just the header.
        return mCommentsThread.getTotalCommentCount() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind(mCommentsThread);
        } else {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            // Adapter positions are shifted by one for the header: position 3 binds thread index
            // 2.
            commentViewHolder.bind(position - 1, mCommentsThread.get(position - 1), mHandler, mCurrentService);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.article_comments_header, parent, false));
            case TYPE_SHOW_MORE:
                return new CommentShowMoreHolder(inflater.inflate(R.layout.article_comment_show_more, parent, false));
            // A full-width view of zero height, wrapped in the holder whose bind and clean do
            // nothing.
            case TYPE_BE_FIRST:
                View emptyView = new View(parent.getContext());
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new CommentShowMoreHolder(emptyView);
            case TYPE_COMMENT:
            default:
                return new CommentViewHolder(inflater.inflate(R.layout.article_comments_comment, parent, false), mIsLinksEnabled);
        }
    }

    /**
     * Only later binds see the new value. Rows bound earlier keep the Service captured by their
     * click listeners.
     */
    public void setCurrentService(Service currentService) {
        mCurrentService = currentService;
    }

    @Override
    public String toString() {
        return " Adapter " + getClass().getName() + " CommentThreadAdapter" + " Count " + getItemCount();
    }

    /**
     * Common type for rows that bind a single Comment with the Handler and Service they post
     * actions through.
     */
    public abstract static class BaseCommentViewHolder extends ViewHolderCleanable {

        public BaseCommentViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        public abstract void bind(int position, Comment comment, Handler handler, Service currentService);

    }

    public static class CommentViewHolder extends BaseCommentViewHolder {
        /**
         * The voting feature flag is read once, when each holder is constructed.
         */
        private final boolean mVotingEnabled = ServiceLocator.getInstance().getAppConfiguration().getFeatures().isVoteEnabled();
        private final View mContextMenu;
        private final View mActionFrame;
        private final TextView mTextMore;
        private View mCommentFrame;
        private TextView mUsername;
        private TextView mPostDate;
        private TextView mText;
        private AvatarView mAvatar;
        private CommentsImages mCommentImages;
        private CommentsImages mCommentVideos;
        private ImageView mVoteUp;
        private ImageView mVoteDown;
        private TextView mVoteUpCount;
        private TextView mVoteDownCount;
        private View mReply;
        private View mDivider;
        private final View mHeader;
        private View mVoteUpContainer;
        private View mVoteDownContainer;
        private boolean mIsLinksEnabled;

        public CommentViewHolder(View itemView, boolean isLinksEnabled) {
            super(itemView);

            mDivider = itemView.findViewById(R.id.divider);
            mHeader = itemView.findViewById(R.id.comment_layout_header);
            mCommentFrame = itemView.findViewById(R.id.comment_layout);
            mCommentImages = itemView.findViewById(R.id.comment_images);
            mCommentVideos = itemView.findViewById(R.id.comment_videos);
            mAvatar = itemView.findViewById(R.id.avatar);
            mUsername = itemView.findViewById(R.id.username);
            mPostDate = itemView.findViewById(R.id.post_date);
            mContextMenu = itemView.findViewById(R.id.context_menu);
            mText = itemView.findViewById(R.id.text);
            mTextMore = itemView.findViewById(R.id.text_more);
            mVoteDownContainer = itemView.findViewById(R.id.ll_vote_down);
            mVoteUpContainer = itemView.findViewById(R.id.ll_vote_up);

            mActionFrame = itemView.findViewById(R.id.comment_action_frame);
            // The reply and vote views are looked up only when the layout has an action frame.
            // bindHandlers and setupActions dereference them, so the four-argument bind expects a
            // layout that contains this frame.
            if (mActionFrame != null) {
                // The reply view's parent is stored, so the whole container becomes the tap
                // target.
                mReply = (View) itemView.findViewById(R.id.reply).getParent();
                mVoteUp = itemView.findViewById(R.id.vote_up);
                mVoteDown = itemView.findViewById(R.id.vote_down);
                mVoteUpCount = itemView.findViewById(R.id.vote_up_count);
                mVoteDownCount = itemView.findViewById(R.id.vote_down_count);
            }

            mIsLinksEnabled = isLinksEnabled;
        }


        private void applyFonts() {
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mUsername);
            ArticleFontSizeManager.INSTANCE.setAuthorAppearance(mPostDate);
            ArticleFontSizeManager.INSTANCE.setCommentAppearance(mText);
            ArticleFontSizeManager.INSTANCE.setCommentAppearance(mTextMore);
        }

        /**
         * Wires the row's clicks to Handler messages. Each listener captures this bind's position,
         * comment and Service, so rebinding a recycled row replaces them all.
         */
        private void bindHandlers(int position, Comment comment, Handler handler, Service currentService) {

            // vote up
            ((View) mVoteUp.getParent()).setOnClickListener(view -> {
                if (comment.getCurrentVote() != 1) {
                    // A tap on the vote already held is ignored. position + 1 converts the thread
                    // index back to the adapter position that includes the header.
                    handler.sendMessage(handler.obtainMessage(100001, new CommentInfo(comment, 1, position + 1)));
                }
            });
            // vote down
            ((View) mVoteDown.getParent()).setOnClickListener(view -> {
                if (comment.getCurrentVote() != -1) {
                    handler.sendMessage(handler.obtainMessage(100001, new CommentInfo(comment, -1, position + 1)));
                }
            });

            // reply
            mReply.setOnClickListener(view -> handler.sendMessage(handler.obtainMessage(100003, comment)));

            // Opens a popup listing the actions allowed for this comment, and posts the chosen
            // action's message.
            mContextMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ContextActionPopupDialog dialog = new ContextActionPopupDialog(v.getContext(), getActions());
                    dialog.setOnItemClickListener((adapterView, view, i, l) -> {
                        // The cases match the keys put into the SparseArray by getActions, so each
                        // key stays tied to its action even when others are absent.
                        switch ((int) l) {
                            case 0:
                                // share
                                handler.sendMessage(handler.obtainMessage(100005,
                                        comment));
                                break;
                            case 1:
                                // copy
                                handler.sendMessage(handler.obtainMessage(100008,
                                        comment));
                                break;
                            case 2:
                                // edit
                                handler.sendMessage(handler.obtainMessage(100004,
                                        comment));
                                break;
                            case 3:
                                // delete
                                handler.sendMessage(handler.obtainMessage(100002,
                                        new CommentInfo(comment, 0, position + 1)));
                                break;
                            case 4:
                                // report
                                handler.sendMessage(handler.obtainMessage(100009,
                                        comment));
                                break;
                        }
                    });
                    dialog.show(mContextMenu);

                    // Ties the popup to the row: when the row's layout changes, the popup is
                    // dismissed if it is still showing.
                    itemView.addOnLayoutChangeListener(new RecyclerViewEx.OnLayoutChangeListenerEx() {
                        @Override
                        public void handleOnLayoutChanged() {
                            // The listener removes itself first, so it runs at most once per
                            // popup.
                            itemView.removeOnLayoutChangeListener(this);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

                private String getString(int id) {
                    return ServiceLocator.getInstance().getContext().getString(id);
                }

                private SparseArray<String> getActions() {
                    SparseArray<String> actions;
                    // The comment's author (matching account numbers) gets share, copy, edit and
                    // delete; anyone else gets share, copy and report, under key 4.
                    if (currentService.getAccountNumber() == comment.getUserAccountNumber()) {
                        actions = new SparseArray<String>() {{
                            put(0, getString(R.string.share_comment));
                            put(1, getString(R.string.menu_copy));
                            put(2, getString(R.string.edit));
                            put(3, getString(R.string.delete_comment));
                        }};
                    } else {
                        actions = new SparseArray<String>() {{
                            put(0, getString(R.string.share_comment));
                            put(1, getString(R.string.menu_copy));
                            put(4, getString(R.string.report_comment));
                        }};
                    }

                    // Removing key 0 drops share but leaves the other keys unchanged, so the
                    // switch above still maps them correctly.
                    if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHideSharing()) {
                        actions.remove(0);
                    }

                    return actions;
                }
            });

        }

        @Override
        public void clean() {
            // Releases the avatar image request when the holder is recycled.
            PRLibraryGlideModule.clear(itemView.getContext(), mAvatar);
        }

        @Override
        public void bind(int position, Comment comment, Handler handler, Service currentService) {
            // Renders the content in full, non-binder mode, then attaches click handlers and vote
            // styling.
            bind(position, comment, false);

            bindHandlers(position, comment, handler, currentService);
            setupActions(comment, currentService);
        }

        private static void onDismissClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        /**
         * The dialog is dismissed before the launch. Any exception from the launch, such as no
         * activity being able to handle the URL, is logged and not rethrown.
         */
        private void openExternalLink(String url, DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                getItemView().getContext().startActivity(intent);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        // Asks the user before leaving the app for a link found in a comment
        private void showExternalLinkDialog(String url) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getItemView().getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
            builder.setTitle(R.string.app_name);
            builder.setMessage(getItemView().getContext().getString(R.string.navigate_external_link, url));
            builder.setNegativeButton(R.string.btn_no, CommentViewHolder::onDismissClick);
            // Yes opens the URL through openExternalLink; No only dismisses.
            builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> openExternalLink(url, dialog, which));
            builder.show();
        }

        public void setCommentFrameBackgroundResource(int resId) {
            mCommentFrame.setBackgroundResource(resId);
        }

        /**
         * With binderMode true, link handling, truncation and the image and video click listeners
         * are skipped, and the full text is shown. The Handler-based bind passes false.
         */
        public void bind(int position, Comment comment, boolean binderMode) {

            if (mDivider != null) {
                // Only the row at thread index 0 shows its divider; other rows keep its space as
                // INVISIBLE.
                mDivider.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            applyFonts();

            if (mVoteUpContainer != null) {
                ViewKt.setVisible(mVoteUpContainer, mVotingEnabled);
            }

            if (mVoteDownContainer != null) {
                ViewKt.setVisible(mVoteDownContainer, mVotingEnabled);
            }

            String author = comment.getAuthor();
            long timestamp = comment.getPostTime();

            mUsername.setText(author);
            // A post time of -1 shows the not_posted_yet string instead of a date.
            mPostDate.setText((timestamp != -1) ? formatPostDate(timestamp) : mPostDate.getResources().getString(R.string.not_posted_yet));
            mAvatar.setVisibility(comment.isDeleted() ? View.GONE : View.VISIBLE);
            // The avatar is loaded even when a deleted comment hides it.
            mAvatar.load(author, comment.getAvatarUrl());

            mHeader.setVisibility(comment.isDeleted() ? View.GONE : View.VISIBLE);

            if (mActionFrame != null) {
                mActionFrame.setVisibility(comment.isDeleted() ? View.GONE : View.VISIBLE);
            }

            // Resets the state a recycled row may carry from an earlier, expanded comment.
            mTextMore.setVisibility(View.GONE);
            mText.setEllipsize(TextUtils.TruncateAt.END);

            // Web URLs are found by auto-linking. Taps go through CustomLinkMovementMethod to the
            // confirmation dialog instead of opening directly.
            if (!binderMode && mIsLinksEnabled) {
                mText.setAutoLinkMask(Linkify.WEB_URLS);
                mText.setLinksClickable(false);
                mText.setMovementMethod(CustomLinkMovementMethod.getInstance(this::showExternalLinkDialog));
            }

            String rawText = formatTextBody(comment);

            if (!binderMode) {
                // An unmeasured TextView reports width 0, so the loop climbs the parents and takes
                // the first positive width minus that parent's horizontal padding.
                int maxAvailableWidth = mText.getWidth();
                View parent = (View) mText.getParent();
                // Walk up the hierarchy until a measured width is found
                while (maxAvailableWidth <= 0 && parent != null) {
                    maxAvailableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                    parent = (View) parent.getParent();
                }

                // If nothing up the tree is measured yet, the real screen width minus the comment
                // frame's padding is used.
                if (maxAvailableWidth <= 0) {
                    maxAvailableWidth = GlobalConfiguration.getRealScreenSize(ServiceLocator.getInstance().getContext()).x
                            - mCommentFrame.getPaddingLeft() - mCommentFrame.getPaddingRight();
                }

                // The layout is measured on the raw string, so HTML tags such as <br /> and <b>
                // count as text when lines are laid out.
                StaticLayout layout = new StaticLayout(rawText, mText.getPaint(), maxAvailableWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

                // With more than 10 lines, the text is cut near the end of the eighth line (index
                // 7) and the "more" view is shown. Ten lines or fewer show the whole body.
                if (layout.getLineCount() > 10) {
                    mTextMore.setVisibility(View.VISIBLE);

                    int cutIndex = rawText.lastIndexOf(" ", layout.getLineEnd(7) - 1);
                    if (cutIndex < 0) {
                        cutIndex = layout.getLineEnd(7);
                    }
                    // "<br />" has its space at offset 3. If the space found is that one, moving
                    // back 3 cuts before the tag and never leaves half a tag.
                    if (rawText.startsWith("<br />", cutIndex - 3)) {
                        cutIndex -= 3;
                    }
                    // Only the prefix up to the cut gets an ellipsis; the full rawText is kept for
                    // expanding.
                    String newText = rawText.substring(0, cutIndex) + "…";
                    mText.setText(Html.fromHtml(newText, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mText.setText(Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY));
                }
                // expand the full text
                mTextMore.setOnClickListener(view -> {
                    mTextMore.setVisibility(View.GONE);
                    mText.setText(Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY));
                });
            } else {
                mText.setText(Html.fromHtml(rawText, Html.FROM_HTML_MODE_LEGACY));
            }

            // The background color comes from the comment itself, given the row's context.
            mCommentFrame.setBackgroundColor(comment.getColorOnView(getItemView().getContext()));

            // Left padding is DPI times 20, doubled for a reply. With DPI 2 it is 40 px for a
            // top-level comment and 80 px for a reply; the other sides keep their values.
            mCommentFrame.setPadding((int) GlobalConfiguration.DPI * 20 * (comment.getParentComment() != null ? 2 : 1),
                    mCommentFrame.getPaddingTop(), mCommentFrame.getPaddingRight(), mCommentFrame.getPaddingBottom());

            final Point screenSize = GlobalConfiguration.getRealScreenSize(ServiceLocator.getInstance().getContext());
            // Attachment width is taken from the screen width, not the measured row, after
            // subtracting the padding just set.
            int maxAvailableWidth = screenSize.x - mCommentFrame.getPaddingLeft() - mCommentFrame.getPaddingRight();

            // Clears attachment views left over from the comment the recycled row showed before.
            mCommentImages.removeAllViews();
            mCommentVideos.removeAllViews();

            if (comment.hasAttachments()) {
                if (comment.hasAttachedImages() && ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsImageAttachmentEnabled()) {
                    // Each attachment is wrapped in a CommentImage, so the strip and the gallery
                    // work with the common Image type.
                    List<Image> images = new ArrayList<>(comment.getImageAttachments().size());
                    for (CommentAttachment attachment : comment.getImageAttachments()) {
                        images.add(new CommentImage(attachment));
                    }

                    if (!binderMode) {
                        // A tap opens the gallery over this comment's full image list, starting at
                        // the image tapped.
                        mCommentImages.setListener(image -> onImageClick(image, images));
                    }

                    mCommentImages.loadImages(images, null, null, maxAvailableWidth);
                }

                if (comment.hasAttachedVideos() && ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsVideoAttachmentEnabled()) {
                    List<Image> videos = new ArrayList<>();
                    for (CommentAttachment attachment : comment.getVideoAttachments()) {
                        videos.add(new CommentImage(attachment));
                    }

                    if (!binderMode) {
                        // Video entries use the same strip, but a tap leaves the app for the video
                        // URL rather than opening the gallery.
                        mCommentVideos.setListener(CommentViewHolder::onVideoClick);
                    }


                    mCommentVideos.loadImages(videos, null, null, maxAvailableWidth);
                }
            }
        }


        /**
         * A null image is ignored. Otherwise a full-screen, untitled Dialog holds a gallery pager
         * that shows the list from the tapped image.
         */
        private void onImageClick(Image image, List<Image> images) {
            if (image == null) {
                return;
            }
            Dialog dialog = new Dialog(itemView.getContext(), android.R.style.Theme_Black_NoTitleBar);
            ArticleGalleryViewPager galleryLayout = new ArticleGalleryViewPager(itemView.getContext(), null);
            dialog.setContentView(galleryLayout);
            galleryLayout.showImages(images, image, null);
            dialog.show();
        }

        /**
         * Styles the comment's vote buttons and counts for the current user's vote, and blocks
         * voting on one's own comment.
         */
        private void setupActions(Comment comment, Service currentService) {
            //UI Votes

            setupVoteButtons(comment.getCurrentVote(), comment.getLikeItVotes(), comment.getHateItVotes(), mVoteUp, mVoteDown, mVoteUpCount, mVoteDownCount, itemView.getContext().getColor(R.color.colorOnSecondary));
            // The count text follows the icon tint: green when the user's vote is 1, red for -1 on
            // the other count, otherwise colorOnSecondary.
            mVoteUpCount.setTextColor(comment.getCurrentVote() == 1 ? itemView.getResources().getColor(R.color.green) : itemView.getResources().getColor(R.color.colorOnSecondary));
            mVoteDownCount.setTextColor(comment.getCurrentVote() == -1 ? itemView.getResources().getColor(R.color.red) : itemView.getResources().getColor(R.color.colorOnSecondary));

            // Account numbers are compared with ==. When they match, both vote containers are
            // disabled, so their listeners do not fire.
            boolean isCurrentUser = currentService.getAccountNumber() == (comment.getUserAccountNumber());
            ((View) mVoteUp.getParent()).setEnabled(!isCurrentUser);
            ((View) mVoteDown.getParent()).setEnabled(!isCurrentUser);
        }

        private String formatTextBody(Comment comment) {
            return (comment.isDeleted() ? "<i>" + itemView.getResources().getString(R.string.deleted_comment) + "</i>" :
                    comment.getParentComment() == null || comment.getParentComment().isDeleted() ?
                            comment.getCommentText() :
                            "<b>@" + comment.getParentComment().getAuthor() + "</b> " + comment.getCommentText())
                    .replace("\n", "<br />");
        }

        /**
         * Expects every video image to be a CommentImage wrapping a CommentVideoAttachment. The
         * app context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is set for the launch.
         */
        private static void onVideoClick(Image image) {
            CommentVideoAttachment commentAttachment = (CommentVideoAttachment) ((CommentImage) image).getCommentAttachment();
            ServiceLocator.getInstance()
                    .getContext()
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commentAttachment.getVideoUrl()))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Non-static, so it reads the adapter's mCommentsThread for the current vote and posts through
     * the adapter's mHandler.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mArticleTitle;
        private TextView mVoteUpCount;
        private TextView mVoteDownCount;
        private ImageView mVoteUp;
        private ImageView mVoteDown;
        private ImageView mVoteBarUp;
        private ImageView mVoteBarDown;
        private View mVoteRoot;

        private final boolean mVotingEnabled = ServiceLocator.getInstance().getAppConfiguration().getFeatures().isVoteEnabled();

        public HeaderViewHolder(View itemView) {
            super(itemView);

            mArticleTitle = itemView.findViewById(R.id.article_title);

            mVoteUpCount = itemView.findViewById(R.id.vote_up_count);
            mVoteDownCount = itemView.findViewById(R.id.vote_down_count);

            mVoteUp = itemView.findViewById(R.id.vote_up_image);
            mVoteDown = itemView.findViewById(R.id.vote_down_image);

            mVoteBarUp = itemView.findViewById(R.id.vote_bar_up);
            mVoteBarDown = itemView.findViewById(R.id.vote_bar_down);

            mVoteRoot = itemView.findViewById(R.id.vote_root_view);
        }

        private void onVoteDownClick(View view) {
            if (mCommentsThread.getCurrentArticleVote() != -1) {
                // The vote travels in arg1 of message 100000, with no object; a repeat of the vote
                // already held is not sent.
                mHandler.sendMessage(mHandler.obtainMessage(100000, -1, 0));
            }
        }

        private void onVoteUpClick(View view) {
            if (mCommentsThread.getCurrentArticleVote() != 1) {
                mHandler.sendMessage(mHandler.obtainMessage(100000, 1, 0));
            }
        }

        public void bind(CommentsThread commentsThread) {
            mArticleTitle.setText(commentsThread.getArticleTitle());

            final int nonActiveColor = itemView.getContext().getColor(R.color.colorOnSecondary);

            ViewKt.setVisible(mVoteRoot, mVotingEnabled);
            setupVoteButtons(commentsThread.getCurrentArticleVote(), commentsThread.getLikeItVotes(), commentsThread.getHateItVotes(), mVoteUp, mVoteDown, mVoteUpCount, mVoteDownCount, nonActiveColor);

            // The two bars split the row by weight in proportion to the vote counts: 30 likes and
            // 10 dislikes give a 3:1 width split.
            LinearLayout.LayoutParams voteUpParams = (LinearLayout.LayoutParams) mVoteBarUp.getLayoutParams();
            voteUpParams.weight = mCommentsThread.getLikeItVotes();
            mVoteBarUp.setLayoutParams(voteUpParams);

            LinearLayout.LayoutParams voteDownParams = (LinearLayout.LayoutParams) mVoteBarDown.getLayoutParams();
            voteDownParams.weight = mCommentsThread.getHateItVotes();
            mVoteBarDown.setLayoutParams(voteDownParams);

            ((ViewGroup) mVoteUp.getParent()).setOnClickListener(this::onVoteUpClick);
            ((ViewGroup) mVoteDown.getParent()).setOnClickListener(this::onVoteDownClick);
        }
    }

    /**
     * Payload for vote and delete messages. vote is 1 or -1 for votes and 0 for delete, and
     * position is the adapter position, header included.
     */
    public static class CommentInfo {
        public Comment comment;
        public int vote;
        public int position;

        public CommentInfo(Comment comment, int vote, int position) {
            this.comment = comment;
            this.vote = vote;
            this.position = position;
        }
    }

    /**
     * Row holder that shows a fixed layout and binds no data, also used for the zero-height blank
     * row.
     */
    public static class CommentShowMoreHolder extends BaseCommentViewHolder {
        public CommentShowMoreHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Comment comment, Handler handler, Service currentService) {

        }

        @Override
        public void clean() {

        }
    }
}
