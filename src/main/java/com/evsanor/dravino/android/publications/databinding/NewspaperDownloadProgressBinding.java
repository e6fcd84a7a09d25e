/*
 * Holds typed references to the newspaper_download_progress layout, a RelativeLayout root with
 * four ImageView icons and a ProgressBar. inflate builds the tree and passes it to bind. bind
 * finds the children by ID in a fixed order and calls the private constructor only when all five
 * were found. Callers can therefore use any of the fields without null checks, while a layout
 * lacking one of them makes bind throw.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class NewspaperDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconCloud;

  @NonNull
  public final ImageView iconDownload;

  @NonNull
  public final ImageView iconDownloaded;

  @NonNull
  public final ImageView iconStop;

  @NonNull
  public final ProgressBar progress;

  /**
   * Stores the views as given; it can only be reached from bind.
   */
  private NewspaperDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconCloud, @NonNull ImageView iconDownload,
      @NonNull ImageView iconDownloaded, @NonNull ImageView iconStop,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.iconCloud = iconCloud;
    this.iconDownload = iconDownload;
    this.iconDownloaded = iconDownloaded;
    this.iconStop = iconStop;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewspaperDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewspaperDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's RelativeLayout root. A given
    // parent still shapes the root's layout params, and attachToParent true with no parent throws
    // at addView.
    View root = inflater.inflate(R.layout.newspaper_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewspaperDownloadProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run icon_cloud, icon_download, icon_downloaded, icon_stop, then progress. If two
    // views are absent, only the earlier one is reported, for example icon_download rather than
    // progress.
    missingId: {
      id = R.id.icon_cloud;
      ImageView iconCloud = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconCloud == null) {
        break missingId;
      }

      id = R.id.icon_download;
      ImageView iconDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.icon_downloaded;
      ImageView iconDownloaded = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconDownloaded == null) {
        break missingId;
      }

      id = R.id.icon_stop;
      ImageView iconStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconStop == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new NewspaperDownloadProgressBinding((RelativeLayout) rootView, iconCloud,
          iconDownload, iconDownloaded, iconStop, progress);
    }
    // Reached only by a break, so id is the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
