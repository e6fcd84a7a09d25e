package com.evsanor.dravino.android;

/**
 * target must have the type that matches kind: 0 (the page listener's tool tips) or anything else (the storage
 * listener's dialog). A mismatch throws ClassCastException only when run.
 */
public final class NewspaperViewUiThreadRunnable implements Runnable {
    
    public final int kind;
    public final Object target;

    public NewspaperViewUiThreadRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewspaperViewPageListener.runShowToolTipsDelayed((NewspaperViewPageListener) target);
                break;
            default:
                NewspaperViewStorageListener.runShowStorageDialog((NewspaperViewStorageListener) target);
                break;
        }
    }
}
