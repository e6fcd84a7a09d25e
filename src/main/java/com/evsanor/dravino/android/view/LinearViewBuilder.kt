/*
 * Holds two layouts: root, which build returns, and content, which every add call appends to. They
 * are the same object unless the builder is scrollable. Each public add* call creates and
 * configures one view, then passes it to the private add, which wraps it in centred LinearLayout
 * params and returns the builder for chaining. Because build hands back the live root, views added
 * after build still appear in the returned layout. Text sizes are raw pixels, normally taken from
 * GlobalConfiguration.getScaledSize.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

import com.google.android.material.button.MaterialButton

/**
 * Builds the simple centred screens of the SDK (prompts, intros, empty states) in code: each add*
 * call stacks one view below the previous one. margin is the start and end margin of a view,
 * marginTop the space above it. A scrollable builder puts the views in a ScrollView inside the
 * returned layout.
 */
class LinearViewBuilder(
    val context: Context,
    scrollable: Boolean = true,
    isHorizontal: Boolean = false
) {

    /**
     * The orientation is fixed here at construction and copied by the inner layout.
     * CENTER_HORIZONTAL only moves children that are narrower than the layout.
     */
    private val root = LinearLayout(context).apply {
        orientation = if (isHorizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * content is the only place views are added. For a non-scrollable builder it is root itself,
     * so the views sit directly in the returned layout.
     */
    private val content: LinearLayout = if (scrollable) {
        LinearLayout(context).apply {
            orientation = root.orientation
            gravity = Gravity.CENTER_HORIZONTAL
        }.also { inner ->
            val scroll = ScrollView(context).apply { isFillViewport = true }
            // The inner layout is full width and as tall as its content. isFillViewport stretches
            // it to at least the viewport height, so a short screen still fills the space and a
            // long one scrolls.
            scroll.addView(inner, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // The ScrollView fills root, so root's own size decides the visible area.
            root.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    } else {
        root
    }

    /**
     * The image keeps WRAP_CONTENT width. With a fixed height, adjustViewBounds lets the width
     * follow the drawable's aspect ratio, so a 2:1 drawable at height 100 ends up 200 wide. A null
     * color or backgroundColor leaves that part untouched.
     */
    fun addImage(
        imageId: Int,
        margin: Int = 0,
        marginTop: Int = 0,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        color: Int? = null,
        backgroundColor: Int? = null,
        id: Int = View.NO_ID
    ): LinearViewBuilder = add(
        ImageView(context).apply {
            setImageResource(imageId)
            adjustViewBounds = true
            color?.let { setColorFilter(it) }
            backgroundColor?.let { setBackgroundColor(it) }
            this.id = id
        },
        margin, margin, marginTop, ViewGroup.LayoutParams.WRAP_CONTENT, height
    )

    /**
     * Resolves the string resource, then delegates to the CharSequence overload, so both share the
     * same defaults.
     */
    fun addTitle(
        textId: Int,
        margin: Int = 0,
        marginTop: Int = 0,
        fontSize: Int = GlobalConfiguration.getScaledSize(22),
        typeface: Typeface? = Typeface.DEFAULT_BOLD,
        color: Int? = null,
        maxLines: Int = Int.MAX_VALUE,
        backgroundColor: Int? = null,
        id: Int = View.NO_ID
    ): LinearViewBuilder = addTitle(context.getString(textId), margin, marginTop, fontSize, typeface, color, maxLines, backgroundColor, id)

    /**
     * The same margin goes on both sides. A null typeface keeps the TextView's default face
     * instead of the bold default.
     */
    fun addTitle(
        text: CharSequence,
        margin: Int = 0,
        marginTop: Int = 0,
        fontSize: Int = GlobalConfiguration.getScaledSize(22),
        typeface: Typeface? = Typeface.DEFAULT_BOLD,
        color: Int? = null,
        maxLines: Int = Int.MAX_VALUE,
        backgroundColor: Int? = null,
        id: Int = View.NO_ID
    ): LinearViewBuilder = add(
        textView(text, fontSize, typeface, color, maxLines, backgroundColor, id),
        margin, margin, marginTop
    )

    /**
     * Resolves the string resource and forwards every argument unchanged to the CharSequence
     * overload.
     */
    fun addText(
        textId: Int,
        margin: Int = 0,
        marginTop: Int = 0,
        color: Int? = null,
        maxLines: Int = Int.MAX_VALUE,
        marginStart: Int = margin,
        marginEnd: Int = margin,
        fontSize: Int = GlobalConfiguration.getScaledSize(16),
        padding: Int = 0,
        paddingLeft: Int = padding,
        paddingRight: Int = padding,
        backgroundColor: Int? = null,
        id: Int = View.NO_ID
    ): LinearViewBuilder = addText(
        context.getString(textId), margin, marginTop, color, maxLines, marginStart, marginEnd,
        fontSize, padding, paddingLeft, paddingRight, backgroundColor, id
    )

    /**
     * marginStart and marginEnd default to margin, so margin = 8 with marginEnd = 0 leaves 8 at
     * the start only. padding gives the top and bottom, and the side paddings default to it. No
     * typeface is passed, so body text keeps the TextView default.
     */
    fun addText(
        text: CharSequence,
        margin: Int = 0,
        marginTop: Int = 0,
        color: Int? = null,
        maxLines: Int = Int.MAX_VALUE,
        marginStart: Int = margin,
        marginEnd: Int = margin,
        fontSize: Int = GlobalConfiguration.getScaledSize(16),
        padding: Int = 0,
        paddingLeft: Int = padding,
        paddingRight: Int = padding,
        backgroundColor: Int? = null,
        id: Int = View.NO_ID
    ): LinearViewBuilder = add(
        textView(text, fontSize, null, color, maxLines, backgroundColor, id).apply {
            // Padding uses absolute left and right, while the margins are start and end and swap
            // sides in a right-to-left layout.
            setPadding(paddingLeft, padding, paddingRight, padding)
        },
        marginStart, marginEnd, marginTop
    )

    /**
     * A filled button that spans the width unless width is given. labelId must be a string
     * resource.
     */
    fun addButton(
        labelId: Int,
        margin: Int = 0,
        marginTop: Int = 0,
        onClickListener: View.OnClickListener,
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        id: Int = View.NO_ID
    ): LinearViewBuilder = add(
        MaterialButton(context).apply {
            setText(labelId)
            setOnClickListener(onClickListener)
            this.id = id
        },
        margin, margin, marginTop, width, height
    )

    /**
     * The borderless style comes from the theme attribute. Width and height keep add's defaults,
     * MATCH_PARENT and WRAP_CONTENT.
     */
    fun addTextButton(
        labelId: Int,
        margin: Int = 0,
        marginTop: Int = 0,
        onClickListener: View.OnClickListener,
        id: Int = View.NO_ID
    ): LinearViewBuilder = add(
        MaterialButton(context, null, android.R.attr.borderlessButtonStyle).apply {
            setText(labelId)
            setOnClickListener(onClickListener)
            this.id = id
        },
        margin, margin, marginTop
    )

    /**
     * A switch with a title and a description under it; the listener gets the switch changes.
     */
    fun addCheckBox(
        title: String,
        description: String,
        margin: Int = 0,
        marginTop: Int = 0,
        compoundButtonOnCheckedChange: CompoundButton.OnCheckedChangeListener,
        id: Int = View.NO_ID,
        color: Int? = null
    ): LinearViewBuilder {
        // The row centres the text block and the switch vertically. Both texts share the optional
        // colour.
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(textView(title, GlobalConfiguration.getScaledSize(16), Typeface.DEFAULT_BOLD, color, Int.MAX_VALUE, null, View.NO_ID))
        texts.addView(textView(description, GlobalConfiguration.getScaledSize(14), null, color, Int.MAX_VALUE, null, View.NO_ID))
        // Zero width with weight 1 gives the texts all the width the switch leaves, so a long
        // description wraps instead of pushing the switch out.
        row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // The id goes on the switch, not the row, so a lookup by id reaches the switch itself.
        row.addView(SwitchCompat(context).apply {
            setOnCheckedChangeListener(compoundButtonOnCheckedChange)
            this.id = id
        })
        return add(row, margin, margin, marginTop)
    }

    /**
     * Adds a view the builder has no dedicated call for.
     */
    fun addView(view: View, marginTop: Int = 0): LinearViewBuilder = add(view, 0, 0, marginTop)

    /**
     * Returns root, not content. In a scrollable builder the added views are two levels below it.
     */
    fun build(): LinearLayout = root

    /**
     * Shared by titles, texts and check-box rows: centred, sized in pixels, with a null typeface,
     * colour or background keeping the TextView defaults.
     */
    private fun textView(
        text: CharSequence,
        fontSize: Int,
        typeface: Typeface?,
        color: Int?,
        maxLines: Int,
        backgroundColor: Int?,
        id: Int
    ) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER_HORIZONTAL
        // COMPLEX_UNIT_PX takes fontSize as already-scaled pixels, so no further scaling happens
        // here.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
        typeface?.let { this.typeface = it }
        color?.let { setTextColor(it) }
        this.maxLines = maxLines
        backgroundColor?.let { setBackgroundColor(it) }
        this.id = id
    }

    /**
     * Every public add* call ends here. Layout gravity CENTER_HORIZONTAL only matters for views
     * narrower than content, such as images or a button given a fixed width.
     */
    private fun add(
        view: View,
        marginStart: Int,
        marginEnd: Int,
        marginTop: Int,
        width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): LinearViewBuilder {
        val params = LinearLayout.LayoutParams(width, height).apply {
            // Start and end follow the layout direction.
            this.marginStart = marginStart
            this.marginEnd = marginEnd
            topMargin = marginTop
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // Views stack in call order and are never removed or replaced by the builder.
        content.addView(view, params)
        return this
    }
}

/**
 * The empty-interests card: a second title, its description and the action button, found by
 * their ids by the screens that fill them.
 */
fun LinearViewBuilder.addEmptyInterests(): LinearViewBuilder =
    addTitle("", id = R.id.newsfeed_recommended_card_second_title, fontSize = GlobalConfiguration.getScaledSize(18))
        .addText("", marginTop = GlobalConfiguration.getDimensionSize(8), id = R.id.newsfeed_recommended_card_second_text)
        .addView(
            MaterialButton(context, null, android.R.attr.borderlessButtonStyle).apply {
                // addView passes no start or end margin, so the button spans the full width at
                // MATCH_PARENT.
                id = R.id.newsfeed_recommended_card_button
            },
            GlobalConfiguration.getDimensionSize(16)
        )
