/*
 * Reacts to external storage changes for NewspaperView and owns its storage error dialog:
 * showStorageDialog builds the dialog once, stores it in the view's mExternalStorageDialog and
 * reshows that same object on later calls, and cancelling it finishes the activity. The storage
 * callback and the dialog share that field and the mExternalStorageDialogFlag guard.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.newspaperview.R;

class NewspaperViewStorageListener implements DataStorageHelper.OnExternalStorageStateChangedListener {
    final NewspaperView newspaperView;

    public NewspaperViewStorageListener(NewspaperView newspaperView) {
        this.newspaperView = newspaperView;
    }

    @Override
    public void onExternalStorageStateChanged() {
        // mExternalStorageDialogFlag is set for the duration of the check and cleared at the end,
        // so a nested call made while it is set returns without acting.
        if (!newspaperView.mExternalStorageDialogFlag && !newspaperView.isFinishing()) {
            newspaperView.mExternalStorageDialogFlag = true;
            // Inconsistent files post action 1 of NewspaperViewUiThreadRunnable to the UI thread. Otherwise
            // an existing storage dialog is dismissed and the current page is set again.
            if (!newspaperView.mItem.checkFilesConsistency()) {
                newspaperView.runOnUiThread(new NewspaperViewUiThreadRunnable(this, 1));
            } else if (newspaperView.mExternalStorageDialog != null) {
                newspaperView.mExternalStorageDialog.dismiss();
                newspaperView.mNewspaperView.setCurrentPage(newspaperView.mItem.getLayout().getPage(newspaperView.mPageNumber));
            }
            newspaperView.mExternalStorageDialogFlag = false;
        }
    }

    public static void runShowStorageDialog(NewspaperViewStorageListener listener) {
        listener.showStorageDialog();
    }

    /**
     * Dismisses and finishes only if the activity is not already finishing, so a cancel during
     * shutdown leaves both alone.
     */
    private void onStorageDialogCancelled(DialogInterface dialog) {
        if (!newspaperView.isFinishing()) {
            dialog.dismiss();
            newspaperView.finish();
        }
    }

    private void showStorageDialog() {
        if (newspaperView.mExternalStorageDialog == null) {
            NewspaperView view = newspaperView;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(newspaperView);
            builder.setTitle(R.string.error_dialog_title);
            builder.setMessage(R.string.error_storage_not_available);
            // Cancelable, so cancelling it, for example with back, triggers the cancel listener
            // below, which ends the activity.
            builder.setCancelable(true);
            builder.setOnCancelListener(dialog -> onStorageDialogCancelled(dialog));
            view.mExternalStorageDialog = builder.show();
            return;
        }
        newspaperView.mExternalStorageDialog.show();
    }
}
