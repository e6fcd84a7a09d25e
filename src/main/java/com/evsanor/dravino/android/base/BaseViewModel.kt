/*
 * Base for screen view models that turns incoming actions into state and one-off effects.
 * setAction emits each action into a shared flow, and a collector started in init on
 * viewModelScope passes it to handleAction. Subclasses publish state with setState into a state
 * flow seeded by createInitialState. They send effects into a channel whose flow hands each effect
 * to one collector.
 */
package com.evsanor.dravino.android.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@Suppress("PropertyName")
abstract class BaseViewModel<Action : ViewAction, State : ViewState, Effect : ViewEffect>:
    ViewModel() {

    private val initialState: State by lazy { createInitialState() }

    private val _viewState: MutableStateFlow<State> = MutableStateFlow(initialState)
    val viewState: StateFlow<State> = _viewState.asStateFlow()

    private val _action = MutableSharedFlow<Action>()
    val action: SharedFlow<Action> = _action.asSharedFlow()

    /**
     * The channel is conflated, so if no one has received an effect yet, the next send replaces
     * it.
     */
    private val _effect = Channel<Effect>(Channel.CONFLATED)
    val effect: Flow<Effect> = _effect.receiveAsFlow()

    init {
        subscribeActions()
    }

    private fun subscribeActions() {
        viewModelScope.launch {
            action.collect { handleAction(it) }
        }
    }

    fun setAction(event: Action) {
        viewModelScope.launch { _action.emit(event) }
    }

    fun setEffect(effect: Effect) {
        viewModelScope.launch { _effect.send(effect) }
    }

    fun setState(state: State) {
        _viewState.value = state
    }

    abstract fun createInitialState(): State

    abstract fun handleAction(event: Action)

}
