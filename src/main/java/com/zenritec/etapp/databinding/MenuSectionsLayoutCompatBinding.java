/*
 * Binds the sections menu layout, a ConstraintLayout root exposed through thirteen public fields,
 * one of them a nested binding for the search button. Both inflate overloads create the tree from
 * menu_sections_layout_compat and hand it to bind. bind resolves twelve children by id in a fixed
 * order, recording each id first so the first missing one can be named in the thrown
 * NullPointerException. On success, the private constructor sets every field once.
 */
package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class MenuSectionsLayoutCompatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blurBackgroundMenuSections;

  /**
   * Not a child: bind casts the root itself, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout blurLayout;

  /**
   * Holds a nested binding built from the view found under button_search_menu_sections, not the
   * raw view.
   */
  @NonNull
  public final ButtonSearchSectionsBinding buttonSearchMenuSections;

  @NonNull
  public final CardView cardViewSubscribe;

  @NonNull
  public final ImageView closeSectionsMenu;

  @NonNull
  public final LinearLayout llSectionsTransparent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final ExpandableListView menuOptions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textSubscribe;

  @NonNull
  public final TextView textView;

  /**
   * A Guideline is a view too, so it is looked up and null-checked like the others, even though it
   * only positions sibling views.
   */
  @NonNull
  public final Guideline verticalMainGuideline;

  private MenuSectionsLayoutCompatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blurBackgroundMenuSections, @NonNull ConstraintLayout blurLayout,
      @NonNull ButtonSearchSectionsBinding buttonSearchMenuSections,
      @NonNull CardView cardViewSubscribe, @NonNull ImageView closeSectionsMenu,
      @NonNull LinearLayout llSectionsTransparent, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout menuContent, @NonNull ExpandableListView menuOptions,
      @NonNull ProgressBar progressBar, @NonNull TextView textSubscribe,
      @NonNull TextView textView, @NonNull Guideline verticalMainGuideline) {
    this.rootView = rootView;
    this.blurBackgroundMenuSections = blurBackgroundMenuSections;
    this.blurLayout = blurLayout;
    this.buttonSearchMenuSections = buttonSearchMenuSections;
    this.cardViewSubscribe = cardViewSubscribe;
    this.closeSectionsMenu = closeSectionsMenu;
    this.llSectionsTransparent = llSectionsTransparent;
    this.llTitle = llTitle;
    this.menuContent = menuContent;
    this.menuOptions = menuOptions;
    this.progressBar = progressBar;
    this.textSubscribe = textSubscribe;
    this.textView = textView;
    this.verticalMainGuideline = verticalMainGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSectionsLayoutCompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSectionsLayoutCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, if given, only supplies layout params. The addView
    // below does the attaching, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.menu_sections_layout_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSectionsLayoutCompatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before searching, and a null result breaks out to the code after
      // the block, which names that id. With two views missing, e.g. menu_content and progressBar,
      // only menu_content is reported because it is checked first.
      id = R.id.blur_background_menu_sections;
      LinearLayout blurBackgroundMenuSections = ViewBindings.findChildViewById(rootView, id);
      if (blurBackgroundMenuSections == null) {
        break missingId;
      }

      // Taken from the root itself, so no lookup and no missing-id check apply. A root that is not
      // a ConstraintLayout throws ClassCastException here, before the remaining checks run.
      ConstraintLayout blurLayout = (ConstraintLayout) rootView;

      id = R.id.button_search_menu_sections;
      View buttonSearchMenuSections = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchMenuSections == null) {
        break missingId;
      }
      // The raw view is only checked for null above. Any further binding of its content is left to
      // ButtonSearchSectionsBinding.bind, and the field keeps that call's result.
      ButtonSearchSectionsBinding binding_buttonSearchMenuSections = ButtonSearchSectionsBinding.bind(buttonSearchMenuSections);

      id = R.id.card_view_subscribe;
      CardView cardViewSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSubscribe == null) {
        break missingId;
      }

      id = R.id.close_sections_menu;
      ImageView closeSectionsMenu = ViewBindings.findChildViewById(rootView, id);
      if (closeSectionsMenu == null) {
        break missingId;
      }

      id = R.id.ll_sections_transparent;
      LinearLayout llSectionsTransparent = ViewBindings.findChildViewById(rootView, id);
      if (llSectionsTransparent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_content;
      LinearLayout menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_options;
      ExpandableListView menuOptions = ViewBindings.findChildViewById(rootView, id);
      if (menuOptions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_subscribe;
      TextView textSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribe == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.vertical_main_guideline;
      Guideline verticalMainGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalMainGuideline == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The argument order must match the
      // constructor's parameter order, in which rootView and blurLayout are the same object.
      return new MenuSectionsLayoutCompatBinding((ConstraintLayout) rootView,
          blurBackgroundMenuSections, blurLayout, binding_buttonSearchMenuSections,
          cardViewSubscribe, closeSectionsMenu, llSectionsTransparent, llTitle, menuContent,
          menuOptions, progressBar, textSubscribe, textView, verticalMainGuideline);
    }
    // getResourceName gives the id's full name, so the message is Missing required view with ID:
    // followed by a name such as one ending in id/menu_content, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
