/*
 * Checks RegistrationUtils.getCountryList under the US default locale: one entry per ISO country
 * code, with names in collation order. The before and after methods swap the JVM default locale
 * and then restore the saved one, so the names come out in English and later tests keep their
 * locale.
 */
package com.evsanor.dravino.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.catalog.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The country list of the sign-up and billing forms. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationUtilsTest {
    private Locale saved;

    @Before
    public void englishNames() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void everyIsoCountryIsOfferedUnderItsNameInAlphabeticalOrder() {
        List<Country> countries = RegistrationUtils.getCountryList();

        // Compares counts only, so it does not show which codes are present.
        assertEquals(Locale.getISOCountries().length, countries.size());
        Collator collator = Collator.getInstance();
        // SECONDARY strength counts accent differences but ignores case, so two names that differ
        // only in case compare equal and pass the <= 0 check.
        collator.setStrength(Collator.SECONDARY);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            names.add(countries.get(i).getName());
            if (i > 0) {
                assertTrue(names.get(i - 1) + " before " + names.get(i),
                        collator.compare(names.get(i - 1), names.get(i)) <= 0);
            }
        }
        assertTrue(names.contains("Spain"));
        // Collation, not code-point order: the accented A stays among the A countries.
        assertTrue(names.indexOf("Åland Islands") < names.indexOf("Belgium"));
    }
}
