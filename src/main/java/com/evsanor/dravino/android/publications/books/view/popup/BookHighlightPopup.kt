/*
 * Shows a popup over a text selection in a book reader, with a search button and a row of
 * highlight colour circles. When a circle is tapped, the popup builds an add, update or remove
 * action and sends it to the listener, then redraws the circles to show the new selection. The
 * previous action and the currently marked circle are kept as state, so repeated taps toggle and
 * switch colours. The starting colour comes from the content's selectedColor. showAtLocation
 * positions the popup above, below or in the middle of the screen, based on the selection rects.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.widget.LinearLayoutCompat

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.core.model.BookSingleLocation
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.model.HighlightColor
import com.evsanor.dravino.android.publications.books.model.highlightColors

import io.flowpub.androidsdk.navigator.Rect
import io.flowpub.androidsdk.publication.Locator

import java.util.Date

class BookHighlightPopup(
    context: Context,
    private val content: BookHighlightContent,
    private var listener: Listener?
) : PopupWindow(context) {

    /**
     * Row that holds one ImageView per entry of highlightColors; it is filled by bind.
     */
    private val colorContainer: LinearLayoutCompat
    /**
     * Last action sent to the listener. Once it is set, it alone decides the next action, and
     * content.selectedColor is no longer consulted.
     */
    private var previousAction: BookHighlightAction? = null
    /**
     * Generated view id of the circle drawn as selected, or NO_SELECTED_COLOR_ID when no circle is
     * marked.
     */
    private var selectedImageViewId = NO_SELECTED_COLOR_ID
    /**
     * Keys are colours and values are the generated ImageView ids. refreshColorContainer also
     * searches it in reverse to find the colour of the marked circle.
     */
    private var imageViewIdToColor = mutableMapOf<HighlightColor, Int>()

    init {
        val popupContentView =
            LayoutInflater.from(context).inflate(R.layout.book_highlights_popup, null)
        contentView = popupContentView
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the popup take touches and be dismissed by an outside tap. The
        // transparent background set on the next line is what lets the outside-tap dismissal take
        // effect.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        colorContainer = contentView.findViewById(R.id.color_container)

        // colorContainer must be assigned before bind, because bind clears and fills it.
        bind(contentView)
    }

    private fun bind(view: View) {
        val searchTextView: View = view.findViewById(R.id.search_text_view)
        // The listener is called before dismiss, because dismiss sets the listener to null.
        searchTextView.setOnClickListener {
            listener?.onSearchClicked(content.text)
            dismiss()
        }

        // Search is only offered for selections of at most ten words
        searchTextView.isEnabled = content.text.count { it == ' ' } <= 9

        // Clearing the row, the map and the marked id before the loop keeps bind repeatable. The
        // reset also has to come first because setColorCircleDrawable may set selectedImageViewId
        // inside the loop.
        colorContainer.removeAllViews()
        imageViewIdToColor.clear()
        selectedImageViewId = NO_SELECTED_COLOR_ID
        val resources = view.context.resources
        highlightColors.forEach { color ->
            val imageView = ImageView(view.context).apply {
                // The generated id is the only link between a colour and its view, through
                // imageViewIdToColor.
                id = View.generateViewId()
                layoutParams = LinearLayoutCompat.LayoutParams(
                    resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_width),
                    resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_height)
                ).apply {
                    marginStart =
                        resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_padding)
                    marginEnd =
                        resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_color_item_padding)
                }
                scaleType = ImageView.ScaleType.CENTER
                setColorCircleDrawable(this, color)
                setOnClickListener {
                    changeHighlightSelection(color)
                }
            }
            imageViewIdToColor[color] = imageView.id
            colorContainer.addView(imageView)
        }
    }

    /**
     * The action is sent first, and then the circles are redrawn. Both steps use the same tapped
     * colour, so a tap on the marked circle yields Remove and also unmarks it.
     */
    private fun changeHighlightSelection(clickedOnColor: HighlightColor) {
        listener?.performAction(
            this.createBookHighlightAction(clickedOnColor)
        )
        this.refreshColorContainer(
            clickedOnColor
        )
    }

    /**
     * Works as a small state machine. With a previous action: tapping the same colour after Add or
     * Update gives Remove, tapping another colour gives Update, and any tap after Remove gives
     * Add. Without one, content.selectedColor decides: null gives Add, the same colour gives
     * Remove and another colour gives Update. Every branch stores its result in previousAction.
     * For example, starting from selectedColor yellow, tapping blue, blue and then green gives
     * Update(blue), Remove, then Add(green).
     */
    private fun createBookHighlightAction(clickedOnColor: HighlightColor): BookHighlightAction {
        // The inner `return when` returns straight from the function, so the Elvis branch runs
        // only when previousAction is null.
        return previousAction?.let { action ->
            return when (action) {
                is BookHighlightAction.Add, is BookHighlightAction.Update -> {
                    // The colour is compared as a hex string with hexColorCode, not as a
                    // HighlightColor.
                    val colorHexValue = action.bookSingleHighlight.color
                    if (colorHexValue == clickedOnColor.hexColorCode) {
                        // Remove keeps the stored colour and only refreshes createdAt.
                        val highlight = action.bookSingleHighlight
                            .copy(
                                createdAt = Date()
                            )
                        BookHighlightAction.Remove(
                            bookSingleHighlight = highlight
                        ).also { update ->
                            previousAction = update
                        }
                    } else BookHighlightAction.Update(
                        bookSingleHighlight = action.bookSingleHighlight
                            .copy(
                                color = clickedOnColor.hexColorCode,
                                createdAt = Date()
                            )
                    ).also { update ->
                        previousAction = update
                    }
                }

                is BookHighlightAction.Remove -> BookHighlightAction.Add(
                    bookSingleHighlight = action.bookSingleHighlight
                        .copy(
                            color = clickedOnColor.hexColorCode,
                            createdAt = Date()
                        )
                ).also { update ->
                    previousAction = update
                }
            }
        } ?: (
                content.selectedColor?.let {
                    if (content.selectedColor != clickedOnColor) {
                        BookHighlightAction.Update(
                            bookSingleHighlight = BookSingleHighlight(
                                id = content.highlightId,
                                title = "",
                                text = content.text,
                                pageLabel = "",
                                start = BookSingleLocation.fromLocator(content.start),
                                end = BookSingleLocation.fromLocator(content.end),
                                color = clickedOnColor.hexColorCode,
                                createdAt = Date(),
                            )
                        ).also { update ->
                            previousAction = update
                        }
                    } else BookHighlightAction.Remove(
                        bookSingleHighlight = BookSingleHighlight(
                            id = content.highlightId,
                            title = "",
                            text = content.text,
                            pageLabel = "",
                            start = BookSingleLocation.fromLocator(content.start),
                            end = BookSingleLocation.fromLocator(content.end),
                            color = clickedOnColor.hexColorCode,
                            createdAt = Date(),
                        )
                    ).also { update ->
                        previousAction = update
                    }
                } ?: BookHighlightAction.Add(
                    bookSingleHighlight = BookSingleHighlight(
                        id = content.highlightId,
                        title = "",
                        text = content.text,
                        pageLabel = "",
                        start = BookSingleLocation.fromLocator(content.start),
                        end = BookSingleLocation.fromLocator(content.end),
                        color = clickedOnColor.hexColorCode,
                        createdAt = Date(),
                    )
                ).also { action ->
                    previousAction = action
                }
                )
    }

    /**
     * Builds two stacked ovals, a filled one in the highlight colour and a transparent one with a
     * stroke, which draws a ring around the marked circle. Color.parseColor throws
     * IllegalArgumentException if hexColorCode cannot be parsed.
     */
    private fun getAppliedColorCircleDrawable(
        highlightColor: HighlightColor
    ): LayerDrawable {
        val context = contentView.context
        var drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii =
                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setColor(Color.parseColor(highlightColor.hexColorCode))
        }
        val selectedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii =
                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setStroke(
                context.resources.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_selected_color_stroke_width),
                context.getColor(R.color.book_reader_highlight_popup_selected)
            )
        }
        val drawables = arrayOf(drawable, selectedDrawable)
        return LayerDrawable(drawables)
    }

    /**
     * Builds a single filled oval with no ring, used for circles that are not marked.
     */
    private fun getAvailableColorCircleDrawable(
        highlightColor: HighlightColor
    ): LayerDrawable {
        var drawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            cornerRadii =
                floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            setColor(Color.parseColor(highlightColor.hexColorCode))
        }
        val drawables = arrayOf(drawable)
        return LayerDrawable(drawables)
    }

    /**
     * Choosing by equality with `selected` means passing null always gives the plain circle.
     */
    private fun getColorCircleDrawable(
        selected: HighlightColor?,
        highlightColor: HighlightColor
    ): LayerDrawable {
        return if (highlightColor == selected) {
            getAppliedColorCircleDrawable(highlightColor)
        } else {
            getAvailableColorCircleDrawable(highlightColor)
        }
    }

    /**
     * Toggles the circle display. Tapping the circle that is already marked unmarks it, and
     * tapping any other circle marks it and unmarks the old one.
     */
    private fun refreshColorContainer(selectedColor: HighlightColor) {
        val imageViewId =
            imageViewIdToColor[selectedColor] ?: NO_SELECTED_COLOR_ID
        // Tapping the same circle twice clears the mark, which matches the Remove action produced
        // for the same tap.
        if (imageViewId == selectedImageViewId) {
            with(
                colorContainer.findViewById<ImageView>(imageViewId)
            ) {
                background = getColorCircleDrawable(
                    null,
                    selectedColor
                )
                setImageDrawable(null)
            }
            selectedImageViewId = NO_SELECTED_COLOR_ID
            return
        }
        with(
            colorContainer.findViewById<ImageView>(imageViewId)
        ) {
            background =
                getColorCircleDrawable(selectedColor, selectedColor)
            setImageDrawable(
                context.getDrawable(R.drawable.ic_highlight_selected)
            )
        }
        // Finds the colour of the old marked circle by its id. When nothing was marked, the id is
        // NO_SELECTED_COLOR_ID, which never matches a generated id, so this step is skipped.
        imageViewIdToColor.filterValues { it == selectedImageViewId }
            .keys.firstOrNull()?.let { color ->
                with(
                    colorContainer.findViewById<ImageView>(selectedImageViewId)
                ) {
                    background =
                        getColorCircleDrawable(null, color)
                    setImageDrawable(null)
                }
            }
        // This is updated last, because the reverse lookup above still needs the old id.
        selectedImageViewId = imageViewId
    }

    /**
     * Sets each circle's first look from content.selectedColor and records the matching circle's
     * id as marked. When there is no selected colour, every circle is drawn plain.
     */
    private fun setColorCircleDrawable(
        imageView: ImageView,
        highlightColor: HighlightColor
    ) {
        content.selectedColor?.let {
            val selected = content.selectedColor == highlightColor
            val drawable = if (selected) {
                contentView.context.getDrawable(R.drawable.ic_highlight_selected)
            } else null
            imageView.background =
                getColorCircleDrawable(content.selectedColor, highlightColor)
            imageView.setImageDrawable(drawable)

            if (selected) selectedImageViewId = imageView.id

        } ?: kotlin.run {
            imageView.background =
                getColorCircleDrawable(null, highlightColor)
            imageView.setImageDrawable(null)
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing the listener stops any later tap from calling back after the popup has closed.
        listener = null
    }

    /**
     * The rects are scaled by screen density, so the code assumes they are in density-independent
     * units. The list must not be empty, because first() throws on an empty list. If parent is
     * null, density falls back to 1 and every dimension falls back to 0.
     */
    fun showAtLocation(parent: View?, rects: List<Rect>) {
        val density = parent?.context?.resources?.displayMetrics?.density ?: 1f
        // For a multi-line selection, the first rect is used for placing the popup above and the
        // last rect for placing it below.
        val isMultiline = rects.size > 1
        val rectHeight = (rects.first().height * density).toInt()
        val rectWidth = (rects.first().width * density).toInt()
        val rectX = (rects.first().x * density).toInt()
        val rectY = (rects.first().y * density).toInt()
        val popupY = when {
            isMultiline -> {
                (rects.last().y * density).toInt()

            }

            else -> rectY
        }
        val popupHeight = when {
            isMultiline -> {
                (rects.last().height * density).toInt()
            }

            else -> rectHeight
        }
        var selectionX = rectX
        var screenWidth = GlobalConfiguration.getRealScreenWidth(parent?.context)
        val screenHeight = GlobalConfiguration.getAppUsableScreenSize(parent?.context).y

        val popupViewHeight =
            parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_height)
                ?: 0
        val popupViewWidth =
            parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_width)
                ?: 0
        val popupViewTopOffset =
            parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_offset_y_for_above_placement)
                ?: 0
        val popupViewBottomOffset =
            parent?.context?.resources?.getDimensionPixelOffset(R.dimen.book_reader_highlight_popup_offset_y_for_below_placement)
                ?: 0

        // This is the space left under the selection's last line after the below offset. The
        // middle-of-screen fallback is used only if neither the space above nor this space is
        // enough.
        val popupYPositionBelow =
            screenHeight - popupY - popupHeight - popupViewBottomOffset
        val popupYPosition = when {
            // The popup goes above when the popup height plus the offset fit over the first line.
            // For example, with density 2, a rect y of 100 becomes 200 px; with a popup height of
            // 120 and an offset of 20, 140 < 200, so y = 200 - 60 - 20 = 120.
            popupViewHeight + popupViewTopOffset < rectY -> {
                rectY - (popupViewHeight / 2) - popupViewTopOffset
            }

            popupYPositionBelow > popupViewHeight -> {
                popupY + popupHeight + popupViewBottomOffset + (popupViewHeight / 2)
            }

            else -> screenHeight / 2 - (popupViewHeight / 2)
        }

        if (isMultiline) {
            // The popup is centred between the leftmost rect start and the rightmost rect end. The
            // right end is capped at the screen width when it goes past it.
            val minimumX = rects.minByOrNull { it.x }?.let { (it.x * density).toInt() } ?: 0
            val maximumX = rects.maxByOrNull { rect -> (rect.x * density) + (rect.width * density) }
                ?.let { rect ->
                    val widthX = ((rect.x * density) + (rect.width * density)).toInt()
                    if (widthX <= screenWidth) {
                        screenWidth = widthX
                    }
                    screenWidth
                } ?: screenWidth
            // Each half is divided separately in integer arithmetic. For minimumX 40, maximumX 680
            // and a popup width of 400: 340 + 20 - 200 = 160.
            selectionX = (maximumX / 2) + (minimumX / 2) - (popupViewWidth / 2)
        } else {
            // popupLeft is the rect's horizontal centre, and popupRight is the room from that
            // centre to the right screen edge.
            val popupLeft = selectionX + (rectWidth / 2)
            val popupRight = screenWidth - popupLeft
            selectionX =
                when {
                    // Centres the popup over a single-line rect. For rectX 300, rect width 100 and
                    // popup width 400: 300 - (200 - 50) = 150. If either condition fails, the
                    // popup's left edge stays at the rect.
                    popupRight > popupViewWidth / 2 && selectionX > (popupViewWidth / 2 - rectWidth / 2) -> {
                        selectionX - (popupViewWidth / 2 - rectWidth / 2)
                    }

                    else -> selectionX
                }
        }

        // With NO_GRAVITY, the x and y values are applied as offsets from the window's top-left
        // corner.
        this.showAtLocation(
            parent,
            Gravity.NO_GRAVITY,
            selectionX,
            popupYPosition
        )

    }

    /**
     * Each action carries the full highlight record that the listener should add, remove or
     * update.
     */
    sealed class BookHighlightAction(val bookSingleHighlight: BookSingleHighlight) {
        class Add(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(
            bookSingleHighlight
        )

        class Remove(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(
            bookSingleHighlight
        )

        class Update(bookSingleHighlight: BookSingleHighlight) : BookHighlightAction(
            bookSingleHighlight
        )
    }

    /**
     * A null selectedColor makes the first tap produce Add. A non-null value makes the matching
     * circle start out marked.
     */
    class BookHighlightContent(
        val highlightId: String,
        val text: String,
        val start: Locator,
        val end: Locator,
        val selectedColor: HighlightColor?
    )

    interface Listener {
        fun performAction(action: BookHighlightAction)

        fun onSearchClicked(text: String)
    }

    companion object {
        /**
         * -1 is View.NO_ID, and View.generateViewId only returns positive ids, so this value never
         * clashes with a circle's id.
         */
        private const val NO_SELECTED_COLOR_ID = -1
    }
}
