/*
 * Base class for screens hosted inside router fragments. Each fragment gets a random instance id
 * that is kept across state saves, so another fragment can find it again as its target through a
 * router's getControllerWithInstanceId. Results leave through popBackStack, finish or
 * finishWithTargetController: these store the code and intent, pop or remove the fragment via the
 * nearest parent RouterFragment, and forward the result to a NavigationActivity when the arguments
 * carry a request code. The class also owns a CompositeDisposable that is cleared with the view,
 * one tracked progress dialog, alert and keyboard helpers, and shortcuts to ServiceLocator
 * services.
 */
package com.evsanor.dravino.android.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationActivity
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID

abstract class BaseFragment : Fragment() {

    companion object {
        private const val KEY_INSTANCE_ID = "Controller.instanceId"
        private const val KEY_TARGET_INSTANCE_ID = "Controller.target.instanceId"

    }

    private var resultCode = 0
    private var resultIntent: Intent? = null

    /**
     * Generated fresh on each construction and replaced by the saved value in onViewCreated, so
     * lookups by id keep finding this fragment after recreation.
     */
    var instanceId = UUID.randomUUID().toString()

    /**
     * The id is saved and restored with state, while targetBaseFragment is the live reference;
     * when that reference is null, the target is resolved again from this id.
     */
    private var targetInstanceId: String? = null
    /**
     * Overrides the regular target for finishWithTargetController; only the id is held, and it is
     * looked up in the main router rather than the parent router.
     */
    private var customTargetInstanceId: String? = null
    internal var targetBaseFragment: BaseFragment? = null

    /**
     * The single dialog tracked by showDialog and hideProgressDialog.
     */
    private var progressDialog: Dialog? = null

    /**
     * Subclasses add subscriptions here; onDestroyView calls clear, which disposes the current
     * ones but leaves the container usable for the next view.
     */
    val subscription = CompositeDisposable()

    open val topFragment: Fragment?
        get() = this

    open val topBaseFragment: BaseFragment?
        get() = this

    open val title: String?
        get() = null

    /**
     * Resolves the custom id in the main router; when there is no id or the lookup finds nothing,
     * it falls back to getTargetBaseFragment.
     */
    private val customTargetController: BaseFragment?
        get() {
            val customTargetInstanceId = customTargetInstanceId
            var controller: BaseFragment? = null
            if (customTargetInstanceId != null) {
                controller = mainRouter?.getControllerWithInstanceId(customTargetInstanceId)
            }

            return if (controller != null) controller else getTargetBaseFragment()
        }


    /**
     * Read from the "requestForResult" argument, where -1 means no result is sent to the activity;
     * it is also -1 when there are no arguments, because args then returns an empty Bundle.
     */
    val requestCode: Int
        get() = args.getInt("requestForResult", -1)

    /**
     * Prefers the live reference; otherwise it resolves the saved id through the nearest parent
     * router, giving null when there is no id or no router.
     */
    fun getTargetBaseFragment() : BaseFragment? {
        val listener = targetBaseFragment
        if (listener == null) {
            val targetInstanceId = targetInstanceId
            return if (targetInstanceId != null ) (routerFragment?.getControllerWithInstanceId(targetInstanceId)) else null
        } else {
            return listener
        }
    }

    /**
     * Uses this fragment's viewModelStore, so the model is scoped to the fragment; requireActivity
     * throws if the fragment is not attached.
     */
    inline fun <reified T> createViewModel(): T where T : ViewModel = ViewModelProvider(viewModelStore, requireActivity().application.let{ ViewModelProvider.AndroidViewModelFactory(it) })[T::class.java]

    inline fun <reified T> createViewModel(factory: ViewModelProvider.AndroidViewModelFactory): T where T : ViewModel = ViewModelProvider(viewModelStore, factory)[T::class.java]

    inline fun <reified T> createViewModel(factory: ViewModelProvider.Factory): T where T : ViewModel = ViewModelProvider(viewModelStore, factory)[T::class.java]

    open fun onBecomeTopVisible() {

    }

