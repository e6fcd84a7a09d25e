/*
 * Holds typed references to the twenty-one child views of the fragment_radio layout plus its
 * FrameLayout root, so callers reach the playback controls, progress indicators, text views and
 * toolbars without repeated lookups. bind resolves every child from an already inflated view and
 * either returns a fully populated binding or throws. The inflate overloads first build the
 * hierarchy from R.layout.fragment_radio and then delegate to bind. Because the constructor is
 * private, every instance comes from bind, so each reference is non-null and fixed for the
 * binding's lifetime.
 */
package com.evsanor.dravino.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.radio.R;
import com.evsanor.dravino.android.view.DotPager;

public final class FragmentRadioBinding implements ViewBinding {
    @NonNull
    public final ViewSwitcher articlePreviewSwitcher;
    @NonNull
    public final DotPager dotPager;
    @NonNull
    public final ImageView playbackControlNext;
    @NonNull
    public final ImageView playbackControlPlay;
    @NonNull
    public final ImageView playbackControlPrev;
    @NonNull
    public final ImageView playbackControlRewind15;
    @NonNull
    public final ImageView playbackControlSkip15;
    @NonNull
    public final ImageView playbackControlSpeed;
    /**
     * A ProgressBar while its neighbouring playback controls are ImageViews; bind casts each
     * lookup to exactly the declared type.
     */
    @NonNull
    public final ProgressBar playbackControlStatus;
    @NonNull
    public final LinearLayout radioLoading;
    @NonNull
    public final RelativeLayout radioPlaybackContainer;
    @NonNull
    public final TextView radioPlaybackLeft;
    @NonNull
    public final TextView radioPlaybackPlayed;
    /**
     * The element with id radio_playback_progress must be a SeekBar or a subclass, or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final SeekBar radioPlaybackProgress;
    @NonNull
    public final LinearLayout radioToolbar;
    @NonNull
    public final ImageView radioToolbarClose;
    @NonNull
    public final TextView radioToolbarCurrentPosition;
    @NonNull
    public final ImageView radioToolbarMasthead;
    @NonNull
    public final TextView radioToolbarTitle;
    @NonNull
    public final ImageView radioToolbarToc;
    /**
     * Private and reachable only through getRoot; it is the view passed to bind itself, not a
     * lookup, so it is never null-checked, only cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * This is the androidx appcompat Toolbar, not android.widget.Toolbar; the layout's toolbar
     * element must be that class or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances come only from bind or inflate; the arguments are stored unchecked
     * because bind has already verified each one, and their order matches the call in bind, root
     * first.
     */
    private FragmentRadioBinding(@NonNull FrameLayout rootView, @NonNull ViewSwitcher articlePreviewSwitcher, @NonNull DotPager dotPager, @NonNull ImageView playbackControlNext, @NonNull ImageView playbackControlPlay, @NonNull ImageView playbackControlPrev, @NonNull ImageView playbackControlRewind15, @NonNull ImageView playbackControlSkip15, @NonNull ImageView playbackControlSpeed, @NonNull ProgressBar playbackControlStatus, @NonNull LinearLayout radioLoading, @NonNull RelativeLayout radioPlaybackContainer, @NonNull TextView radioPlaybackLeft, @NonNull TextView radioPlaybackPlayed, @NonNull SeekBar radioPlaybackProgress, @NonNull LinearLayout radioToolbar, @NonNull ImageView radioToolbarClose, @NonNull TextView radioToolbarCurrentPosition, @NonNull ImageView radioToolbarMasthead, @NonNull TextView radioToolbarTitle, @NonNull ImageView radioToolbarToc, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.articlePreviewSwitcher = articlePreviewSwitcher;
        this.dotPager = dotPager;
        this.playbackControlNext = playbackControlNext;
        this.playbackControlPlay = playbackControlPlay;
        this.playbackControlPrev = playbackControlPrev;
        this.playbackControlRewind15 = playbackControlRewind15;
        this.playbackControlSkip15 = playbackControlSkip15;
        this.playbackControlSpeed = playbackControlSpeed;
        this.playbackControlStatus = playbackControlStatus;
        this.radioLoading = radioLoading;
        this.radioPlaybackContainer = radioPlaybackContainer;
        this.radioPlaybackLeft = radioPlaybackLeft;
        this.radioPlaybackPlayed = radioPlaybackPlayed;
        this.radioPlaybackProgress = radioPlaybackProgress;
        this.radioToolbar = radioToolbar;
        this.radioToolbarClose = radioToolbarClose;
        this.radioToolbarCurrentPosition = radioToolbarCurrentPosition;
        this.radioToolbarMasthead = radioToolbarMasthead;
        this.radioToolbarTitle = radioToolbarTitle;
        this.radioToolbarToc = radioToolbarToc;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentRadioBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, the throw at
        // the end reports the resource name of exactly that missing view.
        int id = R.id.article_preview_switcher;
        // ViewBindings.findChildViewById searches the children of view and their descendants, not
        // view itself. If a view with the id exists but has another type, the cast throws
        // ClassCastException instead of the NullPointerException below.
        ViewSwitcher articlePreviewSwitcher = (ViewSwitcher) ViewBindings.findChildViewById(view, id);
        // Lookups run in field order and each nested check guards the next, so the first missing
        // view ends the chain and the views after it are never searched.
        if (articlePreviewSwitcher != null) {
            id = R.id.dotPager;
            DotPager dotPager = (DotPager) ViewBindings.findChildViewById(view, id);
            if (dotPager != null) {
                id = R.id.playback_control_next;
                ImageView playbackControlNext = (ImageView) ViewBindings.findChildViewById(view, id);
                if (playbackControlNext != null) {
                    id = R.id.playback_control_play;
                    ImageView playbackControlPlay = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (playbackControlPlay != null) {
                        id = R.id.playback_control_prev;
                        ImageView playbackControlPrev = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (playbackControlPrev != null) {
                            id = R.id.playback_control_rewind15;
                            ImageView playbackControlRewind15 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (playbackControlRewind15 != null) {
                                id = R.id.playback_control_skip15;
                                ImageView playbackControlSkip15 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (playbackControlSkip15 != null) {
                                    id = R.id.playback_control_speed;
                                    ImageView playbackControlSpeed = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (playbackControlSpeed != null) {
                                        id = R.id.playback_control_status;
                                        ProgressBar playbackControlStatus = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                        if (playbackControlStatus != null) {
                                            id = R.id.radio_loading;
                                            LinearLayout radioLoading = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (radioLoading != null) {
                                                id = R.id.radio_playback_container;
                                                RelativeLayout radioPlaybackContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (radioPlaybackContainer != null) {
                                                    id = R.id.radio_playback_left;
                                                    TextView radioPlaybackLeft = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (radioPlaybackLeft != null) {
                                                        id = R.id.radio_playback_played;
                                                        TextView radioPlaybackPlayed = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (radioPlaybackPlayed != null) {
                                                            id = R.id.radio_playback_progress;
                                                            SeekBar radioPlaybackProgress = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                            if (radioPlaybackProgress != null) {
                                                                id = R.id.radio_toolbar;
                                                                LinearLayout radioToolbar = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                if (radioToolbar != null) {
                                                                    id = R.id.radio_toolbar_close;
                                                                    ImageView radioToolbarClose = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (radioToolbarClose != null) {
                                                                        id = R.id.radio_toolbar_current_position;
                                                                        TextView radioToolbarCurrentPosition = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (radioToolbarCurrentPosition != null) {
                                                                            id = R.id.radio_toolbar_masthead;
                                                                            ImageView radioToolbarMasthead = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                            if (radioToolbarMasthead != null) {
                                                                                id = R.id.radio_toolbar_title;
                                                                                TextView radioToolbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (radioToolbarTitle != null) {
                                                                                    id = R.id.radio_toolbar_toc;
                                                                                    ImageView radioToolbarToc = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (radioToolbarToc != null) {
                                                                                        id = R.id.toolbar;
                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                        if (toolbar != null) {
                                                                                            // Reached only when all twenty-one lookups
                                                                                            // succeeded; the root is cast to FrameLayout only
                                                                                            // here, so a layout with another root type fails
                                                                                            // with ClassCastException after every child was
                                                                                            // found.
                                                                                            return new FragmentRadioBinding((FrameLayout) view, articlePreviewSwitcher, dotPager, playbackControlNext, playbackControlPlay, playbackControlPrev, playbackControlRewind15, playbackControlSkip15, playbackControlSpeed, playbackControlStatus, radioLoading, radioPlaybackContainer, radioPlaybackLeft, radioPlaybackPlayed, radioPlaybackProgress, radioToolbar, radioToolbarClose, radioToolbarCurrentPosition, radioToolbarMasthead, radioToolbarTitle, radioToolbarToc, toolbar);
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
        // Example: if article_preview_switcher and dotPager resolve but playback_control_next does
        // not, id still holds R.id.playback_control_next, and the message is the prefix followed
        // by that resource's full name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentRadioBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated root has no parent to resolve its layout parameters
        // against and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRadioBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach; a given parent only supplies layout
        // parameters, and attaching is done by hand below, before bind runs.
        View inflate = layoutInflater.inflate(R.layout.fragment_radio, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, since addView is called on it
        // directly; if bind then throws, the inflated view stays added to viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The same FrameLayout that bind received, which for inflate is the freshly inflated view.
        return this.rootView;
    }
}
