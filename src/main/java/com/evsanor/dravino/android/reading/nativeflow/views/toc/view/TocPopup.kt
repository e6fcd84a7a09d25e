/*
 * Shows a focusable popup with the table of contents, whose masthead shrinks and slides up as the
 * section list scrolls. bind subscribes to a TocVM for sections, date and masthead item, and
 * writes each result into the views on the main thread. Tapping a row passes that section's start
 * page to the Listener and dismisses the popup. All subscriptions share one CompositeDisposable,
 * which is cleared on dismiss, so bind should be called again after each reopening.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.toc.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.layout.Section
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.views.toc.vm.TocVM
import com.evsanor.dravino.android.util.isDarkMode
import com.evsanor.dravino.android.view.decoration.DividerItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Locale

class TocPopup(
  context: Context,
  private val listener: Listener
) : PopupWindow(context) {

  /**
   * Collects the TocVM subscriptions made in bind so dismiss can drop them together.
   */
  private val subscription = CompositeDisposable()

  init {
    val inflater = LayoutInflater.from(context)
    contentView = inflater.inflate(R.layout.toc_popup, null)
    val screenSize = GlobalConfiguration.getAppUsableScreenSize(context)
    val defaultDimension = GlobalConfiguration.getDimensionSize(400)
    val height = GlobalConfiguration.getDimensionSize(600)
    // Tablets get a fixed-size window capped to the usable screen size, e.g. a 600 dimension on a
    // shorter screen becomes the screen height; phones fill the screen.
    width = if (GlobalConfiguration.isTablet()) defaultDimension.coerceAtMost(screenSize.x) else ViewGroup.LayoutParams.MATCH_PARENT
    this.height = if (GlobalConfiguration.isTablet()) height.coerceAtMost(screenSize.y) else ViewGroup.LayoutParams.MATCH_PARENT
    isFocusable = true
    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    contentView.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

    val rv = contentView.findViewById<RecyclerView>(R.id.recycler)
    rv.addOnScrollListener(LogoOnScrollListener(contentView.findViewById(R.id.mast_head_container)))
    // Selecting a section forwards its start page and then closes the popup.
    rv.adapter = TocPopupAdapter(object : TocPopupAdapter.Listener {
      override fun onClick(section: Section) {
        listener.onPageSelected(section.startPage)
        dismiss()
      }

    })

    val configuration = ServiceLocator.getInstance().userSettings

    // Row dividers are added only in e-ink mode.
    if (configuration.isEinkMode) {
      rv.addItemDecoration(
        DividerItemDecoration(
          context, R.color.colorOnSurface,
          R.dimen.default_divider_width
        )
      )
    }

  }

  override fun dismiss() {
    super.dismiss()
    // clear disposes the current subscriptions but keeps the container usable for a later bind.
    subscription.clear()
  }

  /**
   * Ignores the anchor's position and pins the popup to the top end of the anchor's window,
   * lowered by an extra offset on tablets.
   */
  override fun showAsDropDown(anchor: View) {
    showAtLocation(
      anchor,
      Gravity.TOP or GravityCompat.END, GlobalConfiguration.getDimensionSize(8),
      if (GlobalConfiguration.isTablet()) GlobalConfiguration.getDimensionSize(96) else 0
    )
  }

  /**
   * Each emission replaces the adapter's whole section list and redraws it with
   * notifyDataSetChanged.
   */
  fun bind(model: TocVM) {
    subscription.add(model.getSections()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        (contentView.findViewById<RecyclerView>(R.id.recycler).adapter as TocPopupAdapter)
          .apply {
            sections = it
            notifyDataSetChanged()
          }
      })

    subscription.add(model.getDate().observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        contentView.findViewById<TextView>(R.id.mast_head_date)?.text =
            SimpleDateFormat(contentView.context.getString(R.string.date_format_1), Locale.getDefault()).format(it)
      })

    subscription.add(model.getItem().observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        val mastHeadLogo = contentView.findViewById<ImageView>(R.id.mast_head_logo)
        val mastHeadText = contentView.findViewById<TextView>(R.id.mast_head_text)
        val context = contentView.context
        val isDarkMode = context.isDarkMode
        // The white masthead is used only in dark mode and the color one only in light mode; if
        // the matching file is missing, no logo is decoded and the title text is shown instead.
        val logo = when {
          it.whiteMastHeadFile.exists() && isDarkMode -> BitmapFactory.decodeFile(it.whiteMastHeadFile.absolutePath)
          it.colorMastHeadFile.exists() && !isDarkMode -> BitmapFactory.decodeFile(it.colorMastHeadFile.absolutePath)
          else -> null
        }
        if (logo != null) {
          mastHeadLogo.setImageBitmap(logo)
          mastHeadLogo.isVisible = true
          mastHeadText.visibility = View.GONE
        } else {
          mastHeadText.text = it.title
          mastHeadText.isVisible = true
          mastHeadLogo.visibility = View.GONE
        }
      })
  }

  class LogoOnScrollListener(val logo: View) : RecyclerView.OnScrollListener() {
    private var totalScrolled: Int = 0
    /**
     * The logo can travel up to its top margin less 8 dimension units before it stops moving.
     */
    private val threshold: Int = (logo.layoutParams as ViewGroup.MarginLayoutParams).topMargin - GlobalConfiguration.getDimensionSize(8)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      totalScrolled += dy
      // Scroll deltas are summed, and the sum is capped at threshold so the logo stops once fully
      // collapsed; a negative sum is not floored.
      val scrollOffset = totalScrolled.coerceAtMost(threshold).toFloat()
      val offset = scrollOffset / threshold
      logo.translationY = -(threshold * offset)
      // Scale falls linearly from 1 to 0.8, e.g. scrolling half the threshold gives offset 0.5,
      // translationY of minus half the threshold and scale 0.9.
      val scale = 1 - offset / 5
      logo.scaleX = scale
      logo.scaleY = scale
    }
  }

  interface Listener {
    fun onPageSelected(page: Page)
  }
}
