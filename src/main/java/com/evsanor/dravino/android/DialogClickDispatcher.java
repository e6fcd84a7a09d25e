/*
 * Gives many screens one shared DialogInterface.OnClickListener for their static dialog callbacks:
 * each instance carries only an int index, and onClick hands the dialog and the clicked button
 * index to the single static handler that index names. Indexes 0 through 28 each reach a different
 * handler, and any other value goes to the purchase-cancel handler in NewOrderFragment. Because no
 * object is captured, an instance needs nothing but its index.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;

import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment;
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment;
import com.evsanor.dravino.android.accounts.settings.view.presenter.RequestUserInfoPresenter;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.ToolbarActionsView;
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.RecyclerViewBuilder;
import com.evsanor.dravino.android.settings.ui.fragment.all.SettingsAllFragment;
import com.evsanor.dravino.android.settings.ui.fragment.translate.AutoTranslateSettingsFragment;
import com.evsanor.dravino.android.ui.NewOrderFragment;

// Forwards a dialog click to the static handler selected by index
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Set by the creator and fixed for the instance; it is the only state this class holds.
     */
    public final int index;

    public DialogClickDispatcher(int i) {
        this.index = i;
    }

    /**
     * The button value i is not inspected here; it reaches the handler unchanged, so one instance
     * set as both the positive and the negative listener runs the same handler for both buttons.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The case numbering is the contract with every creator of this class: inserting or
        // renumbering a case changes which handler existing index values reach.
        switch (this.index) {
            case 0:
                BaseActivity.dismissPopupDialog(dialogInterface, i);
                return;
            case 1:
                NewspaperView.onLayoutRetryCancelled(dialogInterface, i);
                return;
            case 2:
                AuthorizationFragment.dismissDialog(dialogInterface, i);
                return;
            case 3:
                AccountDetailsFragment.onCancelDialogNoClicked(dialogInterface, i);
                return;
            case 4:
                RequestUserInfoPresenter.dismissErrorDialog(dialogInterface, i);
                return;
            // Indexes 5, 6 and 7 all go to DeviceAuthorizationChecker, each to its own static
            // method.
            case 5:
                DeviceAuthorizationChecker.dismissAuthResponseDialog(dialogInterface, i);
                return;
            case 6:
                DeviceAuthorizationChecker.onRetryDismissed(dialogInterface, i);
                return;
            case 7:
                DeviceAuthorizationChecker.onAlertDismissed(dialogInterface, i);
                return;
            case 8:
                AutoDeliveryFragment.dismissDialog(dialogInterface, i);
                return;
            case 9:
                DeviceManagementFragment.onDismissDialogClick(dialogInterface, i);
                return;
            case 10:
                MyLibraryFragment.dismissDialog(dialogInterface, i);
                return;
            // OpenBookHelper has two entries, 11 and 12, that reach different methods; swapping
            // them changes which dismissal a dialog gets.
            case 11:
                OpenBookHelper.dismissDialogOnly(dialogInterface, i);
                return;
            case 12:
                OpenBookHelper.dismissDialog(dialogInterface, i);
                return;
            case 13:
                ToolbarActionsView.dismissDialog(dialogInterface, i);
                return;
            case 14:
                OemMyLibrarySeeAllFragment.onCleanupDialogCancelled(dialogInterface, i);
                return;
            case 15:
                // Fully qualified because a different class with the simple name
                // ToolbarActionsView is already imported from the mylibrary package.
                com.evsanor.dravino.android.oem.publications.view.ToolbarActionsView.cancelDeleteClick(dialogInterface, i);
                return;
            case 16:
                PublicationsHubFragment.dismissDialog(dialogInterface, i);
                return;
            case 17:
                BaseCommentsThreadView.dismissDeleteDialog(dialogInterface, i);
                return;
            // Indexes 17 to 19 likewise split BaseCommentsThreadView callbacks across three
            // methods.
            case 18:
                BaseCommentsThreadView.dismissInfoDialog(dialogInterface, i);
                return;
            case 19:
                BaseCommentsThreadView.dismissDiscardDialog(dialogInterface, i);
                return;
            case 20:
                BookmarkCollectionsDialog.onDeleteCancelled(dialogInterface, i);
                return;
            case 21:
                RecyclerViewBuilder.dismissOnOk(dialogInterface, i);
                return;
            // Indexes 22 to 27 all route to SettingsAllFragment, each to a different static
            // method; the index, not the button value i, picks which one runs.
            case 22:
                SettingsAllFragment.onPositiveClick(dialogInterface, i);
                return;
            case 23:
                SettingsAllFragment.onNegativeClick(dialogInterface, i);
                return;
            case 24:
                SettingsAllFragment.onNeutralClick(dialogInterface, i);
                return;
            case 25:
                SettingsAllFragment.onCancelClick(dialogInterface, i);
                return;
            case 26:
                SettingsAllFragment.onDismissClick(dialogInterface, i);
                return;
            case 27:
                SettingsAllFragment.onClearClick(dialogInterface, i);
                return;
            case 28:
                AutoTranslateSettingsFragment.onDeletePairDialogCancel(dialogInterface, i);
                return;
            // Catches every index outside 0 to 28, so an out-of-range index runs
            // onPurchaseCancelled rather than throwing.
            default:
                NewOrderFragment.onPurchaseCancelled(dialogInterface, i);
                return;
        }
    }
}
