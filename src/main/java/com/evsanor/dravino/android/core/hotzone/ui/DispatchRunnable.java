/*
 * Packs a receiver object and an integer code into one Runnable, so that many unrelated deferred
 * actions can share a single class. run() switches on taskType, casts target to the type that code
 * expects, and invokes the action for that code. The constructor caller decides which code goes
 * with which target. Nothing checks that pairing before run(), so a mismatched pair fails with a
 * ClassCastException only when the runnable actually runs.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import android.app.NotificationManager;

import co.minotix.eltiempo.ETApplication;

import com.google.android.material.tabs.TabLayout;
import com.evsanor.dravino.android.flow.base.FlowFragment;
import com.evsanor.dravino.android.flow.base.FlowFragment$mOnLayoutChangeListener$1;
import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment;
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment;
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.VideoArticleViewHolder;
import com.evsanor.dravino.android.publications.view.PublicationDetailsView;
import com.evsanor.dravino.android.radio.ui.widget.HomeFeedRadioPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.dialog.BookmarkCollectionsDialog;
import com.evsanor.dravino.android.reading.nativeflow.vh.SearchPhoneArticleViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.SearchTabletArticleViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;
import com.evsanor.dravino.android.view.utils.ViewUtilKt;
import com.onesignal.common.threading.Waiter;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase;
import com.onesignal.core.internal.startup.StartupService;
import com.onesignal.debug.internal.crash.OneSignalCrashUploaderWrapper;
import com.onesignal.internal.OneSignalImp;
import com.ryanheise.audioservice.AudioService;

import adapters.ComparatorProvider;

import holders.Holder;

import scheduler.TaskScheduler;

import io.reactivex.a0_2;
import io.reactivex.d_2;
import io.reactivex.o_2;

import wrappers.WrappedTask;
import wrappers.Wrapper;

public final class DispatchRunnable implements Runnable
{
	/**
	 * Receiver of the action. Its runtime type must match the cast in the case selected by
	 * taskType. For any code outside 0 to 28 it must be a Holder.
	 */
	public final Object target;
	/**
	 * Picks the branch in run(). The values 0 to 28 each select a fixed action, and every other
	 * value, negatives included, falls through to the default branch.
	 */
	public final int taskType;

	/**
	 * Stores both values as given without validating them, so an unknown code or a wrong target
	 * type is only noticed when run() executes.
	 */
	public DispatchRunnable(final Object target, final int taskType)
	{
		this.taskType = taskType;
		this.target = target;
	}

	@Override
	public final void run()
	{
		// Each case returns right after its action, so at most one action runs per call.
		switch (this.taskType)
		{
			case 0: 
			{
				HotzonePopupPresenter.onLayoutRefreshed((HotzonePopupPresenter)this.target); 
				return; 
			}
			case 1: 
			{
				FlowFragment$mOnLayoutChangeListener$1.notifyAdapterChanged((FlowFragment)this.target); 
				return; 
			}
			case 2: 
			{
				HotspotMapFragment.refreshMap((HotspotMapFragment)this.target);
				return;
			}
			case 3:
			{
				com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment.refreshHome((OemHomeFragment)this.target); 
				return; 
			}
			case 4: 
			{
				VideoArticleViewHolder.updatePlayer((VideoArticleViewHolder)this.target); 
				return; 
			}
			case 5: 
			{
				PublicationDetailsView.updateLayout((PublicationDetailsView)this.target);
				return;
			}
			case 6:
			{
				HomeFeedRadioPagePreview.updatePreview((HomeFeedRadioPagePreview)this.target);
				return;
			}
			case 7: 
			{
				com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView.updateLayout((ArticleDetailsView)this.target); 
				return; 
			}
			case 8: 
			{
				BaseCommentsThreadView.refreshComments((BaseCommentsThreadView)this.target); 
				return; 
			}
			// Unlike most cases, this one calls an instance method on the target rather than a
			// static helper that takes the target as an argument.
			case 9: 
			{
				((BookmarkCollectionsDialog)this.target).openLabelListView(); 
				return; 
			}
			case 10: 
			{
				SearchPhoneArticleViewHolder.updateLayout((SearchPhoneArticleViewHolder)this.target); 
				return; 
			}
			case 11: 
			{
				SearchTabletArticleViewHolder.updateLayout((SearchTabletArticleViewHolder)this.target); 
				return; 
			}
			case 12: 
			{
				AnimatedImageSwitcher.showNextImage((AnimatedImageSwitcher)this.target); 
				return; 
			}
			case 13: 
			{
				HttpLocalWebServerBase.startEntity((HttpLocalWebServerBase)this.target); 
				return;
			}
			case 14: 
			{
				ViewUtilKt.applyEllipsizedLabelsToTabs((TabLayout)this.target); 
				return;
			}
			case 15: 
			{
				// This case casts target to Waiter, not to ApplicationService, whose static method
				// it calls.
				ApplicationService.a((Waiter)this.target); 
				return;
			}
			case 16: 
			{
				TrackGooglePurchase.a((TrackGooglePurchase)this.target); 
				return;
			}
			case 17: 
			{
				StartupService.a((StartupService)this.target); 
				return;
			}
			case 18: 
			{
				OneSignalCrashUploaderWrapper.a((OneSignalCrashUploaderWrapper)this.target); 
				return;
			}
			case 19: 
			{
				OneSignalImp.a((OneSignalImp)this.target); 
				return;
			}
			// Codes 20 to 23 each signal completion on a different target type; only the cast
			// differs between them.
			case 20: 
			{
				((d_2)this.target).onComplete(); 
				return; 
			}
			case 21: 
			{
				((o_2)this.target).onComplete(); 
				return; 
			}
			case 22: 
			{
				((a0_2)this.target).onComplete(); 
				return; 
			}
			case 23: 
			{
				((state.StateValue)this.target).onComplete(); 
				return; 
			}
			// Cancels the target; the runnable does nothing after that call.
			case 24: 
			{
				((tasks.Cancellable)this.target).cancel(); 
				return; 
			}
			// Reposts the service's notification only while its o flag is set; otherwise the run
			// does nothing. The notification from b() is posted under the fixed id 1124, so a
			// repeated run replaces the earlier notification rather than adding another.
			case 25: 
			{
				AudioService service = (AudioService)this.target; 
				if (service.o) 
				{
					((NotificationManager)service.getSystemService("notification")).notify(1124, service.b());
				} 
				return; 
			}
			case 26: 
			{
				ETApplication.runDeferredWorkManagerInit((ETApplication)this.target); 
				return; 
			}
			case 27: 
			{
				ComparatorProvider.refresh((ComparatorProvider)this.target); 
				return; 
			}
			// execute() is gated by isPending(), so the delegate runs only while it reports
			// pending at the moment this runnable fires.
			case 28: 
			{
				WrappedTask w = ((Wrapper)this.target).delegate;
				if (w.isPending()) {
					w.execute();
				}
				return; 
			}
			// Any unlisted code does no work right away. It treats target as a Holder and
			// schedules a new HomeDispatchRunnable, built from the same holder with code 26, on
			// holder.store, which must be a TaskScheduler.
			default: 
			{
				Holder holder = (Holder)this.target;
				com.evsanor.dravino.android.oem.home.fragment.HomeDispatchRunnable task = new com.evsanor.dravino.android.oem.home.fragment.HomeDispatchRunnable(holder, 26);
				((TaskScheduler)holder.store).schedule(task);
				return;
			}
		}
	}
}
