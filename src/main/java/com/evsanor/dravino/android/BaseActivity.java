/*
 * Base activity that keeps the screen awake for a period after the last touch or key press, offers
 * a postpone-sleep entry for a settings popup, asks before a large download over mobile data,
 * applies the theme and night mode, and finishes on an exit event. Touches and key presses call
 * updateClickTime, which records the time and calls setScreenOn. setScreenOn sets
 * FLAG_KEEP_SCREEN_ON and posts mScreenChecker on the shared handler, and the checker re-posts
 * itself until the idle time reaches the lock time, then clears the flag. onPause turns the flag
 * off, and onResume turns it back on. The lock time stays zero unless a subclass returns true from
 * isSupportsLockScreen.
 */
package com.evsanor.dravino.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.evsanor.dravino.android.core.CheckLicenseHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Session;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.view.ListPopupWindowEx;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class BaseActivity
  extends AppCompatActivity
{
  /**
   * Static and shared by every instance; any BaseActivity's lifecycle callback sets it to the
   * class of each activity that resumes. It stays null until the first resume.
   */
  public static Class topActivityClass = null;

  /**
   * Wall-clock time of the last touch or key press, starting at construction so the first timeout
   * counts from then. Idle time and the checker's delay are both measured from it.
   */
  private long mClickOnScreenTime = System.currentTimeMillis();

  /**
   * Set only when the SDK settings ask for an exit button, so it may stay null; onDestroy disposes
   * it.
   */
  private Disposable sdkExitAppReceiver;
  private boolean mInPause;
  /**
   * The screen state setScreenOn last applied; it lets repeated calls with the same value do
   * nothing.
   */
  private boolean mIsScreenOn;
  /**
   * Runs on the shared handler. Example: lock time 60000 ms with the last click 50000 ms ago gives
   * 50000 < 60000, so it re-posts itself with a delay of 10000 ms; at 60000 ms or more it turns
   * the screen off.
   */
  private Runnable mScreenChecker = new Runnable()
  {
    public void run()
    {
      // When the activity is finishing or the lock time is zero it stops without re-posting and
      // leaves the window flag as it is.
      if ((!BaseActivity.this.isFinishing()) && (BaseActivity.this.getLockScreenTimeMilliseconds() > 0L))
      {

        // Drops any pending copy of itself first, so at most one check is queued.
        HandlerHolder.getHandler().removeCallbacks(BaseActivity.this.mScreenChecker);
        // Math.abs counts a clock that moved backwards as elapsed time too.
        if (Math.abs(System.currentTimeMillis() - BaseActivity.this.mClickOnScreenTime) >= BaseActivity.this.getLockScreenTimeMilliseconds()) {
          BaseActivity.this.setScreenOn(false);
        } else
          HandlerHolder.getHandler().postDelayed(BaseActivity.this.mScreenChecker, BaseActivity.this.getSleepCheckDelay());
      }
    }
  };
  private Dialog mLargeFileDownloadDialog;

  /**
   * Saves the checkbox as the wifi-only setting and marks the item as allowed on mobile data,
   * which keeps the dialog from showing again for it. A library event is posted only when the
   * setting actually changed. Errors from the callback are logged and reported instead of escaping
   * the click handler.
   */
  private static void confirmWifiOnlyDownloadAction(CheckBox checkBox, MyLibraryItem myLibraryItem, Runnable callback, DialogInterface dialog, int which)
  {
    boolean wifiOnly = checkBox.isChecked();
    boolean changeWifiOnly = wifiOnly != ServiceLocator.getInstance().getUserSettings().isWifiOnly();
    ServiceLocator.getInstance().getUserSettings().setWifiOnly(wifiOnly);
    myLibraryItem.setAllowMobileInternetDownload(true);
    if (changeWifiOnly)
      RxBus.getDefault().postEvent(new MyLibraryCatalog.MyLibraryEvent());
    if (callback != null)
      try {
        callback.run();
      } catch (Throwable th) {
        Timber.e(th);
        ServiceLocator.getInstance().getCrashReportService().sendHandledException(th);
      }
  }

  /**
   * Does nothing when the state is unchanged. It always removes the pending checker and clears the
   * flag before re-adding them, so a change never leaves two checks queued. With force wake lock
   * the checker is not posted, and the screen stays on until setScreenOn(false).
   */
  private void setScreenOn(boolean enable)
  {
    if (enable != this.mIsScreenOn) {
      this.mIsScreenOn = enable;
      HandlerHolder.getHandler().removeCallbacks(this.mScreenChecker);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      if (enable) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock())
          HandlerHolder.getHandler().postDelayed(this.mScreenChecker, getSleepCheckDelay());
      }
    }
  }

  /**
   * Returns true only when it showed the dialog; on false the caller starts the download itself.
   * It refuses while finishing or paused, with a null item, or while another such dialog is
   * showing; a stored dialog that is no longer showing is dismissed and dropped.
   */
  private boolean showLargeFileDownloadDialogInternal(Runnable startDownloadCallback, MyLibraryItem currentItem){
    if ((isFinishing()) || (mInPause) || (currentItem == null))
      return false;

    if ((this.mLargeFileDownloadDialog != null) && (this.mLargeFileDownloadDialog.isShowing())) {
      return false;
    }

    if (this.mLargeFileDownloadDialog != null) {
      this.mLargeFileDownloadDialog.dismiss();
      this.mLargeFileDownloadDialog = null;
    }

    // Type 0 is ConnectivityManager.TYPE_MOBILE. The check is only whether that network info
    // exists, not whether it is connected. Every condition must hold: not offline, mobile info
    // present, the large-file warning enabled, and the item not yet allowed on mobile data.
    boolean show =  (!ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode()) && (((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(0) != null) && (ServiceLocator.getInstance().getUserSettings().needDisplayLargeFileDownloading()) && (!currentItem.isAllowMobileInternetDownload());
    if (!show)
      return false;

    // The themed wrapper makes the inflated layout and the dialog use the app theme, whatever
    // theme the activity has.
    ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Theme_Dravino);
    View dShowHoldView = LayoutInflater.from(wrapper).inflate(R.layout.download_using_wifi_only, null);
    CheckBox checkBox = (CheckBox)dShowHoldView.findViewById(R.id.checkbox);
    checkBox.setChecked(ServiceLocator.getInstance().getUserSettings().isWifiOnly());

    AlertDialog.Builder builder = new AlertDialog.Builder(wrapper,R.style.Theme_Dravino_Info_Dialog_Alert);
    builder.setTitle(R.string.downloading_large_file)
            .setView(dShowHoldView)
            .setNegativeButton(R.string.btn_cancel, (dialog, which) -> stopItemDownloadOnCancel(currentItem, dialog, which))
            .setPositiveButton(R.string.proceed, (dialog, which) -> confirmWifiOnlyDownload(checkBox, currentItem, startDownloadCallback, dialog, which));

    // Kept so onPause can dismiss it and later calls can spot one already on screen.
    this.mLargeFileDownloadDialog = builder.create();
    this.mLargeFileDownloadDialog.show();
    return true;
  }

  private void updateClickTime()
  {
    this.mClickOnScreenTime = System.currentTimeMillis();
    // Keeps the screen on when a lock time applies or the wake lock is forced.
    setScreenOn((getLockScreenTimeMilliseconds() > 0L) || (ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock()));
  }

  /**
   * Each instance registers its own callback on the Application and unregisters it when that same
   * instance is destroyed, so callbacks do not pile up across activities.
   */
  private void addLifecycleCallbacks()
  {
    getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
    {
      public void onActivityCreated(Activity activity, Bundle savedInstanceState)
      {
      }

      public void onActivityStarted(Activity activity)
      {
      }

      public void onActivityResumed(Activity activity)
      {
        BaseActivity.topActivityClass = activity.getClass();
      }

      public void onActivityPaused(Activity activity)
      {
      }

      public void onActivityStopped(Activity activity)
      {
      }

      public void onActivitySaveInstanceState(Activity activity, Bundle outState)
      {
      }

      public void onActivityDestroyed(final Activity activity)
      {
        if (activity == BaseActivity.this)
          BaseActivity.this.getApplication().unregisterActivityLifecycleCallbacks(this);
      }
    });
  }

  private long getLockScreenTimeMilliseconds()
  {
    // Zero disables the whole timeout: the checker stops and resume or touch leaves the screen
    // off.
    return isSupportsLockScreen() ? ServiceLocator.getInstance().getUserSettings().getPostponeSleep() : 0L;
  }

  private long getSleepCheckDelay(){
    // Time left until the timeout, at least 1 ms. Example: click at 1000, lock time 30000, now
    // 25000 gives 6000; if the timeout has already passed the result is 1, so the check runs at
    // once.
    return Math.max(1L, this.mClickOnScreenTime + getLockScreenTimeMilliseconds() - System.currentTimeMillis());
  }

  /**
   * which is the chosen index, used straight into POSTPONE_SLEEP_VALUES. Turning the screen off
   * and on again forces setScreenOn to re-post the checker with the new delay, since it skips
   * calls that do not change the state.
   */
  private void savePostponeSleepChoice(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ServiceLocator.getInstance().getUserSettings().setPostponeSleep(UserSettings.POSTPONE_SLEEP_VALUES[which]);
    updateClickTime();
    setScreenOn(false);
    setScreenOn(getLockScreenTimeMilliseconds() > 0L);
  }

  private void finishOnExit(ExitEvent event)
          throws Exception {
    if (!isFinishing())
      finish();
  }

  /**
   * Default false; a subclass returns true to enable the lock timeout and the postpone-sleep popup
   * entry.
   */
  public boolean isSupportsLockScreen(){
    return false;
  }
  /**
   * Applied in onCreate: phones are locked to portrait, tablets are not.
   */
  public boolean forcePortraitMode() {
    return !GlobalConfiguration.isTablet();
  }

  private static void dismissPopup(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Closes the popup before opening the list, with the current value checked; a choice is saved at
   * once, with no confirm button.
   */
  private void showPostponeSleepDialog(ListPopupWindowEx popupWindow, View anchor, CommonListItem item, int index)
  {
    popupWindow.dismiss();

    AlertDialog.Builder builder = new AlertDialog.Builder(this,
            R.style.Theme_Dravino_Info_Dialog_Alert);
    builder.setTitle(R.string.postpone_sleep)
            .setSingleChoiceItems(ServiceLocator.getInstance().getUserSettings().getPostponeValues(), ServiceLocator.getInstance().getUserSettings().getPostponeSleepIndex(), (dialog,which) -> savePostponeSleepChoice(dialog, which))
            .setNegativeButton(R.string.btn_cancel, (dialog, whichButton) -> dismissPopup(dialog, whichButton))
            .create()
            .show();
  }

  private static void stopItemDownloadIfMobileDisallowed(MyLibraryItem libraryItem, DialogInterface dialog, int which){
    // All three must hold: the item is not allowed on mobile data, the network settings call for a
    // pause, and it is downloading.
    if ((!libraryItem.isAllowMobileInternetDownload()) && (NetworkConnectionManager.needPauseItemDueNetworkSettings()) &&
            (libraryItem.isDownloading())) {
      libraryItem.stopDownloading();
    }
  }

  /**
   * These static wrappers give the dialog and list lambdas a plain method to call.
   */
  public static void runPostponeSleepOption(BaseActivity activity, ListPopupWindowEx popupWindow, View anchor, CommonListItem item, int index) {
    activity.showPostponeSleepDialog(popupWindow, anchor, item, index);
  }

  public static void dismissPostponeDialog(DialogInterface dialog, int which)
  {
    dismissPopup(dialog, which);
  }

  public static void savePostponeSleep(BaseActivity activity, DialogInterface dialog, int which)
  {
    activity.savePostponeSleepChoice(dialog, which);
  }

  public static void confirmWifiOnlyDownload(CheckBox checkBox, MyLibraryItem item, Runnable startDownloadCallback, DialogInterface dialog, int value)
  {
    confirmWifiOnlyDownloadAction(checkBox, item, startDownloadCallback, dialog, value);
  }

  public static void stopItemDownloadOnCancel(MyLibraryItem item, DialogInterface dialog, int which)
  {
    stopItemDownloadIfMobileDisallowed(item, dialog, which);
  }

  public static void handleExitEvent(BaseActivity activity, ExitEvent event)
  {
    try {
      activity.finishOnExit(event);
    } catch (Throwable t) {
      // rethrowUnchecked always throws the original throwable; the throw before it is needed only
      // so the method type-checks.
      throw rethrowUnchecked(t);
    }
  }

  public void addSettingsPopup(ListPopupWindowEx popupWindow, List<CommonListItem> content) {
    // The entry is added only when lock-screen support is on and the wake lock is not forced,
    // since a forced wake lock keeps the screen on anyway.
    if ((isSupportsLockScreen()) && (!ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock())) {
      CommonListItem item = new CommonListItem(0, R.drawable.am_sleep, getString(R.string.postpone_sleep), null, false, (view, listItem, position)   -> runPostponeSleepOption(this, popupWindow, view, listItem, position));
      // The counter shows the currently chosen postpone value.
      item.setCounter("" + ServiceLocator.getInstance().getUserSettings().getPostponeValues()[ServiceLocator.getInstance().getUserSettings().getPostponeSleepIndex()]);
      content.add(item);
    }
  }

  public void applyTheme()
  {
    // setTheme only affects views inflated afterwards, so this must run before the content view is
    // set.
    if (ServiceLocator.getInstance().getUserSettings().isEinkMode())
      setTheme(R.style.Theme_Dravino_Eink);
    else {
      setTheme(R.style.Theme_Dravino_Base_DayNight);
    }
    int themeSelected = ServiceLocator.getInstance().getUserSettings().getThemeSelected();
    // LIGHT maps to night mode off and DARK to on; any other value follows the system. The night
    // mode is set for the whole process, not just this activity.
    if (themeSelected == UserSettings.ThemeValues.LIGHT.ordinal()) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
    else if (themeSelected == UserSettings.ThemeValues.DARK.ordinal()) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
    else
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
  }

  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Every touch resets the idle timer before dispatch, even when a child view consumes it.
    updateClickTime();
    return super.dispatchTouchEvent(event);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before any ServiceLocator.getInstance call in this class.
    ServiceLocator.initInstance(getApplicationContext());
    addLifecycleCallbacks();
    if (forcePortraitMode()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // Exit events arrive on the main thread, and each subscribed instance finishes itself.
    if (ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getShowExitButton())
      this.sdkExitAppReceiver = RxBus.getDefault().observerFor(ExitEvent.class)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe((ExitEvent param) -> handleExitEvent(this, param));
  }

  public void onDestroy()
  {
    // Disposed before super so no exit event reaches a destroyed activity.
    if (this.sdkExitAppReceiver != null) {
      this.sdkExitAppReceiver.dispose();
    }
    try {
      super.onDestroy();
    }catch (NullPointerException|IllegalStateException e){
      Timber.tag("SuppressedException").e(e);
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    updateClickTime();
    try {
      return super.onKeyDown(keyCode, event);
    } catch (IllegalStateException e) {
      Timber.e(e);
    }
    return false;
  }

  public void onPause()
  {
    // The flag is cleared and mInPause set before super, so no download dialog can open while
    // paused; any open one is dismissed.
    setScreenOn(false);
    this.mInPause = true;
    if (this.mLargeFileDownloadDialog != null) {
      this.mLargeFileDownloadDialog.dismiss();
      this.mLargeFileDownloadDialog = null;
    }
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
    this.mInPause = false;
    // On each resume, service reachability is checked again and the options menu rebuilt.
    ServiceLocator.getInstance().getServiceReachability().check();

    supportInvalidateOptionsMenu();
    setScreenOn((getLockScreenTimeMilliseconds() > 0L) || (ServiceLocator.getInstance().getAppConfiguration().getSdkSettings().getForceWakeLock()));
  }

  public void onStart()
  {
    // Runs before super, while onStop runs its steps after super and in reverse order, so session
    // start and stop pair up.
    Session.get().start();
    CheckLicenseHelper.snapshotlastTimeUsed(this);
    super.onStart();
  }

  public void onStop()
  {
    super.onStop();
    CheckLicenseHelper.snapshotlastTimeUsed(this);
    Session.get().stop();
  }

  public void setTitle(int titleId)
  {
    super.setTitle(titleId);
    // The title is mirrored to the support action bar when there is one.
    if (getSupportActionBar() != null)
      getSupportActionBar().setTitle(titleId);
  }

  public boolean showLargeFileDownloadDialog(Runnable startDownloadCallback, MyLibraryItem selectedItem)
  {
    // When no dialog is shown the download starts right away; when it is shown, the callback runs
    // only if the user picks Proceed. Callback errors are logged and reported.
    boolean showDialog = showLargeFileDownloadDialogInternal(startDownloadCallback, selectedItem);
    if ((!showDialog) && (startDownloadCallback != null))
      try {
        startDownloadCallback.run();
      } catch (Throwable th) {
        Timber.e(th);
        ServiceLocator.getInstance().getCrashReportService().sendHandledException(th);
      }
    return showDialog;
  }

  public void setTitle(CharSequence title)
  {
    super.setTitle(title);
    if (getSupportActionBar() != null)
      getSupportActionBar().setTitle(title);
  }

  /**
   * Empty hook that subclasses may override.
   */
  public void splashPopupsFinished(boolean finished)
  {
  }

  // Rethrows any throwable without declaring it as checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // T is inferred as RuntimeException at the call site, and the cast is unchecked, so the
    // throwable passes through unwrapped.
    throw (T) thrown;
  }

  /**
   * Marker event with no data; posting it on RxBus finishes every instance that subscribed in
   * onCreate.
   */
  public static class ExitEvent
  {
  }
}
