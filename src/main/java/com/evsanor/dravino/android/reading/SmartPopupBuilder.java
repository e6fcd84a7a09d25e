/*
 * Assembles a SmartPopup with fluent setters, then build picks between two SmartPopupWindow
 * implementations using the useNative flag. The service starts as the locator's default and is
 * replaced whenever a library item supplies a service name. So the call order of setService and
 * setMylibraryItem decides which service is used.
 */
package com.evsanor.dravino.android.reading;

import android.app.Activity;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;

public class SmartPopupBuilder {

	private final Activity activity;
	private Issue issue;
	private MyLibraryItem libraryItem;
	private SmartPopupActionsConfig config;
	private SmartPopupListener listener;
	private FlowMode mMode;
	private Service service;
	private boolean useNative = false;

	/**
	 * Native mode is the default; useHtml(true) or showInvalidSubscriptionDialog switch to the
	 * other implementation.
	 */
	public SmartPopupBuilder(Activity activity) {
		this.activity = activity;
		this.useNative = true;
		this.service =  ServiceLocator.getInstance().getService();
	}
	
	public SmartPopupBuilder useNative(boolean use) {
		this.useNative = use;
		return this;
	}
	
	public SmartPopupBuilder setIssue(Issue issue) {
		this.issue = issue;
		return this;
	}
	
	public SmartPopupBuilder setListener(SmartPopupListener listener) {
		this.listener = listener;
		return this;
	}
	
	public SmartPopupBuilder useHtml(boolean isHtml) {
		this.useNative = !isHtml;
		return this;
	}

	public SmartPopupBuilder setConfig(SmartPopupActionsConfig config) {
		this.config = config;
		return this;
	}

	public SmartPopupBuilder setMode(FlowMode mode) {
		this.mMode = mode;
		return this;
	}
	
	public SmartPopupBuilder setMylibraryItem(MyLibraryItem mylibraryItem) {
		this.libraryItem = mylibraryItem;
        if (libraryItem != null) {
            service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(libraryItem.getServiceName());
        }
		return this;
	}

	public SmartPopupBuilder showInvalidSubscriptionDialog() {
		this.useNative = false;
		return this;
	}

    public SmartPopupBuilder setService(Service service) {
        this.service = service;
        return this;
    }
    
    public SmartPopup build() {
        SmartPopup sp;
        if (useNative) {
            // The issue's library item is taken only when neither an item nor a config was given,
            // so a supplied config keeps the issue path.
            if(libraryItem == null && config == null && issue != null && issue.getMyLibraryItem() != null) {
                libraryItem = issue.getMyLibraryItem();
                service = ServiceLocator.getInstance().getServiceManager().getByNameOrDefault(libraryItem.getServiceName());
            }
            
            if (libraryItem != null) {
                sp = new SmartPopupWindow(activity, mMode, libraryItem, service);
            } else {
                // Config reaches the popup only on this branch; when a library item exists, config
                // is ignored.
                sp = new SmartPopupWindow(activity, mMode, issue, service, config);
            }
        } else { 
            // The non-native popup takes only the activity, library item and service; issue, mode
            // and config are not passed.
            sp = new com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow(activity, libraryItem, service);
        }
        // The listener is attached on both paths and is null if setListener was never called.
        sp.setArticlePopupListener(listener);
        return sp;
    }
}
