/*
 * Builds table-of-contents data for one library item and hands the issue date, the item and its
 * sections out as RxJava Singles. getSections walks the layout's pages on the computation
 * scheduler. It groups consecutive pages of the same section into Section objects. Each Section is
 * selected when the item's current page number falls within its page range.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.vm

import com.evsanor.dravino.android.core.layout.Section
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date

class TocVM(private val item: MyLibraryItem) {

    fun getDate(): Single<Date> {
        return Single.just(item.issueDate)
    }

    fun getItem(): Single<MyLibraryItem> {
        return Single.just(item)
    }

    fun getSections(): Single<List<Section>> {
        // fromCallable defers the page walk until subscription.
        return Single.fromCallable { loadSections(this) }.subscribeOn(Schedulers.computation())
    }

    companion object {
        private fun loadSections(vm: TocVM): List<Section> {
            val sections = mutableListOf<Section>()
            var last: Section? = null
            for (nextPage in vm.item.layout.getPages(false)) {
                // A page whose section matches the open Section only extends its end page. For
                // example, pages 3, 4 and 5 of one section give a single Section spanning 3..5,
                // reselected as the range grows.
                if (last != null && last.startPage.section == nextPage.section) {
                    last.endPage = nextPage
                    last.isSelected = vm.item.currentPageNumber in last.startPage.number..last.endPage.number
                    continue
                }
                // A page with an empty mSection starts no Section of its own.
                if (nextPage.mSection.isNotEmpty()) {
                    last = Section(nextPage).also {
                        it.isSelected = vm.item.currentPageNumber in it.startPage.number..it.endPage.number
                        sections.add(it)
                    }
                }
            }
            // When no page names a section, every page becomes its own one-page Section.
            if (sections.isEmpty()) {
                vm.item.layout.getPages(false).forEach {
                    val section = Section(it)
                    val startPageNumber = section.startPage.number
                    val endPageNumber = section.endPage.number
                    section.isSelected = vm.item.currentPageNumber in startPageNumber..endPageNumber
                    sections.add(section)
                }
            }
            return sections.toList()
        }
    }
}
