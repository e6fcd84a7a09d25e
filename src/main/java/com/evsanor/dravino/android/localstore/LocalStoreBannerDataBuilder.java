/*
 * Builds the filter buttons for the store's banner row from a base filter: publication types
 * first, then a free-titles button, then one button per relevant country. Each button carries its
 * own clone of the base filter, narrowed by type, free mode or country, with a title, a path
 * string and a count from the newspaper provider. Countries come from the current hotzone, each
 * online service's user profile and the favourite publications, merged without duplicates. Buttons
 * whose count shows nothing are dropped.
 */
package com.evsanor.dravino.android.localstore;

import app.subscribers.SortingComparator;

import android.text.TextUtils;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserSocialProfile;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class LocalStoreBannerDataBuilder {
    /**
     * The order of the favourite countries in the banner (SortingComparator kind 15): by name, as
     * the device locale collates them.
     */
    public static int compareCountries(Country a, Country b) {
        return Country.compareByName(Collator.getInstance(), a, b);
    }

    /**
     * Order is fixed: type buttons, then the free button unless selectFree is set, then countries.
     */
    public static List<LocalStoreFilterAdapter.Item> buildData(boolean selectFree, NewspaperFilter filter, UserProfileRepository userProfileRepo, boolean selectBooks, boolean selectPuzzles) {

        // The capacity is only a hint; the list grows past three entries.
        final List<LocalStoreFilterAdapter.Item> items = new ArrayList<>(3);

        // Clears the keyword on the caller's own filter, so every cloned button filter starts
        // without one.
        filter.setFilterKeyword(null);

        buildTypes(items, filter, selectBooks, selectPuzzles);
        if (!selectFree) {
            buildFree(items, filter);
        }
        addCountries(items, filter, userProfileRepo);

        return items;
    }

    /**
     * Counts free titles under the base filter's other criteria and adds a type-1 button only when
     * the count is positive.
     */
    private static void buildFree(List<LocalStoreFilterAdapter.Item> items, NewspaperFilter filter) {
        NewspaperFilter filterFree = filter.clone();
        filterFree.setMode(NewspaperFilter.Mode.Free);
        int count = ServiceLocator.getInstance().getNewspaperProvider().getCount(filterFree);

        if (count > 0) {
            String freeTitle = ServiceLocator.getInstance().getContext().getString(R.string.free_titles_20char_max);
            final LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, freeTitle);
            item.filter = filterFree;
            item.count = count;
            filterFree.setTitle(freeTitle);
            // item.filter and filterFree are the same object, so the title and the path both land
            // on the clone.
            item.filter.setPath("free");

            items.add(item);
        }
    }

	private static void buildTypes(List<LocalStoreFilterAdapter.Item> items, NewspaperFilter filter, boolean selectBooks, boolean selectPuzzles) {
        // Type buttons appear only when the base filter has no type yet; once a type is chosen,
        // none are built.
        if (filter.getType() == null) {

            List<NewspaperDbAdapter.NewspaperTypeItem> list = ServiceLocator.getInstance().getNewspaperProvider().getTypes(filter);

            for (final NewspaperDbAdapter.NewspaperTypeItem typeItem : list) {
                final String itemTitle = typeItem.type.getLocalizedName();
				final LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(1, itemTitle);
                item.filter = filter.clone();
                item.filter.setType(typeItem.type);
                item.count = typeItem.count;
				item.filter.setTitle(itemTitle);
                // Only the Newspaper type maps to "newspapers"; any other type the provider
                // returns gets the "magazines" path.
                item.filter.setPath(typeItem.type == Newspaper.NewspaperType.Newspaper ? "newspapers" : "magazines");

				items.add(item);
            }

            // Books and puzzles are added whenever requested, with count 0, whatever the provider
            // reports.
            if (selectBooks) {
                Newspaper.NewspaperType bookType = Newspaper.NewspaperType.Book;
                final String bookTitle = bookType.getLocalizedName();
                final LocalStoreFilterAdapter.Item bookItem = new LocalStoreFilterAdapter.Item(1, bookTitle);
                bookItem.filter = filter.clone();
                bookItem.filter.setType(bookType);
                bookItem.count = 0;
                bookItem.filter.setTitle(bookTitle);
                bookItem.filter.setPath("books");
                items.add(bookItem);
            }

            if (selectPuzzles) {
                Newspaper.NewspaperType puzzleType = Newspaper.NewspaperType.Puzzle;
                final String puzzleTitle = puzzleType.getLocalizedName();
                final LocalStoreFilterAdapter.Item puzzleItem = new LocalStoreFilterAdapter.Item(1, puzzleTitle);
                puzzleItem.filter = filter.clone();
                puzzleItem.filter.setType(puzzleType);
                puzzleItem.count = 0;
                puzzleItem.filter.setTitle(puzzleTitle);
                puzzleItem.filter.setPath("games");
                items.add(puzzleItem);
            }
        }
    }

    private static void addCountries(List<LocalStoreFilterAdapter.Item> items, NewspaperFilter filter, UserProfileRepository userProfileRepo) {
        // Ordered, duplicate-free lower-case ISO codes; the first source to name a country fixes
        // its place. Example: a hotzone of DE and a profile registered in de give one entry, in
        // first place.
        Set<String> countries = new LinkedHashSet<>();

        // Invalid or missing hotzone codes are skipped.
        if (Country.isValidIsoCode(ServiceLocator.getInstance().getHotzoneController().getCurrentCountry()))
            countries.add(ServiceLocator.getInstance().getHotzoneController().getCurrentCountry().toLowerCase());

        List<Service> services = ServiceLocator.getInstance().getServiceReachability().getOnlineServices();
        for (Service service : services) {
            try {
                // blockingGet waits on the calling thread for each online service in turn.
                UserSocialProfile profile = userProfileRepo.getUserSocialProfile(service, false, false).blockingGet();

                if (profile != null && Country.isValidIsoCode(profile.getUserRegisteredCountry())) {
                    countries.add(profile.getUserRegisteredCountry().toLowerCase());
                }
            } catch (Exception ex) {
                // A failing profile is logged and skipped, so the other services still contribute.
                Timber.tag("BannerDataBuilder").e(ex, "Error getting user social profile: ");
            }
        }

        List<Country> favCountries = ServiceLocator.getInstance().getNewspaperProvider().getPublicationCountryList(new NewspaperFilter(NewspaperFilter.Mode.Favorites));
        // Favourites are sorted with SortingComparator kind 15 before merging. Codes already added
        // from earlier sources keep their earlier place.
        Collections.sort(favCountries, new SortingComparator(15));
        for (Country favCountry : favCountries)
            countries.add(favCountry.getISOCode().toLowerCase());

        // The device country is only a fallback when no other source named one, and it may be
        // null.
        if (countries.isEmpty()) {
            Country ctr = Country.getDeviceCountry();
            if (ctr != null) {
                countries.add(ctr.getISOCode().toLowerCase());
            }
        }

        for (String c : countries) {
            if (TextUtils.isEmpty(c)) continue;
            Country country = new Country(c, null, 0);
            // The country is built from the code with no name given; if it still has no name, no
            // button is made.
            if (TextUtils.isEmpty(country.getName())) continue;
            final LocalStoreFilterAdapter.Item item = new LocalStoreFilterAdapter.Item(2, country.getName());
            item.filter = filter.clone();
            item.filter.setCountry(country);
            item.filter.setTitle(country.getName());
            item.filter.setPath("country." + country.getISOCode());
            item.filter.setServices(filter.getServices());
            // Counted on the fully narrowed filter, so countries with no matching publications are
            // left out.
            item.count = ServiceLocator.getInstance().getNewspaperProvider().getCount(item.filter);
            if (item.count <= 0) {
                continue;
            }
            items.add(item);
        }
    }

    /**
     * Sorts countries by newspaper count, largest first. Equal counts compare as 0, so a stable
     * sort keeps their order. Example: 5 against 3 gives -1, putting 5 first.
     */
    public static int compareByNewspapersCount(Country lhs, Country rhs) {
        return compareNewspapersDescending(lhs, rhs);
    }

    private static int compareNewspapersDescending(Country lhs, Country rhs) {
        if (lhs.getNewspapersCount() > rhs.getNewspapersCount()) {
            return -1;
        }
        if (lhs.getNewspapersCount() < rhs.getNewspapersCount()) {
            return 1;
        }
        return 0;
    }

}
