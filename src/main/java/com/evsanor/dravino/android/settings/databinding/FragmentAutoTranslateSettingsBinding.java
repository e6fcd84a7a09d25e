/*
 * View binding for the auto-translate settings screen. It inflates
 * fragment_auto_translate_settings, or wraps a root that is already inflated, then looks up each
 * required child by id and holds it as a typed public field. Both inflate overloads end in bind,
 * which either returns a fully populated instance or throws, so no field is null once an instance
 * exists. The root ConstraintLayout doubles as backgroundView, so those two fields name the same
 * view.
 */
package com.evsanor.dravino.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.settings.R;

public final class FragmentAutoTranslateSettingsBinding
implements ViewBinding {
    @NonNull
    public final AppCompatCheckBox autoTranslateCheckBox;
    @NonNull
    public final AppCompatCheckBox autoTranslatePromptCheckBox;
    @NonNull
    public final AppCompatTextView autoTranslatePromptTextView;
    @NonNull
    public final AppCompatTextView autoTranslateTextView;
    @NonNull
    public final ConstraintLayout backgroundView;
    @NonNull
    public final AppCompatTextView disclaimerTextView;
    @NonNull
    public final LinearLayoutCompat optionsContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView translateAutoTextView;
    /**
     * Returned by getRoot, and the same object as backgroundView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so every instance comes through bind, which has already checked each view for null.
     */
    private FragmentAutoTranslateSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox autoTranslateCheckBox, @NonNull AppCompatCheckBox autoTranslatePromptCheckBox, @NonNull AppCompatTextView autoTranslatePromptTextView, @NonNull AppCompatTextView autoTranslateTextView, @NonNull ConstraintLayout backgroundView, @NonNull AppCompatTextView disclaimerTextView, @NonNull LinearLayoutCompat optionsContainer, @NonNull Toolbar toolbar, @NonNull AppCompatTextView translateAutoTextView) {
        this.rootView = rootView;
        this.autoTranslateCheckBox = autoTranslateCheckBox;
        this.autoTranslatePromptCheckBox = autoTranslatePromptCheckBox;
        this.autoTranslatePromptTextView = autoTranslatePromptTextView;
        this.autoTranslateTextView = autoTranslateTextView;
        this.backgroundView = backgroundView;
        this.disclaimerTextView = disclaimerTextView;
        this.optionsContainer = optionsContainer;
        this.toolbar = toolbar;
        this.translateAutoTextView = translateAutoTextView;
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentAutoTranslateSettingsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach set to false, then adding the view afterwards,
        // lets the parent supply layout params while still returning the layout root rather than
        // the parent. parent must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_auto_translate_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentAutoTranslateSettingsBinding.bind(root);
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so when a lookup returns null the exception
        // below names exactly that missing view.
        int id;
        // Lookups run in a fixed order and stop at the first null. For example, if
        // auto_translate_check_box exists but auto_translate_prompt_check_box does not, id still
        // holds the prompt id when control drops to the throw.
        AppCompatCheckBox autoTranslateCheckBox = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, id = R.id.auto_translate_check_box);
        if (autoTranslateCheckBox != null) {
            AppCompatCheckBox autoTranslatePromptCheckBox = (AppCompatCheckBox)ViewBindings.findChildViewById(rootView, id = R.id.auto_translate_prompt_check_box);
            if (autoTranslatePromptCheckBox != null) {
                AppCompatTextView autoTranslatePromptTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id = R.id.auto_translate_prompt_text_view);
                if (autoTranslatePromptTextView != null) {
                    AppCompatTextView autoTranslateTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id = R.id.auto_translate_text_view);
                    if (autoTranslateTextView != null) {
                        // The root itself must be a ConstraintLayout or this cast throws
                        // ClassCastException. It is used directly and is not looked up by id.
                        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                        AppCompatTextView disclaimerTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id = R.id.disclaimer_text_view);
                        if (disclaimerTextView != null) {
                            LinearLayoutCompat optionsContainer = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id = R.id.options_container);
                            if (optionsContainer != null) {
                                Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id = R.id.toolbar);
                                if (toolbar != null) {
                                    AppCompatTextView translateAutoTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id = R.id.translate_auto_text_view);
                                    if (translateAutoTextView != null) {
                                        // constraintLayout is passed twice, filling both rootView
                                        // and backgroundView.
                                        return new FragmentAutoTranslateSettingsBinding(constraintLayout, autoTranslateCheckBox, autoTranslatePromptCheckBox, autoTranslatePromptTextView, autoTranslateTextView, constraintLayout, disclaimerTextView, optionsContainer, toolbar, translateAutoTextView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the first missing id, which is appended
        // to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
