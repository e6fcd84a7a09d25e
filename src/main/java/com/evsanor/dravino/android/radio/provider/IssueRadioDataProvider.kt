/*
 * Loads one issue's radio content from RadioRepository and keeps a section/article cursor over it
 * for playback. The constructor starts the load, and the success callback fills in service,
 * language and notification data. It may then move the cursor to a requested article or page, and
 * finally pushes the item to mSubject. The navigation methods move mCurrentSection and
 * mCurrentArticle inside the loaded RadioItem and report each move through changeArticle with an
 * ArticleChangedEvent. Section and article indexes run from 0 up to and including sectionsCount
 * and getArticlesCount.
 */
package com.evsanor.dravino.android.radio.provider

import android.text.TextUtils
import com.google.gson.JsonElement
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.isGreaterThan
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.NextArticle
import com.evsanor.dravino.android.radio.events.NextSection
import com.evsanor.dravino.android.radio.events.NothingToPlay
import com.evsanor.dravino.android.radio.events.PrevArticle
import com.evsanor.dravino.android.radio.events.PrevSection
import com.evsanor.dravino.android.radio.events.Unknown
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPreconditions
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.radio.net.RadioRepository
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class IssueRadioDataProvider(
    private val libraryItem: MyLibraryItem?,
    private val workService: Service?,
    repository: RadioRepository,
    private val language: String?,
    private val cid: String?,
    private val issueDate: Date?,
    private val radioPreconditions: RadioPreconditions?
) : RadioDataProvider() {

    /**
     * Assigned only inside the subscribe callbacks; reading it before either callback runs throws,
     * which is why several methods check ::issue.isInitialized first.
     */
    private lateinit var issue: RadioItem
    /**
     * Set only on a successful load, so after a failure issue holds RadioItem.create() while this
     * stays false and the methods that check it still return early.
     */
    private val isInitialized = AtomicBoolean(false)

    init {
        // isUseTts() is false whenever libraryItem is null, so this branch is taken exactly when
        // there is no library item and the issue is fetched by cid and issueDate.
        val single = if (!isUseTts() && libraryItem == null) {
            repository.getNewspaperRadio(cid, issueDate, workService)
        } else {
            repository.getNewspaperRadio(libraryItem, workService)
        }
        mDisposable.add(
            single
                .subscribe({ result: RadioItem ->
                    result.apply {
                        this.service = workService
                        this.language = libraryItem?.language
                        // Without a library item this looks up the cid passed to the constructor,
                        // and languageIso falls back to the library item's language.
                        val newspaper = ServiceLocator.getInstance().newspaperProvider.getNewspaper(libraryItem?.cid ?: cid ?: "")
                        languageIso = newspaper?.languageIso ?: libraryItem?.language
                    }
                    // issue and the flag are set before the cursor helpers run, because
                    // setCurrentArticle and setCurrentPage read issue.
                    issue = result
                    isInitialized.set(true)
                    radioPreconditions?.apply {
                        // An article target wins over a page target; if neither is set, the cursor
                        // stays where the loaded item put it.
                        when {
                            !TextUtils.isEmpty(jumpToArticle) -> {
                                setCurrentArticle()
                            }
                            jumpToPage > 0 -> {
                                setCurrentPage()
                            }
                        }
                    }
                    if (libraryItem == null) {
                        initNotificationTitle(
                            result,
                            ServiceLocator.getInstance().newspaperProvider.getNewspaper(cid)?.title,
                            issueDate
                        )
                    } else {
                        initNotificationTitle(result, libraryItem.title, issueDate)
                    }
                    // Emitted last, so subscribers see the final cursor and a non-null
                    // getSections().
                    mSubject.onNext(result)
                }, {
                    issue = RadioItem.create()
                    mSubject.onError(it)
                })
        )
    }

    private fun initNotificationTitle(result: RadioItem?, title: String?, date: Date?) {
        result?.initNotificationTitle(title, date)
    }

    private fun setCurrentArticle() {
        val conditions = radioPreconditions ?: return
        val preconditionsArticle = conditions.jumpToArticle ?: return
        // Scans sections and articles in order up to the last index inclusive; the first article
        // whose regionId, key, longId or id equals jumpToArticle becomes current. If nothing
        // matches, the cursor is left unchanged.
        var sectionIndex = 0
        var len = issue.sectionsCount + 1
        while (sectionIndex < len) {
            var articleIndex = 0
            var len = issue.getArticlesCount(sectionIndex) + 1
            while (articleIndex < len) {
                val cArt = issue.getArticle(sectionIndex, articleIndex)
                if (preconditionsArticle.equals(cArt?.regionId)
                    || preconditionsArticle.equals(cArt?.key)
                    || preconditionsArticle.equals(cArt?.longId)
                    || preconditionsArticle.equals(cArt?.id)
                ) {
                    issue.mCurrentSection = sectionIndex
                    issue.mCurrentArticle = articleIndex
                    return
                }
                ++articleIndex
            }
            ++sectionIndex
        }
    }

    private fun setCurrentPage() {
        val conditions = radioPreconditions ?: return
        val preconditionsJumpToPage = conditions.jumpToPage
        // Same scan as setCurrentArticle; the first article whose page equals jumpToPage becomes
        // current, and getArticle may return null, which never matches.
        var sectionIndex = 0
        var len = issue.sectionsCount + 1
        while (sectionIndex < len) {
            var articleIndex = 0
            var len = issue.getArticlesCount(sectionIndex) + 1
            while (articleIndex < len) {
                issue.getArticle(sectionIndex, articleIndex).apply {
                    if (this?.page == preconditionsJumpToPage) {
                        issue.mCurrentSection = sectionIndex
                        issue.mCurrentArticle = articleIndex
                        return
                    }
                }
                ++articleIndex
            }
            ++sectionIndex
        }
    }

    override fun getCurrentArticle(): RadioArticle = issue.currentArticle

    override fun getCurrentArticleIndex(): Int = issue.mCurrentArticle

    override fun getCurrentArticleKey(): String = issue.getArticle(issue.mCurrentSection, issue.mCurrentArticle).key

    override fun getCurrentSection(): Int = issue.mCurrentSection

    override fun getLanguage(): String {
        // Uses the constructor language first, then the loaded issue's languageIso, else "". For
        // example, with language null and the load not yet done, this returns "".
        return language ?: (if (isInitialized.get()) issue.languageIso else "") ?: ""
    }

    override fun getOriginalLanguage(): String {
        // Looks up the current article's longId in the library item's layout, and gives "" without
        // a library item or a match.
        return libraryItem?.layout?.getArticle(getCurrentArticle().longId)?.originalLanguageIso ?: ""
    }

    override fun getSectionArticles(sectionIndex: Int): List<RadioArticle>? {
        return issue.getSection(sectionIndex)?.articles
    }

    override fun getSections(): List<RadioSection>? {
        // Returns null until a successful load.
        return if (isInitialized.get()) issue.mSections else null
    }

    override fun gotoSection(sectionID: Int) {
        // Already at the start of this section, so no event is sent. Otherwise the reason depends
        // only on the target: from section 2, going to 4 is NextSection. Going to 2 while on
        // article 3 is PrevSection, and the cursor resets to article 0.
        if (sectionID == this.issue.mCurrentSection && issue.mCurrentArticle == 0) {
            return
        }
        val reason = if (sectionID.isGreaterThan(issue.mCurrentSection)) {
            NextSection
        } else {
            PrevSection
        }
        this.issue.mCurrentArticle = 0
        this.issue.mCurrentSection = sectionID
        changeArticle(ArticleChangedEvent(issue.currentArticle, reason))
    }

    override fun isFirstArticle(): Boolean {
        // True only at article 0 of section 0.
        return issue.mCurrentArticle == 0 && issue.mCurrentSection == 0
    }

    override fun isLastArticle(): Boolean {
        return issue.isLastArticle
    }

    override fun isLimitedAccess(currentFrameDuration: Int, currentArticleId: String?): Boolean {
        // Limited only when all three hold. For example, with freePlayDuration 30, a frame
        // duration of 45, no library item and an article not in mLicenseOpenedArticles, this
        // returns true.
        return (!issue.mLicenseOpenedArticles.contains(currentArticleId)
                && libraryItem == null
                && currentFrameDuration > issue.freePlayDuration)
    }

    override fun isUseTts(): Boolean = ServiceLocator.getInstance().userSettings.isLocalTTsEngine && libraryItem != null

    override fun playCurrentArticle() = changeArticle(ArticleChangedEvent(issue.currentArticle, Unknown))

    override fun playNextArticleIfExists() {
        // At the end, the current article is re-sent with NothingToPlay instead of moving on;
        // otherwise the move counts as automatic (manual = false).
        if (issue.isLastArticle) {
            changeArticle(ArticleChangedEvent(issue.currentArticle, NothingToPlay))
            return
        }
        playNextArticle(false)
    }

    override fun playNextSection() {
        if (!::issue.isInitialized) return
        // sectionsCount is the last section index, so nothing happens there.
        if (issue.mCurrentSection == issue.sectionsCount) {
            return
        }
        issue.mCurrentArticle = 0
        ++issue.mCurrentSection
        changeArticle(ArticleChangedEvent(issue.currentArticle, NextSection))
    }

    override fun playPrevArticle() {
        if (!::issue.isInitialized) return
        if (issue.mCurrentSection == 0 && issue.mCurrentArticle == 0) {
            return
        }
        // From article 0 of section 3, this moves to section 2 at index getArticlesCount(2), which
        // is that section's last article.
        if (issue.mCurrentArticle == 0) {
            --issue.mCurrentSection
            issue.mCurrentArticle = issue.getArticlesCount(issue.mCurrentSection)
        } else {
            --issue.mCurrentArticle
        }
        changeArticle(ArticleChangedEvent(issue.currentArticle, PrevArticle))
    }

    override fun playPrevSection() {
        if (!isInitialized.get()) return
        // In section 0 this does nothing; otherwise it goes to article 0 of the previous section.
        if (issue.mCurrentSection == 0) {
            return
        }
        issue.mCurrentArticle = 0
        --issue.mCurrentSection
        changeArticle(ArticleChangedEvent(issue.currentArticle, PrevSection))
    }

    override fun saveState() {
        // Also runs on the fallback item after a failed load, because only the lateinit check
        // guards it.
        if (!::issue.isInitialized) return
        issue.saveCurrentState()
    }

    override fun getEnriches(): JsonElement? {
        return null
    }

    override fun playNextArticle(manual: Boolean) {
        if (!isInitialized.get()) return
        if (RadioItem.isLastArticle(issue)) {
            return
        }
        // On the last article index of a section, the cursor wraps to article 0 of the next
        // section. For example, with getArticlesCount(1) == 4 and the cursor at (1,4), it moves to
        // (2,0).
        if (issue.mCurrentArticle == issue.getArticlesCount(issue.mCurrentSection)) {
            issue.mCurrentArticle = 0
            ++issue.mCurrentSection
        } else {
            ++issue.mCurrentArticle
        }
        changeArticle(ArticleChangedEvent(issue.currentArticle, NextArticle))
    }
}
