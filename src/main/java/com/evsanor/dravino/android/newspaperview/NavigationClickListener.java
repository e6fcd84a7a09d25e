/*
 * Routes clicks from the navigation panel's buttons to matching static handlers on
 * NewspaperViewNavigationPanel, using one listener class with an opcode rather than one class per
 * button. The panel and opcode are fixed at construction, and each click passes the panel and the
 * clicked view to the handler.
 */
package com.evsanor.dravino.android.newspaperview;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final NewspaperViewNavigationPanel panel;
    /**
     * Codes 0 to 8 select fixed handlers; any other value, including negatives, reaches
     * onMoreClick.
     */
    public final int opcode;

    public NavigationClickListener(NewspaperViewNavigationPanel panel, int opcode) {
        this.opcode = opcode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0:
                NewspaperViewNavigationPanel.onPageViewClick(panel, view);
                break;
            case 1:
                NewspaperViewNavigationPanel.onTextViewClick(panel, view);
                break;
            case 2:
                NewspaperViewNavigationPanel.onBackClick(panel, view);
                break;
            case 3:
                NewspaperViewNavigationPanel.onFavoritesClick(panel, view);
                break;
            case 4:
                NewspaperViewNavigationPanel.onTitleClick(panel, view);
                break;
            case 5:
                NewspaperViewNavigationPanel.onRadioClick(panel, view);
                break;
            case 6:
                NewspaperViewNavigationPanel.onFontClick(panel, view);
                break;
            case 7:
                NewspaperViewNavigationPanel.onFontIncreaseClick(panel, view);
                break;
            case 8:
                NewspaperViewNavigationPanel.onFontDecreaseClick(panel, view);
                break;
            default:
                NewspaperViewNavigationPanel.onMoreClick(panel, view);
        }
    }
}
