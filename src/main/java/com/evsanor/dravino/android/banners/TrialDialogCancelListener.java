package com.evsanor.dravino.android.banners;

import android.content.DialogInterface;

/**
 * Cancel listener of the trial dialogs, fixed to one handler by kind: 0 trial started, 1 error,
 * 2 not eligible (unlimited), 3 not eligible (yes/no).
 */
public final class TrialDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  public final int kind;
  public final TrialBannerController controller;

  public TrialDialogCancelListener(TrialBannerController controller, int kind)
  {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    switch (kind)
    {
    case 0:
      TrialBannerController.dispatchTrialSuccessDismissed(controller, dialog);
      return;
    case 1:
      TrialBannerController.dispatchErrorDialogDismissed(controller, dialog);
      return;
    case 2:
      TrialBannerController.dispatchNotEligibleDismissedSilently(controller, dialog);
      return;
    default:
      TrialBannerController.dispatchNotEligibleDismissed(controller, dialog);
      return;
    }
  }
}
