/*
 * Keeps an in-memory model of a user's interests: a displayed list, its selected subset, and a
 * separate search list with its own pending selections. loadInterests seeds the lists from the
 * user's saved interests plus recommendations. loadMoreInterests and searchMoreInterests page in
 * further results through InterestService. Picks made in search stay pending until
 * addSearchResults moves them into the main list, and saveInterests sends selected plus pending
 * interests to replaceUserInterests. All lists are plain mutable collections shared by these
 * calls.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.core.onboarding.net.InterestService
import com.evsanor.dravino.android.core.onboarding.net.ServiceOptions
import io.reactivex.Completable
import io.reactivex.Single

class InterestRepository(internal val service: Service) {

    private val pageSize = 150

    /**
     * Built with pageSize through ServiceOptions.
     */
    internal val interestService: InterestService = InterestService(ServiceOptions(pageSize))
    private val _interests: MutableList<Interest> = mutableListOf()
    /**
     * Returns the backing list itself, so holders of this reference see later changes.
     */
    val interests: List<Interest>
        get() = _interests

    private val _selectedInterests: MutableList<Interest> = mutableListOf()
    val selectedInterests: List<Interest>
        get() = _selectedInterests

    /**
     * Interests picked during a search that are not yet merged into the main lists.
     */
    private val _selectedInterestsInSearch: MutableList<Interest> = mutableListOf()

    val searchPageSize = 150
    /**
     * Advanced only by the number of newly added search results, so repeated hits do not move it.
     */
    private var searchInterestsOffset: Int = 0

    var searchInterestsQuery: String = ""

    val searchInterests: MutableList<Interest> = mutableListOf()

    private fun clearSearchInterests() {
        searchInterests.clear()
        searchInterestsOffset = 0
        searchInterestsQuery = ""
    }

    private fun isInterestSelectedInSearch(interest: Interest): Boolean {
        // An interest already selected in the main list also counts as selected in search.
        return _selectedInterestsInSearch.contains(interest) || _selectedInterests.contains(interest)
    }

    private fun setInterestSelectedInSearch(interest: Interest, isSelected: Boolean) {
        if (isSelected) {
            _selectedInterestsInSearch.add(interest)
        } else {
            _selectedInterestsInSearch.remove(interest)
            // Deselecting in search also drops the interest from the main selection.
            _selectedInterests.takeIf { it.contains(interest) }?.remove(interest)
        }
    }

    fun addSearchResults(afterPosition: Int) : List<Interest> {

        val interests = ArrayList<Interest>()

        // Pending picks already selected in the main list are skipped. The others are taken out of
        // _interests so that reinsertion does not duplicate them.
        _selectedInterestsInSearch.forEach {
            if (!_selectedInterests.contains(it)) {
                interests.add(it)
                if (_interests.contains(it))
                    _interests.remove(it)
            }
        }

        //TODO check for limit

        val position = when {
            // The index is clamped to the list after the removals above: with size 10, both -1 and
            // 25 give 10 (append), while 4 stays 4.
            afterPosition < 0 -> _interests.size
            afterPosition > _interests.size -> _interests.size
            else -> afterPosition
        }

        // Every item is inserted at the same index, so the order reverses: pending [A, B] at
        // position 4 ends as B at 4 and A at 5.
        interests.forEach {
            _interests.add(position, it)
            _selectedInterests.add(it)
        }

        // Pending picks are cleared once merged, so the next search starts with none.
        _selectedInterestsInSearch.clear()

        return interests
    }

    fun isInterestSelected(inSearch: Boolean, interest: Interest): Boolean {
        return if (inSearch) isInterestSelectedInSearch(interest) else isInterestSelected(interest)
    }

    private fun isInterestSelected(interest: Interest): Boolean {
        return _selectedInterests.contains(interest)
    }

    /**
     * Appends only items not already present by equals and returns how many were added: for [A, B]
     * joined with [B, C, C], only one C is added and 1 is returned.
     */
    fun join(interests: MutableList<Interest>, newInterests: List<Interest>): Int {
        var count = 0
        newInterests.forEach {
            if (!interests.contains(it)) {
                interests.add(it)
                count++
            }
        }
        return count
    }

    fun loadInterests(): Single<List<Interest>> {

        // The lists are cleared when this method is called, not on subscription, and they stay
        // empty until the Single succeeds.
        _interests.clear()
        _selectedInterests.clear()

        val loadedInterests = ArrayList<Interest>()
        val loadedSelectedInterests = ArrayList<Interest>()

        return interestService.getUserInterests(service).flatMap { userInterests ->
            loadedInterests.addAll(userInterests)
            // Saved interests become both displayed and selected; the recommendation request is
            // given these saved interests.
            loadedSelectedInterests.addAll(userInterests)

            interestService.getRecommendedInterests(service, userInterests)
        }.map { recommendedInterests ->
            join(loadedInterests, recommendedInterests)
            _interests.addAll(loadedInterests)
            _selectedInterests.addAll(loadedSelectedInterests)
            interests
        }
    }

    fun loadMoreInterests(): Single<List<Interest>> {
        // Results are appended as returned, without the duplicate check that join performs.
        return interestService.getRecommendedInterests(service, _interests, _selectedInterests).map { newInterests ->
            _interests.addAll(newInterests)
            newInterests
        }
    }

    fun saveInterests(): Completable {
        val list: MutableList<Interest> = ArrayList()
        // Works on a copy so that pending search picks are merged without changing
        // _selectedInterests.
        list.addAll(_selectedInterests)
        join(list, _selectedInterestsInSearch)
        return interestService.replaceUserInterests(service, list)
    }

    fun searchInterests(query: String): Single<List<Interest>> {
        // Resets results, offset and query before a new search starts.
        clearSearchInterests()

        searchInterestsQuery = query

        return searchMoreInterests()
    }

    /**
     * The lock covers only building the Single; the map below runs later, when results arrive.
     */
    @Synchronized
    fun searchMoreInterests(): Single<List<Interest>> {
        // An empty query answers with an empty list without calling the service.
        return if (searchInterestsQuery.isEmpty())
            Single.just(emptyList())
        else
            interestService.searchForInterests(service, searchInterestsQuery, searchInterestsOffset).map { foundInterests ->
                searchInterestsOffset += join(searchInterests, foundInterests)
                foundInterests
            }
    }

    fun setInterestSelected(inSearch: Boolean, interest: Interest, isSelected: Boolean) {
        if (inSearch) {
            setInterestSelectedInSearch(interest, isSelected)
        } else {
            setInterestSelected(interest, isSelected)
        }
    }

    private fun setInterestSelected(interest: Interest, isSelected: Boolean) {
        if (isSelected) {
            //TODO check for limit
            _selectedInterests.add(interest);
        } else {
            _selectedInterests.remove(interest);
        }
    }
}
