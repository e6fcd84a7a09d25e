package com.evsanor.dravino.android.banners;

import android.content.DialogInterface;

/**
 * Button listener of the trial dialogs, fixed to one handler by kind: 0 trial started OK, 1 error
 * dialog cancel, 2 not eligible (unlimited) start exploring, 3 not eligible yes (purchase premium),
 * 4 not eligible no, 5 trial confirmation cancel.
 */
public final class TrialDialogClickListener
  implements DialogInterface.OnClickListener
{
  public final int kind;
  public final TrialBannerController controller;

  public TrialDialogClickListener(TrialBannerController controller, int kind)
  {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (kind)
    {
    case 0:
      TrialBannerController.dispatchTrialSuccessConfirmed(controller, dialog, which);
      return;
    case 1:
      TrialBannerController.dispatchErrorDialogConfirmed(controller, dialog, which);
      return;
    case 2:
      TrialBannerController.dispatchNotEligibleCancelled(controller, dialog, which);
      return;
    case 3:
      TrialBannerController.dispatchNotEligiblePurchasePremium(controller, dialog, which);
      return;
    case 4:
      TrialBannerController.dispatchNotEligibleDeclined(controller, dialog, which);
      return;
    default:
      TrialBannerController.dispatchConfirmTrialCancel(controller, dialog, which);
      return;
    }
  }
}
