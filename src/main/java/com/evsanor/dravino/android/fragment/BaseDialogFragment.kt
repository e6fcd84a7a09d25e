/*
 * Base dialog fragment that hands a result either to a target fragment or to the hosting
 * NavigationActivity. It then closes itself: on tablets by dismissing the dialog, otherwise by
 * popping the nearest RouterFragment's back stack. The target is held weakly together with its
 * instanceId, and when the reference is gone it is found again by matching that id among the
 * activity's fragments and their children. Both ids are written in onSaveInstanceState and read
 * back in onViewStateRestored, so the lookup still works after recreation. The class also tracks
 * one progress dialog, shows OK-only alerts and toggles the soft keyboard.
 */
package com.evsanor.dravino.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.navigation.NavigationResultCallback
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.UUID

abstract class BaseDialogFragment : DialogFragment() {
    companion object {
        /**
         * Bundle keys for this fragment's own id and its target's id across recreation.
         */
        private const val FRAGMENT_UID = "base.fragment.uid"
        private const val TARGET_UID = "base.fragment.target.uid"
    }

    /**
     * Held weakly so this dialog does not keep the target alive; targetDialogFragmentUid is the
     * fallback when the reference is cleared or lost on recreation.
     */
    private var targetDialogFragment: WeakReference<Fragment>? = null
    private var targetDialogFragmentUid: String? = null

    private var progressDialog: Dialog? = null

    val subscription = CompositeDisposable()

    // Looks for the target by its instance id among the activity's fragments, then among their children
    private fun findTargetDialogFragment(): Fragment? = activity?.let { activity ->
        fun isThisTarget(fragment: Fragment): Boolean {
            // Only the two base types carry an instanceId, so any other fragment never matches; a
            // null targetDialogFragmentUid matches nothing because instanceId is a non-null
            // String.
            return (fragment is BaseFragment && fragment.instanceId == targetDialogFragmentUid)
                    || (fragment is BaseDialogFragment && fragment.instanceId == targetDialogFragmentUid)
        }

        val fromActivity = activity.supportFragmentManager.fragments.firstOrNull { isThisTarget(it) }
        if (fromActivity != null) {
            return@let fromActivity
        }

        // Only one level of child fragments is searched; a target nested deeper is not found and
        // the result is null.
        val fragments = activity.supportFragmentManager.fragments
        for (fragment in fragments) {
            val fromFragment = fragment.childFragmentManager.fragments.firstOrNull { isThisTarget(it) }
            if (fromFragment != null) {
                return@let fromFragment
            }
        }
        null
    }

    /**
     * Random per instance, replaced by the saved value in onViewStateRestored so the id stays
     * stable for fragments that point at this one.
     */
    var instanceId = UUID.randomUUID().toString()

    /**
     * Read from the "requestForResult" argument; -1 when arguments or the key are missing, which
     * the dismiss methods treat as no result to deliver.
     */
    val requestCode: Int
        get() = arguments?.getInt("requestForResult", -1) ?: -1

    val activityAsBase: BaseActivity?
        get() = activity as BaseActivity?

    val dialogRouter: RouterFragment?
        get() = NavigationController.getDialogRouter(activity)

    val mainRouter: RouterFragment?
        get() = NavigationController.getMainRouter(activity)

    val pageController: NavigationController
        get() = ServiceLocator.getInstance().navigationController

    /**
     * Evaluated once at construction and used to choose between dismissing the dialog and popping
     * the router back stack.
     */
    private val isTablet = GlobalConfiguration.isTablet()

    /**
     * True when detached from an activity, so UI work such as showAlertDialog is skipped then.
     */
    val isFinishing: Boolean
        get() = activity?.isFinishing ?: true

    val routerFragment: RouterFragment?
        get() {
            // Walks up the parentFragment chain and returns the nearest RouterFragment ancestor,
            // or null when the chain ends without one.
            var res: Fragment = this
            var f: Fragment?

            while (true) {
                f = res.parentFragment ?: return null
                if (f is RouterFragment) {
                    return f
                } else {
                    res = f
                }
            }
        }

