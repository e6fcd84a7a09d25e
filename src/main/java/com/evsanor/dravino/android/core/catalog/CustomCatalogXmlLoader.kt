/*
 * Fetches the service's titles view over HTTP on an IO thread and parses its "details", "sections"
 * and "categories" children into publications, custom sections and categories. It then rewrites
 * the service's custom catalog rows in one database transaction. The Single returned by load does
 * all of this only when subscribed, and clearCustomCatalogData runs inside that transaction before
 * any insert. A shared map of publication positions is filled by first appearance, from details
 * and then sections, and supplies the visibility order written for each publication. Any exception
 * in the write step is logged and rolls the transaction back, but the parsed publication list is
 * still emitted.
 */
package com.evsanor.dravino.android.core.catalog

import android.database.sqlite.SQLiteDatabase
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.CategoryDbAdapter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperEditionDbAdapter
import com.evsanor.dravino.android.core.catalog.trx.NewspaperSupplementDbAdapter
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.xml.XmlNode
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import timber.log.Timber

class CustomCatalogXmlLoader(catalog: Catalog) {

    /**
     * Service whose id scopes every delete and insert below.
     */
    private val service: Service = catalog.service

    data class CustomCatalogLoadedEvent(
        val catalog: Catalog,
        val publications: List<Publication>
    )

    /**
     * One child of the "details" node; each list field comes from a comma-separated value with
     * empty pieces dropped.
     */
    data class Publication(
        val cid: String,
        val tag: String,
        val categories: List<String>,
        val supplements: List<String>,
        val editions: List<String>,
        val nightEdition: String
    )

