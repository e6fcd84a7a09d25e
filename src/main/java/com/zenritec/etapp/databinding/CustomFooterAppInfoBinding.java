package com.zenritec.etapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenritec.etapp.R;

public final class CustomFooterAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerCopyrightText;

  @NonNull
  public final TextView footerCopyrightTitle;

  @NonNull
  public final TextView footerTermsConditions;

  @NonNull
  public final TextView footerVersion;

  @NonNull
  public final ImageView imageView1;

  private CustomFooterAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView footerCopyrightText, @NonNull TextView footerCopyrightTitle,
      @NonNull TextView footerTermsConditions, @NonNull TextView footerVersion,
      @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.footerCopyrightText = footerCopyrightText;
    this.footerCopyrightTitle = footerCopyrightTitle;
    this.footerTermsConditions = footerTermsConditions;
    this.footerVersion = footerVersion;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFooterAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFooterAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own LinearLayout root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.custom_footer_app_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFooterAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break from this block leaves id naming the child that
    // failed.
    missingId: {
      id = R.id.footer_copyright_text;
      TextView footerCopyrightText = ViewBindings.findChildViewById(rootView, id);
      if (footerCopyrightText == null) {
        break missingId;
      }

      id = R.id.footer_copyright_title;
      TextView footerCopyrightTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerCopyrightTitle == null) {
        break missingId;
      }

      // If this lookup fails, for example, id holds footer_terms_conditions, the break skips
      // footer_version and imageView1, and the message names only footer_terms_conditions.
      id = R.id.footer_terms_conditions;
      TextView footerTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (footerTermsConditions == null) {
        break missingId;
      }

      id = R.id.footer_version;
      TextView footerVersion = ViewBindings.findChildViewById(rootView, id);
      if (footerVersion == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CustomFooterAppInfoBinding((LinearLayout) rootView, footerCopyrightText,
          footerCopyrightTitle, footerTermsConditions, footerVersion, imageView1);
    }
    // getResourceName converts the int ID into a name such as package:id/footer_version for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
