/*
 * Runs one of two deferred side effects as a stream Action, chosen by mode. It either cancels a
 * bundle through the repository or applies a vote to an article. Both get the service and an
 * integer index captured at construction.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;

import io.reactivex.functions.Action;

public final class BundleRunnable implements Action {
    public final int index;
    public final int mode;
    public final Service service;
    public final Object target;

    /**
     * Sets mode 1 and takes the article first and the service last, whereas the mode 0 constructor
     * takes the service first.
     */
    public BundleRunnable(Article article, int index, Service service) {
        this.mode = 1;
        this.target = article;
        this.index = index;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BundleRepository.invokeCancelBundle(this.service, (BundleRepository) this.target, this.index);
                return;
            default:
                SocialDataService.applyArticleVote((Article) this.target, this.index, this.service);
                return;
        }
    }

    public BundleRunnable(Service service, BundleRepository bundleRepository, int index) {
        this.mode = 0;
        this.service = service;
        this.target = bundleRepository;
        this.index = index;
    }
}
