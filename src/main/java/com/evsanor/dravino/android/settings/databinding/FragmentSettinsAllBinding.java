/*
 * View binding for the combined settings screen. It inflates fragment_settins_all or wraps a given
 * root, then locates six included section layouts and a progress bar. Each section's view is
 * handed to that section's own binding class as soon as it is found, so the result nests one
 * binding per section. A missing view anywhere ends in an exception instead of a partly filled
 * binding.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.settings.R;

public final class FragmentSettinsAllBinding
implements ViewBinding {
    /**
     * Looked up last in bind, after all six sections have been bound.
     */
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LayoutDebugSettingsSectionBinding sectionDebug;
    @NonNull
    public final LayoutGeneralSettingsSectionBinding sectionGeneral;
    @NonNull
    public final LayoutHotspotSettingsSectionBinding sectionHotspot;
    @NonNull
    public final LayoutInfoSettingsSectionBinding sectionInfo;
    @NonNull
    public final LayoutPublishersSettingsSectionBinding sectionPublishers;
    @NonNull
    public final LayoutReadingSettingsSectionBinding sectionReading;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only from bind, once every section and the progress bar have been found.
     */
    private FragmentSettinsAllBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress, @NonNull LayoutDebugSettingsSectionBinding sectionDebug, @NonNull LayoutGeneralSettingsSectionBinding sectionGeneral, @NonNull LayoutHotspotSettingsSectionBinding sectionHotspot, @NonNull LayoutInfoSettingsSectionBinding sectionInfo, @NonNull LayoutPublishersSettingsSectionBinding sectionPublishers, @NonNull LayoutReadingSettingsSectionBinding sectionReading) {
        this.rootView = rootView;
        this.progress = progress;
        this.sectionDebug = sectionDebug;
        this.sectionGeneral = sectionGeneral;
        this.sectionHotspot = sectionHotspot;
        this.sectionInfo = sectionInfo;
        this.sectionPublishers = sectionPublishers;
        this.sectionReading = sectionReading;
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentSettinsAllBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it supplies layout params during inflation. The view is added
        // separately, so the returned binding always wraps the layout root. Passing attachToParent
        // true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_settins_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSettinsAllBinding.bind(root);
    }

    @NonNull
    public static FragmentSettinsAllBinding bind(@NonNull View rootView) {
        View sectionDebug;
        // Set just before each lookup, so at the throw it names the first view that came back
        // null.
        int id;
        if ((sectionDebug = ViewBindings.findChildViewById(rootView, id = R.id.sectionDebug)) != null) {
            // Each section binding runs its own lookups straight away. A section whose inner view
            // is missing throws from its own bind before the remaining sections here are even
            // looked up.
            LayoutDebugSettingsSectionBinding layoutDebugSettingsSectionBinding = LayoutDebugSettingsSectionBinding.bind(sectionDebug);
            View sectionGeneral = ViewBindings.findChildViewById(rootView, id = R.id.sectionGeneral);
            if (sectionGeneral != null) {
                LayoutGeneralSettingsSectionBinding layoutGeneralSettingsSectionBinding = LayoutGeneralSettingsSectionBinding.bind(sectionGeneral);
                View sectionHotspot = ViewBindings.findChildViewById(rootView, id = R.id.sectionHotspot);
                if (sectionHotspot != null) {
                    LayoutHotspotSettingsSectionBinding layoutHotspotSettingsSectionBinding = LayoutHotspotSettingsSectionBinding.bind(sectionHotspot);
                    View sectionInfo = ViewBindings.findChildViewById(rootView, id = R.id.sectionInfo);
                    if (sectionInfo != null) {
                        LayoutInfoSettingsSectionBinding layoutInfoSettingsSectionBinding = LayoutInfoSettingsSectionBinding.bind(sectionInfo);
                        View sectionPublishers = ViewBindings.findChildViewById(rootView, id = R.id.sectionPublishers);
                        if (sectionPublishers != null) {
                            LayoutPublishersSettingsSectionBinding layoutPublishersSettingsSectionBinding = LayoutPublishersSettingsSectionBinding.bind(sectionPublishers);
                            View sectionReading = ViewBindings.findChildViewById(rootView, id = R.id.sectionReading);
                            if (sectionReading != null) {
                                LayoutReadingSettingsSectionBinding layoutReadingSettingsSectionBinding = LayoutReadingSettingsSectionBinding.bind(sectionReading);
                                // No cast is needed here because findChildViewById returns the
                                // type expected by the assignment.
                                ProgressBar progress = ViewBindings.findChildViewById(rootView, id = R.id.progress);
                                // The root is cast to ConstraintLayout only at construction, so a
                                // root of another type fails here after every lookup has
                                // succeeded.
                                if (progress != null)
                                return new FragmentSettinsAllBinding((ConstraintLayout)rootView, progress, layoutDebugSettingsSectionBinding, layoutGeneralSettingsSectionBinding, layoutHotspotSettingsSectionBinding, layoutInfoSettingsSectionBinding, layoutPublishersSettingsSectionBinding, layoutReadingSettingsSectionBinding);
                            }
                        }
                    }
                }
            }
        }
        // For example, if sectionHotspot is absent, id still holds R.id.sectionHotspot and the
        // message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
