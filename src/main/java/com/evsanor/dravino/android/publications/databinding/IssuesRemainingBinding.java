/*
 * Wraps a LinearLayout that holds three text views and exposes them as fields next to the root.
 * Both inflate methods inflate the layout, optionally add it to a parent, and end in bind. bind
 * treats the root itself as one of the named views, looks up the three text views in order, and
 * throws a NullPointerException naming the first one missing.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@link R.layout#issues_remaining}, where the name of the class denotes the name of the resource file.
 */
public final class IssuesRemainingBinding implements ViewBinding {
    /**
     * The same object as issuesRemainingRoot, because bind passes one view for both.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Not looked up by id: bind casts the root view itself into this field.
     */
    @NonNull
    public final LinearLayout issuesRemainingRoot;
    @NonNull
    public final TextView txtIssuesRemaining1;
    @NonNull
    public final TextView txtIssuesRemaining2;
    @NonNull
    public final TextView txtIssuesRemaining3;

    /**
     * Private, so only bind builds instances, after all three text views are found.
     */
    private IssuesRemainingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout issuesRemainingRoot, @NonNull TextView txtIssuesRemaining1,
            @NonNull TextView txtIssuesRemaining2, @NonNull TextView txtIssuesRemaining3) {
        this.rootView = rootView;
        this.issuesRemainingRoot = issuesRemainingRoot;
        this.txtIssuesRemaining1 = txtIssuesRemaining1;
        this.txtIssuesRemaining2 = txtIssuesRemaining2;
        this.txtIssuesRemaining3 = txtIssuesRemaining3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching.
     */
    @NonNull
    public static IssuesRemainingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IssuesRemainingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflated LinearLayout as the return value. Attaching happens by hand
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.issues_remaining, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is txtIssuesRemaining1, 2, then 3. If the second and third are both missing,
     * the exception names txtIssuesRemaining2.
     */
    @NonNull
    public static IssuesRemainingBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when all three text views exist.
            LinearLayout issuesRemainingRoot = (LinearLayout) rootView;

            id = R.id.txtIssuesRemaining1;
            TextView txtIssuesRemaining1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtIssuesRemaining1 == null) {
                break missingId;
            }

            id = R.id.txtIssuesRemaining2;
            TextView txtIssuesRemaining2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtIssuesRemaining2 == null) {
                break missingId;
            }

            id = R.id.txtIssuesRemaining3;
            TextView txtIssuesRemaining3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtIssuesRemaining3 == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as issuesRemainingRoot.
            return new IssuesRemainingBinding(issuesRemainingRoot, issuesRemainingRoot,
                    txtIssuesRemaining1, txtIssuesRemaining2, txtIssuesRemaining3);
        }
        // id holds the failed lookup's id, which is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
