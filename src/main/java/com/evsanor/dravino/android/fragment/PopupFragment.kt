/*
 * Hosts a child fragment inside a PopupWindow. onCreateView inflates a wrapper layout that holds a
 * router container. onViewCreated then creates and shows the window, takes the router's first
 * back-stack entry as the child and starts listening for fragment detaches. In popup mode (forced,
 * or on tablets) the window is sized and placed next to the anchor; otherwise it fills the screen
 * from the root view's origin. The fragment finishes when the window is dismissed, or when the
 * child detaches while its router back stack is empty. Activity and permission results are passed
 * on to the child.
 */
package com.evsanor.dravino.android.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.utils.extensions.SimpleFragmentListener
import com.evsanor.dravino.android.view.ViewUtils
import java.lang.ref.WeakReference

class PopupFragment : BaseFragment()
{
    private var popupWidth = GlobalConfiguration.getDimensionSize(400)
    private var popupHeight = GlobalConfiguration.getDimensionSize(400)
    private var popupOffset: Int = 0
    private var popupWindow: PopupWindow? = null
    private lateinit var popupContent: View
    /**
     * Held weakly so the popup does not keep a caller's anchor view alive; when it is unset or
     * collected, the fragment's own view serves as the anchor.
     */
    private var popupAnchorView: WeakReference<View>? = null
    private lateinit var childRouterFragment: RouterFragment
    private var childFragment: BaseFragment? = null
    private lateinit var routerContainer: FragmentContainerView
    private var isForcedPopupMode = false
    /**
     * Runs when the tracked child detaches with an empty router back stack: the listener
     * unregisters itself and closes this fragment. Detaches of any other fragment are ignored.
     */
    private val fragmentLifecycleCallbacks = SimpleFragmentListener().apply {
	this.onDetached { _, f ->
			   if(f == childFragment)
			   { 
			   if((childFragment?.routerFragment?.backstackSize ?: 0) == 0)
			   {
 					    childFragment?.routerFragment?.removeChangeListener(this)
					    finish()
				    }
			   }
			    }
     }

    private fun createPopup(view: View)
    {
        this.popupWindow = PopupWindow(view.context)
        // Routes showAsDropDown through showPopup, so the phone or tablet placement below applies
        // instead of the default drop-down position.
        this.popupWindow = object : PopupWindow(view.context) {
            override fun showAsDropDown(anchor: View?) {
		this@PopupFragment.showPopup(anchor)
            }
        }
        this.popupWindow?.contentView = view
        this.popupWindow?.width = if(this.isPopupMode) this.popupWidth else ViewGroup.LayoutParams.MATCH_PARENT
        // In popup mode a stored height of 0 means wrap content; outside popup mode the window
        // fills both dimensions.
        this.popupWindow?.height =  if(this.isPopupMode) if(this.popupHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else this.popupHeight else ViewGroup.LayoutParams.MATCH_PARENT
        this.popupWindow?.isFocusable = true
        this.popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun createPopupIfNeeded()
    {
        // Reuses a window that already exists, since onViewCreated calls this both before showing
        // and before setting the dismiss listener.
        if (this.popupWindow == null)
        {
            this.createPopup(this.popupContent)
        }
    }

    private val isPopupMode : Boolean get() = this.isForcedPopupMode || GlobalConfiguration.isTablet

    override val topBaseFragment: BaseFragment? get() = this.childFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
	this.childFragment?.onActivityResult(requestCode, resultCode, data)
    }
    
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedViewState: Bundle?): View
    {
        // Restores the size saved in onSaveInstanceState; a bundle missing these keys gives 0, and
        // a height of 0 then means wrap content.
        savedViewState?.also {
            this.popupWidth = it.getInt("popupWidth")
        }
        savedViewState?.also {
            this.popupHeight = it.getInt("popupHeight")
        }

        val dimView = FrameLayout(this.requireContext())
        dimView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dimView.setBackgroundColor(Color.TRANSPARENT)

	this.popupContent = inflater.inflate(R.layout.popup_wrapper_layout, container, false)
        this.routerContainer = this.popupContent.findViewById(R.id.popup_fragment_container)

        return this.popupContent
    }

    /**
     * The dismiss listener is cleared first, so tearing the view down does not also call finish
     * through the dismiss callback.
     */
    override fun onDestroyView()
    {
        this.popupWindow?.setOnDismissListener(null)
        this.popupWindow?.dismiss()
        this.popupWindow = null
	childFragment?.routerFragment?.removeChangeListener(this.fragmentLifecycleCallbacks)
        hideKeyboard(this.view?.windowToken)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    {
        this.topBaseFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", this.popupWidth)
        outState.putInt("popupHeight", this.popupHeight)
    }

    /**
     * A null view keeps any earlier anchor. The anchor is read when the popup is shown, which
     * first happens in onViewCreated.
     */
    fun setAnchorView(view: View?)
    {
	if (view != null)
	{
            this.popupAnchorView = WeakReference(view)
	}
    }

    // No-op click handler so clicks on the container are consumed
    private fun ignoreView(view : View)
    {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        this.createPopupIfNeeded()
        this.popupWindow?.showAsDropDown(this.popupAnchorView?.get() ?: view)

        this.routerContainer.setOnClickListener(::ignoreView)

	// A restored router keeps its back stack, so its first entry becomes the child; otherwise a
	// child that is already set is installed as the router's root.
	this.childRouterFragment = this.routerContainer.getFragment()
	if(this.childRouterFragment.backstackSize > 0)
	{
	    this.childFragment = this.childRouterFragment.backstack[0] as BaseFragment
	}
	else
	{
		this.childFragment?.also {
			this.childRouterFragment.setRoot(it)
		}
	}
	// Registration waits until the child is known; when there is no child, nothing is registered.
	this.childFragment?.routerFragment?.addChangeListener(this.fragmentLifecycleCallbacks)
        this.createPopupIfNeeded()
        // Dismissing the window, for example by touching outside the focusable popup, finishes the
        // fragment.
        this.popupWindow?.setOnDismissListener(::finish)
    }

    /**
     * On phones the window is shown at the top-left of the anchor's root view.
     */
    private fun showPhonePopup(anchorView: View) = this.popupWindow?.showAtLocation(anchorView.rootView, Gravity.NO_GRAVITY, 0, 0)

    private fun showTabletPopup(view: View)
    {
        val popupWindow = this.popupWindow ?: return
	
        val anchorView: View = view.rootView
        val rect = Rect()
        view.getGlobalVisibleRect(rect)

        val screenHeight = ViewUtils.getScreenSize().second
        // Example: with the anchor top at 1800, window height 400 and screen height 2000, the
        // overflow is 200, so y = -200 and the window's bottom sits on the screen edge; otherwise
        // popupOffset is added to the anchor top.
        val y = if(rect.top + popupWindow.height > screenHeight) -((rect.top + popupWindow.height) - screenHeight) else this.popupOffset

        // Right-aligns the window with the anchor: an anchor at left 500 and width 100 with a
        // 400-wide window gives an offset of -300 and x = 200; if x would fall below 0, it stays
        // at the anchor's left.
        val horizOffset = -popupWindow.width + view.width
        val x = rect.left + if ((rect.left + horizOffset) < 0) 0 else horizOffset

	popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, rect.top + y)
    }
    
    private fun showPopup(anchorView : View?)
    {
        // Falls back to the fragment's own view, and does nothing if neither view exists.
        val view = anchorView ?: this.view ?: return
        if (this.isPopupMode)
        {
            this.showTabletPopup(view)
        }
        else
        {
            this.showPhonePopup(view)
        }   
    }
}
