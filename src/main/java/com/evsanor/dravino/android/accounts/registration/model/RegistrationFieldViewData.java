/*
 * Reads the current value of one registration form field from a view hierarchy as a string. The
 * field's view is found by its id and handled by widget type. Text fields give their text, and
 * spinners give a country as name plus upper-case ISO code, a month as a one-based number, or the
 * item's text. Check boxes give 1 or 0, radio groups give the checked button's tag, and date
 * pickers give a year-month-day string.
 */
package com.evsanor.dravino.android.accounts.registration.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.registration.RegistrationFieldData;

import org.w3c.dom.Element;

public class RegistrationFieldViewData extends RegistrationFieldData {
    public RegistrationFieldViewData(Element element) {
        super(element);
    }

    public String readFieldValue(View view) {
        View fieldView = view.findViewById(this.mId);
        boolean isEditText = fieldView instanceof EditText;
        String checkedValue = "0";
        if (isEditText) {
            // The confirm-password field yields null instead of its text.
            if (this.mId == R.id.user_confrim_pwd) {
                return null;
            }
            return ((EditText) fieldView).getText().toString();
        } else if (fieldView instanceof Spinner) {
            int fieldId = this.mId;
            // Country spinners must hold Country items. For example, name France with code fr
            // gives France;FR.
            if (fieldId == R.id.user_credit_card_country || fieldId == R.id.payment_credit_card_country) {
                Country country = (Country) ((Spinner) fieldView).getSelectedItem();
                return country.getName() + ";" + country.getISOCode().toUpperCase();
            } else if (fieldId == R.id.payment_credit_card_expire_month) {
                // The selected item id is zero-based and is cast to int before adding, so id 0
                // gives 1.
                return String.valueOf(((int) ((Spinner) fieldView).getSelectedItemId()) + 1);
            } else {
                return ((Spinner) fieldView).getSelectedItem().toString();
            }
        } else if (fieldView instanceof EditTextSpinner) {
            int fieldId = this.mId;
            if (fieldId == R.id.user_credit_card_country || fieldId == R.id.payment_credit_card_country) {
                Country country = (Country) ((EditTextSpinner) fieldView).getSelectedItem();
                return country.getName() + ";" + country.getISOCode().toUpperCase();
            } else if (fieldId == R.id.payment_credit_card_expire_month) {
                // Uses the position instead of the item id, still zero-based, so position 11 gives
                // 12.
                return String.valueOf(((EditTextSpinner) fieldView).getSelectedItemPosition() + 1);
            } else {
                return ((EditTextSpinner) fieldView).getSelectedItem().toString();
            }
        } else if (fieldView instanceof CheckBox) {
            if (((CheckBox) fieldView).isChecked()) {
                checkedValue = "1";
            }
            return checkedValue;
        } else if (fieldView instanceof RadioGroup) {
            // The value is the checked button's tag, or null when no button is checked.
            int checkedId = ((RadioGroup) fieldView).getCheckedRadioButtonId();
            if (checkedId == -1) {
                return null;
            }
            // The tag must be a String, or the cast throws.
            return (String) view.findViewById(checkedId).getTag();
        } else {
            // Any other widget type gives null. So does an id that is not found, because a null
            // view fails every instanceof test.
            if (!(fieldView instanceof DatePicker)) {
                return null;
            }
            DatePicker datePicker = (DatePicker) fieldView;
            // DatePicker months are zero-based, so index 2 becomes 3. No part is zero-padded, so
            // day 5 stays 5.
            int month = datePicker.getMonth() + 1;
            return datePicker.getYear() + "-" + month + "-" + datePicker.getDayOfMonth();
        }
    }
}
