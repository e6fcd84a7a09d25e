/*
 * Binds the publications filter layout to typed references for six FilterButtonView children, a
 * LinearLayout, a FilterButtonsView and the root FrameLayout. inflate expands the resource and
 * calls bind. bind resolves the children by id in field order and returns a holder only when all
 * eight are present; otherwise it throws NullPointerException naming the first missing id.
 * filtersContainer is not looked up, because it is the root itself, the same object that getRoot
 * returns.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.FilterButtonView;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;

public final class PublicationsFiltersBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FilterButtonView categories;

    @NonNull
    public final FilterButtonView countries;

    @NonNull
    public final FilterButtonView customCategories;

    @NonNull
    public final LinearLayout filters;

    /**
     * Same instance as the private root field; bind fills it by casting the root rather than by
     * searching for a child.
     */
    @NonNull
    public final FrameLayout filtersContainer;

    @NonNull
    public final FilterButtonView genres;

    @NonNull
    public final FilterButtonView languages;

    @NonNull
    public final FilterButtonView regions;

    @NonNull
    public final FilterButtonsView topLevelFilters;

    /**
     * Only bind calls this, and only once every lookup has produced a non-null view.
     */
    private PublicationsFiltersBinding(@NonNull FrameLayout rootView, @NonNull FilterButtonView categories,
            @NonNull FilterButtonView countries, @NonNull FilterButtonView customCategories,
            @NonNull LinearLayout filters, @NonNull FrameLayout filtersContainer,
            @NonNull FilterButtonView genres, @NonNull FilterButtonView languages,
            @NonNull FilterButtonView regions, @NonNull FilterButtonsView topLevelFilters) {
        this.rootView = rootView;
        this.categories = categories;
        this.countries = countries;
        this.customCategories = customCategories;
        this.filters = filters;
        this.filtersContainer = filtersContainer;
        this.genres = genres;
        this.languages = languages;
        this.regions = regions;
        this.topLevelFilters = topLevelFilters;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater only uses parent for layout parameters; any attaching
        // happens in the next step.
        View root = inflater.inflate(R.layout.publications_filters, parent, false);
        // If attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsFiltersBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break leaves it on the missing view. For example,
        // if categories is found but countries is not, id equals R.id.countries, the message names
        // it, and custom_categories and the later ids are never searched.
        missingId: {
            id = R.id.categories;
            FilterButtonView categories = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (categories == null) {
                break missingId;
            }

            id = R.id.countries;
            FilterButtonView countries = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (countries == null) {
                break missingId;
            }

            id = R.id.custom_categories;
            FilterButtonView customCategories = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (customCategories == null) {
                break missingId;
            }

            id = R.id.filters;
            LinearLayout filters = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filters == null) {
                break missingId;
            }

            // The root cast runs only after the first four lookups succeed, so a root that is not
            // a FrameLayout throws ClassCastException here, not earlier.
            FrameLayout filtersContainer = (FrameLayout) rootView;

            id = R.id.genres;
            FilterButtonView genres = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (genres == null) {
                break missingId;
            }

            id = R.id.languages;
            FilterButtonView languages = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (languages == null) {
                break missingId;
            }

            id = R.id.regions;
            FilterButtonView regions = (FilterButtonView) ViewBindings.findChildViewById(rootView, id);
            if (regions == null) {
                break missingId;
            }

            id = R.id.top_level_filters;
            FilterButtonsView topLevelFilters = (FilterButtonsView) ViewBindings.findChildViewById(rootView, id);
            if (topLevelFilters == null) {
                break missingId;
            }

            return new PublicationsFiltersBinding((FrameLayout) rootView, categories, countries,
                    customCategories, filters, filtersContainer, genres, languages, regions, topLevelFilters);
        }
        // getResourceName maps the failing id to its package:type/name string, and the exception
        // carries that string in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
