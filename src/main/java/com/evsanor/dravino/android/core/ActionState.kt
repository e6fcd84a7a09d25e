package com.evsanor.dravino.android.core

/** The state of a one-off action (a purchase, a restore): [Loading], then [Success] or [Error]. */
sealed class ActionState

/** The action has started and not yet ended. */
object Loading : ActionState()
