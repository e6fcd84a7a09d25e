/*
 * Builds the RadioItem that the radio player uses, from one of two sources: a remote
 * "get-newspaper-radio" request whose XML reply the mapper turns into an item, or a library item's
 * issue layout grouped locally into sections of articles. Both paths return an RxJava Single and
 * finish with restoreState, which adds the saved position and opened articles from the local
 * database once the item exists. The remote path fails on an item with zero articles, and the
 * local path fails when no section has articles.
 */
package com.evsanor.dravino.android.radio.net

import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.Error
import com.evsanor.dravino.android.network.request.Success
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.radio.repository.RadioItemDbAdapter
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class RadioRepository(private val requestHelper: DqRequestHelper,
                      val mapper: XmlNodeToRadioItemMapper) {

    /**
     * With a null issue date the body is empty; otherwise, for example, cid "A1" and 5 March 2020
     * give the cid and issueDate tags holding "A1" and "2020-03-05". A null cid is written as the
     * text "null".
     */
    private fun buildRequestBody(cid: String?, issueDate: Date?): String {
        if (issueDate == null) {
            return ""
        }
        return "<cid>%s</cid><issueDate>%s</issueDate>".format(cid, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(issueDate))

    }

    fun getNewspaperRadio(cid: String?, issueDate: Date?, service: Service?): Single<RadioItem> {
        val dqRequest = DqRequest(service?.dqActivationInfo, "get-newspaper-radio", buildRequestBody(cid, issueDate))

        // An Error response rethrows its own exception. A Success with a missing cid or date, or
        // any other response, ends in IllegalArgumentException.
        return requestHelper.sendRequestAsync(dqRequest)
                .map { result ->
                    if (result.response is Success && cid != null && issueDate != null) {
                        val resultXml = (result.response as Success).xml
                        mapper.map(resultXml, cid, issueDate, service)
                    } else if (result.response is Error) {
                        throw (result.response as Error).exception
                    } else {
                        throw IllegalArgumentException("cid and issueDate are required to map the radio item")
                    }
                }
                .observeOn(Schedulers.computation())
                .doOnSuccess {
                    // Throwing here turns the Single into an error, so restoreState never runs for
                    // an item with zero articles.
                    if (it.articlesCount == 0) {
                        throw NoArticlesForRadioException()
                    }
                }
                .compose(restoreState())
    }

    fun getNewspaperRadio(item: MyLibraryItem?, service: Service?):
            Single<RadioItem> {
        return Single.fromCallable {
            // The loaded layout is stored on the library item, so later calls for the same item
            // reuse it instead of loading again.
            if (item != null && item.layout == null) {
                item.layout = IssueLayout.load(item)
            }
            val radioItem = RadioItem.create()

            radioItem.mIssueId = item?.issueId
            radioItem.mService = service
            radioItem.mFreePlayDuration = 0
            radioItem.mFreeArticles = 0
            radioItem.mVoteDisabled = item?.isVoteDisabled ?: false
            radioItem.mBasePageImageUrl = ""

            // LinkedHashMap keeps sections in the order their first page appears.
            val sections = LinkedHashMap<String, RadioSection>()
            item?.layout?.pages?.let {
                val pages = ArrayList<Page>()
                // Every page is registered in mPages by number, even one with no articles; only
                // pages with articles go on to build sections.
                it.forEach { page ->
                    radioItem.mPages.put(page.number, RadioPage(page.number.toString(), page.name, page.rect.width, page.rect.height))
                    if (!page.articles.isNullOrEmpty()) {
                        pages.add(page)
                    }
                }

                pages.forEach { page ->
                    val articles = ArrayList<RadioArticle>()
                    // The lookup runs before this page's articles are added, so several pages with
                    // the same section merge into one RadioSection. For example, two "Sport"
                    // pages: the first creates the section, and the second appends to it and takes
                    // its title as displaySection.
                    val section = sections[page.section]

                    articles.addAll(page.articles
                            .map { RadioArticle(SmartFlowConfig.getInstance().value?.radioAudioUrl, it) }
                            .onEach { it.displaySection = section?.title ?: page.section }
                            .toList())

                    if (!articles.isEmpty()) {
                        if (section == null) {
                            sections[page.section] = RadioSection(page.section, articles)
                        } else {
                            section.articles.addAll(articles)
                        }
                    }
                }
            }

            radioItem.mSections.addAll(sections.values)
            // This happens with a null item, a missing layout, or no page with articles, and it
            // makes the Single fail.
            if (radioItem.mSections.isEmpty()) {
                throw RuntimeException("No data")
            }

            return@fromCallable radioItem
        }.subscribeOn(Schedulers.computation())
                .compose(restoreState())

    }

    // Restores the saved playback position and opened articles from the local database.
    private fun restoreState(): SingleTransformer<RadioItem, RadioItem> {
        // Restoring runs only when the item has a service. The database lookup uses that service's
        // id.
        return SingleTransformer { radioItemSingle ->
            radioItemSingle.doOnSuccess { item ->
                item.mService?.let {
                    // use closes the cursor. If there are several rows, the last row's article and
                    // section win, while opened articles pile up across rows.
                    RadioItemDbAdapter.getData(it.id, item)?.use {
                        val articleCol = it.getColumnIndex("current_article")
                        val sectionCol = it.getColumnIndex("current_section")
                        val articlesCol = it.getColumnIndex("opened_articles")

                        while (it.moveToNext()) {
                            item.mCurrentArticle = it.getInt(articleCol)
                            item.mCurrentSection = it.getInt(sectionCol)
                            val articles = it.getString(articlesCol)
                            // The stored text loses its first and last characters and is split on
                            // commas without trimming, so "[3,7]" gives "3" and "7". A value such
                            // as "[]" has length 2 or less and is skipped.
                            if (!TextUtils.isEmpty(articles) && articles.length > 2) {
                                item.mLicenseOpenedArticles.addAll(articles
                                        .substring(1, articles.length - 1)
                                        .split(",")
                                        .toList())
                            }
                        }
                    }
                }
            }
        }
    }
}
