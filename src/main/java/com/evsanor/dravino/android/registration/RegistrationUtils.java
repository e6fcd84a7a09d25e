/*
 * Static helpers for registration: tables of billing-info view ids built once in the static
 * initializer, a list of countries sorted by name, splitting of "name;iso" strings, and loading of
 * field definitions from a raw XML resource. readConfig gets the item elements from
 * getLocalConfigNodes and turns each one into a RegistrationFieldData keyed by its layout id.
 * RegistrationFieldData calls isBillingInfoField in turn when its XML element has no billing_info
 * attribute.
 */
package com.evsanor.dravino.android.registration;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RegistrationUtils {
    /**
     * The ten payment card fields, including the card address fields.
     */
    public static int[] sBillingInfoFields;
    /**
     * The card address ids plus user_credit_card_country.
     */
    public static int[] sBillingInfoAddressFields;
    /**
     * Boxed copy of getBillingInfoFieldsExtended, with 13 entries.
     */
    public static List<Integer> sBillingInfoFieldList;

    static {
        sBillingInfoFields = new int[]{
                R.id.payment_credit_card_holder,
                R.id.payment_credit_card_number,
                R.id.payment_credit_cvv,
                R.id.payment_credit_card_expire_year,
                R.id.payment_credit_card_expire_month,
                R.id.payment_credit_card_street,
                R.id.payment_credit_card_city,
                R.id.payment_credit_card_state,
                R.id.payment_credit_card_zip,
                R.id.payment_credit_card_country
        };

        sBillingInfoAddressFields = new int[]{
                R.id.payment_credit_card_street,
                R.id.payment_credit_card_city,
                R.id.payment_credit_card_state,
                R.id.payment_credit_card_zip,
                R.id.payment_credit_card_country,
                R.id.user_credit_card_country
        };

        sBillingInfoFieldList = new ArrayList<>();
        // getBillingInfoFieldsExtended reads sBillingInfoFields, so this loop must run after that
        // array is assigned or it would throw.
        for (int id : getBillingInfoFieldsExtended()) {
            sBillingInfoFieldList.add(id);
        }
    }

    public static int compareCountries(Collator collator, Country c1, Country c2) {
        return compareCountryNames(collator, c1, c2);
    }

    public static String extractCountryIso(String s) {
        // For "France;FR" this returns "FR"; null, empty or separator-free input comes back
        // unchanged.
        return TextUtils.isEmpty(s) || !s.contains(";") ? s : s.split(";")[1];
    }

    public static String extractCountryName(String s) {
        // For "France;FR" this returns "France", with the same pass-through for null, empty or
        // separator-free input.
        return TextUtils.isEmpty(s) || !s.contains(";") ? s : s.split(";")[0];
    }

    public static int[] getBillingInfoFieldsExtended() {
        // returns ids of all fields that can be treated as billing info
        int[] ids = new int[sBillingInfoFields.length + 3];

        System.arraycopy(sBillingInfoFields, 0, ids, 0, sBillingInfoFields.length);
        ids[sBillingInfoFields.length] = R.id.payment_credit_card_type;
        ids[sBillingInfoFields.length + 1] = R.id.payment_credit_card_country;
        ids[sBillingInfoFields.length + 2] = R.id.user_credit_card_country;

        return ids;
    }

    public static List<Country> getCountryList() {
        String[] countries = Locale.getISOCountries();
        List<Country> countryArrayList = new ArrayList<>(countries.length);
        for (String isoCountry : countries) {
            // Each entry gets -1 as its id and the ISO code for both text arguments.
            countryArrayList.add(new Country(-1L, isoCountry, isoCountry));
        }

        Collator collator = Collator.getInstance();
        // SECONDARY strength counts accent differences but ignores case when names are compared.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(countryArrayList, (left, right) -> Country.compareByName(collator, left, right));

        return countryArrayList;
    }

    public static NodeList getLocalConfigNodes(int docXmlId)
            throws ParserConfigurationException, SAXException, IOException {
        Context appContext = ServiceLocator.getInstance().getContext();
        Resources resources = appContext.getResources();
        // The stream is closed in the finally block even if parsing throws; the exception still
        // reaches the caller.
        InputStream inputStream = resources.openRawResource(docXmlId);
        Document document;
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            document = documentBuilder.parse(inputStream);
        } finally {
            inputStream.close();
        }
        // normalize merges adjacent text nodes, so attribute and text reads see whole values.
        document.getDocumentElement().normalize();

        // Returns every item element in the document, at any depth, in document order.
        NodeList items = document.getElementsByTagName("item");
        return items;
    }

    public static boolean isBillingInfoField(int fieldId) {
        return Extensions.oneOf(fieldId, getBillingInfoFieldsExtended());
    }

    /**
     * @param collator collator used to compare the names
     * @param c1       left operand
     * @param c2       right operand
     * @return result of comparing the country names
     */
    private static int compareCountryNames(Collator collator, Country c1, Country c2) {
        return collator.compare(c1.getName(), c2.getName());
    }

    public static void readConfig(SparseArray<RegistrationFieldData> sparseArray, int configResId) {
        // A resource id of 0 means there is no config, and nothing is read.
        if (configResId != 0) {
            try {
                NodeList items = RegistrationUtils.getLocalConfigNodes(configResId);
                int nodes = items.getLength();

                for (int nodeIt = 0; nodeIt < nodes; nodeIt++) {
                    Element registrationConfigElement = (Element) items.item(nodeIt);
                    int layoutId = Extensions.getResourceId(ServiceLocator.getInstance().getContext(), "id",
                            registrationConfigElement.getAttribute("layout_id"));
                    // A later item with the same layout id replaces the earlier one in the array.
                    sparseArray.put(layoutId, new RegistrationFieldData(registrationConfigElement));
                }
            } catch (Exception e) {
                Timber.tag("RegistrationActivity").w("no extra registration config");
                Timber.e(e);
            }
        }
    }
}
