package app.subscribers;

import bo.app.c3_2;
import bo.app.v6_2;

import com.braze.models.cards.Card;
import com.braze.ui.BrazeFeedFragment;
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.hotzone.model.HotSpotInfo;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.HotspotMapService;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.PRHostResolver;
import com.evsanor.dravino.android.hotspots.geofence.GeofenceScanner;
import com.evsanor.dravino.android.localstore.LocalStoreBannerDataBuilder;
import com.evsanor.dravino.android.mylibrary.MyLibraryFilterAdapter;
import com.evsanor.dravino.android.mylibrary.MyLibraryGroup;
import com.evsanor.dravino.android.mylibrary.MyLibraryGroupList;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;

import f2.j_2;

import fi.b0_2;
import fi.c1_2;
import fi.z_2;

import i6.k_2;
import i6.n_2;
import i6.o_2;

import j6.t_2;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import tw.g0;

// Comparator whose ordering rule is selected by kind.
public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Each kind fixes both the element type and the rule, and a wrong type throws
        // ClassCastException. Kind 25 builds kinds 27 and 28 internally, so renumbering either
        // changes that ordering.
        int i = this.kind;
        if (i == 0) {
            return v6_2.b((c3_2) obj, (c3_2) obj2);
        }
        if (i == 1) {
            return bn.f_2.a_2.b((bn.f_2) obj, (bn.f_2) obj2);
        }
        if (i == 2) {
            return bn.f_2.a_2.a((bn.f_2) obj, (bn.f_2) obj2);
        }
        if (i == 3) {
            return DefaultContentCardsUpdateHandler.a((Card) obj, (Card) obj2);
        } else if (i == 4) {
            return BrazeFeedFragment.k((Card) obj, (Card) obj2);
        } else {
            if (i == 5) {
                return CrashlyticsReportPersistence.d((File) obj, (File) obj2);
            } else if (i == 6) {
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
            } else if (i == 7) {
                return InAppMessageStreamManager.u((hj.g_2) obj, (hj.g_2) obj2);
            } else if (i == 8) {
                return DeviceAuthorizationManager.compareEntries((Map.Entry) obj, (Map.Entry) obj2);
            } else {
                if (i == 9) {
                    return NewspaperFilterKt.compareCategories((Category) obj, (Category) obj2);
                }
                if (i == 10) {
                    return HotspotMapService.compareHotSpots((HotSpotInfo) obj, (HotSpotInfo) obj2);
                }
                if (i == 11) {
                    return IssueService.compareIssueDatesAscending((IssueDateInfo) obj, (IssueDateInfo) obj2);
                }
                if (i == 12) {
                    return IssueService.compareIssueDatesDescending((IssueDateInfo) obj, (IssueDateInfo) obj2);
                }
                if (i == 13) {
                    return PRHostResolver.compareHosts((g0) obj, (g0) obj2);
                }
                if (i == 14) {
                    return GeofenceScanner.compareHotSpots((HotSpotInfo) obj, (HotSpotInfo) obj2);
                }
                if (i == 15) {
                    return LocalStoreBannerDataBuilder.compareCountries((Country) obj, (Country) obj2);
                }
                if (i == 16) {
                    return MyLibraryFilterAdapter.compareItems((MyLibraryItem) obj, (MyLibraryItem) obj2);
                }
                if (i == 17) {
                    return MyLibraryFilterAdapter.compareGroupLists((MyLibraryGroupList) obj, (MyLibraryGroupList) obj2);
                }
                if (i == 18) {
                    return MyLibraryFilterAdapter.compareGroups((MyLibraryGroup) obj, (MyLibraryGroup) obj2);
                }
                if (i == 19) {
                    return CollectionsPresenter.compareCollections((Collection) obj, (Collection) obj2);
                }
                if (i == 20) {
                    return j_2.a((Pair) obj, (Pair) obj2);
                } else if (i == 21) {
                    androidx.media3.common.b_2 first = (androidx.media3.common.b_2) obj;
                    // Descending by i, because the operands are swapped: i values 7 then 3 give 3
                    // - 7 = -4, so the 7 sorts first.
                    return ((androidx.media3.common.b_2) obj2).i - first.i;
                } else {
                    if (i == 22) {
                        Integer num = (Integer) obj;
                        Integer num2 = (Integer) obj2;
                        // -1 sorts before every other value and ties with another -1. All other
                        // values sort ascending: (-1, 5) gives -1 and (3, 5) gives -2.
                        if (num.intValue() == -1) {
                            return num2.intValue() == -1 ? 0 : -1;
                        }
                        return num2.intValue() == -1 ? 1 : num.intValue() - num2.intValue();
                    } else if (i == 23) {
                        // Only the first element of each list is compared; an empty list throws
                        // IndexOutOfBoundsException.
                        return Integer.compare(((i6.f_2) ((List) obj).get(0)).g, ((i6.f_2) ((List) obj2).get(0)).g);
                    } else {
                        if (i == 24) {
                            // Lists are ranked by their largest element in the elements' natural
                            // order. An empty list makes Collections.max throw
                            // NoSuchElementException.
                            return ((i6.e_2) Collections.max((List) obj)).c((i6.e_2) Collections.max((List) obj2));
                        }
                        if (i == 25) {
                            List list = (List) obj;
                            List list2 = (List) obj2;
                            // Compares the maxima under rule 27, then the list sizes, then the
                            // maxima picked and ranked by rule 28; each later step only breaks a
                            // tie. Empty lists make Collections.max throw.
                            return z_2.f(n_2.c((n_2) Collections.max(list, new SortingComparator(27)), (n_2) Collections.max(list2, new SortingComparator(27)))).a(list.size(), list2.size()).b((n_2) Collections.max(list, new SortingComparator(28)), (n_2) Collections.max(list2, new SortingComparator(28)), new SortingComparator(28)).e();
                        } else if (i == 26) {
                            // As with kind 23, only the first elements are compared, and an empty
                            // list throws.
                            return ((k_2) ((List) obj).get(0)).c((k_2) ((List) obj2).get(0));
                        } else {
                            if (i == 27) {
                                return n_2.c((n_2) obj, (n_2) obj2);
                            } else if (i == 28) {
                                n_2 first = (n_2) obj;
                                n_2 second = (n_2) obj2;
                                c1_2 ordering;
                                // The ordering comes from the first argument alone: o_2.j when
                                // both its f and i are set, otherwise o_2.j.a(). Swapping the
                                // arguments can therefore change the ordering used, not just the
                                // sign.
                                if (first.f && first.i) {
                                    ordering = o_2.j;
                                } else {
                                    ordering = o_2.j.a();
                                }
                                b0_2 chain = b0_2.a;
                                // l decides first; k is compared only when l ties.
                                return chain.b(first.l, second.l, ordering).b(first.k, second.k, ordering).e();
                            } else {
                                // Every kind above 28, and any negative kind, lands here and sorts
                                // t_2 ascending by a.
                                return ((t_2) obj).a - ((t_2) obj2).a;
                            }
                        }
                    }
                }
            }
        }
    }
}
