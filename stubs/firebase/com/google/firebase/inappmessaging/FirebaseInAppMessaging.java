// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not served): keeps the
// listeners the app registers; no campaign backend feeds it, so no message is shown.
package com.google.firebase.inappmessaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    /**
     * Listeners are stored here but nothing in this stub ever calls them, unlike the SDK, which
     * notifies them on impressions, clicks, dismissals and display errors.
     */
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
}
