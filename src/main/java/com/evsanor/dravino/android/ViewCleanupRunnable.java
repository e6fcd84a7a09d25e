package com.evsanor.dravino.android;

/**
 * target must have the type that matches kind: 0, 1, 2, or anything else, in that order. A
 * mismatch throws ClassCastException only when run.
 */
public final class ViewCleanupRunnable implements Runnable {
    
    public final int kind;
    public final Object target;

    public ViewCleanupRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewspaperView$10.runCleanupTask((NewspaperView$10)target);
                break;
            case 1:
                NewspaperView$2.runDeferredCleanup((NewspaperView$2)target);
                break;
            case 2:
                NewspaperView.FlowRouterFragmentListener.runUpdatePageAndScroll((NewspaperView.FlowRouterFragmentListener)target);
                break;
            default:
                NewspaperView.NewspaperViewBaseRenderViewListener.runTrackPageImpression((NewspaperView.NewspaperViewBaseRenderViewListener)target);
                break;
        }
    }
}
