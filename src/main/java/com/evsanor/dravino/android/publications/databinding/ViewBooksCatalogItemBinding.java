/*
 * Binds the view_books_catalog_item layout: a LinearLayout root with a header section, a
 * BooksRowView and a CoBrandingBannerView. The header is an included sub-layout, so instead of the
 * raw view the binding stores a nested PublicationsHeaderBinding built from it. bind resolves the
 * three children in order and stops at the first missing one, reporting its resource name in a
 * NullPointerException; the inflate overloads inflate the layout and then call bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.BooksRowView;

public final class ViewBooksCatalogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included header, whose root is the view found under
     * R.id.books_header.
     */
    @NonNull
    public final PublicationsHeaderBinding booksHeader;

    @NonNull
    public final BooksRowView booksRowView;

    @NonNull
    public final CoBrandingBannerView coBrandingBannerView;

    private ViewBooksCatalogItemBinding(@NonNull LinearLayout rootView,
            @NonNull PublicationsHeaderBinding booksHeader, @NonNull BooksRowView booksRowView,
            @NonNull CoBrandingBannerView coBrandingBannerView) {
        this.rootView = rootView;
        this.booksHeader = booksHeader;
        this.booksRowView = booksRowView;
        this.coBrandingBannerView = coBrandingBannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBooksCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBooksCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_books_catalog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBooksCatalogItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.books_header;
            // The header is fetched as a plain View with no cast, since only the nested binding is
            // kept; it is handed to PublicationsHeaderBinding.bind right after the null check,
            // before books_row_view is searched.
            View booksHeader = ViewBindings.findChildViewById(rootView, id);
            if (booksHeader == null) {
                break missingId;
            }
            PublicationsHeaderBinding binding_booksHeader = PublicationsHeaderBinding.bind(booksHeader);

            id = R.id.books_row_view;
            BooksRowView booksRowView = (BooksRowView) ViewBindings.findChildViewById(rootView, id);
            if (booksRowView == null) {
                break missingId;
            }

            id = R.id.coBrandingBannerView;
            CoBrandingBannerView coBrandingBannerView = (CoBrandingBannerView) ViewBindings.findChildViewById(rootView, id);
            if (coBrandingBannerView == null) {
                break missingId;
            }

            return new ViewBooksCatalogItemBinding((LinearLayout) rootView, binding_booksHeader,
                    booksRowView, coBrandingBannerView);
        }
        // id holds whichever of books_header, books_row_view or coBrandingBannerView was searched
        // last when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
