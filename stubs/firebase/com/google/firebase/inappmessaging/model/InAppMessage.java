// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging is not served).
package com.google.firebase.inappmessaging.model;

import java.util.Map;

/**
 * Concrete here and built from plain fields; in the library, InAppMessage is abstract, with
 * subclasses per layout.
 */
public class InAppMessage {
    private final String campaignId;
    private final String campaignName;
    private final Boolean isTestMessage;
    private final MessageType messageType;
    private final Map<String, String> data;

    public InAppMessage(String campaignId, String campaignName, Boolean isTestMessage, MessageType messageType, Map<String, String> data) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
        this.isTestMessage = isTestMessage;
        this.messageType = messageType;
        this.data = data;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public Boolean getIsTestMessage() {
        return isTestMessage;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public Map<String, String> getData() {
        return data;
    }
}
