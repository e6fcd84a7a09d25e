/*
 * Receives Firebase In-App Messaging callbacks for impressions, clicks, dismissals and display
 * errors. Each callback is forwarded, unchanged, to a static ETApplication handler together with
 * the application passed to the constructor. The listener keeps no other state, so all handling is
 * done in ETApplication.
 */
package app.adapters;

import co.minotix.eltiempo.ETApplication;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

public final class ETAppInAppMessageListener implements FirebaseInAppMessagingImpressionListener, FirebaseInAppMessagingClickListener, FirebaseInAppMessagingDismissListener, FirebaseInAppMessagingDisplayErrorListener {
    /**
     * Passed as the first argument of every forwarded call; the listener does not check it for
     * null.
     */
    public final ETApplication application;

    public ETAppInAppMessageListener(ETApplication application) {
        this.application = application;
    }

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        ETApplication.onFiamMessageClicked(application, inAppMessage, action);
    }

    @Override
    public void impressionDetected(InAppMessage inAppMessage) {
        ETApplication.onFiamImpressionDetected(application, inAppMessage);
    }

    @Override
    public void messageDismissed(InAppMessage inAppMessage) {
        ETApplication.onFiamMessageDismissed(application, inAppMessage);
    }

    @Override
    public void displayErrorEncountered(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason errorReason) {
        // The error reason from Firebase is passed through as it is, so the handler decides how
        // each reason is treated.
        ETApplication.onFiamDisplayError(application, inAppMessage, errorReason);
    }
}
