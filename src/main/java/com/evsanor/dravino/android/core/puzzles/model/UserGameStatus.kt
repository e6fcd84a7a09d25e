/*
 * Lists the states a user's game can be in: playing, finished or abandoned.
 */
package com.evsanor.dravino.android.core.puzzles.model

enum class UserGameStatus  {
    Playing, Finished, Abandoned
}
