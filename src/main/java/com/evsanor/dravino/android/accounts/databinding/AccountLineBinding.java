/*
 * Binds the account_line layout, a LinearLayout row holding two text views and an OvalButton, to
 * typed fields. The inflate methods inflate the layout and pass its root to bind. bind finds each
 * of the three children by id, throws on the first one missing, and only then builds the
 * unchangeable binding.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.authorization.view.OvalButton;

public final class AccountLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final OvalButton icon;

    @NonNull
    public final TextView label;

    /**
     * Private: only bind calls it, and only once all three views were found, so the fields are
     * never null.
     */
    private AccountLineBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
            @NonNull OvalButton icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountLineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the returned view is the row itself. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.account_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountLineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookup order decides the reported id: if description_text and label are both missing,
        // the message names description_text.
        missingId: {
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.icon;
            OvalButton icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Casting fails with ClassCastException when the root is not a LinearLayout.
            return new AccountLineBinding((LinearLayout) rootView, descriptionText, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
