/*
 * Holds the debug panel's filter selection and visibility, and turns the provider's action lists
 * into a filtered UI state. Filter clicks write filterStates. That flow is combined with every
 * emission of debugActions into a DebugUiState exposed through uiState, collected eagerly on the
 * main dispatcher. Gestures, flings and the close button set isVisible and call whichever show or
 * hide callback the host assigned.
 */
package com.welredor.android.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

public class DebugViewModel internal constructor(
    debugActionProvider: DebugActionProvider,
) {
    /**
     * SupervisorJob keeps a failing child coroutine from cancelling the whole scope.
     */
    private val debugViewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Starts with ALL as the only selected filter; only onFilterClicked replaces it.
     */
    private val filterStates = MutableStateFlow(getInitialState().filters)

    public var isVisible: Boolean = false
        private set

    public var onShowGesture: () -> Unit = {}
    public var onHideGesture: () -> Unit = {}

    /**
     * Recomputed whenever either the filters or the action list changes. Until both have emitted,
     * readers see the initial state with no actions.
     */
    public val uiState: StateFlow<DebugUiState> =
        combine(
            filterStates,
            debugActionProvider.debugActions
        ) { currentFilters, debugActions ->
            DebugUiState(
                filters = currentFilters,
                debugActions = debugActions.filter(currentFilters)
            )
        }.stateIn(
            scope = debugViewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = getInitialState()
        )

    public fun onFilterClicked(
        clickedFilter: Filter
    ) {
        // Clicking ALL resets the selection to ALL alone. Any other click toggles that filter,
        // then ALL is recomputed. From the initial state, clicking EVENTS gives EVENTS true and
        // ALL false; clicking EVENTS again leaves nothing else selected, so ALL turns back on.
        filterStates.value = if (clickedFilter == Filter.ALL) {
            listOf(
                Filter.ALL to true,
                Filter.EVENTS to false,
                Filter.IDENTITY to false,
                Filter.TARGETING to false,
                Filter.COHORTS to false
            )
        } else {
            uiState.value.filters
                .map { pair ->
                    if (pair.first == clickedFilter) {
                        pair.toggleSelected()
                    } else {
                        pair
                    }
                }
        }.updateAllFilterState()
    }

    public fun onOpenGesture() {
        isVisible = true
        onShowGesture()
    }

    public fun onCloseGesture() {
        isVisible = false
        onHideGesture()
    }

    public fun onCloseClicked() {
        isVisible = false
        onHideGesture()
    }

    /**
     * Only flings faster than 5000 in either direction act: positive velocity hides, negative
     * shows, anything slower is ignored.
     */
    public fun onFlingDetected(velocityX: Float) {
        if (velocityX > VELOCITY_THRESHOLD) {
            // onRight
            isVisible = false
            onHideGesture()
        } else if (velocityX < -VELOCITY_THRESHOLD) {
            // onLeft
            isVisible = true
            onShowGesture()
        }
    }

    private fun Pair<Filter, Boolean>.toggleSelected(): Pair<Filter, Boolean> =
        first to !second

    private fun getInitialState() =
        DebugUiState(
            filters = listOf(
                Filter.ALL to true,
                Filter.EVENTS to false,
                Filter.IDENTITY to false,
                Filter.TARGETING to false,
                Filter.COHORTS to false
            ),
            debugActions = emptyList()
        )

    /**
     * Overloads filter for filter pairs; the inner call is the standard predicate filter.
     */
    private fun List<DebugAction>.filter(
        currentFilters: List<Pair<Filter, Boolean>>
    ) = filter(currentFilters.getInstanceFilter())

    private fun List<Pair<Filter, Boolean>>.updateAllFilterState(): List<Pair<Filter, Boolean>> =
        map { (filter, selected) ->
            if (filter == Filter.ALL) {
                // ALL ends up selected exactly when no other filter is selected.
                filter to !any { it.second && it.first != Filter.ALL }
            } else {
                filter to selected
            }
        }

    /**
     * An action is kept when at least one selected filter's instanceFilter accepts it.
     */
    private fun List<Pair<Filter, Boolean>>.getInstanceFilter(): (DebugAction) -> Boolean =
        { displayable ->
            any { (filter, selected) ->
                selected && filter.instanceFilter(displayable)
            }
        }

    private companion object {
        private const val VELOCITY_THRESHOLD = 5_000f
    }
}