    open fun handleBack(): Boolean {
        return false
    }

    open fun onNavigateUp() {
    }


    /**
     * Both height helpers return 0 when the fragment has no view or the id is not found, rather
     * than throwing.
     */
    fun getViewHeightSafe(@IdRes viewId: Int): Int {
        return view?.findViewById<View>(viewId)?.height ?: 0
    }

    fun getHeightPaddingsSafe(@IdRes viewId: Int): Int {
        return view?.findViewById<View>(viewId)?.let {
            val paddingBottom = it.paddingBottom
            val paddingTop = it.paddingTop
            paddingTop + paddingBottom
        } ?: 0
    }

    /**
     * Pops the parent router's back stack, then notifies a NavigationActivity only when
     * requestCode is not -1; with no router the pop is skipped, but the activity is still
     * notified.
     */
    fun popBackStack(resultCode : Int, intent: Intent?) {
        this.resultCode = resultCode
        resultIntent = intent

        routerFragment?.popBackStack()
        (activity as? NavigationActivity)?.let {
            val requestCode = requestCode
            if (requestCode != -1) {
                it.onNavigationActivityResult(requestCode, resultCode, resultIntent)
            }
        }
    }

    /**
     * Restores the three ids written in onSaveInstanceState. On first creation the bundle is null,
     * so both target ids become null here while the random instanceId and the live
     * targetBaseFragment reference stay.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customTargetInstanceId = savedInstanceState?.getString("customTargetInstanceId")


        savedInstanceState?.getString(KEY_INSTANCE_ID)?.let {
            instanceId = it
        }

        targetInstanceId = savedInstanceState?.getString(KEY_TARGET_INSTANCE_ID)

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Same result path as popBackStack, except that it removes this particular fragment from the
     * router instead of popping the top entry.
     */
    fun finish(resultCode: Int, intent: Intent?) {
        this.resultCode = resultCode
        resultIntent = intent
        routerFragment?.remove(this)
        (activity as? NavigationActivity)?.let {
            val requestCode = requestCode
            if (requestCode != -1) {
                it.onNavigationActivityResult(requestCode, resultCode, resultIntent)
            }
        }
    }

    /**
     * Finishes with result code 0 and no intent.
     */
    fun finish() {
        finish(0, null)
    }

    /**
     * Only a target that implements TargetController is asked. If onCompleted returns true, finish
     * is skipped and true is returned; if it returns false, this fragment finishes itself and
     * false is returned. A target that is a plain BaseFragment, or no target at all, leads to
     * finish(resultCode, intent) and false.
     */
    fun finishWithTargetController(resultCode: Int, intent: Intent? = null) : Boolean {
        (customTargetController as? TargetController)?.onCompleted(this, resultCode, intent)?.let {
            if (!it) {
                finish(resultCode, intent)
            }
            return it
        }
        finish(resultCode, intent)
        return false
    }

