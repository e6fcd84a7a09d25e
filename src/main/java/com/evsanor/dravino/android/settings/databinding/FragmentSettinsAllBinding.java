package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.settings.R;

import viewfinder.ViewLookup;

import viewroot.RootViewProvider;

/**
 * Binding for the combined settings screen. Each section is an included layout wrapped in that
 * section's own binding class.
 */
public final class FragmentSettinsAllBinding
implements RootViewProvider {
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

    private FragmentSettinsAllBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutDebugSettingsSectionBinding sectionDebug, @NonNull LayoutGeneralSettingsSectionBinding sectionGeneral, @NonNull LayoutHotspotSettingsSectionBinding sectionHotspot, @NonNull LayoutInfoSettingsSectionBinding sectionInfo, @NonNull LayoutPublishersSettingsSectionBinding sectionPublishers, @NonNull LayoutReadingSettingsSectionBinding sectionReading) {
        this.rootView = rootView;
        this.sectionDebug = sectionDebug;
        this.sectionGeneral = sectionGeneral;
        this.sectionHotspot = sectionHotspot;
        this.sectionInfo = sectionInfo;
        this.sectionPublishers = sectionPublishers;
        this.sectionReading = sectionReading;
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the view.
        return FragmentSettinsAllBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets a parent supply the layout params before the
        // manual addView. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_settins_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSettinsAllBinding.bind(root);
    }

    @NonNull
    public static FragmentSettinsAllBinding bind(@NonNull View rootView) {
        View sectionDebug;
        int id;
        // Each section is bound as soon as it is found. A child missing inside one section
        // therefore throws from that section's bind before any later section is looked up.
        if ((sectionDebug = ViewLookup.findChildViewById(id = R.id.sectionDebug, rootView)) != null) {
            LayoutDebugSettingsSectionBinding layoutDebugSettingsSectionBinding = LayoutDebugSettingsSectionBinding.bind(sectionDebug);
            View sectionGeneral = ViewLookup.findChildViewById(id = R.id.sectionGeneral, rootView);
            if (sectionGeneral != null) {
                LayoutGeneralSettingsSectionBinding layoutGeneralSettingsSectionBinding = LayoutGeneralSettingsSectionBinding.bind(sectionGeneral);
                View sectionHotspot = ViewLookup.findChildViewById(id = R.id.sectionHotspot, rootView);
                if (sectionHotspot != null) {
                    LayoutHotspotSettingsSectionBinding layoutHotspotSettingsSectionBinding = LayoutHotspotSettingsSectionBinding.bind(sectionHotspot);
                    View sectionInfo = ViewLookup.findChildViewById(id = R.id.sectionInfo, rootView);
                    if (sectionInfo != null) {
                        LayoutInfoSettingsSectionBinding layoutInfoSettingsSectionBinding = LayoutInfoSettingsSectionBinding.bind(sectionInfo);
                        View sectionPublishers = ViewLookup.findChildViewById(id = R.id.sectionPublishers, rootView);
                        if (sectionPublishers != null) {
                            LayoutPublishersSettingsSectionBinding layoutPublishersSettingsSectionBinding = LayoutPublishersSettingsSectionBinding.bind(sectionPublishers);
                            View sectionReading = ViewLookup.findChildViewById(id = R.id.sectionReading, rootView);
                            if (sectionReading != null) {
                                LayoutReadingSettingsSectionBinding layoutReadingSettingsSectionBinding = LayoutReadingSettingsSectionBinding.bind(sectionReading);
                                // rootView must be a ConstraintLayout, or this cast throws after
                                // all six sections are already bound.
                                return new FragmentSettinsAllBinding((ConstraintLayout)rootView, layoutDebugSettingsSectionBinding, layoutGeneralSettingsSectionBinding, layoutHotspotSettingsSectionBinding, layoutInfoSettingsSectionBinding, layoutPublishersSettingsSectionBinding, layoutReadingSettingsSectionBinding);
                            }
                        }
                    }
                }
            }
        }
        // id holds the section ID whose lookup returned null. That ID's resource name goes into
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
