/*
 * Displays one puzzle hub item: a thumbnail loaded with Glide, the game's name, the date of its
 * first issue and an icon with overlay for the user's progress. bind runs the three private
 * binders in turn and then sets a click handler that reports the game title together with its
 * first issue.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.core.puzzles.model.UserGameStatus
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.model.HubItem
import java.util.Locale

class PuzzleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    /**
     * A getter with no backing field, so init can read it even though it is declared after the
     * init block.
     */
    private val layoutId: Int
        get() = R.layout.puzzle_view

    fun bind(puzzle: HubItem.Puzzle, onClick: (gameTitle: GameTitleDto, issue: GameIssueDto) -> Unit) {
        bindThumbnail(puzzle)
        bindMetadata(puzzle)
        bindGameState(puzzle)
        // Clicking a puzzle whose issue list is null or empty does nothing; only the first issue
        // is ever reported.
        setOnClickListener {
            puzzle.issue?.firstOrNull()?.let {
                onClick(puzzle.gameTitle, it)
            }
        }
    }

    private fun bindGameState(puzzle: HubItem.Puzzle) {
        val gameState = findViewById<ImageView>(R.id.gameState)
        val tintOverlay = findViewById<View>(R.id.tintOverlay)
        // Playing and Finished show the icon and overlay. Other known states hide both the icon
        // and tintOverlay.
        when(puzzle.issueState) {
            UserGameStatus.Playing -> {
                gameState.toVisible()
                tintOverlay.toVisible()
                gameState.setImageResource(R.drawable.ic_game_playing)
            }

            UserGameStatus.Finished -> {
                gameState.toVisible()
                tintOverlay.toVisible()
                gameState.setImageResource(R.drawable.ic_game_finished)
            }

            // Without a known state the icon and overlay are hidden
            null -> {
                gameState.toGone()
                tintOverlay.toGone()
            }

            else -> {
                gameState.toGone()
                tintOverlay.toGone()
            }
        }
    }

    private fun bindMetadata(puzzle: HubItem.Puzzle) {
        val title = findViewById<TextView>(R.id.title)
        val description = findViewById<TextView>(R.id.description)
        title.text = puzzle.gameTitle.displayName
        // Falls back to empty text when there is no first issue, so a rebound view never keeps an
        // earlier date.
        description.text = puzzle.issue?.firstOrNull()?.getDate(context.getString(R.string.date_format_2),
            Locale.getDefault()) ?: ""
    }

    private fun bindThumbnail(puzzle: HubItem.Puzzle) {
        val thumbnail = findViewById<ImageView>(R.id.thumbnail)

        // The logo placeholder stays in the thumbnail until the image has loaded.
        Glide.with(context)
            .load(puzzle.gameTitle.getImageUrl())
            .placeholder(LogoLoaderDrawable())
            .into(thumbnail)
    }
}
