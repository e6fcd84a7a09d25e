/*
 * Extension helpers for activities and fragment transactions: adding or replacing fragments in a
 * container, transaction animation presets, showing and hiding the keyboard, typed activity
 * launching built on newIntent, opening the app's system details page, a two-button alert dialog
 * and status bar colouring. The animation presets set only the enter and exit animations and pass
 * 0 for the pop pair, so popping the back stack plays no custom animation. Each launchActivity
 * variant builds an intent with newIntent, runs the caller's init block on it, and only then
 * starts it, so extras set in init are present at launch.
 */
package com.evsanor.dravino.android.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int = R.id.container) {

    // commit from fragment-ktx opens a transaction, runs the block and commits asynchronously; a
    // plain commit throws if the activity's state is already saved.
    supportFragmentManager.commit {

        add(frameId, fragment)
    }
}

fun FragmentTransaction.fade(): FragmentTransaction {
    return setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
}

/**
 * Scale-fade on tablets, vertical slide on phones
 */
fun FragmentTransaction.fullscreen(): FragmentTransaction {
    if (GlobalConfiguration.isTablet()) {
        return scaleFade()
    }
    return verticalSlide()
}

fun Activity.hideKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to a detached view when nothing has focus
    manager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

inline fun <reified T : Any> Activity.launchActivity(
    requestCode: Int,
    options: Bundle?,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivityForResult(intent, requestCode, options)
}

inline fun <reified T : Any> Activity.launchActivityNoAnimation(
    requestCode: Int,
    options: Bundle?,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivityForResult(intent, requestCode, options)
    // Called right after the start so this launch runs with no window transition instead of the
    // default one.
    overridePendingTransition(0, 0)
}

/**
 * Builds an explicit intent for class T; extras are copied in only when a non-null bundle is
 * given.
 */
inline fun <reified T : Any> newIntent(context: Context, extras: Bundle? = null): Intent {
    val intent = Intent(context, T::class.java)
    if (extras != null) {
        intent.putExtras(extras)
    }
    return intent
}

/**
 * Opens the system details screen of this app, for a result when [requestCode] is given
 */
fun Activity.openAppSettings(requestCode: Int? = null) {
    val appPackage = packageName
    val intent = Intent()
    // This string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package
    // URI built from packageName picks which app's page opens.
    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
    intent.data = Uri.fromParts("package", appPackage, null)
    if (requestCode != null) {
        startActivityForResult(intent, requestCode)
        // The return keeps the plain startActivity below from launching the screen a second time.
        return
    }
    startActivity(intent)
}

fun AppCompatActivity.replaceFragment(
    fragment: Fragment,
    frameId: Int = R.id.container,
    addToBackStack: Boolean = false
) {
    if (addToBackStack) {
        supportFragmentManager.commit {
            replace(frameId, fragment)
            // The back-stack entry is named by the fragment's simple class name, so two
            // replacements with the same fragment class get the same entry name.
            this.addToBackStack(fragment.javaClass.simpleName)
        }
        return
    }
    supportFragmentManager.commit {
        replace(frameId, fragment)
    }
}

fun FragmentTransaction.scaleFade(): FragmentTransaction {
    return setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out, 0, 0)
}

fun FragmentTransaction.scaleFadeInFadeOut(): FragmentTransaction {
    return setCustomAnimations(R.anim.scale_fade_in, R.anim.fade_out, 0, 0)
}

fun Activity.showDialog(
    title: String? = null,
    message: String? = null,
    okButtonText: String? = getString(android.R.string.ok),
    okButtonLsn: (() -> Unit)? = null,
    cancelButtonText: String? = getString(android.R.string.cancel),
    cancelButtonLsn: (() -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    if (title != null) {
        builder.setTitle(title)
    }
    if (message != null) {
        builder.setMessage(message)
    }
    // Each button dismisses the dialog before it runs its optional listener, so a null listener
    // just closes the dialog.
    builder.setPositiveButton(okButtonText) { dialog, _ ->
        dialog.dismiss()
        okButtonLsn?.invoke()
    }
    builder.setNegativeButton(cancelButtonText) { dialog, _ ->
        dialog.dismiss()
        cancelButtonLsn?.invoke()
    }
    builder.create().show()
}

fun Activity.showKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.statusBarColor(colorResId: Int) {
    // Skips when there is no window and resolves the colour resource through the window's context.
    window?.let { it.statusBarColor = it.context.getColor(colorResId) }
}

fun FragmentTransaction.verticalSlide(): FragmentTransaction {
    return setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out, 0, 0)
}

/**
 * Unlike the Activity variants, this takes no request code and starts with startActivity, so no
 * result comes back to the caller.
 */
inline fun <reified T : Any> Context.launchActivity(
    options: Bundle?,
    init: Intent.() -> Unit = {}
) {
    val intent = newIntent<T>(this)
    intent.init()
    startActivity(intent, options)
}
