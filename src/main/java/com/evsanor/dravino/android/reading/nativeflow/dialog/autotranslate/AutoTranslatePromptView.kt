/*
 * A linear layout that inflates its own content layout and keeps two children from it: a message
 * text view and a check box. The dialog builder sets the message once through bind and reads the
 * check box through doNotShowAgain when a button is pressed.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evsanor.dravino.android.R

class AutoTranslatePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val messageTextView: AppCompatTextView
    private val doNotShowAgainCheckBox: AppCompatCheckBox

    init {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the children just added.
        val view = LayoutInflater.from(context).inflate(R.layout.view_auto_translate_prompt, this, true)
        messageTextView = view.findViewById(R.id.message_text_view)
        doNotShowAgainCheckBox = view.findViewById(R.id.check_box)
    }

    fun bind(message: CharSequence) {
        messageTextView.text = message
    }

    /**
     * Reads the box's state at call time, so it reflects whatever the user toggled before pressing
     * a button.
     */
    fun doNotShowAgain(): Boolean {
        return doNotShowAgainCheckBox.isChecked
    }
}
