/*
 * Wraps one deferred call into SmartPopupWindow as a Runnable, so it can be posted and run later.
 * The four-argument constructor takes an action code that selects one of three Jwindow text
 * handlers. The Article constructor fixes the code at 3, which run sends to applyArticleAction.
 */
package com.evsanor.dravino.android.reading.smartflow;

import com.evsanor.dravino.android.core.layout.Article;

public final class SmartPopupActionRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final String text;
    public final Object payload;

    public SmartPopupActionRunnable(SmartPopupWindow.Jwindow jwindow, String text, String dfile, int i) {
        // A code other than 0, 1 or 2 reaches the default branch, whose casts need a
        // SmartPopupWindow target and an Article payload.
        action = i;
        target = jwindow;
        this.text = text;
        payload = dfile;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SmartPopupWindow.Jwindow.applyTextEvent((SmartPopupWindow.Jwindow) this.target, this.text,
                        (String) this.payload);
                return;
            case 1:
                SmartPopupWindow.Jwindow.applyTextUpdate((SmartPopupWindow.Jwindow) this.target, this.text,
                        (String) this.payload);
                return;
            case 2:
                SmartPopupWindow.Jwindow.applyTextRequest((SmartPopupWindow.Jwindow) this.target, this.text,
                        (String) this.payload);
                return;
            default:
                SmartPopupWindow.applyArticleAction((SmartPopupWindow) this.target, (Article) this.payload,
                        this.text);
                return;
        }
    }

    /**
     * Action 3 is outside 0–2, so run picks the default branch, which passes the Article and the
     * text to applyArticleAction.
     */
    public SmartPopupActionRunnable(SmartPopupWindow smartPopupWindow, Article artcl, String text) {
        action = 3;
        target = smartPopupWindow;
        payload = artcl;
        this.text = text;
    }
}
