/*
 * Wraps a PublicationsHubViewModel as an RxJava Action; when run, it passes that model to one of
 * three static methods on PublicationsHubViewModel, chosen by classId.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Action;

public final class PublicationsHubAction implements Action {
    public final int classId;
    public final PublicationsHubViewModel model;

    /**
     * The int comes second here but serves only to pick the branch in run.
     */
    public PublicationsHubAction(PublicationsHubViewModel publicationsHubViewModel, int i) {
        this.classId = i;
        this.model = publicationsHubViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // 0 runs runEventsUpdate and 1 runs runOnPullRefresh. 2 and any other value, including
        // negatives, fall through to triggerPullRefresh.
        switch (this.classId) {
            case 0:
                PublicationsHubViewModel.runEventsUpdate(this.model);
                return;
            case 1:
                PublicationsHubViewModel.runOnPullRefresh(this.model);
                return;
            default:
                PublicationsHubViewModel.triggerPullRefresh(this.model);
                return;
        }
    }
}
