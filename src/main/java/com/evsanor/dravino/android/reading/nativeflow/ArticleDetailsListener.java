/*
 * Bridges five widget listener interfaces from the tag panel, article images, order helper and
 * article text onto static handlers of one ArticleDetailsView. The view can then hand this single
 * object to each widget instead of implementing the interfaces itself. Each callback passes its
 * argument through unchanged and runs on whatever thread the widget calls it from.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.reading.simple.ArticleImages;
import com.evsanor.dravino.android.view.ArticleText;

public final class ArticleDetailsListener implements TagsPanel.TagPanelListener, ArticleImages.Listener, OrderHelper.OnOnServiceChangedListener, ArticleText.Listener, OrderHelper.OnOrderCompleteListener {
  public final ArticleDetailsView view;

  public ArticleDetailsListener(ArticleDetailsView articleDetailsView) {
    this.view = articleDetailsView;
  }

  @Override
  public final void doShare(String str) {
    ArticleDetailsView.onShareSelection(this.view, str);
  }

  @Override
  public final void onChanged(Service service) {
    ArticleDetailsView.onServiceSelected(this.view, service);
  }

  @Override
  public final void onTagClick(Tag tag) {
    ArticleDetailsView.onTagClicked(this.view, tag);
  }

  @Override
  public final void onImageClick(Image image) {
    ArticleDetailsView.onImageTapped(this.view, image);
  }

  /**
   * The boolean reported at order completion is passed through as the new paywall access state.
   */
  @Override
  public final void onOrderComplete(boolean z) {
    ArticleDetailsView.onPaywallAccessChanged(this.view, z);
  }
}
