package app.subscribers;

import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.localstore.LocalStoreBannerDataBuilder;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;
import java.util.Comparator;

// Comparator whose ordering rule is selected by kind. It serves kind 15 (favourite countries), kind 19 (collections by
// name), the ones the program builds, and kind 22 (Integers, -1 first); the other kinds' targets (Braze, Crashlytics and
// In-App Messaging internals, Media3 and Guava internals, compare methods that the SDK's classes write inline) exist
// nowhere here.
public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Each kind fixes both the element type and the rule, and a wrong type throws
        // ClassCastException.
        int i = this.kind;
        if (i == 22) {
            Integer num = (Integer) obj;
            Integer num2 = (Integer) obj2;
            // -1 sorts before every other value and ties with another -1. All other
            // values sort ascending: (-1, 5) gives -1 and (3, 5) gives -2.
            if (num.intValue() == -1) {
                return num2.intValue() == -1 ? 0 : -1;
            }
            return num2.intValue() == -1 ? 1 : num.intValue() - num2.intValue();
        }
        if (i == 19) {
            return CollectionsPresenter.compareNames((Collection) obj, (Collection) obj2);
        }
        return LocalStoreBannerDataBuilder.compareCountries((Country) obj, (Country) obj2);
    }
}
