/*
 * Fetches a service's title catalog as XML and parses it into newspapers, countries, categories,
 * regions, featured positions and groups, then replaces the stored catalog with the result in one
 * database transaction. load builds an RxJava chain: requestTitles runs on the io scheduler, then
 * the parse-and-store callable runs on the computation scheduler and emits the parsed newspaper
 * list. Parsing fills several local maps that later steps read, so the order of XML children
 * matters: countries are only registered while newspaper nodes are read. parseCategories and
 * parseGroup are helpers the parser calls for category trees and group lists.
 */
package com.evsanor.dravino.android.core.catalog;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.CountryDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import timber.log.Timber;

class CatalogXmlLoader {

    /**
     * Catalog whose stored rows are cleared inside the transaction before the new rows are
     * written.
     */
    private final Catalog mCatalog;
    /**
     * Service whose id tags every created entity and which requestTitles sends its request to;
     * taken from the catalog once, at construction.
     */
    private Service mService;

    public CatalogXmlLoader(Catalog catalog) {
        mCatalog = catalog;
        mService = catalog.getService();
    }

    /**
     * Returns a lazy Single: no request is made until it is subscribed. It emits the newspapers in
     * document order, or an empty list when loading is skipped.
     */
    public Single<List<Newspaper>> load() {
        // Loading is skipped only when the online-services catalog feature is on and the primary
        // service is not offline; then no request is made and the database is left unchanged.
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isOnlineServicesCatalogEnabled()
                && !ServiceLocator.getInstance().getServiceManager().getPrimaryService().isOffline()) {
            Log.v("CatalogXmlLoader", "Skip Catalog loading");

            return Single.just(new ArrayList<>());
        }

        // Accumulators shared by the parse steps below: countries keyed by ISOCode attribute,
        // categories and regions keyed by name, featured positions keyed by lower-cased cid.
        final List<Newspaper> newspapers = new LinkedList<>();
        final HashMap<String, Country> countries = new HashMap<>();
        final HashMap<String, Category> categories = new HashMap<>();
        final HashMap<String, Category> regions = new HashMap<>();
        final HashMap<String, Integer> featuredMap = new HashMap<>(20);
        final List<NewspaperGroup> newspaperGroups = new ArrayList<>();

