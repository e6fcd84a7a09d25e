/*
 * Binds the book_details layout, rooted in a CoordinatorLayout, to typed references for 29 views
 * beneath that root. inflate builds the tree and passes its root to bind. bind looks up each ID in
 * a fixed order and either returns a binding holding every view or throws, naming the first
 * required ID it could not find. 27 lookups are required; barrier and sampleContainer may be
 * absent and can be null afterwards. Instances are immutable and come only from bind or inflate.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.dravino.android.view.LoadingStatusView;

/**
 * Each public field is final and set once by the private constructor, so a binding reflects the
 * view tree as it was when bind ran. Views added or replaced later are not picked up.
 */
public final class BookDetailsBinding implements ViewBinding {
    /**
     * The view handed to bind, kept so getRoot can return it with its concrete CoordinatorLayout
     * type. Unlike the other fields it is not looked up by ID.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Found under R.id.authors_flow and required, so a layout without it makes bind throw before
     * any later ID is checked.
     */
    @NonNull
    public final Flow authorsFlow;

    /**
     * May be null. bind looks it up but does not check the result, so a layout without
     * R.id.barrier still binds and callers must test this field before use.
     */
    @Nullable
    public final Barrier barrier;

    /**
     * Comes from R.id.book_description, a different ID from the one behind
     * bookDescriptionTextView, and both must be present.
     */
    @NonNull
    public final TextView bookDescription;

    @NonNull
    public final TextView bookDescriptionTextView;

    /**
     * This and moreBooksRecyclerView are separate required RecyclerViews under different IDs.
     * Nothing here sets their adapters or layout managers.
     */
    @NonNull
    public final RecyclerView bookDetailsRecyclerView;

    @NonNull
    public final NestedScrollView bookDetailsScrollView;

    /**
     * The lookup result is cast to ImageView, so the view carrying R.id.book_details_thumbnail
     * must be an ImageView or a subclass. Otherwise bind throws ClassCastException rather than the
     * missing-ID error.
     */
    @NonNull
    public final ImageView bookDetailsThumbnail;

    @NonNull
    public final TextView bookDetailsThumbnailAuthor;

    /**
     * Typed as AppCompatTextView, which is narrower than the plain TextView fields, so a plain
     * TextView instance under this ID would fail the cast in bind.
     */
    @NonNull
    public final AppCompatTextView bookDetailsThumbnailTitle;

    @NonNull
    public final LoadingStatusView bookLoadingStatusView;

    @NonNull
    public final AppCompatTextView bookSubtitleTextView;

    @NonNull
    public final AppCompatTextView bookTitleTextView;

    /**
     * Its ID, R.id.coBrandingBannerView, is camel case while most IDs here are snake case, and
     * bind looks up that exact name.
     */
    @NonNull
    public final CoBrandingBannerView coBrandingBannerView;

    @NonNull
    public final ConstraintLayout constraintContainer;

    @NonNull
    public final DownloadProgressView downloadProgress;

    @NonNull
    public final TextView expansionTextView;

    @NonNull
    public final Flow genresFlow;

    @NonNull
    public final MaterialButton getBookButton;

    @NonNull
    public final HotZoneLogoView hotzoneLogoView;

    @NonNull
    public final ProgressBar moreBooksProgressBar;

    @NonNull
    public final RecyclerView moreBooksRecyclerView;

    @NonNull
    public final MaterialButton sampleButton;

    /**
     * May be null for the same reason as barrier: bind stores whatever R.id.sampleContainer yields
     * without checking it.
     */
    @Nullable
    public final FrameLayout sampleContainer;

    /**
     * Stored as a plain View, so bind applies no cast and accepts any view type under
     * R.id.separator.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final View separator2;

    /**
     * One of three required Flow helpers, along with authorsFlow and genresFlow, each under its
     * own ID.
     */
    @NonNull
    public final Flow seriesFlow;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a framework Toolbar
     * under this ID would fail the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarSubtitleTextView;

    @NonNull
    public final TextView toolbarTitleTextView;

