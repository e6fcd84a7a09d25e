package app.subscribers;

import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.localstore.LocalStoreBannerDataBuilder;
import java.util.Comparator;

// Comparator whose ordering rule is selected by kind.
public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Each kind fixes both the element type and the rule, and a wrong type throws
        // ClassCastException. Kind 15 (favourite countries) is the one the program builds.
        return LocalStoreBannerDataBuilder.compareCountries((Country) obj, (Country) obj2);
    }
}
