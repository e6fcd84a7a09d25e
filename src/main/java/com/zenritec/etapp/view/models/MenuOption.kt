package com.zenritec.etapp.view.models

/**
 * One option of the home options menu. name is shown and tracked; showBadge marks the option
 * while an alert (the minimum-version notification) waits for the user.
 */
data class MenuOption(val id: String, val name: String, val showBadge: Boolean = false)