    /** @suppress  */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The keys must match those read in onViewCreated; null ids are stored as null.
        outState.putString("customTargetInstanceId", customTargetInstanceId)
        outState.putString(KEY_INSTANCE_ID, instanceId)
        outState.putString(KEY_TARGET_INSTANCE_ID, targetInstanceId)
    }

    /** @suppress
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription.clear()
    }

    /**
     * Stores only the id, so the target is found again through the main router after recreation
     * without holding a reference to it.
     */
    fun setCustomTargetController(fragment: BaseFragment) {
        customTargetInstanceId = fragment.instanceId
    }

    /**
     * Keeps both the id, which survives state saving, and the live reference; passing null clears
     * both.
     */
    fun setTargetBaseFragment(value: BaseFragment?) {
        targetInstanceId = value?.instanceId
        targetBaseFragment = value
    }

    fun hideKeyboard(windowToken: IBinder?) {
        // Does nothing for a null token or when the fragment is detached.
        windowToken ?: return
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
            hideSoftInputFromWindow(windowToken, 0)
        }
    }

    fun showKeyboard(show: Boolean, focusedView: View? = null) {
        // Returns early without a view. Showing also needs a focusedView: show=true without one
        // hides the keyboard instead.
        val controllerView = view ?: return
        val context = controllerView.context ?: return
        val imm = (view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        if (show && (focusedView != null)) {
            imm.showSoftInput(focusedView, 0)
        } else {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    open fun showProgressDialog(
        onCancelListener: DialogInterface.OnCancelListener? = null,
        cancelable: Boolean = true
    ): Dialog? {
        // Returns null when detached; otherwise it shows the processing message with indeterminate
        // progress, and touches outside the dialog do not cancel it.
        return activity?.run {
            showDialog(getString(R.string.dlg_processing), true, cancelable, false, onCancelListener)
        }
    }

    open fun showDialog(message: String, indeterminate: Boolean, cancelable: Boolean, canceledOnTouchOutside: Boolean, onCancelListener: DialogInterface.OnCancelListener?): Dialog {
        // Dismisses any tracked dialog first, so only one is tracked at a time. Cancelling clears
        // the tracked reference before the caller's listener runs, and requireContext throws if
        // the fragment is detached.
        hideProgressDialog()

        return ServiceLocator.getInstance().userNotification.showProgressDialog(requireContext(), "", message, indeterminate, cancelable, null).apply {
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setOnCancelListener { dialog ->
                hideProgressDialog()
                onCancelListener?.onCancel(dialog)
            }

            progressDialog = this

            show()
        }
    }

    open fun hideProgressDialog() {
        // Can be called when nothing is shown; the field is then just set to null.
        progressDialog?.let {
            it.dismiss()
        }
        progressDialog = null
    }

    fun getStringNotNull(@StringRes res: Int): String {
        // Returns an empty string when detached instead of throwing like Fragment.getString.
        return activity?.getString(res) ?: ""
    }

    /**
     * Every error variant uses the error_dialog_title string and funnels into showAlertDialog.
     */
    fun showErrorAlertDialog(@StringRes res: Int) {
        showErrorAlertDialog(getString(res), null)
    }

    fun showErrorAlertDialog(msg: String) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, null)
    }

    fun showErrorAlertDialog(msg: String, onDismiss: Runnable?) {
        showAlertDialog(getString(R.string.error_dialog_title), msg, onDismiss)
    }

    fun showAlertDialog(title: String, msg: String, onDismiss: Runnable? = null) {
        showAlertDialog(title, msg, getString(R.string.btn_ok), onDismiss)
    }

    fun showAlertDialog(title: String, msg: String, positiveActionText: String, onDismiss: Runnable? = null) {
        // Skipped when the activity is finishing or absent, or when the fragment has no view. The
        // dialog is not cancelable, so it closes only through its button, which then runs
        // onDismiss.
        if (isFinishing) {
            return
        }
        view?.run {
            AlertDialog.Builder(context).let {
                it.setTitle(title)
                it.setMessage(msg)
                it.setCancelable(false)
                it.setPositiveButton(positiveActionText, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    onDismiss?.run()
                })
                it.show()
            }
        }
    }

    val isFinishing: Boolean
        get() = activity?.isFinishing ?: true

    val activityAsMain: NavigationActivity?
        get() = activity as NavigationActivity?

    val mainRouter: RouterFragment?
        get() = NavigationController.getMainRouter(activity)

    val args : Bundle
        get() = arguments ?: Bundle()

    val navController : NavigationBarController
        get() = ServiceLocator.getInstance().navBarController

    val dialogRouter: RouterFragment?
        get() = NavigationController.getDialogRouter(activity)

    val routerFragment: RouterFragment?
        get() {
            // Walks up the parent chain starting above this fragment and returns the first
            // RouterFragment; the fragment itself is never returned, even if it is a router.
            var ch: Fragment = this
            while (ch.parentFragment != null) {
                ch = ch.parentFragment!!

                if (ch is RouterFragment) {
                    return ch
                }
            }
            return null
        }

    val pageController : NavigationController
        get() = ServiceLocator.getInstance().navigationController

    val activityAsBase: BaseActivity?
        get() = activity as BaseActivity?
}
