/*
 * Describes one registration form field: its view id, the string id of its error message, whether
 * it is required, the XML entry name and value it sends, the field it depends on, and whether it
 * is billing info. Instances come from an XML item element, whose attribute names are resolved to
 * resource ids through the app Context, or from a direct construct call. getBillingFields then
 * copies the name and value of each billing field into AccountUpdateData.
 */
package com.evsanor.dravino.android.registration;

import android.util.SparseArray;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import app.text.StringHelpers;

import org.w3c.dom.Element;

public class RegistrationFieldData {
    public int mDependsOnId;
    public int mErrorCode;
    public int mId;
    public boolean mIsBillingInfoField;
    /**
     * Set only when construct receives a non-null value, that is, a default value;
     * setXmlEntryValue leaves it unchanged.
     */
    protected boolean mIsForceSet;
    public String mLayoutIdString;
    public boolean mNotEmpty;
    public String mXmlEntryName;
    public String mXmlEntryValue;

    /**
     * Collects registration fields marked as billing info fields into AccountUpdateData
     *
     * @param fields      input registration fields SparseArray
     * @param accountData AccountUpdateData to save billing info fields
     */
    public static void getBillingFields(SparseArray<RegistrationFieldData> fields, AccountUpdateData accountData) {
        // Walks the SparseArray by index with valueAt, so key order decides the order of entries
        // added.
        for (int i = 0; i < fields.size(); i++) {
            RegistrationFieldData data = fields.valueAt(i);
            if (data.isIsBillingInfoField()) {
                accountData.add(data.getId(), data.getXmlEntryName(), data.getXmlEntryValue());
            }
        }
    }

    public void construct(int id, String layoutIdStr, int errorCode, boolean notEmpty, String fieldName,
                          String fieldValue, int dependsOnId, boolean isBillingInfoField) {
        mId = id;
        mLayoutIdString = layoutIdStr;
        mErrorCode = errorCode;
        mNotEmpty = notEmpty;
        mXmlEntryName = fieldName;
        // A null fieldValue keeps the existing value and force flag.
        if (fieldValue != null) {
            mXmlEntryValue = fieldValue;
            mIsForceSet = true;
        }
        mDependsOnId = dependsOnId;
        mIsBillingInfoField = isBillingInfoField;

        // A required field with error code 0 has no message resource; this is only logged and the
        // object is still filled in.
        if (notEmpty && errorCode == 0) {
            String errorMess = StringHelpers.concatTwo("Unknown error code for ", fieldName);
            Timber.tag("RegistrationFieldData").e(errorMess);
        }
    }

    public int getDependsOnId() {
        return mDependsOnId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getId() {
        return mId;
    }

    public String getXmlEntryName() {
        return mXmlEntryName;
    }

    public String getXmlEntryValue() {
        return mXmlEntryValue;
    }

    public boolean isForceSet() {
        return mIsForceSet;
    }

    public boolean isIsBillingInfoField() {
        return mIsBillingInfoField;
    }

    public boolean isNotEmpty() {
        return mNotEmpty;
    }

    public boolean isPaymentField() {
        // Needs mLayoutIdString to be set; on an object made with the empty constructor it is null
        // and contains throws.
        return this.mLayoutIdString.contains("payment");
    }

    public void setXmlEntryValue(String xmlEntryValue) {
        mXmlEntryValue = xmlEntryValue;
    }

    public RegistrationFieldData() {
    }

    public RegistrationFieldData(Element element) {
        String layoutIdStr = element.getAttribute("layout_id");
        String dependsOnStr = element.getAttribute("depends_on");
        // DOM getAttribute returns an empty string for a missing attribute, and parseBoolean gives
        // false for it, so fields are required unless optional="true".
        boolean optional = Boolean.parseBoolean(element.getAttribute("optional"));
        String errorStr = element.getAttribute("error_str");
        String xmlId = element.getAttribute("xml_id");
        String value = element.getAttribute("default_value");
        boolean isBillingInfo = Boolean.parseBoolean(element.getAttribute("billing_info"));

        int layoutId = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id", layoutIdStr);
        int errorCode = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "string", errorStr);
        boolean notEmpty = !optional;
        int dependsOnId = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id", dependsOnStr);
        // An explicit billing_info attribute wins; without it, the field counts as billing info
        // when its layout id is in the extended billing id list.
        boolean billingInfo = (!element.hasAttribute("billing_info")) ?
                RegistrationUtils.isBillingInfoField(layoutId) :
                isBillingInfo;
        construct(layoutId, layoutIdStr, errorCode, notEmpty, xmlId, value, dependsOnId, billingInfo);
    }
}
