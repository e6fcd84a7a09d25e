/*
 * View binding for the debug settings section. It inflates layout_debug_settings_section or wraps
 * an existing root, then finds the divider, seven SettingsItemView rows and a title by id and
 * keeps them as typed fields. The root LinearLayout is stored both as rootView and as container.
 * FragmentSettinsAllBinding calls bind on its included debug section, so an id missing here
 * surfaces as this class's exception during that outer bind.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.settings.R;
import com.evsanor.dravino.android.settings.ui.view.SettingsItemView;

public final class LayoutDebugSettingsSectionBinding
implements ViewBinding {
    /**
     * Not found by a child lookup: bind fills it with the root view cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout container;
    /**
     * Typed as a plain View, so bind accepts any kind of view under the divider id.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final SettingsItemView itemDebugMode;
    @NonNull
    public final SettingsItemView itemInternalCommand;
    @NonNull
    public final SettingsItemView itemMockEink;
    @NonNull
    public final SettingsItemView itemOnboardingFullReset;
    @NonNull
    public final SettingsItemView itemOnboardingSkipReset;
    @NonNull
    public final SettingsItemView itemResetHotspot;
    @NonNull
    public final SettingsItemView itemServiceName;
    @NonNull
    public final TextView tvTitle;
    /**
     * Same object as container, and the value getRoot returns.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after every child has been found non-null.
     */
    private LayoutDebugSettingsSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull View divider, @NonNull SettingsItemView itemDebugMode, @NonNull SettingsItemView itemInternalCommand, @NonNull SettingsItemView itemMockEink, @NonNull SettingsItemView itemOnboardingFullReset, @NonNull SettingsItemView itemOnboardingSkipReset, @NonNull SettingsItemView itemResetHotspot, @NonNull SettingsItemView itemServiceName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.divider = divider;
        this.itemDebugMode = itemDebugMode;
        this.itemInternalCommand = itemInternalCommand;
        this.itemMockEink = itemMockEink;
        this.itemOnboardingFullReset = itemOnboardingFullReset;
        this.itemOnboardingSkipReset = itemOnboardingSkipReset;
        this.itemResetHotspot = itemResetHotspot;
        this.itemServiceName = itemServiceName;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutDebugSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return LayoutDebugSettingsSectionBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDebugSettingsSectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent for layout params but does not attach the view. addView
        // then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_debug_settings_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutDebugSettingsSectionBinding.bind(root);
    }

    @NonNull
    public static LayoutDebugSettingsSectionBinding bind(@NonNull View rootView) {
        View divider;
        // Tracks the latest lookup so the final exception names the first missing child.
        int id;
        // The cast happens before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException rather than the missing-view exception.
        LinearLayout container = (LinearLayout)rootView;
        // Checks run in declared order from divider to tvTitle. For example, if only itemMockEink
        // is absent, divider, itemDebugMode and itemInternalCommand succeed, and id is left at
        // R.id.itemMockEink.
        if ((divider = ViewBindings.findChildViewById(rootView, id = R.id.divider)) != null) {
            SettingsItemView itemDebugMode = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemDebugMode);
            if (itemDebugMode != null) {
                SettingsItemView itemInternalCommand = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemInternalCommand);
                if (itemInternalCommand != null) {
                    SettingsItemView itemMockEink = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemMockEink);
                    if (itemMockEink != null) {
                        SettingsItemView itemOnboardingFullReset = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemOnboardingFullReset);
                        if (itemOnboardingFullReset != null) {
                            SettingsItemView itemOnboardingSkipReset = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemOnboardingSkipReset);
                            if (itemOnboardingSkipReset != null) {
                                SettingsItemView itemResetHotspot = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemResetHotspot);
                                if (itemResetHotspot != null) {
                                    SettingsItemView itemServiceName = (SettingsItemView)ViewBindings.findChildViewById(rootView, id = R.id.itemServiceName);
                                    if (itemServiceName != null) {
                                        TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id = R.id.tvTitle);
                                        if (tvTitle != null) {
                                            // container is passed for both the root and container
                                            // parameters.
                                            return new LayoutDebugSettingsSectionBinding(container, container, divider, itemDebugMode, itemInternalCommand, itemMockEink, itemOnboardingFullReset, itemOnboardingSkipReset, itemResetHotspot, itemServiceName, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the failed id completes the message carried by the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
