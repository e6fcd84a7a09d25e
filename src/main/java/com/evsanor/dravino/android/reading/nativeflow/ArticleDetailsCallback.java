/*
 * Adapts an ArticleDetailsView to RxJava's Consumer interface, so one small class can serve as any
 * of four subscriber callbacks. The integer given at construction picks which static
 * ArticleDetailsView handler receives each emitted item, and accept() casts the item to that
 * handler's parameter type.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;

import io.reactivex.functions.Consumer;

public final class ArticleDetailsCallback implements Consumer<Object> {
  // Selects which ArticleDetailsView callback accept() dispatches to
  public final int callbackType;

  public final ArticleDetailsView view;

  public ArticleDetailsCallback(ArticleDetailsView articleDetailsView, int i) {
    this.callbackType = i;
    this.view = articleDetailsView;
  }

  @Override
  public final void accept(Object obj) {
    switch (this.callbackType) {
      case 0:
        ArticleDetailsView.onAuthorProfileLoaded(this.view, (SimpleUserProfile) obj);
        return;
      case 1:
        ArticleDetailsView.onFullArticleError(this.view, (Throwable) obj);
        return;
      case 2:
        ArticleDetailsView.onServiceAdded(this.view, (ServiceAdded) obj);
        return;
      default:
        // Every callbackType other than 0, 1 and 2, including negative values, ends up here, so
        // the item must be a ServiceAdded or the cast throws ClassCastException.
        ArticleDetailsView.onServiceAddedWhenAttached(this.view, (ServiceAdded) obj);
        return;
    }
  }
}
