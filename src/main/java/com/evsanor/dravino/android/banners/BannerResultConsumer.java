package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter;
import com.evsanor.dravino.android.utils.misc.Quadruplet;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Kind selects which static callback receives target, flag and value. Target and value are cast to
 * that callback's types, so a kind that does not match its target throws ClassCastException.
 */
public final class BannerResultConsumer
  implements Consumer
{
  public final boolean flag;
  public final int kind;
  public final Object target;
  
  public BannerResultConsumer(int kind, boolean flag, Object target)
  {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }
  
  @Override
  public final void accept(Object value)
  {
    // Kinds 0–3 are listed. Any other kind is treated as a FlowAdapter target with a List value.
    switch (kind)
    {
    default: 
      FlowAdapter.onDataLoaded((FlowAdapter)target, flag, (List)value);
      return;
    case 3: 
      SimilarArticlesDataProvider.insertLeadingCard((SimilarArticlesDataProvider)target, flag, (List)value);
      return;
    case 2: 
      ArticleDetailsView.onFullArticleLoaded((ArticleDetailsView)target, flag, (Article)value);
      return;
    case 1: 
      DeviceAuthorizationChecker.onServiceAuthorized((DeviceAuthorizationChecker)target, flag, (Service)value);
      return;
    case 0: 
      TrialBannerController.onBillingInfoLoaded((TrialBannerController)target, flag, (Quadruplet)value);
      return;
    }
  }
}
