/*
 * Holds back a catalog-emptiness check until call runs, and picks the check by selector. Selectors
 * 0–3 cast the stored target to Service and ask one of three repositories. Any other selector
 * casts it to CategoriesRepository instead.
 */
package com.evsanor.dravino.android.publications.repository;

import com.evsanor.dravino.android.core.Service;

import java.util.concurrent.Callable;

public final class ServiceLoadCallable implements Callable {
    // Selects which repository check this instance runs.
    public final int selector;
    /**
     * Its required type depends on the selector: a Service for 0–3, a CategoriesRepository
     * otherwise. A mismatch fails with ClassCastException only when call runs.
     */
    public final Object target;

    public ServiceLoadCallable(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.selector) {
            case 0:
                return FilteredNewspapersRepository.isCatalogEmpty((Service) this.target);
            case 1:
                return LatestIssuesRepository.isNewspapersCatalogEmpty((Service) this.target);
            case 2:
                return LatestIssuesRepository.isLatestIssuesCatalogEmpty((Service) this.target);
            case 3:
                return SubscribedNewspapersRepository.isCatalogEmpty((Service) this.target);
            default:
                return CategoriesRepository.isCatalogEmpty((CategoriesRepository) this.target);
        }
    }
}
