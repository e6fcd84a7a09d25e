package com.evsanor.dravino.android.accounts.registration.view;

import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.dravino.android.accounts.registration.model.RegistrationFieldViewData;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.registration.AccountUpdateData;
import com.evsanor.dravino.android.registration.RegistrationFieldData;
import com.evsanor.dravino.android.registration.RegistrationUtils;
import com.evsanor.dravino.android.utils.misc.Extensions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RegistrationViewUtils {


        /**
         * Retrieving ordered config from file based on input filed type.
         *
         * @param mOrderedViewFilds array of config values
         * @param xmlConfigFileResId resource ID of config
         *
         * @see RegistrationFieldViewData
         * @see RegistrationFieldData
         */
        public static void readConfig(SparseArray<RegistrationFieldViewData> mOrderedViewFilds, int xmlConfigFileResId) {
            // A resource ID of 0 means there is no extra config, so the array is left unchanged.
            if (xmlConfigFileResId != 0) {
                try {
                    NodeList fields = RegistrationUtils.getLocalConfigNodes(xmlConfigFileResId);
                    int size = fields.getLength();
                    for (int i = 0; i < size; i++) {
                        Element item = (Element) fields.item(i);
                        // Entries are keyed by the view ID named in "layout_id". An entry whose
                        // name resolves to an ID already in the array replaces the earlier one.
                        int resource = Extensions.getResourceId(
                                ServiceLocator.getInstance().getContext(),
                                "id",
                                item.getAttribute("layout_id"));

                        mOrderedViewFilds.put(resource, new RegistrationFieldViewData(item));
                    }
                } catch (Exception e) {
                    Timber.tag("RegistrationActivity").w("no extra registration config");
                    Timber.e(e);
                }
            }
        }

        /**
         * Same as the full overload with usePairsList false, so only changed fields are added, one
         * by one.
         */
        public static boolean fillAccountChangedValues(SparseArray<RegistrationFieldViewData> oldViewData, SparseArray<RegistrationFieldViewData> newViewData, AccountUpdateData accountUpdateData, int[] fieldIds) {
            return fillAccountChangedValues(oldViewData, newViewData, accountUpdateData, fieldIds, false);
        }

        /**
         * Filling {@link AccountUpdateData} with updated values
         *
         * @param oldViewData current user data
         * @param newViewData values entered by the user
         * @param accountUpdateData data user waants to change
         * @param fieldIds array of fields id
         * @param usePairsList true to use values array, else pass values one by one
         *
         * @return 'true' if account data changed
         */
        public static boolean fillAccountChangedValues(SparseArray<RegistrationFieldViewData> oldViewData, SparseArray<RegistrationFieldViewData> newViewData, AccountUpdateData accountUpdateData, int[] fieldIds, boolean usePairsList) {
            List<Pair<String, String>> values = new ArrayList<>(fieldIds.length);
            ArrayList<Integer> ids = new ArrayList<>();

            boolean changed = false;

            for (int id : fieldIds) {
                RegistrationFieldData newData = newViewData.get(id);
                RegistrationFieldData oldData = oldViewData.get(id);

                // A field missing from either array is skipped, so it is never sent and never
                // counts as a change.
                if (oldData == null || newData == null) {
                    continue;
                }

                // A field counts as changed only when the new value is non-null, differs from the
                // old one and is not a masked card value. For example, "****1234" in the card
                // number field is ignored.
                boolean isNewData = newData.getXmlEntryValue() != null &&
                        !newData.getXmlEntryValue().equals(oldData.getXmlEntryValue()) &&
                        !checkMaskedValue(id, newData.getXmlEntryValue());

                // In list mode every present field is collected, changed or not, so the update
                // carries the whole set. The changed flag still only tracks real differences.
                if (usePairsList) {
                    values.add(new Pair<>(oldData.getXmlEntryName(), newData.getXmlEntryValue()));
                    ids.add(id);
                    changed = isNewData || changed;
                } else if (isNewData) {
                    accountUpdateData.add(oldData.getId(), oldData.getXmlEntryName(), newData.getXmlEntryValue());
                    changed = true;
                }
            }
            // The collected list is handed over only if at least one field really changed;
            // otherwise accountUpdateData is left untouched.
            if (changed && usePairsList) {
                accountUpdateData.addAll(ids, values);
            }
            return changed;
        }

        /**
         * Checking value from field. If value like "*****" then we will not save this value
         *
         * @param valueFromViewId id of filed
         * @param value value from user field
         * @return 'true' if value like "*****", else 'false'
         */
        public static boolean checkMaskedValue(int valueFromViewId, String value) {
            // Only the card number and CVV fields are checked. A single "*" anywhere in them is
            // enough to treat the value as masked.
            return (valueFromViewId == R.id.payment_credit_card_number || valueFromViewId == R.id.payment_credit_cvv)
                    && value.contains("*");
        }


        /**
         * Common methods for reading field data
         *
         * @param viewData array of fields
         * @param parentView view to get data from
         * @param textViewIds ids at view to get data
         */
        public static void readTextValues(SparseArray<RegistrationFieldViewData> viewData, View parentView, int... textViewIds) {
            for (int id : textViewIds) {
                viewData.get(id).setXmlEntryValue(getTextValue(parentView, id));
            }
        }

        public static void readCheckBoxValue(SparseArray<RegistrationFieldViewData> viewData, View parentView, int checkBoxId) {
            viewData.get(checkBoxId).setXmlEntryValue(getCheckBoxValue(parentView, checkBoxId));
        }

        /**
         * A LabeledEditTextLayout is read through its inner text view. Any other view must itself
         * be a TextView, or the cast fails.
         */
        public static String getTextValue(View parentView, int textViewId) {
            TextView textView;
            View view = parentView.findViewById(textViewId);

            if (view instanceof LabeledEditTextLayout) {
                textView = ((LabeledEditTextLayout) view).getTextView();
            } else {
                textView = (TextView) view;
            }

            return textView.getText().toString();
        }

        public static String getCheckBoxValue(View parentView, int checkBoxId) {
            // The checked state is stored as "1" or "0".
            return ((CheckBox) parentView.findViewById(checkBoxId)).isChecked() ? "1" : "0";
        }

}