    fun dismissWithResult(resultCode: Int, data: Intent? = null) {
        // Request code and activity are captured before dismissNow, since after removal the
        // fragment may be detached and activity would read null.
        val requestCode = requestCode
        val activity = activity
        dismissNow()

        if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, data)
        }
    }

    fun dismissWithCallbackResult(resultCode: Int, data: Intent?) {
        val requestCode = requestCode
        val activity = activity
        // With request code 2002 the result goes only to the target, and only if it implements
        // NavigationResultCallback; any other code except -1 goes to a NavigationActivity host.
        // Delivery happens before dismissal, while still attached.
        if (requestCode == 2002) {
            val fragment = targetBaseFragment
            (fragment as? NavigationResultCallback)?.onNavigationResult(requestCode, resultCode, data)
        } else if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, data)
        }

        // On phones, if there is no RouterFragment ancestor, nothing is dismissed.
        if (isTablet) {
            dismissNow()
        } else {
            this.routerFragment?.popBackStack()
        }
    }

    fun dismissNoStateWithCallbackResult(resultCode: Int, data: Intent?) {
        val requestCode = requestCode
        val activity = activity
        if (requestCode == 2002) {
            val fragment = targetBaseFragment
            (fragment as? NavigationResultCallback)?.onNavigationResult(requestCode, resultCode, data)
        } else if (requestCode != -1 && activity is NavigationActivity) {
            activity.onNavigationActivityResult(requestCode, resultCode, data)
        }

        if (isTablet) {
            // Same flow as dismissWithCallbackResult, but the tablet path allows state loss, so it
            // can run after state has been saved.
            dismissAllowingStateLoss()
        } else {
            this.routerFragment?.popBackStack()
        }
    }

    fun finish() {
        // Result code 0 with no data; it reaches the activity only when a request code was set.
        dismissWithResult(0, null)
    }

    fun setTargetBaseFragment(fragment: BaseFragment) {
        targetDialogFragment = WeakReference(fragment)
        targetDialogFragmentUid = fragment.instanceId
    }

    fun setTargetBaseFragment(fragment: BaseDialogFragment) {
        targetDialogFragment = WeakReference(fragment)
        targetDialogFragmentUid = fragment.instanceId
    }

    val targetBaseFragment: Fragment?
        get() = targetDialogFragment?.get() ?: findTargetDialogFragment()

    fun onBackPressed() {
        val routerFragment: RouterFragment? = routerFragment
        // Example: with two entries in the router back stack one is popped; with no router or an
        // empty stack the activity handles back.
        val backstackSize = routerFragment?.backstackSize ?: 0
        if (backstackSize > 0) {
            this.routerFragment?.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a target was set, so a restored fragment has no target id otherwise.
        targetDialogFragmentUid?.let {
            outState.putString(TARGET_UID, it)
        }
        outState.putString(FRAGMENT_UID, instanceId)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { savedState ->
            if (savedState.containsKey(FRAGMENT_UID)) {
                // Restoring the id lets fragments that stored this id as their target still find
                // this one.
                instanceId = savedState.getString(FRAGMENT_UID) ?: UUID.randomUUID().toString()
            }
            if (savedState.containsKey(TARGET_UID)) {
                targetDialogFragmentUid = savedState.getString(TARGET_UID)
            }
        }
    }

    open fun showProgressDialog(
        onCancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = true,
    ): Dialog? {
        // Returns null and shows nothing when not attached to an activity.
        val text = activity?.getString(R.string.dlg_processing) ?: return null
        return showDialog(
            message = text,
            cancelable = cancelable,
            canceledOnTouchOutside = false,
            indeterminate = true,
            onCancelListener = onCancelListener
        )
    }

    open fun showDialog(
        message: String,
        indeterminate: Boolean,
        cancelable: Boolean,
        canceledOnTouchOutside: Boolean,
        onCancelListener: DialogInterface.OnCancelListener?
    ): Dialog {
        // The previous progress dialog is closed first, so at most one is tracked in
        // progressDialog.
        hideProgressDialog()
        val dialog = ServiceLocator.getInstance().userNotification
            .showProgressDialog(requireContext(), "", message, indeterminate, cancelable, null)
            .apply {
                setCanceledOnTouchOutside(canceledOnTouchOutside)
                // Cancelling clears the tracked dialog before calling the caller's listener.
                setOnCancelListener {
                    hideProgressDialog()
                    onCancelListener?.onCancel(it)
                }
            }
        progressDialog = dialog
        dialog.show()

        return dialog
    }

    open fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showErrorAlertDialog(msg: String) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, null)
    }

    fun showErrorAlertDialog(res: Int) {
        showErrorAlertDialog(onDismiss = null, msg = getString(res))
    }

    fun showErrorAlertDialog(
        title: Int = R.string.error_dialog_title,
        onDismiss: Runnable? = null,
        msg: String
    ) {
        // A title of 0 gives an empty title.
        val titleText = if (title != 0) getString(title) else ""
        showAlertDialog(titleText, msg, onDismiss)
    }

    fun showKeyboard(show: Boolean, focusedView: View? = null) {
        // Returns early when the fragment has no view.
        val context = view?.context ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With show true but no focusedView, the keyboard is hidden instead of shown.
        if (show && focusedView != null) {
            imm.showSoftInput(focusedView, 0)
        } else {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    fun showAlertDialog(title: String, msg: String, onDismiss: Runnable?) {
        val view = view
        // Skipped when detached or without a view, since the builder needs the view's context.
        if (!isFinishing && view != null) {
            AlertDialog.Builder(view.context).apply {
                setTitle(title)
                setMessage(msg)
                // Not cancelable, so the OK button is the only way out and is what runs onDismiss.
                setCancelable(false)
                setPositiveButton(getString(R.string.btn_ok)) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    onDismiss?.run()
                }
                show()
            }
        }
    }

}
