/*
 * Base for the outcome of a bundle purchase. Subclasses supply the price and status text, while
 * this class holds a pending order id and a challenge URL set from outside through the setters.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

public abstract class BundlePurchaseStatus {
    public static final String BUNDLE_ALREADY_APPLIED = "promocode not applied:";
    public static final String CANNOT_CREATE_SUBSCRIPTION = "cannot create subscription";
    public static final String CREDIT_CARD_REQUIRED = "credit card required";
    public static final String STATUS = "status";
    protected String mChallengeUrl;
    protected String mPendingOrderId;
    protected String mStatus;

    public abstract float getPrice();

    public abstract String getStatus();

    public String getChallengeUrl() {
        return this.mChallengeUrl;
    }

    public String getPendingOrderId() {
        return this.mPendingOrderId;
    }

    /**
     * Success is a case-insensitive substring test. For example, "OK: applied" counts but "ok"
     * without a colon does not. A null status throws.
     */
    public boolean isSuccess() {
        return getStatus().toLowerCase().contains("ok:");
    }

    public void setChallengeUrl(String str) {
        this.mChallengeUrl = str;
    }

    public void setPendingOrderId(String str) {
        this.mPendingOrderId = str;
    }

    public void setStatus(String str) {
        this.mStatus = str;
    }
}
