/*
 * Defers one RadioFragment action as a Runnable. The index chosen at construction selects which
 * static RadioFragment helper receives the fragment when run is called.
 */
package com.evsanor.dravino.android.radio.v2.ui;

public final class RadioFragmentRunnable implements Runnable
{
    public final RadioFragment fragment;
    public final int index;
    
    public RadioFragmentRunnable(final RadioFragment fragment, final int index) {
        this.index = index;
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        switch (this.index) {
            // Although written first, default only matches indexes other than 0 to 3, such as 4 or
            // a negative value.
            default: {
                RadioFragment.finishFragment(this.fragment);
                break;
            }
            case 3: {
                RadioFragment.installTtsDataForResult(this.fragment);
                break;
            }
            case 2: {
                RadioFragment.onTtsInstalledCommand(this.fragment);
                break;
            }
            case 1: {
                RadioFragment.finishTtsLanguageRequest(this.fragment);
                break;
            }
            case 0: {
                RadioFragment.installTtsLanguageData(this.fragment);
                break;
            }
        }
    }
}
