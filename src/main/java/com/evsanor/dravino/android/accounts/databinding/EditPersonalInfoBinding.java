/*
 * Gives typed access to the edit_personal_info layout under a LinearLayout root. All eleven bound
 * children are required. inflate builds the tree and passes its root to bind. bind checks the
 * children one by one in declaration order and throws with the name of the first one it cannot
 * find, so a returned binding has no null fields. The text fields and their TextInputLayout
 * wrappers are found independently; the binding does not link them.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;

public final class EditPersonalInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root view, which therefore must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final MaterialButton editUserInfoConfirmButton;

  @NonNull
  public final EditText email;

  /**
   * Required here: bind throws if email_promo_container is absent, so this field is never null
   * after bind succeeds.
   */
  @NonNull
  public final LinearLayout emailPromoContainer;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText nickname;

  /**
   * Found by its own id, separately from the email EditText; bind does not check that one contains
   * the other.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilNickname;

  @NonNull
  public final CheckBox userEmailNewsdigest;

  @NonNull
  public final CheckBox userEmailPromo;

  private EditPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView,
      @NonNull MaterialButton editUserInfoConfirmButton, @NonNull EditText email,
      @NonNull LinearLayout emailPromoContainer, @NonNull EditText firstName,
      @NonNull EditText lastName, @NonNull EditText nickname, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilNickname, @NonNull CheckBox userEmailNewsdigest,
      @NonNull CheckBox userEmailPromo) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.editUserInfoConfirmButton = editUserInfoConfirmButton;
    this.email = email;
    this.emailPromoContainer = emailPromoContainer;
    this.firstName = firstName;
    this.lastName = lastName;
    this.nickname = nickname;
    this.tilEmail = tilEmail;
    this.tilNickname = tilNickname;
    this.userEmailNewsdigest = userEmailNewsdigest;
    this.userEmailPromo = userEmailPromo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is attached with addView
    // right after inflating.
    View root = inflater.inflate(R.layout.edit_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPersonalInfoBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so a break reports that id.
    int id;
    // The order of the checks decides which id is reported when several are missing. Example: if
    // both nickname and til_email are absent, the message names nickname, because it is checked
    // first.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edit_user_info_confirm_button;
      MaterialButton editUserInfoConfirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (editUserInfoConfirmButton == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_promo_container;
      LinearLayout emailPromoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailPromoContainer == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.nickname;
      EditText nickname = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_nickname;
      TextInputLayout tilNickname = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilNickname == null) {
        break missingId;
      }

      id = R.id.user_email_newsdigest;
      CheckBox userEmailNewsdigest = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userEmailNewsdigest == null) {
        break missingId;
      }

      id = R.id.user_email_promo;
      CheckBox userEmailPromo = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userEmailPromo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast comes last, so a
      // non-LinearLayout root throws ClassCastException only after every child has been found.
      return new EditPersonalInfoBinding((LinearLayout) rootView, contentView,
          editUserInfoConfirmButton, email, emailPromoContainer, firstName, lastName, nickname,
          tilEmail, tilNickname, userEmailNewsdigest, userEmailPromo);
    }
    // getResourceName converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