    /**
     * Stores each argument as given, with no checks. bind is the only caller and passes thirty
     * arguments by position, so adding or reordering a field means changing this signature and
     * that call together.
     */
    private BookDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull Flow authorsFlow,
            @Nullable Barrier barrier, @NonNull TextView bookDescription,
            @NonNull TextView bookDescriptionTextView, @NonNull RecyclerView bookDetailsRecyclerView,
            @NonNull NestedScrollView bookDetailsScrollView, @NonNull ImageView bookDetailsThumbnail,
            @NonNull TextView bookDetailsThumbnailAuthor,
            @NonNull AppCompatTextView bookDetailsThumbnailTitle,
            @NonNull LoadingStatusView bookLoadingStatusView,
            @NonNull AppCompatTextView bookSubtitleTextView,
            @NonNull AppCompatTextView bookTitleTextView,
            @NonNull CoBrandingBannerView coBrandingBannerView,
            @NonNull ConstraintLayout constraintContainer, @NonNull DownloadProgressView downloadProgress,
            @NonNull TextView expansionTextView, @NonNull Flow genresFlow,
            @NonNull MaterialButton getBookButton, @NonNull HotZoneLogoView hotzoneLogoView,
            @NonNull ProgressBar moreBooksProgressBar,
            @NonNull RecyclerView moreBooksRecyclerView, @NonNull MaterialButton sampleButton,
            @Nullable FrameLayout sampleContainer, @NonNull View separator, @NonNull View separator2,
            @NonNull Flow seriesFlow, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarSubtitleTextView, @NonNull TextView toolbarTitleTextView) {
        this.rootView = rootView;
        this.authorsFlow = authorsFlow;
        this.barrier = barrier;
        this.bookDescription = bookDescription;
        this.bookDescriptionTextView = bookDescriptionTextView;
        this.bookDetailsRecyclerView = bookDetailsRecyclerView;
        this.bookDetailsScrollView = bookDetailsScrollView;
        this.bookDetailsThumbnail = bookDetailsThumbnail;
        this.bookDetailsThumbnailAuthor = bookDetailsThumbnailAuthor;
        this.bookDetailsThumbnailTitle = bookDetailsThumbnailTitle;
        this.bookLoadingStatusView = bookLoadingStatusView;
        this.bookSubtitleTextView = bookSubtitleTextView;
        this.bookTitleTextView = bookTitleTextView;
        this.coBrandingBannerView = coBrandingBannerView;
        this.constraintContainer = constraintContainer;
        this.downloadProgress = downloadProgress;
        this.expansionTextView = expansionTextView;
        this.genresFlow = genresFlow;
        this.getBookButton = getBookButton;
        this.hotzoneLogoView = hotzoneLogoView;
        this.moreBooksProgressBar = moreBooksProgressBar;
        this.moreBooksRecyclerView = moreBooksRecyclerView;
        this.sampleButton = sampleButton;
        this.sampleContainer = sampleContainer;
        this.separator = separator;
        this.separator2 = separator2;
        this.seriesFlow = seriesFlow;
        this.toolbar = toolbar;
        this.toolbarSubtitleTextView = toolbarSubtitleTextView;
        this.toolbarTitleTextView = toolbarTitleTextView;
    }

    /**
     * Narrows ViewBinding's View return type to CoordinatorLayout, so callers get the root without
     * casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every ID with ViewBindings.findChildViewById, which searches the root's children
     * and their descendants but not the root itself, and returns null when nothing matches. The
     * lookups are nested so each one runs only after the previous required one succeeded. The
     * first miss drops out of the labelled block to the throw at its end.
     */
    @NonNull
    public static BookDetailsBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent lookup. Because it is assigned just before each search,
        // its value when control leaves the block is the ID that came back null.
        int id;
        // The block has no break. The success path returns from the innermost if, so control falls
        // out of the block only when some required lookup returned null.
        missingId: {
            // If rootView is not a ViewGroup, findChildViewById returns null for every ID, so bind
            // fails right here, naming authors_flow.
            id = R.id.authors_flow;
            Flow authorsFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
            if (authorsFlow != null) {
                // No null check follows. A missing barrier leaves the local null, and the next
                // assignment overwrites id, so this ID never appears in the error message.
                id = R.id.barrier;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                // Example: if authors_flow is found but book_description is not, id still equals
                // R.id.book_description when the block is left, and the exception message ends
                // with that resource's full name.
                id = R.id.book_description;
                TextView bookDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (bookDescription != null) {
                    id = R.id.book_description_text_view;
                    TextView bookDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (bookDescriptionTextView != null) {
                        id = R.id.book_details_recycler_view;
                        RecyclerView bookDetailsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (bookDetailsRecyclerView != null) {
                            id = R.id.book_details_scroll_view;
                            NestedScrollView bookDetailsScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (bookDetailsScrollView != null) {
                                id = R.id.book_details_thumbnail;
                                ImageView bookDetailsThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (bookDetailsThumbnail != null) {
                                    id = R.id.book_details_thumbnail_author;
                                    TextView bookDetailsThumbnailAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (bookDetailsThumbnailAuthor != null) {
                                        id = R.id.book_details_thumbnail_title;
                                        AppCompatTextView bookDetailsThumbnailTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (bookDetailsThumbnailTitle != null) {
                                            id = R.id.book_loading_status_view;
                                            LoadingStatusView bookLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
                                            if (bookLoadingStatusView != null) {
                                                id = R.id.book_subtitle_text_view;
                                                AppCompatTextView bookSubtitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (bookSubtitleTextView != null) {
                                                    id = R.id.book_title_text_view;
                                                    AppCompatTextView bookTitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (bookTitleTextView != null) {
                                                        id = R.id.coBrandingBannerView;
                                                        CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (coBrandingBannerView != null) {
                                                            id = R.id.constraintContainer;
                                                            ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (constraintContainer != null) {
                                                                id = R.id.download_progress;
                                                                DownloadProgressView downloadProgress = (DownloadProgressView) ViewBindings.findChildViewById(rootView, id);
                                                                if (downloadProgress != null) {
                                                                    id = R.id.expansion_text_view;
                                                                    TextView expansionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (expansionTextView != null) {
                                                                        id = R.id.genres_flow;
                                                                        Flow genresFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
                                                                        if (genresFlow != null) {
                                                                            id = R.id.get_book_button;
                                                                            MaterialButton getBookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                            if (getBookButton != null) {
                                                                                id = R.id.hotzone_logo_view;
                                                                                HotZoneLogoView hotzoneLogoView = (HotZoneLogoView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (hotzoneLogoView != null) {
                                                                                    id = R.id.more_books_progress_bar;
                                                                                    ProgressBar moreBooksProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (moreBooksProgressBar != null) {
                                                                                        id = R.id.more_books_recycler_view;
                                                                                        RecyclerView moreBooksRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (moreBooksRecyclerView != null) {
                                                                                            id = R.id.sample_button;
                                                                                            MaterialButton sampleButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (sampleButton != null) {
                                                                                                // Optional like barrier; the result goes straight to
                                                                                                // the constructor whether or not it is null.
                                                                                                id = R.id.sampleContainer;
                                                                                                FrameLayout sampleContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                // Reassigning id here discards R.id.sampleContainer,
                                                                                                // so, as with barrier, a missing sampleContainer
                                                                                                // never shows up in an error.
                                                                                                id = R.id.separator;
                                                                                                View separator = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (separator != null) {
                                                                                                    id = R.id.separator2;
                                                                                                    View separator2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (separator2 != null) {
                                                                                                        id = R.id.series_flow;
                                                                                                        Flow seriesFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (seriesFlow != null) {
                                                                                                            id = R.id.toolbar;
                                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (toolbar != null) {
                                                                                                                id = R.id.toolbar_subtitle_text_view;
                                                                                                                TextView toolbarSubtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (toolbarSubtitleTextView != null) {
                                                                                                                    id = R.id.toolbar_title_text_view;
                                                                                                                    TextView toolbarTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (toolbarTitleTextView != null) {
                                                                                                                        // Reached only when all 27 required views were
                                                                                                                        // found. The root itself is cast only at this point,
                                                                                                                        // so a root that is not a CoordinatorLayout but
                                                                                                                        // contains every ID fails here with
                                                                                                                        // ClassCastException.
                                                                                                                        return new BookDetailsBinding((CoordinatorLayout) rootView, authorsFlow, barrier, bookDescription, bookDescriptionTextView, bookDetailsRecyclerView, bookDetailsScrollView, bookDetailsThumbnail, bookDetailsThumbnailAuthor, bookDetailsThumbnailTitle, bookLoadingStatusView, bookSubtitleTextView, bookTitleTextView, coBrandingBannerView, constraintContainer, downloadProgress, expansionTextView, genresFlow, getBookButton, hotzoneLogoView, moreBooksProgressBar, moreBooksRecyclerView, sampleButton, sampleContainer, separator, separator2, seriesFlow, toolbar, toolbarSubtitleTextView, toolbarTitleTextView);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName turns the integer ID into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers guarding against a missing view must catch NullPointerException. The
        // ClassCastException from a wrong view type is a separate case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent. Without a ViewGroup the inflater has nothing to build layout params
     * from, so the root's own layout_ attributes from the XML are ignored.
     */
    @NonNull
    public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // suited to parent while still returning the layout's own root. With true it would return
        // parent instead, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.book_details, parent, false);
        // If attachToParent is true while parent is null, addView throws NullPointerException
        // after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a required view is missing, the exception comes
        // when the root is already inside parent.
        return bind(root);
    }
}
