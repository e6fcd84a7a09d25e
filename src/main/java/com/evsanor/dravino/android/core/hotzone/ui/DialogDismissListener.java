/*
 * Routes a dialog dismiss event to one of five static handlers, chosen by the index given at
 * construction, and casts the stored target to the type that handler expects.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.content.DialogInterface;

import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.dialog.TranslationLanguagesDialogBuilder;
import com.evsanor.dravino.android.tooltips.ToolTipsDialog;
import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

import kotlin.jvm.functions.Function0;

// Dispatches dismiss callbacks of several dialogs by index
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
  /**
   * Selects the handler. The values 0 to 3 pick specific cases, and any other value, including a
   * negative one, falls through to the tool-tips handler.
   */
  public final int actionIndex;
  /**
   * Must be an instance of the type that the chosen index casts to. A mismatch throws
   * ClassCastException only when the dialog is dismissed, not at construction.
   */
  public final Object target;

  public DialogDismissListener(Object obj, int i) {
    actionIndex = i;
    target = obj;
  }

  public final void onDismiss(DialogInterface dialogInterface) {
    switch (actionIndex) {
      case 0:
        HotzonePopupPresenter.onPopupDismissed((HotzonePopupPresenter) target,dialogInterface);
        break;
      case 1:
        BookmarkCollectionsDialog.onDialogDismissed((BookmarkCollectionsDialog) target,dialogInterface);
        break;
      case 2:
        TranslationLanguagesDialogBuilder.disposeOnDismiss((TranslationLanguagesDialogBuilder) target,dialogInterface);
        break;
      case 3:
        // For this index the target is a Kotlin Function0, not a dialog or presenter.
        AlertDialogPrepromptForAndroidSettings.c((Function0) target,dialogInterface);
        break;
      default:
        ToolTipsDialog.dispatchDismissed((ToolTipsDialog) target,dialogInterface);
        break;
    }
  }

}
