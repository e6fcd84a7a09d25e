/*
 * An RxJava Action that stores the arguments for one of two deferred calls and makes that call
 * when run. The constructor used sets kind and decides what subject and detail hold. run() casts
 * them back to match: kind 0 goes to Account$authorize$1.checkGiftAccessResult, and any other kind
 * goes to Account.completeAuthorize.
 */
package com.evsanor.dravino.common.account;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.common.callback.Callback;

import io.reactivex.functions.Action;

import java.io.Serializable;

public final class AccountAuthorizeAction implements Action {
    // 0 checks a gift access result, 1 completes the authorization
    public final int kind;
    /**
     * Holds a ManageGiftedAccessResult when kind is 0 and an Account when kind is 1.
     */
    public final Object subject;
    public final HotzoneController hotzoneController;
    public final Callback callback;
    /**
     * Holds the Exception for kind 0 or the String for kind 1. The casts in run() depend on this
     * pairing.
     */
    public final Serializable detail;

    public AccountAuthorizeAction(GiftService.ManageGiftedAccessResult manageGiftedAccessResult, HotzoneController hotzoneController, Callback callback, Exception exc) {
        this.kind = 0;
        this.subject = manageGiftedAccessResult;
        this.hotzoneController = hotzoneController;
        this.callback = callback;
        this.detail = exc;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Account$authorize$1.checkGiftAccessResult((GiftService.ManageGiftedAccessResult) this.subject, this.hotzoneController, this.callback, (Exception) this.detail);
                return;
            // Any kind other than 0 lands here. Both constructors only ever set 0 or 1.
            default:
                Account.completeAuthorize(this.hotzoneController, (Account) this.subject, (String) this.detail, this.callback);
                return;
        }
    }

    public AccountAuthorizeAction(Account account, HotzoneController hotzoneController, String str, Callback callback) {
        this.kind = 1;
        this.subject = account;
        this.hotzoneController = hotzoneController;
        this.detail = str;
        this.callback = callback;
    }
}
