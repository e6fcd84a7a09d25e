/*
 * A list item that binds a SeekBar and increase and decrease buttons to the article font size. The
 * bar's midpoint, (max + 1) / 2, stands for scale 0, and the thumb always sits at the midpoint
 * plus userSettings.textViewScaleNative. A drag or a button press changes the size through
 * ArticleFontSizeManager, then re-derives the thumb position from the stored scale, so the bar
 * never holds a position of its own.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import android.view.View
import android.widget.SeekBar
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.view.listview.CommonListItem

class FontSettingItem : CommonListItem() {
    private val userSettings: UserSettings = ServiceLocator.getInstance().userSettings

    init {
        mType = 0
        setCustomLayoutId(R.layout.native_smartflow_fontsetting)

        setOnBind { view -> bindView(view) }
    }

    private fun bindView(view: View) {
        val text_size = view.findViewById<SeekBar>(R.id.am_font_current)
        text_size.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Setting progress from code, as in the snap-back below and at bind time, also
                // fires this callback with fromUser false; returning here stops those calls from
                // changing the size again.
                if (!fromUser) return

                // The bar's middle is scale 0; move the font size one step and snap the bar back to it
                val diff = progress - (text_size.max + 1) / 2
                // Only one step is taken per callback, however far the thumb moved. For example,
                // with max 10 the middle is (10 + 1) / 2 = 5, and at scale 2 the bar sits at 7. A
                // drag to 9 gives diff 4 > 2, so increaseFontSize runs once and the bar snaps to 5
                // plus whatever scale userSettings then holds.
                if (diff < userSettings.textViewScaleNative)
                    ArticleFontSizeManager.decreaseFontSize()
                else if (diff > userSettings.textViewScaleNative)
                    ArticleFontSizeManager.increaseFontSize()

                text_size.progress = (text_size.max + 1) / 2 + userSettings.textViewScaleNative
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit

        })
        view.findViewById<View>(R.id.am_font_increase).setOnClickListener { onIncreaseClicked(text_size, it) }
        view.findViewById<View>(R.id.am_font_decrease).setOnClickListener { onDecreaseClicked(text_size, it) }
        // This is set after the listener is attached; the resulting callback has fromUser false
        // and so only positions the thumb.
        text_size.progress = (text_size.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
    }

    /**
     * Both buttons take one step and then recompute the thumb position from the stored scale, as a
     * drag does.
     */
    private fun onIncreaseClicked(text_size: SeekBar, view: View) {
        ArticleFontSizeManager.increaseFontSize()
        text_size.progress = (text_size.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
    }


    private fun onDecreaseClicked(text_size: SeekBar, view: View) {
        ArticleFontSizeManager.decreaseFontSize()
        text_size.progress = (text_size.max + 1) / 2 + ServiceLocator.getInstance().userSettings.textViewScaleNative
    }
}
