/*
 * Stateless helpers for registration and payment forms, all working on views found by fixed ids
 * under a root view. They fill the card-expiry and country pickers, validate a list of field views
 * against their field descriptors while showing errors inline, detect a card brand by regex, and
 * gather non-empty field values into AccountUpdateData. Each picker may be a plain Spinner or an
 * EditTextSpinner, and the code branches on which one it finds. The only shared data are the regex
 * constants.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.dravino.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.dravino.android.accounts.registration.model.RegistrationFieldViewData;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.registration.AccountUpdateData;
import com.evsanor.dravino.android.registration.RegistrationFieldData;
import com.evsanor.dravino.android.registration.RegistrationUtils;
import com.evsanor.dravino.android.utils.misc.Extensions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class RegistrationViewAnalyser {
    /**
     * The brand patterns check prefix and total length, and most allow '#' or '*' after the
     * prefix, so masked numbers can still match. Visa is 4 plus 12 characters, then an optional 3
     * digits only, giving 13 or 16 characters. For example, "4111111111111111" is 4 + 12 + 3 and
     * matches.
     */
    private static final String CC_PATTERN_VISA = "^4[0-9#*]{12}(?:[0-9]{3})?$";
    private static final String CC_PATTERN_MASTER = "^5[1-5][0-9#*]{14}$";
    private static final String CC_PATTERN_AMERICAN_EXPRESS = "^3[47][0-9#*]{13}$";
    private static final String CC_PATTERN_DINERS_CLUB = "^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$";
    private static final String CC_PATTERN_DISCOVER = "^6(?:011|5[0-9]{2})[0-9#*]{12}$";
    private static final String CC_PATTERN_JCB = "^(?:2131|1800|35\\d{3})[0-9#*]{11}$";

    private static final String PATTERN_EMAIL = "[a-zA-Z0-9+._%\\-+]{1,256}@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";

    /**
     * Offers 30 years starting with the current one, plus months "01" to "12". defaultMonth is
     * 1-based and is selected at defaultMonth - 1, so it must be 1 to 12. A defaultYear outside
     * the range leaves index 0, the current year.
     */
    public void initDateSpinners(Activity activity, View rootView, int defaultYear, int defaultMonth) {
        ArrayList<Integer> years = new ArrayList<>();

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int i = thisYear;
        int selectedYearIndex = 0;
        // i holds the year value and index its list position; they advance together.
        for (int index = 0; i < thisYear + 30; i++, index++) {
            years.add(i);
            if (i == defaultYear) {
                selectedYearIndex = index;
            }
        }

        ArrayList<String> months = new ArrayList<>();

        for (int i1 = 1; i1 < 13; i1++) {
            months.add(String.format("%02d", i1));
        }

        View yearView;
        yearView = rootView.findViewById(R.id.payment_credit_card_expire_year);
        // Any view that is not a Spinner is cast to EditTextSpinner, so the layout must use one of
        // those two types.
        if (yearView instanceof Spinner) {
            Spinner yearSpinner = (Spinner) yearView;

            ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, years);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            yearSpinner.setAdapter(yearAdapter);
            yearSpinner.setSelection(selectedYearIndex);
        } else {
            EditTextSpinner yearSpinner = (EditTextSpinner) yearView;
            yearSpinner.setItems(years);
            yearSpinner.setSelection(selectedYearIndex);
        }

        View monthView;
        monthView = rootView.findViewById(R.id.payment_credit_card_expire_month);
        if (monthView instanceof Spinner) {
            Spinner monthSpinner = (Spinner) monthView;
            ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, months);
            monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            monthSpinner.setAdapter(monthAdapter);
            monthSpinner.setSelection(defaultMonth - 1);
        } else {
            EditTextSpinner monthSpinner = (EditTextSpinner) monthView;
            monthSpinner.setItems(months);
            monthSpinner.setSelection(defaultMonth - 1);
        }
    }


    /**
     * Only the six exact brand strings from matchCreditCardNumber are checked; any other type,
     * including null, passes with true.
     */
    private boolean creditCardNumberValidation(String cardType, String number) {
        if ("Visa".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_VISA, number);
        } else if ("MasterCard".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_MASTER, number);
        } else if ("Amex".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_AMERICAN_EXPRESS, number);
        } else if ("Diners Club".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_DINERS_CLUB, number);
        } else if ("Discover".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_DISCOVER, number);
        } else if ("JCB".equals(cardType)) {
            return Pattern.matches(CC_PATTERN_JCB, number);
        }
        return true;
    }

    /**
     * Tries each brand pattern in turn and returns the first brand name that matches, or null. For
     * example, the 15-character "378282246310005" starts with 37 and gives "Amex".
     */
    public String matchCreditCardNumber(String CCNumber) {
        if (Pattern.matches(CC_PATTERN_VISA, CCNumber)) {
            return "Visa";
        } else if (Pattern.matches(CC_PATTERN_MASTER, CCNumber)) {
            return "MasterCard";
        } else if (Pattern.matches(CC_PATTERN_AMERICAN_EXPRESS, CCNumber)) {
            return "Amex";
        } else if (Pattern.matches(CC_PATTERN_DINERS_CLUB, CCNumber)) {
            return "Diners Club";
        } else if (Pattern.matches(CC_PATTERN_DISCOVER, CCNumber)) {
            return "Discover";
        } else if (Pattern.matches(CC_PATTERN_JCB, CCNumber)) {
            return "JCB";
        } else {
            return null;
        }
    }

    /**
     * The view is either an EditText or a LabeledEditTextLayout whose inner text view is checked.
     * Only a visible, empty field fails: it takes focus and shows errorStringResId, or
     * error_empty_required when that is 0. Otherwise any earlier error is cleared, so hidden
     * fields always pass.
     */
    private boolean validateEditTextNotEmpty(@NonNull Activity activity,
                                             @NonNull View rootView,
                                             @IdRes int editTextId, int errorStringResId) {
        View view = rootView.findViewById(editTextId);
        EditText editText = null;
        if (view instanceof EditText) {
            editText = (EditText) view;
        } else {
            editText = ((LabeledEditTextLayout) view).getTextView();
        }

        String value = editText.getText().toString();
        if (editText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(value)) {
            editText.requestFocus();
            setErrorMessage(editText, errorStringResId == 0 ? activity.getString(R.string.error_empty_required) : activity.getString(errorStringResId));
            return false;
        }
        setErrorMessage(editText, null);
        return true;
    }

    /**
     * Exact, case-sensitive comparison; the error and the focus go to the confirmation field.
     */
    private boolean validatePasswordMatch(@NonNull Activity activity,
                                          @NonNull EditText editText,
                                          @NonNull EditText confirmEditText) {
        boolean valid = true;
        if (!editText.getText().toString().equals(confirmEditText.getText().toString())) {
            confirmEditText.requestFocus();
            valid = false;
            setErrorMessage(confirmEditText, activity.getString(R.string.error_passwords_not_match));
        } else {
            setErrorMessage(confirmEditText, null);
        }
        return valid;
    }

    /**
     * Ids not found under rootView are dropped. The order of ids decides the visiting order, and
     * the checks below depend on it.
     */
    public boolean validate(@NonNull Activity activity, @NonNull View rootView, @NonNull int[] ids,
                            @NonNull SparseArray<RegistrationFieldViewData> fields) {
        ArrayList<View> views = new ArrayList<>();
        for (int id : ids) {
            View view = rootView.findViewById(id);
            if (view != null) {
                views.add(view);
            }
        }
        return validate(activity, rootView, views, fields);
    }

    /**
     * Email, password, confirmation and card type are remembered once visited. From then on the
     * email and password-match checks run again on every later view, the match is checked only
     * after both password fields have been seen, and the card number is checked only if the
     * card-type view came earlier. Every view is visited, so all errors are shown, and focus ends
     * on the last field that requested it.
     */
    public boolean validate(@NonNull Activity activity,
                            @NonNull View rootView,
                            @NonNull ArrayList<View> views,
                            @NonNull SparseArray<RegistrationFieldViewData> fields) {
        boolean overallValid = true;
        EditText emailEditText = null;
        EditText passwordEditText = null;
        EditText confirmPasswordEditText = null;
        String ccType = null;

        for (View view : views) {
            boolean valid = true;
            int id = view.getId();
            RegistrationFieldData registrationField = fields.get(id);

            // Views with no descriptor get no checks at all, not even the id-specific ones.
            if (registrationField == null) {
                continue;
            }

            if (id == R.id.user_pwd) {
                passwordEditText = rootView.findViewById(R.id.user_pwd);
            } else if (id == R.id.user_confrim_pwd) {
                confirmPasswordEditText = rootView.findViewById(R.id.user_confrim_pwd);
            } else if (id == R.id.user_email) {
                emailEditText = rootView.findViewById(R.id.user_email);
            } else if (id == R.id.payment_credit_card_type) {
                Spinner ccView = (Spinner) rootView.findViewById(R.id.payment_credit_card_type);
                ccType = (String) ccView.getSelectedItem();
            } else if (id == R.id.payment_credit_card_expire_month) {
                int year = 0;
                View yearView = rootView.findViewById(R.id.payment_credit_card_expire_year);
                if (yearView instanceof Spinner) {
                    year = Integer.parseInt(((Spinner) yearView).getSelectedItem().toString());
                } else {
                    year = Integer.parseInt(((EditTextSpinner) yearView).getSelectedItem().toString());
                }

                int month = 0;
                View monthView;
                monthView = rootView.findViewById(R.id.payment_credit_card_expire_month);
                if (monthView instanceof Spinner) {
                    month = (int) (((Spinner) monthView).getSelectedItemId());
                } else {
                    month = ((EditTextSpinner) monthView).getSelectedItemPosition();
                }

                Calendar c = Calendar.getInstance();
                // The error goes to the inline label if the layout has one, otherwise to an alert
                // dialog. It is cleared only when the label exists.
                View errorLabelView = rootView.findViewById(R.id.invalid_expiration_date_error_label);
                if (c.get(Calendar.YEAR) > year || ((c.get(Calendar.YEAR) == year) && c.get(Calendar.MONTH) > month)) {
                    valid = false;
                    if (errorLabelView != null) {
                        ((TextView) errorLabelView).setText(R.string.error_expiration_date);
                    } else {
                        ServiceLocator.getInstance().getUserNotification().createAlertDialog(activity,
                                                                                             ServiceLocator.getInstance().getContext().getString(R.string.error_dialog_title),
                                                                                             ServiceLocator.getInstance().getContext().getString(R.string.error_expiration_date)
                        ).show();
                    }
                } else {
                    if (errorLabelView != null) {
                        ((TextView) errorLabelView).setText(null);
                    }
                }
            }

            // Applies to every descriptor flagged isNotEmpty, including the fields handled above.
            // getErrorCode is used as a string resource id, and 0 means the default message.
            if (registrationField.isNotEmpty() && !validateEditTextNotEmpty(activity, rootView, id, registrationField.getErrorCode())) {
                valid = false;
            }

            if (emailEditText != null && !Pattern.matches(PATTERN_EMAIL, emailEditText.getText().toString())) {
                emailEditText.requestFocus();
                valid = false;
                setErrorMessage(emailEditText, activity.getString(R.string.error_invalid_email));
            } else if (emailEditText != null) {
                setErrorMessage(emailEditText, null);
            }

            if (passwordEditText != null && confirmPasswordEditText != null
                    && !validatePasswordMatch(activity, passwordEditText, confirmPasswordEditText)) {
                valid = false;
            }

            // The number is checked against the brand chosen in the card-type spinner, not the one
            // matchCreditCardNumber would detect.
            if (id == R.id.payment_credit_card_number && ccType != null) {
                EditText editCreditCardName = (EditText) rootView.findViewById(R.id.payment_credit_card_number);
                if (!creditCardNumberValidation(ccType, editCreditCardName.getText().toString())) {
                    rootView.findViewById(R.id.payment_credit_card_number).requestFocus();
                    setErrorMessage(editCreditCardName, activity.getString(R.string.error_credit_card_number_not_match));
                    valid = false;
                } else {
                    setErrorMessage(editCreditCardName, null);
                }
            }

            if (!valid) {
                overallValid = false;
            }
        }

        return overallValid;
    }

    /**
     * Picks where the error shows: on a TextInputLayout parent (turning its error slot on first),
     * on a LabeledEditTextLayout grandparent, or on the EditText itself. A null message clears it.
     */
    public void setErrorMessage(EditText target, String message) {
        if (target.getParent() instanceof TextInputLayout) {
            ((TextInputLayout) target.getParent()).setErrorEnabled(true);
            ((TextInputLayout) target.getParent()).setError(message);
        } else if (target.getParent().getParent() != null && target.getParent().getParent() instanceof LabeledEditTextLayout) {
            ((LabeledEditTextLayout) target.getParent().getParent()).setError(message);
        } else {
            target.setError(message);
        }
    }

    /**
     * Copies every entry under the same key into a map typed by the base class; the values are the
     * same objects.
     */
    public SparseArray<RegistrationFieldData> convertViewModelToModel(SparseArray<RegistrationFieldViewData> fields) {
        SparseArray<RegistrationFieldData> viewToModelConverterData = new SparseArray<>(fields.size());
        for (int i = 0; i < fields.size(); i++) {
            int key = fields.keyAt(i);
            RegistrationFieldViewData viewData = fields.get(key);
            viewToModelConverterData.put(key, viewData);
        }
        return viewToModelConverterData;
    }

    /**
     * Goes in ascending key order and skips any field whose entry value is null or empty under
     * Extensions.isNullOrEmpty.
     */
    public AccountUpdateData extractAllUpdateData(SparseArray<RegistrationFieldViewData> dataModel) {
        AccountUpdateData data = new AccountUpdateData();
        for (int i = 0; i < dataModel.size(); i++) {
            RegistrationFieldViewData fieldData = dataModel.valueAt(i);

            if (!Extensions.isNullOrEmpty(fieldData.getXmlEntryValue())) {
                data.add(fieldData.getId(), fieldData.getXmlEntryName(), fieldData.getXmlEntryValue());
            }
        }
        return data;
    }

    /**
     * -1 never matches a listed year, so the current year and month "01" are selected.
     */
    public void initDateSpinners(Activity activity, View rootView) {
        initDateSpinners(activity, rootView, -1, 1);
    }

    /**
     * A missing view is ignored. A Spinner that already has an adapter is left alone, so calling
     * again keeps the user's choice. An EditTextSpinner gets a simple_list_item_1 adapter along
     * with the list itself.
     */
    public void initCountrySpinner(Activity activity, View rootView, int countrySpinnerId) {
        View view = rootView.findViewById(countrySpinnerId);
        if (view != null) {

            boolean isSpinner = view instanceof Spinner;

            if (isSpinner && ((Spinner) rootView.findViewById(countrySpinnerId)).getAdapter() != null) {
                return;
            }

            final List<Country> countryList = RegistrationUtils.getCountryList();
            ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(activity,
                    isSpinner ? android.R.layout.simple_spinner_item : android.R.layout.simple_list_item_1,
                    countryList) {
                // Both views replace text1 with Country.getName() in place of ArrayAdapter's
                // default toString text and cut long names with an ellipsis. getItem reads from
                // the same list.
                @Override
                public android.view.View getDropDownView(int position,
                                                         View convertView,
                                                         ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = view.findViewById(android.R.id.text1);
                    tv.setText(getItem(position).getName());
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView tv = view.findViewById(android.R.id.text1);
                    tv.setText(getItem(position).getName());
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    return view;
                }

                @Override
                public Country getItem(int position) {
                    return countryList.get(position);
                }
            };
            if (isSpinner) {
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                ((Spinner) rootView.findViewById(countrySpinnerId)).setAdapter(adapter);
            } else {
                ((EditTextSpinner) view).setAdapter(adapter, countryList);
            }
        }
    }
}
