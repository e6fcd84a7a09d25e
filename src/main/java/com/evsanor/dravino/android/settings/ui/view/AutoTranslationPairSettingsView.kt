/*
 * Renders one auto-translation language pair as a settings row with a delete icon. The layout is
 * inflated once at construction, and bind fills the label from the pair's language codes and sends
 * delete taps back to the caller with that pair.
 */
package com.evsanor.dravino.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.view.utils.getTitleWithArrow

import java.util.Locale

class AutoTranslationPairSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val textView: AppCompatTextView

    private val imageView: AppCompatImageView

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_auto_translation_pair_settings, this, true)
        textView = v.findViewById(R.id.pair_text_view)
        imageView = v.findViewById(R.id.delete_image_view)
    }

    fun bind(
        autoTranslationLanguagePair: AutoTranslationLanguagePair,
        onDelete: (AutoTranslationLanguagePair) -> Unit
    ) {
        // Each code becomes a name through Locale.displayName in the default locale, so codes de
        // and en give German and English in an English locale; both names fill the format string,
        // and the result goes through getTitleWithArrow.
        textView.text = context.getTitleWithArrow(
            context.getString(
                R.string.pref_auto_translate_from_to_option,
                Locale(autoTranslationLanguagePair.from).displayName, Locale(autoTranslationLanguagePair.to).displayName
            )
        )
        // Replaces any earlier listener, so a reused row reports only the pair from its latest
        // bind.
        imageView.setOnClickListener { onDelete(autoTranslationLanguagePair) }
    }
}
