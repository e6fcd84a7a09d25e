/*
 * Builds a reusable settings row with a title, a description and a checkbox, set up first from XML
 * attributes and then from code through its setters. Row taps go to itemClickListener and checkbox
 * changes go to checkBoxChangedListener. Both are read when the event fires, so they can be
 * assigned after construction. setCheckedSilently detaches the view's own checkbox listener around
 * the update, so changes made from code do not reach checkBoxChangedListener.
 */
package com.evsanor.dravino.android.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.text.Spanned

import androidx.core.view.isVisible

import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.settings.databinding.LayoutSettingsItemBinding

class SettingsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    CompoundButton.OnCheckedChangeListener {

    private val binding = LayoutSettingsItemBinding.inflate(LayoutInflater.from(context), this)

    var checkBoxChangedListener: ((Boolean) -> Unit)? = null

    var itemClickListener: (() -> Unit)? = null

    init {
        isClickable = true
        isFocusable = true
        setBackgroundResource(R.drawable.bg_settings_item)
        setupAttributes(attrs)
        setOnClickListener {
            itemClickListener?.invoke()
        }
    }

    /**
     * With no attributes, as when the view is built from code, nothing is hidden and the checkbox
     * stays unwired until setCheckedSilently is called.
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView)
            val titleResId = typedArray.getResourceId(R.styleable.SettingsItemView_settings_title, 0)
            // A resource id of 0 means the attribute was not given, so the title is hidden rather
            // than left with the layout's text.
            if (titleResId != 0) {
                binding.tvTitle.isVisible = true
                binding.tvTitle.text = context.getString(titleResId)
            } else {
                binding.tvTitle.isVisible = false
            }
            val descriptionResId =
                typedArray.getResourceId(R.styleable.SettingsItemView_settings_description, 0)
            if (descriptionResId != 0) {
                binding.tvDescription.isVisible = true
                binding.tvDescription.text = context.getString(descriptionResId)
            } else {
                binding.tvDescription.isVisible = false
            }
            val isActionEnabled = typedArray.getBoolean(
                R.styleable.SettingsItemView_settings_action_enabled,
                false
            )
            // Only rows with the action flag forward checkbox changes; other rows hide the
            // checkbox, although setCheckedSilently still attaches the listener to it.
            if (isActionEnabled) {
                binding.checkbox.setOnCheckedChangeListener(this)
            } else {
                binding.checkbox.isVisible = false
            }

            // A checkbox row without a description gets vertical padding of margin_0x5 and
            // horizontal padding of margin_2x on its container.
            if (isActionEnabled && descriptionResId == 0) {
                val verticalPadding = resources.getDimensionPixelOffset(R.dimen.margin_0x5)
                val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.margin_2x)
                binding.llContainer.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
            }

            // Must run after every attribute read, because the TypedArray cannot be used once it
            // is recycled.
            typedArray.recycle()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkBoxChangedListener?.invoke(isChecked)
    }

    /**
     * Goes through the attached listener, so checkBoxChangedListener fires when the checked state
     * actually changes.
     */
    fun setChecked(isChecked: Boolean) {
        binding.checkbox.isChecked = isChecked
    }

    fun setCheckedSilently(isChecked: Boolean) {
        binding.checkbox.setOnCheckedChangeListener(null)
        binding.checkbox.isChecked = isChecked
        binding.checkbox.setOnCheckedChangeListener(this)
    }

    fun setTitle(title: String) {
        binding.tvTitle.isVisible = true
        binding.tvTitle.text = title
    }

    fun setDescription(description: String?) {
        if (description == null) {
            binding.tvDescription.isVisible = false
        } else {
            binding.tvDescription.isVisible = true
            binding.tvDescription.text = description
        }
    }

    fun setDescription(description: Spanned?){
        if (description == null) {
            binding.tvDescription.isVisible = false
        } else {
            binding.tvDescription.isVisible = true
            binding.tvDescription.text = description
        }
    }

    /**
     * Takes a string resource id; getText keeps any styling in the resource, unlike getString.
     */
    fun setDescription(description: Int) {
        binding.tvDescription.let {
            it.isVisible = true
            it.text = it.resources.getText(description)
        }
    }

    /**
     * Also greys out the text and the checkbox; the row stops treating touches as clicks, so taps
     * no longer reach itemClickListener.
     */
    fun setSettingEnabled(isEnabled: Boolean) {
        isClickable = isEnabled
        isFocusable = isEnabled
        binding.tvTitle.isEnabled = isEnabled
        binding.tvDescription.isEnabled = isEnabled
        binding.checkbox.isEnabled = isEnabled
    }

}
