/*
 * Lets one Runnable class carry deferred work for several custom views: the kind code picks which
 * view-specific static action runs, and the stored target is cast to the matching view type only
 * when run.
 */
package com.evsanor.dravino.android.view;

import android.view.KeyEvent;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final KeyEvent.Callback target;

    public CallbackRunnable(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case assumes the target was created with the matching kind, and a mismatch fails
        // with ClassCastException at run time; kinds 6 and above all dismiss a WebViewDialog.
        switch (this.kind) {
            case 0:
                AvatarView.applyPlaceholderTransform((AvatarView) this.target);
                return;
            case 1:
                CalendarView.refreshView((CalendarView) this.target);
                return;
            case 2:
                ListLayoutRecyclerView.runFinishLoadingAnimationEnd((ListLayoutRecyclerView) this.target);
                return;
            case 3:
                OrderImageView.runPostedAction((OrderImageView) this.target);
                return;
            case 4:
                PagesView.invokeScrollToFirstPreSelectedItem((PagesView) this.target);
                return;
            case 5:
                VideoView.hideControlPanel((VideoView) this.target);
                return;
            default:
                ((WebViewDialog) this.target).dismiss();
                return;
        }
    }
}
