/*
 * Keeps an in-memory history of debug actions, newest first, and publishes it through the
 * debugActions flow. Each recorder callback adds one action to the front of the deque; the event
 * callbacks add one action per event. Each addition takes a copy of the whole history and sends it
 * to a channel that feeds the flow. Timestamps for the actions built here come from the injected
 * clock function. Because the flow is built with receiveAsFlow, each snapshot goes to only one
 * collector when several are collecting.
 */
package com.welredor.android.debug

import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Records all [DebugAction]s, emitting them with changes
 *
 * Will actually record all [DebugAction]s _and_ emit them
 */
internal class QueueingDebugAction(
    isOverlay: Boolean,
    private val currentTimeFunc: () -> Long,
) : DebugActionRecorder,
    DebugActionProvider {

    /**
     * 500 sets only the starting capacity, not a limit, and nothing in this class removes entries,
     * so the history grows with every recorded action.
     */
    private val actions: ArrayDeque<DebugAction> = ArrayDeque(500)

    private val debugActionsChannel = if (isOverlay) {
        // the overlay buffers up to 500 snapshots, dropping the oldest
        Channel<List<DebugAction>>(500, BufferOverflow.DROP_OLDEST)
    } else {
        // This uses the default capacity with DROP_OLDEST, so a full buffer discards its oldest
        // unread snapshot and send never suspends. Every snapshot holds the full history, so a
        // dropped one loses only an intermediate state.
        Channel<List<DebugAction>>(onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    override suspend fun onEventsTracked(events: List<EventTracked>) {
        events.forEach {
            // The synchronized block returns its copy before send runs, so the lock is never held
            // while suspending. The copy also keeps later additions out of a list already sent.
            // For example, events a and b added to the history [x] send [a, x] and then [b, a, x].
            debugActionsChannel.send(synchronized(actions) {
                actions.addFirst(it)
                actions.toList()
            })
        }
    }

    override suspend fun onEventsPublished(events: List<EventPublished>) {
        events.forEach {
            debugActionsChannel.send(synchronized(actions) {
                actions.addFirst(it)
                actions.toList()
            })
        }
    }

    override suspend fun onIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult,
    ) {
        // The timestamp is read from currentTimeFunc when the action is recorded. The caller does
        // not supply it.
        debugActionsChannel.send(synchronized(actions) {
            actions.addFirst(
                Identification(
                    tag,
                    alias,
                    expiry,
                    priority,
                    Date(currentTimeFunc()),
                    insertionResult
                )
            )
            actions.toList()
        })
    }

    override suspend fun onIdentityPublished(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: ServerResponse
    ) {
        debugActionsChannel.send(synchronized(actions) {
            actions.addFirst(
                IdentityPublished(
                    tag,
                    alias,
                    priority,
                    Date(currentTimeFunc()),
                    serverResponse
                )
            )
            actions.toList()
        })
    }

    override suspend fun onCohortsUpdated(currentCohorts: List<String>) {
        debugActionsChannel.send(synchronized(actions) {
            actions.addFirst(
                CohortUpdate(
                    currentCohorts,
                    Date(currentTimeFunc())
                )
            )
            actions.toList()
        })
    }

    override suspend fun onAdRequestTargeted(provider: String, cohortsAttached: List<String>) {
        debugActionsChannel.send(synchronized(actions) {
            actions.addFirst(AdRequest(
                provider,
                cohortsAttached,
                Date(currentTimeFunc())
            ))
            actions.toList()
        })
    }

    override val debugActions: Flow<List<DebugAction>> = debugActionsChannel.receiveAsFlow()

    companion object {
        private val TAG = QueueingDebugAction::class.java.simpleName
    }
}
