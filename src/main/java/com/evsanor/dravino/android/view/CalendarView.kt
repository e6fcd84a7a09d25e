/*
 * Shows a month grid of the dates that have issues, either directly inside this layout or, in
 * inline mode, in a popup opened from a date label. CalendarViewState holds the shared state: the
 * browsed year and month, the selected date, the issues grouped by year and then month, and the
 * issue years split into pages of 12. updateTable rebuilds one TableLayout of the switcher for the
 * DAY, MONTH or YEAR view from that state. The title cycles through the views, and the arrow
 * buttons page through changePage with a slide animation. Callers pass data in with setData and
 * then call updateView to redraw, and picking an enabled day reports it to the Listener.
 */
package com.evsanor.dravino.android.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.ViewSwitcher

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.catalog.IssueDateInfo
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.utils.areDatesSameDay
import com.evsanor.dravino.android.navigation.NavigationController

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Hashtable
import java.util.Locale

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // Date utils
    private val monthFormatter = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
    /**
     * Holds the short month name only, so the MONTH view can build each label from any year
     * without the year showing.
     */
    private val monthTitleFormatter = SimpleDateFormat("MMM", Locale.getDefault())
    /**
     * The pattern comes from the date_format_1 string resource, so it follows the app's localized
     * resources.
     */
    private val fullDateFormatter = SimpleDateFormat(context.getString(R.string.date_format_1), Locale.getDefault())
    /**
     * Format used for the inline label text; setFullDate switches it between the full date pattern
     * and monthFormatter.
     */
    private var dateFormatterCurrent = fullDateFormatter

    /**
     * Receives loadMore requests and picked dates; while it is null, loadMore never shows the
     * progress indicator and picks are not reported.
     */
    var listener: Listener? = null

    // State
    private val calendarViewState = CalendarViewState()
    /**
     * Fixed at construction from the inline attribute; it decides which layout init builds and
     * whether selections update the inline label.
     */
    private val isInlineMode: Boolean

    /**
     * Set by showPopup; changeSelectedDate dismisses it while it is showing.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the switcher, arrows, title and progress. In table mode init creates it, in inline
     * mode the first showPopup does, and updateTable draws nothing while it is null.
     */
    private var calendarTable: CalendarTable? = null

    // inline mode related views
    private var topBorder: View? = null
    /**
     * Inline label that shows the selected date; its width also sets the popup's minimum width.
     */
    private var inlineSpinner: TextView? = null
    private var subTitle: TextView? = null
    private var inlineLayout: RelativeLayout? = null
    private var arrowIcon: ImageView? = null
    private var calendarIcon: ImageView? = null

    // dialog table views
    private var selectedBtn: TextView? = null

    // Week day labels indexed like DateFormatSymbols.getWeekdays(), using the shorter upper-case form
    private val weekDays: Array<String>
        get() {
            val dfs = DateFormatSymbols(Locale.getDefault())
            val currentTimeMs = System.currentTimeMillis()
            // EEEEE is the narrow weekday form, a single letter in many locales, while EEEE gives
            // the full name used as the map key.
            val day = SimpleDateFormat("EEEEE", Locale.getDefault())
            val origWeek = SimpleDateFormat("EEEE", Locale.getDefault())

            val DAY_MS = (24 * 3600 * 1000).toLong()
            val allDays = Hashtable<String, String>()

            val shortWeekDays = dfs.shortWeekdays
            val weekDays = dfs.weekdays

            // Takes one date per array slot starting today, eight in all, so every weekday is seen
            // at least once, and links each full name to its upper-case narrow form.
            for (i in weekDays.indices) {
                val date = Date(currentTimeMs + i * DAY_MS)
                allDays[origWeek.format(date)] = day.format(date).uppercase(Locale.getDefault())
            }

            // Index 0 of the weekdays array is empty and is skipped. The narrow form wins only
            // when it is shorter than the short name, so English Monday gives M rather than Mon;
            // otherwise the short name is upper-cased.
            for (i in weekDays.indices) {
                if (TextUtils.isEmpty(weekDays[i])) continue
                if (allDays.containsKey(weekDays[i]) && allDays[weekDays[i]]!!.length < shortWeekDays[i].length) {
                    weekDays[i] = allDays[weekDays[i]]!!
                } else {
                    weekDays[i] = shortWeekDays[i].uppercase(Locale.getDefault())
                }
            }

            return weekDays
        }

    init {
        contentDescription = resources.getString(R.string.calendar_desc)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        // Styled attributes must be recycled, and the finally block does this even if reading
        // throws; the value of the try expression becomes isInlineMode.
        isInlineMode = try {
            attributes.getBoolean(R.styleable.CalendarView_inline, false)
        } finally {
            attributes.recycle()
        }

        // Inline mode only inflates the label layout and leaves the table for showPopup to build;
        // otherwise the table is built and added at once.
        if (isInlineMode) {
            LayoutInflater.from(context).inflate(R.layout.pr_calendar_inline, this, true)
            topBorder = findViewById(R.id.top_border)
            inlineSpinner = findViewById(R.id.calendarText)
            subTitle = findViewById(R.id.calendar_sub_text)
            inlineLayout = findViewById(R.id.inlineLayout)
            arrowIcon = findViewById(R.id.arrowIcon)
            calendarIcon = findViewById(R.id.textIcon)
        } else {
            addView(createCalendarTableLayout())
        }
    }

    /**
     * A positive diff steps back and a negative diff steps forward by one unit of the view: a
     * month, a year or a page of years. loadMore runs first even when no step is possible, and
     * with no step available it returns without redrawing. A diff of 0 matches neither branch and
     * only redraws into the other child.
     */
    private fun changePage(viewType: ViewType, diff: Int) {
        loadMore()
        val switcher = calendarTable ?: return
        val context = getContext()
        when {
            diff > 0 -> {
                if (!calendarViewState.hasPrevious(viewType)) {
                    return
                } else {
                    calendarViewState.decrement(viewType)
                }
                switcher.switcher.setInAnimation(context, R.anim.slide_right_in)
                switcher.switcher.setOutAnimation(context, R.anim.slide_right_out)
            }

            diff < 0 -> {
                if (!calendarViewState.hasNext(viewType)) {
                    return
                } else {
                    calendarViewState.increment(viewType)
                }
                switcher.switcher.setInAnimation(context, R.anim.slide_left_in)
                switcher.switcher.setOutAnimation(context, R.anim.slide_left_out)
            }
        }
        // The off-screen child of the ViewSwitcher is rebuilt with the new state before showNext
        // swaps it in, so the animation moves from the old page to the new one.
        @Suppress("UNCHECKED_CAST")
        updateTable(switcher.switcher.nextView as TableLayout, viewType)
        switcher.switcher.showNext()
    }

    /**
     * Only enabled day cells carry this listener and a Date tag, so the casts here rely on that.
     * The previous selection is reset to the today style or to the plain enabled style before the
     * new cell is marked.
     */
    private fun changeSelectedDate(btn: TextView) {
        selectedBtn?.let {
            it.setSelected(false)
            if (DateUtils.isToday((it.tag as Date).time)) {
                it.setTextAppearance(R.style.CalendarTD_Current)
            } else {
                it.setTextAppearance(R.style.CalendarTD_Enabled)
            }
        }
        selectedBtn = btn
        calendarViewState.selectedDate = btn.tag as Date
        btn.setSelected(true)
        btn.setTextAppearance(R.style.CalendarTD_Enabled)

        if (isInlineMode) {
            inlineSpinner?.let { spinner ->
                spinner.text = dateFormatterCurrent.format(btn.tag as Date)
            }
        }

        // Picking a date closes the popup, and the listener is told only after the state and the
        // label are updated.
        if (popupWindow?.isShowing == true) popupWindow?.dismiss()

        listener?.onDateSelected(btn.tag as Date)
    }

    /**
     * Builds one cell of the MONTH or YEAR grid, four per row. Its side is the root width minus
     * GlobalConfiguration.getDimensionSize(32), divided by 4; with a root 1000 px wide and that
     * size 64, each cell is 234 px square.
     */
    private fun createCalendarItemBig(text: String,
                                      selected: Boolean,
                                      enable: Boolean,
                                      listener: View.OnClickListener): TextView {
        val week = TextView(context)
        week.setBackgroundResource(R.drawable.calendar_date_big_bg)
        week.isSelected = selected
        week.isEnabled = enable
        week.gravity = Gravity.CENTER
        val size: Int = ((calendarTable?.root?.width ?: 0) - GlobalConfiguration.getDimensionSize(32)) / 4
        week.width = size
        week.height = size
        // A selected cell gets the on-primary text color over its selected background; the other
        // cells take the CalendarTD style.
        if (selected) {
            week.setTextColor(week.context.getColor(R.color.colorOnPrimary))
        } else {
            week.setTextAppearance(R.style.CalendarTD)
        }
        week.text = text
        week.setOnClickListener(listener)
        return week
    }

    /**
     * Builds one day cell of the DAY grid, seven per row, sized as the table width minus
     * GlobalConfiguration.getDimensionSize(16), divided by 7. Each cell starts disabled with its
     * day number, so days outside the browsed month and days without an issue stay inert.
     */
    private fun createCalendarItemSmall(calendar: Calendar, listener: View.OnClickListener): TextView {
        val date = TextView(context)
        val issues = calendarViewState.getIssues()
        date.setBackgroundResource(R.drawable.calendar_date_bg)
        date.gravity = Gravity.CENTER
        val dimensionSize: Int = ((calendarTable?.width ?: 0) - GlobalConfiguration.getDimensionSize(16)) / 7
        date.width = dimensionSize
        date.height = dimensionSize
        date.isSelected = false
        date.visibility = View.VISIBLE
        date.text = String.format("%d", calendar.get(Calendar.DAY_OF_MONTH))
        date.setTextAppearance(R.style.CalendarTD)
        date.isEnabled = false

        // A cell becomes clickable only when it lies in the browsed month and some issue falls on
        // the same day.
        if (calendar.get(Calendar.MONTH) == calendarViewState.currentMonth &&
                issues != null &&
                issues.isNotEmpty()) {
            val firstIssue = issues.find { areDatesSameDay(it.date, calendar.time) }
            if (firstIssue != null) {
                // calendar.time returns a new Date, so the tag keeps this day even though the
                // caller advances calendar after each cell.
                date.tag = calendar.time
                date.setOnClickListener(listener)
                date.isEnabled = true
                date.setTextAppearance(R.style.CalendarTD_Enabled)
                // The selected day is kept in selectedBtn so that changeSelectedDate can reset it
                // later; otherwise, if the day is today, it gets the primary color.
                if (areDatesSameDay(calendar.time, calendarViewState.selectedDate)) {
                    selectedBtn = date
                    date.isSelected = true
                    date.setTextColor(date.context.getColor(R.color.colorOnPrimary))
                } else if (calendarViewState.isDayCurrent(calendar[Calendar.DAY_OF_MONTH])) {
                    date.setTextColor(date.context.getColor(R.color.colorPrimary))
                }
            }
        }

        return date
    }

    /**
     * calendarTable is assigned before updateTable is called, because updateTable returns early
     * while it is null. The first render is always the DAY view, drawn into the switcher's current
     * child.
     */
    private fun createCalendarTableLayout(): CalendarTable {
        calendarTable = CalendarTable(context)
        updateTable(calendarTable!!.switcher.currentView as TableLayout, ViewType.DAY)
        return calendarTable!!
    }

    private fun getCalendarIconColor(isEnabled: Boolean): Int {
        return if (isEnabled) context.getColor(R.color.colorOnSecondary)
        else context.getColor(R.color.colorTextSecondary)
    }

    /**
     * Opens the table in a popup anchored to the inline label. The width is the larger of eight
     * times GlobalConfiguration.getDimensionSize(44) and the label width plus the background's
     * side padding, and on tablets it is capped at half the real screen width.
     */
    private fun showPopup() {
        // Create popup view
        val popup = PopupWindowEx(context)
        val backgroundRect = Rect()
        popup.background.getPadding(backgroundRect)
        val minWidth = (GlobalConfiguration.getDimensionSize(44) * 8).coerceAtLeast(
            (inlineSpinner?.width ?: 0) + backgroundRect.left + backgroundRect.right)
        val maxWidth = (GlobalConfiguration.getRealScreenWidth(context) * 0.5).toInt()
        popup.width = if (GlobalConfiguration.isTablet()) minWidth.coerceAtMost(maxWidth) else minWidth
        popup.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_pop_up_bg))
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A View can have only one parent, so a table already attached elsewhere is detached
        // before it becomes the popup content; a missing table is created.
        if (calendarTable == null) {
            createCalendarTableLayout()
        } else if (calendarTable?.parent != null) {
            (calendarTable?.parent as? ViewGroup)?.removeView(calendarTable)
        }
        popup.contentView = calendarTable
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.isFocusable = true

        // Measuring with 0, 0 passes UNSPECIFIED specs, which gives measuredHeight the table's
        // natural height for the placement below.
        calendarTable?.measure(0, 0)

        // Init popup position
        val activity = NavigationController.getActivity(context)
        // Without an activity the popup is not shown, but it is still stored in popupWindow.
        if (activity != null) {
            if (GlobalConfiguration.isTablet()) {
                val viewRect = Rect()
                ViewUtils.getViewAbsLocation(
                    inlineSpinner,
                    viewRect,
                    Rect(
                        0,
                        0,
                        activity.window.decorView.width,
                        activity.window.decorView.height
                    )
                )

                // showAsDropDown puts the popup below the label, so a negative y offset moves it
                // up. When the label's bottom is at least the table height from the window top,
                // the popup is raised by that height; otherwise it is raised by the label height
                // plus the top padding, so that it starts at the label's top. The x offset cancels
                // the background's left padding.
                if (viewRect.bottom - (calendarTable?.measuredHeight ?: 0) >= 0) {
                    popup.showAsDropDown(inlineSpinner, -backgroundRect.left, -(calendarTable?.measuredHeight ?: 0))
                } else {
                    popup.showAsDropDown(inlineSpinner, -backgroundRect.left, -((inlineSpinner?.measuredHeight ?: 0) + backgroundRect.top))
                }
            } else {
                // Center on screen
                popup.showAtLocation(
                    activity.window.decorView,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        }

        popupWindow = popup

        // The rebuild is posted so that it runs after the popup has been shown, because the cell
        // sizes are read from the table widths.
        post { updateView() }
    }

    /**
     * Rebuilds the given TableLayout for viewType from the state and rewires the arrows and the
     * title for that view. currentViewType is stored first, so it changes even when there is no
     * table to draw.
     */
    private fun updateTable(switcher: TableLayout, viewType: ViewType) {
        calendarViewState.currentViewType = viewType
        val calendarView = calendarTable ?: return
        val calendar = Calendar.getInstance()
        // Starts at midnight on the first day of the browsed month; the DAY branch then moves it
        // back to the first day shown in the grid.
        calendar[calendarViewState.currentYear, calendarViewState.currentMonth, 1, 0, 0] = 0
        calendar[Calendar.MILLISECOND] = 0

        // Update buttons
        calendarView.previousButton.visibility = if (calendarViewState.hasPrevious(viewType)) View.VISIBLE else View.INVISIBLE
        calendarView.nextButton.visibility = if (calendarViewState.hasNext(viewType)) View.VISIBLE else View.INVISIBLE
        // The next arrow passes -1 and the previous arrow passes 1, which matches the sign rule in
        // changePage.
        calendarView.nextButton.setOnClickListener { changePage(viewType, -1) }
        calendarView.previousButton.setOnClickListener { changePage(viewType, 1) }

        switcher.removeAllViews()
        // The title cycles from DAY to MONTH to YEAR and back to DAY. Leaving DAY saves the
        // browsed year and leaving YEAR restores it, so returning by the title lands on the saved
        // year unless a change of year page reset it. The redraw reuses the current child, with no
        // animation.
        calendarView.title.setOnClickListener {
            if (viewType == ViewType.DAY) {
                calendarViewState.saveState()
            }
            if (viewType == ViewType.YEAR) {
                calendarViewState.restoreState()
            }
            loadMore()
            @Suppress("UNCHECKED_CAST")
            updateTable(calendarView.switcher.currentView as TableLayout, viewType.nextViewType)
        }

        when (viewType) {
            ViewType.DAY -> {
                calendarView.title.text = monthFormatter.format(calendar.time)

                // Add week day names
                val weekRow = TableRow(context)
                val weekDays = weekDays
                // The header starts at the locale's first weekday and wraps from index 7 back to
                // SUNDAY, since the array has 8 slots; with Monday first it shows indexes 2 to 7
                // and then 1.
                val firstDayOfWeek = calendar.firstDayOfWeek
                var dayIndex = firstDayOfWeek
                for (nDay in 0..6) {
                    val week = TextView(weekRow.context)
                    week.text = weekDays[dayIndex]
                    week.gravity = Gravity.CENTER_HORIZONTAL
                    week.setTextAppearance(R.style.CalendarTD_WeekDay)
                    week.isFocusable = true
                    weekRow.addView(week)
                    dayIndex++
                    if (dayIndex >= weekDays.size) {
                        dayIndex = Calendar.SUNDAY
                    }
                }
                switcher.addView(weekRow)

                // Display dates for current month
                val wfday = calendar.firstDayOfWeek
                val firstday = calendar[Calendar.DAY_OF_WEEK]
                // Moves back to the first day of the week that holds the 1st. With Monday first
                // (2) and the 1st on a Wednesday (4), add is 2 and the move is 2 - 4 = -2 days;
                // with the 1st on a Sunday (1), add is 2 - 7 = -5 and the move is -6 days.
                val add = if (wfday > firstday) {
                    wfday - 7
                } else {
                    wfday
                }
                calendar.add(Calendar.DAY_OF_MONTH, add - firstday)
                // Six rows of seven days cover any month. The last row is hidden when its first
                // day already falls in the next month, so a month that fits in five rows shows no
                // extra row of following days.
                for (nRows in 0..5) {
                    val tableRow = TableRow(context)
                    tableRow.visibility = if (nRows == 5 && calendar[Calendar.MONTH] != calendarViewState.currentMonth) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tableRow.setPadding(0, GlobalConfiguration.getDimensionSize(2), 0, 0)
                    for (i in 0..6) {
                        tableRow.addView(
                            createCalendarItemSmall(
                                calendar,
                                { v -> changeSelectedDate(v as TextView) }))
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    switcher.addView(tableRow)
                }
            }

            // Twelve months in three rows of four. A cell is enabled only when the browsed year
            // has issues in that month, and picking one opens the DAY view for that month in the
            // same child.
            ViewType.MONTH -> {
                calendarView.title.text = calendarViewState.currentYear.toString()
                // Only the month name is shown, so the current year serves just to build a valid
                // date.
                val thisYear = Calendar.getInstance()[Calendar.YEAR]
                calendarViewState.months.chunked(4).forEach { chunk ->
                    val row = TableRow(context)
                    chunk.forEach { month ->
                        val date = Calendar.getInstance()
                        date.clear()
                        date[thisYear, month] = 1
                        val text = monthTitleFormatter.format(date.time)
                        // A month is highlighted when it holds the selected date or, when nothing
                        // is selected, when it is the current month of the current year.
                        row.addView(
                            createCalendarItemBig(
                                text,
                                calendarViewState.isMonthSelected(month) || (calendarViewState.isMonthCurrent(month) && calendarViewState.selectedDate == null),
                                calendarViewState.hasIssuesForMonth(month),
                                {
                                    calendarViewState.currentMonth = month
                                    updateTable(switcher, viewType.previousViewType)
                                })
                        )
                    }
                    switcher.addView(row)
                }
            }

            // Shows the current page of issue years, up to 12, in rows of four, with every year
            // enabled; picking one opens the MONTH view for that year.
            ViewType.YEAR -> {
                val yearRange = calendarViewState.currentYearChunk
                calendarView.title.text = String.format(context.getString(R.string.calendar_year_chunk_title), yearRange.first(), yearRange.last())
                yearRange.chunked(4).forEach { chunk ->
                    val row = TableRow(context)
                    chunk.forEach { year ->
                        row.addView(
                            createCalendarItemBig(
                                year.toString(),
                                calendarViewState.isYearSelected(year) || (calendarViewState.isYearCurrent(year) && calendarViewState.selectedDate == null),
                                true,
                                {
                                    calendarViewState.currentYear = year
                                    updateTable(switcher, viewType.previousViewType)
                                })
                        )
                    }
                    (0 until (4 - chunk.size)).forEach {
                        // A short last row is filled with blank, disabled cells so that each row
                        // keeps four columns; a page of 10 years gets two blanks in its last row.
                        row.addView(
                            createCalendarItemBig(
                                "",
                                false,
                                false,
                                { }
                            ))
                    }
                    switcher.addView(row)
                }
            }
        }
    }

    fun hideTopBorder() {
        topBorder?.visibility = View.GONE
    }

    /**
     * Asks the listener for more data; a true result means loading has started, so the progress
     * indicator replaces the title until updateView runs.
     */
    fun loadMore() {
        listener?.let { listener ->
            if (listener.loadMore()) {
                calendarTable?.let {
                    it.progress.visibility = View.VISIBLE
                    it.title.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The label and the click are enabled only with more than one issue date, so 0 or 1 dates
     * disable them. The popup click is wired only in inline mode, when inlineLayout exists. A null
     * or empty subtitle keeps the old text, null issueDates leaves the state unchanged, and
     * nothing is redrawn until updateView.
     */
    fun setData(selectedDate: Date?, issueDates: List<IssueDateInfo>?, subtitle: String?, openOnSelectedDate: Boolean) {
        val enabled = (issueDates?.size ?: 0) > 1
        inlineSpinner?.isEnabled = enabled
        calendarIcon?.setColorFilter(getCalendarIconColor(enabled), PorterDuff.Mode.SRC_IN)
        if (inlineLayout != null) {
            setOnClickListener {
                if (enabled) {
                    showPopup()
                }
            }
            isClickable = enabled
            isEnabled = enabled
        }

        if (!subtitle.isNullOrEmpty()) {
            subTitle?.let { textView ->
                textView.text = subtitle
            }
        }

        if (issueDates != null) {
            calendarViewState.setData(issueDates, selectedDate, openOnSelectedDate)
        }
    }

    /**
     * Chooses whether the inline label shows the full date or only the month and year; the choice
     * applies from the next label update.
     */
    fun setFullDate(value: Boolean) {
        dateFormatterCurrent = if (value) {
            fullDateFormatter
        } else {
            monthFormatter
        }
    }

    /**
     * Redraws after a data change. selectedBtn is cleared because the table is rebuilt, and the
     * day cell holding the selected date sets it again. The progress indicator shown by loadMore
     * is hidden and the title comes back.
     */
    fun updateView() {
        selectedBtn = null
        if (isInlineMode && calendarViewState.selectedDate != null) {
            calendarViewState.selectedDate?.let { date ->
                inlineSpinner?.text = dateFormatterCurrent.format(date)
            }
            inlineSpinner?.isEnabled = calendarViewState.hasMoreThanOneIssue
            calendarIcon?.setColorFilter(getCalendarIconColor(calendarViewState.hasMoreThanOneIssue), PorterDuff.Mode.SRC_IN)
        }

        calendarTable?.let {
            it.progress.visibility = View.GONE
            it.title.visibility = View.VISIBLE

            val date = Calendar.getInstance()
            date[Calendar.MONTH] = calendarViewState.currentMonth
            it.title.text = monthFormatter.format(date.time)
            // The current view type is redrawn into the visible child, so a user in the MONTH or
            // YEAR view stays there.
            @Suppress("UNCHECKED_CAST")
            updateTable(it.switcher.currentView as TableLayout, calendarViewState.currentViewType)
        }
    }

    /**
     * loadMore returns true when a load has begun and progress should be shown; onDateSelected
     * receives the tag of the picked day cell.
     */
    interface Listener {
        fun loadMore(): Boolean
        fun onDateSelected(date: Date?)
    }

    /**
     * The id gives the title cycle order that nextViewType and previousViewType use.
     */
    enum class ViewType(val id: Int) {
        DAY(0),
        MONTH(1),
        YEAR(2);

        val nextViewType: ViewType
            get() {
                // YEAR wraps back to DAY.
                return if (id == YEAR.id) DAY else values().first { it.id == id + 1 }
            }
        val previousViewType: ViewType
            get() {
                // DAY has no previous view, and first would throw NoSuchElementException for it,
                // so this is reached only from MONTH and YEAR cell clicks.
                return values().first { it.id == id - 1 }
            }
    }

    /**
     * Tracks what the calendar is browsing and which days have issues. c is a shared scratch
     * Calendar: selectedDateAsCalendar and setData both overwrite its time, so its fields are
     * valid only right after they are set.
     */
    inner class CalendarViewState {
        private val c = Calendar.getInstance()
        var currentYear = c[Calendar.YEAR]
        var currentMonth = c[Calendar.MONTH]
        val months: List<Int>
            get() = (Calendar.JANUARY..Calendar.DECEMBER).toList()
        /**
         * The year saved by saveState and returned by restoreState; year page changes also move
         * it.
         */
        private var initialYearState = c[Calendar.YEAR]
        /**
         * Index into yearChunks of the page shown in the YEAR view, which also bounds stepping by
         * year.
         */
        private var currentYearChunkIndex = 0
        var currentViewType = ViewType.DAY
        var selectedDate: Date? = null
        /**
         * Issues grouped by calendar year and then by Calendar month, 0 to 11, with each list in
         * input order.
         */
        private var issues: MutableMap<Int, MutableMap<Int, MutableList<IssueDateInfo>>> = mutableMapOf()
        /**
         * Starts as a single page holding this year, so currentYearChunk is valid before any data
         * arrives.
         */
        private var yearChunks: List<List<Int>> = mutableListOf(mutableListOf(currentYear))
        val currentYearChunk: List<Int>
            get() = yearChunks[currentYearChunkIndex]
        private val selectedDateAsCalendar: Calendar?
            get() {
                return selectedDate?.let {
                    // Returns the shared c after setting its time, so the result changes when c is
                    // used again.
                    c.time = it
                    return c
                }
            }
        /**
         * Set by setData from the size of the full list; updateView uses it to enable the inline
         * label.
         */
        var hasMoreThanOneIssue = false

        fun isYearSelected(year: Int): Boolean {
            return year == selectedDateAsCalendar?.get(Calendar.YEAR)
        }

        fun isMonthCurrent(month: Int): Boolean {
            Calendar.getInstance().apply {
                return currentYear == this[Calendar.YEAR] && month == this[Calendar.MONTH]
            }
        }

        /**
         * True only for today's day number while the browsed month and year are today's; the DAY
         * grid uses it to color today.
         */
        fun isDayCurrent(day: Int): Boolean {
            Calendar.getInstance().apply {
                return currentYear == this[Calendar.YEAR] &&
                        currentMonth == this[Calendar.MONTH] &&
                        day == this[Calendar.DAY_OF_MONTH]
            }
        }

        fun isYearCurrent(year: Int): Boolean {
            return year == Calendar.getInstance()[Calendar.YEAR]
        }

        fun isMonthSelected(month: Int): Boolean {
            return currentYear == selectedDateAsCalendar?.get(Calendar.YEAR) && month == selectedDateAsCalendar?.get(Calendar.MONTH)
        }

        /**
         * Maps each view to its paging unit: a month for DAY, a year for MONTH and a page of years
         * for YEAR.
         */
        fun hasNext(viewType: ViewType): Boolean {
            return when (viewType) {
                ViewType.DAY -> hasNextMonth()
                ViewType.MONTH -> hasNextYear()
                ViewType.YEAR -> hasNextYearChunk()
            }
        }

        fun hasPrevious(viewType: ViewType): Boolean {
            return when (viewType) {
                ViewType.DAY -> hasPreviousMonth()
                ViewType.MONTH -> hasPreviousYear()
                ViewType.YEAR -> hasPreviousYearChunk()
            }
        }

        /**
         * Moving to another page of years also sets the browsed year and the saved year to the
         * page's edge: its first year going forward, its last year going back.
         */
        fun increment(viewType: ViewType) {
            when (viewType) {
                ViewType.DAY -> incrementMonth()
                ViewType.MONTH -> incrementYear()
                ViewType.YEAR -> {
                    incrementYearChunk()
                    resetSavedStateOnYearChunkChange(true)
                }
            }
        }

        fun decrement(viewType: ViewType) {
            when (viewType) {
                ViewType.DAY -> decrementMonth()
                ViewType.MONTH -> decrementYear()
                ViewType.YEAR -> {
                    decrementYearChunk()
                    resetSavedStateOnYearChunkChange(false)
                }
            }
        }

        /**
         * Pages are bounded by yearChunks; with 13 issue years there are pages of 12 and 1, so
         * index 0 has a next page and index 1 has a previous one.
         */
        private fun hasNextYearChunk(): Boolean {
            return currentYearChunkIndex != yearChunks.size - 1
        }

        private fun hasPreviousYearChunk(): Boolean {
            return currentYearChunkIndex != 0
        }

        private fun incrementYearChunk(): List<Int> {
            return yearChunks[++currentYearChunkIndex]
        }

        private fun decrementYearChunk(): List<Int> {
            return yearChunks[--currentYearChunkIndex]
        }

        /**
         * Years step only through the sorted issue years, so years without issues are skipped. A
         * next year exists unless this is the last page and the browsed year is its last entry.
         */
        private fun hasNextYear(): Boolean {
            return currentYearChunkIndex != yearChunks.size - 1 || currentYearChunk.last() != currentYear
        }

        private fun hasPreviousYear(): Boolean {
            return currentYearChunkIndex != 0 || currentYearChunk.first() != currentYear
        }

        /**
         * At the end of a page the next page's first year is taken; otherwise the next entry on
         * this page. If currentYear is not on the page, indexOf gives -1 and the step lands on the
         * page's first year.
         */
        private fun incrementYear(): Int {
            return if (currentYearChunk.last() == currentYear) {
                currentYear = incrementYearChunk().first()
                currentYear
            } else {
                with(currentYearChunk[currentYearChunk.indexOf(currentYear) + 1]) {
                    currentYear = this
                    currentYear
                }
            }
        }

        private fun decrementYear(): Int {
            return if (currentYearChunk.first() == currentYear) {
                currentYear = decrementYearChunk().last()
                currentYear
            } else {
                with(currentYearChunk[currentYearChunk.indexOf(currentYear) - 1]) {
                    currentYear = this
                    currentYear
                }
            }
        }

        /**
         * With no issues for the current year, there is no further month within that year.
         * Otherwise it compares against the latest month key, while hasPreviousMonth uses the
         * earliest.
         */
        private fun hasNextMonth(): Boolean {
            return hasNextYear() || (issues[currentYear]?.keys?.maxOrNull() ?: -1) > currentMonth
        }

        /**
         * With no issues for the browsed year, the minimum falls back to Int.MAX_VALUE, so only
         * hasPreviousYear can allow a step.
         */
        private fun hasPreviousMonth(): Boolean {
            return hasPreviousYear() || (issues[currentYear]?.keys?.minOrNull() ?: Int.MAX_VALUE) < currentMonth
        }

        /**
         * Moves one month forward. December rolls over to January of the next issue year, which
         * can be more than one year later when years are skipped.
         */
        private fun incrementMonth(): Int {
            return if (currentMonth == Calendar.DECEMBER) {
                incrementYear()
                this@CalendarViewState.currentMonth = Calendar.JANUARY
                this@CalendarViewState.currentMonth
            } else {
                this@CalendarViewState.currentMonth += 1
                this@CalendarViewState.currentMonth
            }
        }

        /**
         * Moves one month back. January rolls back to December of the previous issue year.
         */
        private fun decrementMonth(): Int {
            return if (currentMonth == Calendar.JANUARY) {
                decrementYear()
                this@CalendarViewState.currentMonth = Calendar.DECEMBER
                this@CalendarViewState.currentMonth
            } else {
                this@CalendarViewState.currentMonth -= 1
                this@CalendarViewState.currentMonth
            }
        }

        private fun hasIssues(): Boolean {
            return issues.isNotEmpty()
        }

        /**
         * Sets the browsed year to the first year of the new page when moving forward, or to its
         * last when moving back, and saves it, so going back to DAY through the title stays on the
         * new page.
         */
        private fun resetSavedStateOnYearChunkChange(isIncrement: Boolean) {
            if (isIncrement) {
                initialYearState = currentYearChunk.first()
                currentYear = initialYearState
            } else {
                initialYearState = currentYearChunk.last()
                currentYear = initialYearState
            }
        }

        /**
         * Called when the title is pressed in the DAY view.
         */
        fun saveState() {
            initialYearState = currentYear
        }

        fun restoreState() {
            currentYear = initialYearState
        }

        /**
         * Issues for the browsed month, or null when that year or that month has none.
         */
        fun getIssues(): List<IssueDateInfo>? = issues[currentYear]?.get(currentMonth)

        fun hasIssuesForMonth(month: Int): Boolean = issues[currentYear]?.containsKey(month) == true

        /**
         * Rebuilds the grouped issues from data. The choice to jump is made before the map is
         * replaced: the view moves to selectedDate, or to the first item, when there was no
         * earlier data or when openOnSelectedDate is set with a date; otherwise the browsed month
         * stays. Empty data changes only selectedDate and hasMoreThanOneIssue and keeps the old
         * issues.
         */
        fun setData(data: List<IssueDateInfo>, selectedDate: Date?, openOnSelectedDate: Boolean) {
            this.selectedDate = selectedDate
            hasMoreThanOneIssue = data.size > 1
            if (data.isNotEmpty()) {
                if (!hasIssues() || (selectedDate != null && openOnSelectedDate)) {
                    val date = selectedDate ?: data.first().date
                    c.time = date
                    currentYear = c[Calendar.YEAR]
                    currentMonth = c[Calendar.MONTH]
                }

                // Each year is added once, when its first issue is seen, then sorted and split
                // into pages of 12; for example, 14 years give pages of 12 and 2.
                val years = mutableListOf<Int>()

                issues = mutableMapOf()
                data.forEach { issue ->
                    c.time = issue.date
                    val year = c.get(Calendar.YEAR)
                    val month = c.get(Calendar.MONTH)
                    val yearMap = issues[year]
                    if (yearMap == null) {
                        issues[year] = mutableMapOf(month to mutableListOf(issue))
                        years.add(year)
                    } else if (yearMap[month] == null) {
                        yearMap[month] = mutableListOf(issue)
                    } else {
                        yearMap[month]?.add(issue)
                    }
                }
                years.sort()
                yearChunks = years.chunked(12)
                // Points the page index at the page holding the browsed year; if no page holds it,
                // the index keeps its old value.
                yearChunks.forEachIndexed { i, chunk ->
                    if (chunk.contains(currentYear)) {
                        currentYearChunkIndex = i
                    }
                }
            }
        }
    }

    /**
     * The table views are looked up after inflation. Kotlin runs initializers in declaration
     * order, so the init block must stay above these properties.
     */
    class CalendarTable(context: Context?) : LinearLayout(context) {
        init {
            LayoutInflater.from(getContext()).inflate(R.layout.pr_calendar_view, this)
        }

        val root: View = findViewById(R.id.calendar_root_view)
        val progress: View = findViewById(R.id.initial_progress)
        val previousButton: View = findViewById(R.id.order_but_prev)
        val nextButton: View = findViewById(R.id.order_but_next)
        val switcher: ViewSwitcher = findViewById(R.id.order_calendar_switcher)
        val title: TextView = findViewById(R.id.order_month)
    }
}