    /**
     * These collections are created once per load() call and filled by the map step below.
     */
    fun load(): Single<List<Publication>> {
        val allPublications = LinkedList<Publication>()
        val allCategories = HashMap<String, Category>()
        val allSections = HashMap<String, CustomCategory>()

        // keeps the order in which the publications appear
        val allPublicationOrder = HashMap<String, Int>()

        /**
         * Shared parent assigned to every parsed category.
         */
        val virtualParentForCustomCategory = Category("custom_category_parent", "custom_category_parent")

        return Single.fromCallable {
            val request = HttpRequestHelper("get-titles-view", false, true)
            request.setRequestBody("<ignore-cache>true</ignore-cache>")
            request.sendRequest(service)
            // A null response skips parsing, yet the map still clears this service's custom tables
            // and commits, leaving them empty.
            request.responseNode
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map<List<Publication>> { rootNode: XmlNode? ->
                if (rootNode != null) {
                    val catalogueNode = rootNode.getChild("catalogueView")
                    // A missing "catalogueView" node yields no children, so nothing is parsed.
                    val childrenOfRootNode = catalogueNode?.children ?: emptyList()

                    // counters are shared by all "categories" and "sections" nodes
                    var categoryIndex = 0
                    // Sections take orders 0, 1, 2… through post-increment, while categories take
                    // 1, 2, 3… through the pre-increment of categoryIndex.
                    var index = 0

                    childrenOfRootNode.forEach { node ->
                        when(node.name) {
                            "details" -> {
                                // Each child of "details" describes one publication.
                                node.children.forEach { publicationNode ->
                                    val publicationCid = publicationNode.findNode("maincid").value
                                    // Only the first appearance sets a position; for cids A, B, A
                                    // the map holds A=0, B=1.
                                    if (!allPublicationOrder.containsKey(publicationCid)) {
                                        allPublicationOrder[publicationCid] = allPublicationOrder.size
                                    }

                                    val publicationTag = publicationNode.findNode("tag").value

                                    // For example, "3,,5" gives ["3", "5"], and an empty value
                                    // gives an empty list.
                                    val publicationCategories = publicationNode.findNode("categories").value.split(",")
                                        .filter { categoryId -> categoryId.isNotEmpty() }

                                    val publicationSupplements = publicationNode.findNode("supplements").value.split(",")
                                        .filter { supplementId -> supplementId.isNotEmpty() }

                                    val publicationEditions = publicationNode.findNode("editions").value.split(",")
                                        .filter { editionId -> editionId.isNotEmpty() }

                                    val publicationNightEdition = publicationNode.findNode("night_edition").value

                                    allPublications.add(
                                        Publication(
                                            cid = publicationCid,
                                            tag = publicationTag,
                                            categories = publicationCategories,
                                            supplements = publicationSupplements,
                                            editions = publicationEditions,
                                            nightEdition = publicationNightEdition
                                        )
                                    )
                                }
                            }
                            "sections" -> {
                                node.children.forEach { sectionNode ->
                                    val customSectionTitle = sectionNode.findNode("title").value
                                    // The title doubles as the id, so a later section with the
                                    // same title replaces the earlier one in allSections, though
                                    // index still advances.
                                    val customSectionId = customSectionTitle

                                    val customSectionNewspaperCids = sectionNode.findNode("content").value.split(",")
                                        .filter { cid -> cid.isNotEmpty() }

                                    allSections[customSectionId] = CustomCategory(
                                        serviceId = service.id,
                                        id = customSectionId,
                                        title = customSectionTitle,
                                        order = index++,
                                        newspaperCids = customSectionNewspaperCids
                                    )

                                    // Cids listed in a section but not under "details" are
                                    // appended after all known ones, in section order.
                                    customSectionNewspaperCids
                                        .filter { !allPublicationOrder.containsKey(it) }
                                        .forEach { allPublicationOrder[it] = allPublicationOrder.size }
                                }
                            }
                            "categories" -> {
                                node.children.forEach { categoryNode ->
                                    val categoryTitle = categoryNode.findNode("title").value
                                    val categoryId = categoryNode.findNode("id").value

                                    // A repeated id replaces the earlier category, while
                                    // categoryIndex still advances.
                                    allCategories[categoryId] =
                                        Category(categoryId, categoryTitle).apply {
                                            order = ++categoryIndex
                                            serviceId = service.id
                                            parent = virtualParentForCustomCategory
                                        }
                                }
                            }
                        }
                    }
                    rootNode.clear()
                }

                // The whole database step runs on the computation scheduler chosen above.
                val _db = ServiceLocator.getInstance().databaseHelper.database
                val newspapersToCategoriesDbAdapter = ServiceLocator.getInstance().newspapersToCategoriesDbAdapter

                try {
                    // The deletes and inserts commit together or not at all.
                    _db.beginTransaction()

                    // The old rows are removed first, so the inserts below replace them rather
                    // than add to them.
                    clearCustomCatalogData(_db)

                    // HashMap iteration order is arbitrary, so each section's position comes only
                    // from the order value passed explicitly.
                    allSections.values.forEach { customCategory ->
                        val category = Category(customCategory.title, customCategory.title)
                        category.serviceId = service.id
                        CategoryDbAdapter.insertCategory(_db, category, customCategory.order)

                        // Each cid is linked under the section title, with its position in that
                        // section's content list.
                        customCategory.newspaperCids.forEachIndexed { newspaperOrder, newsaperCid ->
                            newspapersToCategoriesDbAdapter.insertCustomSection(_db, service.id, customCategory.title, newspaperOrder, newsaperCid)
                        }
                    }

                    // Offsetting by the section count places categories after sections: with 2
                    // sections (0, 1), categories 1 and 2 are stored as 3 and 4.
                    allCategories.values.forEach { category ->
                        CategoryDbAdapter.insertCategory(_db, category, category.order + allSections.values.size)
                    }

                    val newspaperProvider = ServiceLocator.getInstance().newspaperProvider

                    allPublications.forEach { pub ->
                        newspaperProvider.updateVisibilityOrder(_db, service.id, pub.cid, true, allPublicationOrder[pub.cid] ?: Int.MAX_VALUE)

                        // A supplement's order is its index within its publication's supplement
                        // list.
                        pub.supplements.forEachIndexed { i, supplementCid ->
                            newspaperProvider.updateOrder(_db, service.id, supplementCid, i)
                            NewspaperSupplementDbAdapter.insertItem(_db, service.id, pub.cid, supplementCid)
                        }

                        // An id not found in allCategories is linked with an empty name and order
                        // 0.
                        pub.categories.forEach { categoryId ->
                            newspapersToCategoriesDbAdapter.insertCustomSection(
                                _db,
                                service.id,
                                allCategories[categoryId]?.name.orEmpty(),
                                allCategories[categoryId]?.order ?: 0,
                                pub.cid
                            )
                        }

                        // Editions are stored with their index in the list as their position.
                        pub.editions.forEachIndexed { i, editionDate ->
                            NewspaperEditionDbAdapter.insertItem(_db, service.id, editionDate, pub.cid, i)
                        }
                    }
                    // Reached only if every insert above succeeded; otherwise endTransaction rolls
                    // back.
                    _db.setTransactionSuccessful()
                } catch (e: Exception) {
                    // Any exception is only logged, so the Single still succeeds.
                    Timber.e(e)
                } finally {
                    _db.endTransaction()
                }

                // The parsed list is emitted even when the database write failed.
                allPublications
            }
    }

    /**
     * Removes this service's rows from the category, section-link, supplement and edition tables,
     * and expects the caller's open transaction.
     */
    private fun clearCustomCatalogData(db: SQLiteDatabase) {
        CategoryDbAdapter.deleteAll(db, service.id)

        ServiceLocator.getInstance().newspapersToCategoriesDbAdapter
            .deleteAll(db, service.id)

        NewspaperSupplementDbAdapter.deleteAll(db, service.id)
        NewspaperEditionDbAdapter.deleteAll(db, service.id)
    }
}
