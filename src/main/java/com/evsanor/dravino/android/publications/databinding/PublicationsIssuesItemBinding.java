/*
 * Binds the issues item layout, a LinearLayout holding a header view and a section view, to typed
 * fields. Both inflate overloads delegate to bind. bind requires both children to be present,
 * checks the header before the section, and throws naming the first one missing.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.PublicationsHeaderView;
import com.evsanor.dravino.android.publications.view.PublicationsSectionView;

public final class PublicationsIssuesItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PublicationsHeaderView publicationsIssuesItemHeader;

    @NonNull
    public final PublicationsSectionView publicationsIssuesItemSection;

    private PublicationsIssuesItemBinding(@NonNull LinearLayout rootView,
            @NonNull PublicationsHeaderView publicationsIssuesItemHeader,
            @NonNull PublicationsSectionView publicationsIssuesItemSection) {
        this.rootView = rootView;
        this.publicationsIssuesItemHeader = publicationsIssuesItemHeader;
        this.publicationsIssuesItemSection = publicationsIssuesItemSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsIssuesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsIssuesItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and the view is attached afterwards with
        // addView when asked. This way bind always receives the item's own root rather than the
        // parent.
        View root = inflater.inflate(R.layout.publications_issues_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsIssuesItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view currently being looked up. Breaking out leaves id at that view's ID
        // so the exception can name it.
        missingId: {
            id = R.id.publications_issues_item_header;
            PublicationsHeaderView publicationsIssuesItemHeader = (PublicationsHeaderView) ViewBindings.findChildViewById(rootView, id);
            if (publicationsIssuesItemHeader == null) {
                break missingId;
            }

            id = R.id.publications_issues_item_section;
            PublicationsSectionView publicationsIssuesItemSection = (PublicationsSectionView) ViewBindings.findChildViewById(rootView, id);
            if (publicationsIssuesItemSection == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new PublicationsIssuesItemBinding((LinearLayout) rootView,
                    publicationsIssuesItemHeader, publicationsIssuesItemSection);
        }
        // For example, if the section view is absent, id holds publications_issues_item_section,
        // and the message ends with package:id/publications_issues_item_section.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
