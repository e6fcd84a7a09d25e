/*
 * Gives typed references to the views of the oem_channels layout, so callers never look them up by
 * id themselves. Both inflate overloads end in bind, which finds each required child and only then
 * calls the private constructor, so every instance holds all five views non-null. A missing view
 * ends binding with a NullPointerException naming that view's resource, and a root that is not a
 * LinearLayout fails the final cast.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.LoadingStatusView;

public final class OemChannelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView oemChannelsClose;

  @NonNull
  public final RecyclerView oemChannelsList;

  @NonNull
  public final LoadingStatusView oemChannelsLoadingStatusView;

  @NonNull
  public final Toolbar oemChannelsToolbar;

  @NonNull
  public final TextView toolbarTitle;

  private OemChannelsBinding(@NonNull LinearLayout rootView, @NonNull ImageView oemChannelsClose,
      @NonNull RecyclerView oemChannelsList,
      @NonNull LoadingStatusView oemChannelsLoadingStatusView, @NonNull Toolbar oemChannelsToolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.oemChannelsClose = oemChannelsClose;
    this.oemChannelsList = oemChannelsList;
    this.oemChannelsLoadingStatusView = oemChannelsLoadingStatusView;
    this.oemChannelsToolbar = oemChannelsToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a
   * container; the caller must put getRoot() into a view tree itself.
   */
  @NonNull
  public static OemChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OemChannelsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, which
    // bind needs for its cast, while the parent can still supply layout params; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.oem_channels, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OemChannelsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view
    // missing in this order, and the code after the block turns that id into a resource name for
    // the message.
    missingId: {
      id = R.id.oem_channels_close;
      ImageView oemChannelsClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oemChannelsClose == null) {
        break missingId;
      }

      id = R.id.oem_channels_list;
      RecyclerView oemChannelsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (oemChannelsList == null) {
        break missingId;
      }

      id = R.id.oem_channels_loading_status_view;
      LoadingStatusView oemChannelsLoadingStatusView = (LoadingStatusView) ViewBindings.findChildViewById(rootView, id);
      if (oemChannelsLoadingStatusView == null) {
        break missingId;
      }

      id = R.id.oem_channels_toolbar;
      Toolbar oemChannelsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (oemChannelsToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new OemChannelsBinding((LinearLayout) rootView, oemChannelsClose, oemChannelsList,
          oemChannelsLoadingStatusView, oemChannelsToolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
