/*
 * Binds the web_content_container layout, a ConstraintLayout root with one WebViewerLayout child
 * held in the field sectionName. The inflate overloads inflate the layout and delegate to bind,
 * which finds the child under the id section_name, casts the root and child to their expected
 * types, and throws a NullPointerException naming the id when the child is absent.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.WebViewerLayout;

public final class WebContentContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebViewerLayout sectionName;

    private WebContentContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull WebViewerLayout sectionName) {
        this.rootView = rootView;
        this.sectionName = sectionName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebContentContainerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is its root; addView then
        // attaches it on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.web_content_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.section_name;
            WebViewerLayout sectionName = (WebViewerLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionName == null) {
                break missingId;
            }

            return new WebContentContainerBinding((ConstraintLayout) rootView, sectionName);
        }
        // id is always R.id.section_name here, since it is the only lookup in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
