// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not served).
package com.google.firebase.inappmessaging;


import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplayErrorListener {
    void displayErrorEncountered(InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason errorReason);
}
