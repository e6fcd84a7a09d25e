/*
 * Binds the books_promo_banner layout, whose root is a CardView, to six required descendant views:
 * a ConstraintLayout, four AppCompatImageViews and an AppCompatTextView. bind checks the IDs one
 * after another in field order and throws, naming the first one missing. inflate creates the tree,
 * optionally attaches it, and then binds it.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class BooksPromoBannerBinding implements ViewBinding {
    /**
     * Kept with its CardView type so getRoot returns it without a cast. It is the inflated root,
     * not looked up by ID.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The view carrying R.id.booksCardRootRelativeLayout must be a ConstraintLayout, or the cast
     * in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout booksCardRootRelativeLayout;

    /**
     * imageView through imageView4 are four distinct required IDs, checked in numeric order, and
     * each must be an AppCompatImageView.
     */
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView imageView2;

    @NonNull
    public final AppCompatImageView imageView3;

    @NonNull
    public final AppCompatImageView imageView4;

    @NonNull
    public final AppCompatTextView titleTextView;

    private BooksPromoBannerBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout booksCardRootRelativeLayout,
            @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView2,
            @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
            @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.booksCardRootRelativeLayout = booksCardRootRelativeLayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BooksPromoBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: with imageView and imageView2 present but imageView3 absent, control leaves
            // the block with id equal to R.id.imageView3. The message names that ID, and
            // imageView4 and titleTextView are never searched.
            id = R.id.booksCardRootRelativeLayout;
            ConstraintLayout booksCardRootRelativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (booksCardRootRelativeLayout != null) {
                id = R.id.imageView;
                AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.imageView2;
                    AppCompatImageView imageView2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView2 != null) {
                        id = R.id.imageView3;
                        AppCompatImageView imageView3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView3 != null) {
                            id = R.id.imageView4;
                            AppCompatImageView imageView4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageView4 != null) {
                                id = R.id.titleTextView;
                                AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleTextView != null) {
                                    // Reached only once all six lookups are non-null. The cast of
                                    // the root to CardView happens here, last.
                                    return new BooksPromoBannerBinding((CardView) rootView, booksCardRootRelativeLayout, imageView, imageView2, imageView3, imageView4, titleTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name of the ID left in id, turning the
        // numeric resource into a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BooksPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params are generated for the root, so its layout_ attributes
        // from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BooksPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.books_promo_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
