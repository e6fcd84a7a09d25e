/*
 * Carries three captured values for a dialog button callback: the constructor stores them untyped
 * in a fixed order, and onClick casts them to the parameter types of the static handler its index
 * selects, then appends the dialog and the clicked button index. The meaning of first, second and
 * third therefore differs per index, and a creator must pass them in the order the chosen handler
 * declares.
 */
package com.evsanor.dravino.android;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.evsanor.dravino.android.banners.TrialBannerController;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.resources.TranslationLanguages;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.registration.Subscription;
import com.onesignal.inAppMessages.internal.InAppMessage;
import com.onesignal.inAppMessages.internal.InAppMessagesManager;

import java.util.List;

// Forwards a dialog click with three captured values to the handler selected by index
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int index;
    /**
     * Typed only as Object; the casts in onClick are checked when a click arrives, not when the
     * instance is built, so values in the wrong order surface as a ClassCastException at click
     * time.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DialogClickHandler(Object obj, Object obj2, Object obj3, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                BaseActivity.confirmWifiOnlyDownload((CheckBox) this.first, (MyLibraryItem) this.second, (Runnable) this.third, dialogInterface, i);
                return;
            case 1:
                TrialBannerController.confirmTrialOk((TrialBannerController) this.first, (Subscription) this.second, (TrialEligibilityResponse) this.third, dialogInterface, i);
                return;
            case 2:
                BookmarkCollectionsDialog.onConfirmDelete((BookmarkCollectionsDialog) this.first, (Collection) this.second, (Runnable) this.third, dialogInterface, i);
                return;
            case 3:
                // List is a raw type here, so the cast does not check its element type.
                TranslationLanguagesDialogBuilder.onTranslationChosen((List) this.first, (TranslationLanguages.Translation) this.second, (TranslationLanguagesDialogBuilder) this.third, dialogInterface, i);
                return;
            // Every index outside 0 to 3 ends here and casts its values to InAppMessagesManager,
            // InAppMessage and List.
            default:
                InAppMessagesManager.a((InAppMessagesManager) this.first, (InAppMessage) this.second, (List) this.third, dialogInterface, i);
                return;
        }
    }
}
