/*
 * Lists the radio player's user commands as one sealed type, so a when over it can cover every
 * case; only seeking and section jumps carry a value.
 */
package com.evsanor.dravino.android.radio.v2.ui

sealed interface RadioAction {
    object PauseClick : RadioAction
    object PlayClick : RadioAction
    object FastForwardClick : RadioAction
    object RewindClick : RadioAction
    object PlayNextClick : RadioAction
    object PlayPrevClick : RadioAction
    object PlayNextSection : RadioAction
    object PlayPrevSection : RadioAction
    object SwitchSpeed : RadioAction
    class SeekTo(val seekTo: Int) : RadioAction
    class GoToSection(val sectionId: Int) : RadioAction

}
