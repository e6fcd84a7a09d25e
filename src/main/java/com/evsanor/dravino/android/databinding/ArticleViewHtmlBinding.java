/*
 * Binds the article_view_html layout, a FrameLayout root holding a WebView, an AndroidX Toolbar, a
 * SearchView and several icon containers, to twelve typed fields. inflate creates the tree and
 * hands the root to bind. bind resolves the twelve views by ID one after another and constructs
 * the object only if all of them resolve. The first unresolved ID stops the search and is reported
 * by name in a NullPointerException, so the IDs after it are not checked. Callers keep the
 * returned object and read its fields; nothing is looked up again.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.search.SearchView;

public final class ArticleViewHtmlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the app's own SearchView from its search package, not android.widget.SearchView. The
   * import decides which class the cast in bind requires the layout view to be.
   */
  @NonNull
  public final SearchView articleFlowSearchView;

  @NonNull
  public final WebView articleHtmlWebView;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final RelativeLayout homeParent;

  @NonNull
  public final LinearLayout icons;

  @NonNull
  public final LinearLayout iconsWithSearch;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView search;

  /**
   * This is the AndroidX appcompat Toolbar. A platform android.widget.Toolbar under this ID is not
   * a subclass of it, so the cast in bind would throw ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBackgroundView;

  /**
   * Bound as a TextView; the cast in bind accepts a TextView or any subclass of it.
   */
  @NonNull
  public final TextView toolbarSpinner;

  @NonNull
  public final ImageView toolbarToc;

  /**
   * Private, so the only route to an instance is bind, which guarantees all twelve arguments are
   * non-null.
   */
  private ArticleViewHtmlBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView articleFlowSearchView, @NonNull WebView articleHtmlWebView,
      @NonNull ImageView homeIcon, @NonNull RelativeLayout homeParent, @NonNull LinearLayout icons,
      @NonNull LinearLayout iconsWithSearch, @NonNull ImageView more, @NonNull ImageView search,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarBackgroundView,
      @NonNull TextView toolbarSpinner, @NonNull ImageView toolbarToc) {
    this.rootView = rootView;
    this.articleFlowSearchView = articleFlowSearchView;
    this.articleHtmlWebView = articleHtmlWebView;
    this.homeIcon = homeIcon;
    this.homeParent = homeParent;
    this.icons = icons;
    this.iconsWithSearch = iconsWithSearch;
    this.more = more;
    this.search = search;
    this.toolbar = toolbar;
    this.toolbarBackgroundView = toolbarBackgroundView;
    this.toolbarSpinner = toolbarSpinner;
    this.toolbarToc = toolbarToc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. attachToRoot is false, so attaching happens
    // only through the addView below.
    View root = inflater.inflate(R.layout.article_view_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewHtmlBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so a break out of this labeled block leaves id
    // naming the missing view.
    missingId: {
      id = R.id.articleFlowSearchView;
      SearchView articleFlowSearchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (articleFlowSearchView == null) {
        break missingId;
      }

      // Resource names here mix camelCase and snake_case. Each R.id constant must match the ID
      // used in the layout, or the lookup returns null and the block breaks.
      id = R.id.article_html_webView;
      WebView articleHtmlWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (articleHtmlWebView == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.homeParent;
      RelativeLayout homeParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeParent == null) {
        break missingId;
      }

      id = R.id.icons;
      LinearLayout icons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.iconsWithSearch;
      LinearLayout iconsWithSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconsWithSearch == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackgroundView;
      RelativeLayout toolbarBackgroundView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgroundView == null) {
        break missingId;
      }

      id = R.id.toolbar_spinner;
      TextView toolbarSpinner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar_toc;
      ImageView toolbarToc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarToc == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // only after all twelve lookups succeed.
      return new ArticleViewHtmlBinding((FrameLayout) rootView, articleFlowSearchView,
          articleHtmlWebView, homeIcon, homeParent, icons, iconsWithSearch, more, search, toolbar,
          toolbarBackgroundView, toolbarSpinner, toolbarToc);
    }
    // For example, if every view up to toolbar_spinner resolves but toolbar_toc does not, id is
    // R.id.toolbar_toc, and the message ends in id/toolbar_toc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