        // A failure in requestTitles, such as an exception from sendRequest, ends the Single with
        // an error and the parse step never runs.
        Single<XmlNode> titlesRequest = Single.fromCallable((Callable<XmlNode>) this::requestTitles)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());

        Function<XmlNode, SingleSource<List<Newspaper>>> parseTitles = catalogTitlesNode -> Single.fromCallable((Callable<List<Newspaper>>) () -> {
                    // A null response skips parsing, but the database step still runs, clearing
                    // the catalog and storing empty results.
                    if (catalogTitlesNode != null) {
                        // Running position of newspaper nodes: the first gets order 0, the next 1,
                        // and so on.
                        long order = 0;
                        for (XmlNode childNode : catalogTitlesNode.getChildren()) {
                            switch (childNode.getName()) {

                                case "FeaturedTitles": {
                                    // Each cid in the comma-separated list gets its zero-based
                                    // position; for "A,b,C" the map holds a→0, b→1, c→2. Items are
                                    // not trimmed, so spaces after commas stay in the keys.
                                    String cidListStr = childNode.getValue();
                                    if (!TextUtils.isEmpty(cidListStr)) {
                                        String[] cidList = cidListStr.split(",");
                                        int index = -1;
                                        for (String item : cidList) {
                                            featuredMap.put(item.toLowerCase(Locale.US), ++index);
                                        }
                                    }
                                    break;
                                }

                                case "basecontent-countries": {
                                    // Each child's iso attribute is looked up among countries
                                    // already collected from earlier newspaper nodes, and unknown
                                    // ones are skipped. For a match, its sub-tree is stored in the
                                    // regions map under a Category built from the ISO code.
                                    for (XmlNode cNode : childNode.getChildren()) {
                                        final Country country = countries.get(cNode.getAttribute("iso"));
                                        if (country != null) {
                                            parseCategories(regions, cNode, new Category(country.getISOCode(), country.getISOCode()));
                                        }
                                    }
                                    break;
                                }

                                // Both element names feed the same category map; parseCategories
                                // merges by name, so a repeated name updates one entry.
                                case "categories":
                                case "basecontent-categories": {
                                    parseCategories(categories, childNode, null);
                                    break;
                                }

                                case "groups": {
                                    parseGroup(newspaperGroups, childNode);
                                    break;
                                }

                                case "newspaper": {
                                    // The newspaper is added to the list before its children are
                                    // read; the nested loops then attach countries, regions,
                                    // categories and parent cids to it.
                                    Newspaper newspaper = Newspaper.create(mService.getId(), childNode);
                                    newspapers.add(newspaper);
                                    newspaper.setOrder(order++);
                                    for (XmlNode cNode : childNode.getChildren()) {
                                        switch (cNode.getName()) {
                                            case "countries": {
                                                for (XmlNode countryNode : cNode.getChildren()) {
                                                    final String countryIso = countryNode.getAttribute("ISOCode");
                                                    final Country country;
                                                    // Countries are shared: the first node with a given
                                                    // ISOCode creates the Country and later newspapers
                                                    // reuse that instance.
                                                    if (countries.containsKey(countryIso)) {
                                                        country = countries.get(countryIso);
                                                    } else {
                                                        country = Country.create(mService.getId(), countryNode);
                                                        countries.put(countryIso, country);
                                                    }
                                                    if (newspaper.countries == null) {
                                                        newspaper.countries = new ArrayList<>();
                                                    }
                                                    newspaper.countries.add(country);

                                                    // Only children named region count. Each is shared
                                                    // by name through the regions map, the same map the
                                                    // basecontent-countries step fills.
                                                    for (XmlNode regionNode : countryNode.getChildren()) {
                                                        if (regionNode.getName().equals("region")) {
                                                            if (newspaper.regions == null) {
                                                                newspaper.regions = new ArrayList<>();
                                                            }

                                                            final String regionName = regionNode.getAttribute("name");
                                                            final Category region;
                                                            if (regions.containsKey(regionName)) {
                                                                region = regions.get(regionName);
                                                            } else {
                                                                region = Category.Companion.create(mService.getId(), regionNode);
                                                                regions.put(regionName, region);
                                                            }
                                                            newspaper.regions.add(region);
                                                        }
                                                    }
                                                }
                                                break;
                                            }

                                            case "categories":
                                            case "basecontent-categories": {
                                                for (XmlNode categoryNode : cNode.getChildren()) {
                                                    if (newspaper.categories == null) {
                                                        newspaper.categories = new ArrayList<>();
                                                    }

                                                    final String categoryName = categoryNode.getAttribute("name");
                                                    // The catalog-wide map keeps the first node seen for
                                                    // a name, with its order set to 0, while the
                                                    // newspaper gets a separately created Category for
                                                    // the same node.
                                                    if (!categories.containsKey(categoryName)) {
                                                        Category category = Category.Companion.create(mService.getId(), categoryNode);
                                                        category.setOrder(0);
                                                        categories.put(categoryName, category);
                                                    }
                                                    newspaper.categories.add(Category.Companion.create(mService.getId(), categoryNode));
                                                }
                                                break;
                                            }

                                            case "parents": {
                                                for (XmlNode parentNode : cNode.getChildren()) {
                                                    // Parent cids are lower-cased, and empty ones are
                                                    // dropped.
                                                    String parentCid = parentNode.getAttribute("cid").toLowerCase(Locale.US);
                                                    if (!TextUtils.isEmpty(parentCid)) {
                                                        if (newspaper.parentCidList == null) {
                                                            newspaper.parentCidList = new ArrayList<>();
                                                        }
                                                        newspaper.parentCidList.add(parentCid);
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Releases the parsed tree once every child has been read.
                        catalogTitlesNode.clear();
                    }
                    // Called after parsing, so it sees the full newspaper list, and before
                    // anything is inserted.
                    ServiceLocator.getInstance().getNewspaperProvider().readDates(mService.getId(), newspapers);

                    SQLiteDatabase db = ServiceLocator.getInstance().getDatabaseHelper().getDatabase();
                    // Without a database nothing is stored, but the parsed list is still emitted.
                    if (db != null) {
                        try {
                            db.beginTransaction();
                            // Old catalog rows are removed inside the same transaction, so a later
                            // failure rolls back the removal too and the previous catalog stays.
                            mCatalog.clear(db);
                            // Featured values are only set when the response listed featured
                            // titles; otherwise the values from parsing stay as they are.
                            if (!featuredMap.isEmpty()) {
                                for (Newspaper np : newspapers) {
                                    final boolean isFeatured = featuredMap.containsKey(np.getCid());
                                    np.setIsFeatured(isFeatured);
                                    np.setFeaturedOrder(featuredMap.get(np.getCid()));
                                }
                            }
                            CountryDbAdapter.insertCountries(db, countries.values());
                            CategoryDbAdapter.insertCategories(db, categories.values());
                            CategoryDbAdapter.insertCategories(db, regions.values());
                            ServiceLocator.getInstance().getNewspaperProvider().insertNewspapers(db, newspapers);

                            for (Newspaper newspaper : newspapers) {
                                // The newspaper's own parent cid is merged into parentCidList
                                // unless it equals the newspaper's cid or is already listed. For
                                // example, cid x with parent y and list [z] stores links to z and
                                // y.
                                if (!TextUtils.isEmpty(newspaper.getParentCid()) && !newspaper.getCid().equals(newspaper.getParentCid())) {
                                    if (newspaper.parentCidList == null) {
                                        newspaper.parentCidList = new ArrayList<>();
                                    }
                                    if (!newspaper.parentCidList.contains(newspaper.getParentCid())) {
                                        newspaper.parentCidList.add(newspaper.getParentCid());
                                    }
                                }
                                // Supplement rows are written only for newspapers with at least
                                // one parent.
                                if (newspaper.parentCidList != null && !newspaper.parentCidList.isEmpty()) {
                                    NewspaperSupplementDbAdapter.insertItems(db, newspaper.getCid(), mService.getId(), newspaper.parentCidList);
                                }
                            }

                            for (NewspaperGroup newspaperGroup : newspaperGroups) {
                                ServiceLocator.getInstance().getNewspaperGroupDbAdapter().insert(newspaperGroup);
                            }

                            // Reached only when every insert succeeded. Any exception skips it, is
                            // logged and is not rethrown, so endTransaction rolls back all writes
                            // while the parsed list is still returned.
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            Timber.e(e);
                        } finally {
                            db.endTransaction();
                        }
                    }
                    return newspapers;
                }).observeOn(Schedulers.computation());

        return titlesRequest.flatMap(parseTitles);
    }

    /**
     * Sends the get-titles request to the service and returns the response's root node; exceptions
     * propagate into the Single.
     */
    private XmlNode requestTitles() throws Exception {
        HttpRequestHelper sh = new HttpRequestHelper("get-titles", false, true);
        sh.sendRequest(mService);
        return sh.getResponseNode();
    }

    /**
     * Walks the node tree depth-first, storing one Category per name attribute. A name already
     * present is updated with the new node and parent rather than replaced, so the same name
     * anywhere in the tree shares one object. Each child is recursed into with its own Category as
     * parent; the top level uses parentCategory, which is null for plain category lists.
     */
    private void parseCategories(final HashMap<String, Category> store, final XmlNode parent, final Category parentCategory) {
        for (XmlNode childNode : parent.getChildren()) {
            final String name = childNode.getAttribute("name");
            final Category category;
            if (store.containsKey(name)) {
                category = store.get(name);
                category.update(childNode, parentCategory);
            } else {
                category = Category.Companion.create(mService.getId(), childNode, parentCategory);
                store.put(name, category);
            }
            parseCategories(store, childNode, category);
        }
    }

    /**
     * Turns each child of a groups node into a NewspaperGroup. Every group takes min-items from
     * the groups node itself, so all groups in one list share that value; a non-numeric value
     * throws NumberFormatException and fails the load. Member cids are lower-cased, and groups
     * without members are dropped.
     */
    private void parseGroup(List<NewspaperGroup> newspaperGroups, final XmlNode parent) {
        for (XmlNode childNode : parent.getChildren()) {
            NewspaperGroup group = new NewspaperGroup();
            group.serviceId = mService.getId();
            group.minItems = Integer.parseInt(parent.getAttribute("min-items"));
            group.name = childNode.getAttribute("name");
            for (XmlNode itemNode : childNode.getChildren()) {
                group.cids.add(itemNode.getAttribute("cid").toLowerCase(Locale.US));
            }
            if (!group.cids.isEmpty()) {
                newspaperGroups.add(group);
            }
        }
    }
}
