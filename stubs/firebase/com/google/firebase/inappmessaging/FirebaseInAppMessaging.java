// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not served): keeps the
// listeners the app registers and hands them the messages it is given to show; no campaign backend feeds it.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new CopyOnWriteArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<FirebaseInAppMessagingDismissListener> dismissListeners = new CopyOnWriteArrayList<>();
    private final List<FirebaseInAppMessagingDisplayErrorListener> errorListeners = new CopyOnWriteArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.add(listener);
    }

    public void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) {
        errorListeners.add(listener);
    }

    /** What the display does for a message: reports the impression, then the click (action non-null) or dismissal. */
    public void display(InAppMessage message, Action clicked) {
        for (FirebaseInAppMessagingImpressionListener listener : impressionListeners) {
            listener.impressionDetected(message);
        }
        if (clicked != null) {
            for (FirebaseInAppMessagingClickListener listener : clickListeners) {
                listener.messageClicked(message, clicked);
            }
        } else {
            for (FirebaseInAppMessagingDismissListener listener : dismissListeners) {
                listener.messageDismissed(message);
            }
        }
    }

    /** What the display does for a message it cannot show. */
    public void failDisplay(InAppMessage message, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason) {
        for (FirebaseInAppMessagingDisplayErrorListener listener : errorListeners) {
            listener.displayErrorEncountered(message, reason);
        }
    }
}
