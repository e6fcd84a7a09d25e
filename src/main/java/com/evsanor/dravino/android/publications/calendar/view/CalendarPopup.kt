/*
 * Shows a CalendarView in a popup and links it to a CalendarVM. bind() subscribes to the model's
 * date stream on the main thread. Loaded data is pushed into the calendar, and an uninitialized
 * state asks the model to load. Picking a date dismisses the popup, stores the date on the model,
 * and then either runs the callback or opens a new order through the navigation controller.
 * Dismissing clears the subscriptions, so bind() has to run again before the popup can be reused
 * with live data.
 */
package com.evsanor.dravino.android.publications.calendar.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.calendar.vm.CalendarVM
import com.evsanor.dravino.android.view.CalendarView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date

class CalendarPopup(
    context: Context,
    private val routerFragment: RouterFragment?,
    private val onDateSelectedCallback: ((date: Date?) -> Unit)? = null
) : PopupWindow(context) {
    private val subscription = CompositeDisposable()
    private val calendar: CalendarView = CalendarView(context, null)

    init {
        contentView = calendar

        // On tablets the width is fixed, scaled from 400; on phones the popup wraps its content.
        width =
            if (GlobalConfiguration.isTablet()) GlobalConfiguration.getDimensionSize(400) else ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A focusable popup with a background drawable takes key input and is dismissed by touches
        // outside it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun bind(model: CalendarVM) {
        model
            .dates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { res ->
                if (res is Resource.Loaded) {
                    // Passes the model's current selection and the loaded dates, with an empty
                    // string and false as the last two arguments.
                    calendar.setData(
                        model.selectedDate,
                        res.data(),
                        "",
                        false
                    )
                    calendar.updateView()
                } else if (res is Resource.Uninitialized) {
                    // The first emission before any load starts the initial fetch.
                    model.loadMore()
                }
            }
            .let(subscription::add)

        calendar.listener = object : CalendarView.Listener {
            override fun loadMore(): Boolean = model.loadMore()

            override fun onDateSelected(date: Date?) {
                // Dismissing first also clears the date subscription.
                dismiss()

                model.selectedDate = date

                // The callback takes precedence over the router. With neither set, only the
                // model's selected date changes.
                if (onDateSelectedCallback != null) {
                    onDateSelectedCallback.invoke(date)
                } else if (routerFragment != null) {
                    ServiceLocator.getInstance().getNavigationController().openNewOrder(
                        routerFragment,
                        model.cid,
                        date
                    )
                }
            }
        }
    }

    override fun dismiss() {
        super.dismiss()

        // clear() rather than dispose() keeps the composite usable for a later bind().
        subscription.clear()
    }

    override fun showAsDropDown(anchor: View) {
        // On phones the popup is centred on screen and the anchor's position is ignored.
        if (!GlobalConfiguration.isTablet()) {
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        } else {
            val arr = IntArray(2)
            anchor.getLocationOnScreen(arr)
            // On tablets the popup's top-left corner is placed at the anchor's top-left screen
            // position, so it covers the anchor.
            showAtLocation(anchor, Gravity.START or Gravity.TOP, arr[0], arr[1])
        }
    }
}
