/*
 * Routes a click to one of two static handlers on RequestUserInfoView by the fixed action code: 0
 * opens the pick photo menu, any other code takes a photo.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.view.View;

public final class RequestUserInfoClickListener implements View.OnClickListener {

    // Selects which owner handler the click is forwarded to
    public final int action;

    public final RequestUserInfoView owner;

    public RequestUserInfoClickListener(RequestUserInfoView owner,
                                        int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RequestUserInfoView.onPickPhotoClick(owner, view);
                break;
            // Codes other than 0, including 1 as used for the take photo button, reach this
            // branch.
            default:
                RequestUserInfoView.onTakePhotoClick(owner, view);
        }
    }
}
