/*
 * Turns Braze content card updates into a StateFlow of banner items. startListening registers the
 * subscriber and asks Braze for cached cards. Each update keeps the captioned-image cards, logs
 * their impressions, and publishes the mapped subset meant for this device. Clicks reported by id
 * are logged against the cards from the latest update.
 */
package com.evsanor.dravino.android.publications.repository

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.util.isForTargetDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BrazeRepository(
    private val braze: Braze,
    private val mapper: BrazeCardsMapper
) {

    private val _cardsFlow = MutableStateFlow<List<HubItem.BrazeBanner>>(emptyList())
    val cardsFlow: StateFlow<List<HubItem.BrazeBanner>> = _cardsFlow

    private var activeContentCards = emptyList<CaptionedImageCard>()
    private var contentCardsUpdatedSubscriber =
        IEventSubscriber<ContentCardsUpdatedEvent> { event ->
            activeContentCards = event.allCards.filterIsInstance<CaptionedImageCard>()
            val filteredCards = activeContentCards.filter {
                isForTargetDevice(it.extras)
            }

            // Impressions are logged for every captioned-image card, including those the device
            // filter dropped.
            activeContentCards.forEach(CaptionedImageCard::logImpression)

            _cardsFlow.value = mapper.mapList(filteredCards)
        }

    /**
     * The lookup covers only the latest update's cards, so an unknown or stale id logs nothing.
     */
    fun logCardClick(id: String) {
        activeContentCards.firstOrNull { it.id == id }
            ?.logClick()
    }

    fun startListening() {
        // Removing the subscriber first keeps repeated calls from registering the same subscriber
        // twice.
        braze.removeSingleSubscription(
            contentCardsUpdatedSubscriber,
            ContentCardsUpdatedEvent::class.java
        )
        braze.subscribeToContentCardsUpdates(contentCardsUpdatedSubscriber)
        braze.requestContentCardsRefreshFromCache()
    }
}
