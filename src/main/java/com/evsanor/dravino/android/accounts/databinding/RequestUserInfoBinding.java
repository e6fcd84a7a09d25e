/*
 * Binds the request_user_info layout, whose root is a LinearLayout, to thirteen typed child
 * references: a BezelImageView, a floating action button, a MaterialButton, five EditTexts, three
 * CheckBoxes, an ImageView and a nested LinearLayout. inflate builds the layout and hands the root
 * to bind. bind resolves each child by ID in declaration order and only then calls the private
 * constructor. A missing ID ends binding with a NullPointerException naming it, and a view whose
 * class does not match its field fails its cast with ClassCastException.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.view.BezelImageView;

public final class RequestUserInfoBinding implements ViewBinding {
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final BezelImageView avatar;

 @NonNull
 public final FloatingActionButton btnTakePhoto;

 @NonNull
 public final MaterialButton editUserInfoConfirmButton;

 @NonNull
 public final EditText email;

 /**
  * A LinearLayout nested under the root, not the root itself; bind finds it by
  * R.id.email_promo_container like any other child.
  */
 @NonNull
 public final LinearLayout emailPromoContainer;

 @NonNull
 public final EditText firstName;

 @NonNull
 public final EditText lastName;

 @NonNull
 public final EditText nickname;

 @NonNull
 public final EditText password;

 @NonNull
 public final CheckBox userEmailCommunication;

 @NonNull
 public final ImageView userEmailCommunicationArrow;

 @NonNull
 public final CheckBox userEmailNewsdigest;

 @NonNull
 public final CheckBox userEmailPromo;

 /**
  * The parameter order must match the argument list in bind. Several parameters share a type, five
  * EditText and three CheckBox, so a swap would compile but bind the wrong views.
  */
 private RequestUserInfoBinding(@NonNull LinearLayout rootView, @NonNull BezelImageView avatar,
     @NonNull FloatingActionButton btnTakePhoto, @NonNull MaterialButton editUserInfoConfirmButton,
     @NonNull EditText email, @NonNull LinearLayout emailPromoContainer,
     @NonNull EditText firstName, @NonNull EditText lastName, @NonNull EditText nickname,
     @NonNull EditText password, @NonNull CheckBox userEmailCommunication,
     @NonNull ImageView userEmailCommunicationArrow, @NonNull CheckBox userEmailNewsdigest,
     @NonNull CheckBox userEmailPromo) {
   this.rootView = rootView;
   this.avatar = avatar;
   this.btnTakePhoto = btnTakePhoto;
   this.editUserInfoConfirmButton = editUserInfoConfirmButton;
   this.email = email;
   this.emailPromoContainer = emailPromoContainer;
   this.firstName = firstName;
   this.lastName = lastName;
   this.nickname = nickname;
   this.password = password;
   this.userEmailCommunication = userEmailCommunication;
   this.userEmailCommunicationArrow = userEmailCommunicationArrow;
   this.userEmailNewsdigest = userEmailNewsdigest;
   this.userEmailPromo = userEmailPromo;
 }

 @NonNull
 @Override
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static RequestUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static RequestUserInfoBinding inflate(@NonNull LayoutInflater inflater,
     ViewGroup parent, boolean attachToParent) {
   // Inflates with false so the layout root, not parent, is returned and handed to bind; parent
   // only supplies layout params here.
   View root = inflater.inflate(R.layout.request_user_info, parent, false);
   // Requires a non-null parent when attachToParent is true.
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static RequestUserInfoBinding bind(@NonNull View rootView) {
   int id;
   // Labeled block: each null lookup breaks out to the error path, so the constructor runs only
   // when all thirteen views exist.
   missingId: {
     id = R.id.avatar;
     // The view at R.id.avatar must be a BezelImageView or a subclass, or this cast throws
     // ClassCastException.
     BezelImageView avatar = (BezelImageView) ViewBindings.findChildViewById(rootView, id);
     if (avatar == null) {
       break missingId;
     }

     id = R.id.btn_take_photo;
     FloatingActionButton btnTakePhoto = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
     if (btnTakePhoto == null) {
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

     id = R.id.password;
     EditText password = (EditText) ViewBindings.findChildViewById(rootView, id);
     if (password == null) {
       break missingId;
     }

     id = R.id.user_email_communication;
     CheckBox userEmailCommunication = (CheckBox) ViewBindings.findChildViewById(rootView, id);
     if (userEmailCommunication == null) {
       break missingId;
     }

     id = R.id.user_email_communication_arrow;
     ImageView userEmailCommunicationArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
     if (userEmailCommunicationArrow == null) {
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

     // The cast requires the layout's root to be a LinearLayout.
     return new RequestUserInfoBinding((LinearLayout) rootView, avatar, btnTakePhoto,
         editUserInfoConfirmButton, email, emailPromoContainer, firstName, lastName, nickname,
         password, userEmailCommunication, userEmailCommunicationArrow, userEmailNewsdigest,
         userEmailPromo);
   }
   // Example: if the layout has no R.id.password view, the first eight lookups succeed and the
   // break leaves id at R.id.password. Its resource name then goes into the exception message.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
