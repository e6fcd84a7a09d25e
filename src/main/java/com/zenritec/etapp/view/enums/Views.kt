package com.zenritec.etapp.view.enums

/**
 * The screens the main activity can be asked to open; label is the name passed along.
 */
enum class Views(val label: String) {
    HOME("home"),
    LOGIN("login")
}
