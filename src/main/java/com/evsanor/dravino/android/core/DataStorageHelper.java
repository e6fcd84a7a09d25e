/*
 * Picks and manages the app's storage directories through static state that init(Context) sets up.
 * A broadcast receiver keeps two flags for whether external storage is readable and writeable, and
 * notifies registered listeners after each change. getStorageDir and getDataDir combine those
 * flags with the user's internal-storage setting to choose a base directory, then append
 * DATA_DIR_NAME. The cache helpers either prune files older than seven days or wipe whole cache
 * directories. init must run before any method that reads mContext or DATA_DIR_NAME.
 */
package com.evsanor.dravino.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DataStorageHelper {

    /**
     * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000, which still fits in int before it
     * is widened to long.
     */
    private static final long CACHE_MAX_TIME = 1000*60*60*24*7;

	private static final String[] NOOK_COLOR = { "NookColor", "NOOKColor", "LogicPD Zoom2" };
	
	public static String DATA_DIR_NAME;
	private static final String NOOK_DATA_DIR_NAME = "media";
	
	private static BroadcastReceiver mExternalStorageReceiver;
	private static boolean mExternalStorageAvailable = false;
	private static boolean mExternalStorageWriteable = false;
	private static Context mContext;
	
	private static final List<OnExternalStorageStateChangedListener> mOnExternalStorageStateChangedListeners = new LinkedList<OnExternalStorageStateChangedListener>();
	
	public interface OnExternalStorageStateChangedListener {
		void onExternalStorageStateChanged();
	}

	public static OnExternalStorageStateChangedListener addOnExternalStorageStateChangedListener(OnExternalStorageStateChangedListener listener) {
		mOnExternalStorageStateChangedListeners.add(listener);
		return listener;
	}
	
    /**
     * Walks the tree recursively and deletes only files older than CACHE_MAX_TIME. Directories are
     * kept, even when they end up empty. A plain file passed in is checked directly.
     */
    private static void cleanupDirectory(File dir) {
        if ((dir != null) && dir.exists()) {
            if (dir.isFile()) {
                deleteOldCacheFile(dir);
                return;
            }
            
            File[] children = dir.listFiles();
            if ((children != null) && (children.length > 0)) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        cleanupDirectory(child);
                    } else {
                        deleteOldCacheFile(child);
                    }
                }
            }
        }
    }
    
	/**
	 * On a pool thread, deletes DATA_DIR_NAME under the external storage root. When delay is
	 * positive it first waits that many milliseconds. An interrupt during the wait cancels the
	 * deletion.
	 */
	public static void cleanupOldStorageDir(final long delay) {
		ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("DataStorageHelper cleanupOldStorageDir") {

			@Override
			public void run() {
				File externalDir = Environment.getExternalStorageDirectory();
				if (externalDir != null){
					File oldDataDir = new File(externalDir, DATA_DIR_NAME);
					
					if (oldDataDir.exists()) {
						if (delay > 0) {
							try {
								Thread.sleep(delay);
							} catch (InterruptedException e) {
								Timber.e(e);
								return;
							}
						}
						FileUtil.deleteDirectory(oldDataDir);
					}
				}
			}
			
		});
	}
	
	/**
	 * Removes both cache directories outright, whatever the file age, unlike clearCache, which
	 * only prunes stale files in one of them.
	 */
	public static void clearAllCache() {
		FileUtil.deleteDirectory(mContext.getCacheDir());
		if (mContext.getExternalCacheDir() != null) {
			FileUtil.deleteDirectory(mContext.getExternalCacheDir());
		}
	}

    public static void clearCache() {
    	cleanupDirectory(getCacheDir());
	}

	/**
	 * Deletes depth first because File.delete fails on a non-empty directory. Failed deletions are
	 * not reported.
	 */
	public static void clearData(File directory) {
		if (directory.isDirectory()) {
			for (String file : directory.list()) {
				clearData(new File(directory, file));
			}
		}
		directory.delete();
	}

	private static void deleteOldCacheFile(File file) {
		if (file.isFile()) {
			long curTime = System.currentTimeMillis();
			long fileDate = file.lastModified();
			// abs also removes files dated more than seven days in the future. For example, a file
			// modified eight days ago gives 691,200,000 ms and is deleted, while one from six days
			// ago is kept.
			if (Math.abs(curTime - fileDate) > CACHE_MAX_TIME) {
				file.delete();
			}
		}
	}

	public static long getAvailableSpaceBytes (File path) {
		return getSpace(false, path);
	}

	/**
	 * Prefers the external cache directory when it exists. A null result, a missing directory or
	 * any throwable falls back to the internal cache.
	 */
	private static File getCacheDir() {
		File result = null;
		try {
			result = mContext.getExternalCacheDir();
			if ((result != null) && result.exists()) {
				return result;
			}
		} catch (Throwable e) {
			Timber.e(e);
		}
		return mContext.getCacheDir();
	}

	public static File getCacheDir(String cacheName) {
		File result = null;
		
		// A null or empty name returns the base cache directory itself. Otherwise the named
		// subdirectory is created if needed.
		if (cacheName != null && cacheName.length() != 0) {
			result = new File(getCacheDir(), cacheName);
			result.mkdirs();
		} else {
			result = getCacheDir();
		}
		
		return result;
	}

	public static File getDataDir(boolean preferWriteable) {
		File dataDir = getStorageDir(preferWriteable);
		if (preferWriteable && !dataDir.exists()) {
			dataDir.mkdirs();
		}
		return dataDir;
	}

	public static File getInternalDataDir() {
		return new File(getInternalDir(mContext), DATA_DIR_NAME);
	}

	public static File getInternalDir(Context context) {
		if (isNookColor()) {
			return new File(Environment.getRootDirectory(), NOOK_DATA_DIR_NAME);
		}
		
		return context.getFilesDir();
	}

	private static long getSpace(boolean total, File path) {
		long result = 0;
		
		// Returns 0 for a missing path or when StatFs rejects it. For example, 1,000 available
		// blocks of 4,096 bytes give 4,096,000 bytes.
		if (path.exists()) {
			StatFs stats = null;
			
			try {
				stats = new StatFs(path.getPath());
				long blocks = total ? stats.getBlockCountLong() : stats.getAvailableBlocksLong();
				result = blocks * stats.getBlockSizeLong();
			} catch (IllegalArgumentException e) {
				Timber.e(e);
			}
		}
		
		return result;
	}

    public static File getStorageDir(boolean preferWriteable) {
        File result = null;

		// External storage is used when the user setting says internal storage is unavailable, or
		// when external storage is in the state the caller needs: writeable for preferWriteable,
		// merely mounted otherwise. For example, preferWriteable true with storage mounted
		// read-only gives the internal directory.
		boolean internalAvailable = ServiceLocator.getInstance().getUserSettings().isInternalStorageAvailable();

        if (!internalAvailable || (preferWriteable && mExternalStorageWriteable) || (!preferWriteable && mExternalStorageAvailable)) {
            result = mContext.getExternalFilesDir(null);
			// getExternalFilesDir can return null when external storage is not ready. The code
			// then falls back to internal storage if that is allowed, or else to the external
			// storage root.
			if (result == null) {
				if (internalAvailable) {
					result = DataStorageHelper.getInternalDir(mContext);
				} else {
					result = Environment.getExternalStorageDirectory();
				}
			}
        } else {
            result = getInternalDir(mContext);
        }
        
        return new File(result, DATA_DIR_NAME);
    }

	public static long getTotalSpaceBytes (File path) {
		return getSpace(true, path);
	}

	public static void init(Context context) {
		mContext = context;
		
		// mContext must be assigned first, because the first state update logs paths through it.
		// Listeners notified in that first update run before DATA_DIR_NAME is set.
		startWatchingExternalStorage(mContext);
		
		DATA_DIR_NAME = AppConfiguration.databaseName;
	}
	
	public static boolean isExternalStorageAvailable() {
		return mExternalStorageAvailable;
	}
	
	public static boolean isExternalStorageWriteable() {
		return mExternalStorageWriteable;
	}
	
	private static boolean isNookColor() {
		return Arrays.asList(NOOK_COLOR).contains(android.os.Build.MODEL);
	}
	
	private static void logDataStorageInfo() {
		File externalCacheDir = mContext.getExternalFilesDir(null);
		File externalStorageDir = Environment.getExternalStorageDirectory();
		File filesDir = getInternalDir(mContext);
		
		Timber.tag("DataStorage").i("mExternalStorageWriteable=%s mExternalStorageAvailable=%s", 
				mExternalStorageWriteable, mExternalStorageAvailable);
		Timber.tag("DataStorage").i("getExternalFilesDir(null)=%s externalState=%s externalStorageDir=%s filesDir=%s",
				externalCacheDir == null ? "null" : externalCacheDir.getAbsolutePath(),
				Environment.getExternalStorageState(),
				externalStorageDir != null ? externalStorageDir.getAbsolutePath() : "null",
				filesDir.getAbsolutePath());
	}
	
	public static void removeOnExternalStorageStateChangedListener(OnExternalStorageStateChangedListener listener) {
		mOnExternalStorageStateChangedListeners.remove(listener);
	}
	
	private static void startWatchingExternalStorage(Context context) {
		mExternalStorageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				updateExternalStorageState();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount broadcasts carry a file URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("file");
		try {
			context.registerReceiver(mExternalStorageReceiver, filter);
		} catch (Exception e) {
			Timber.tag("DataStorage").e(e);
		}
		updateExternalStorageState();
	}
	
	private static void updateExternalStorageState() {
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED sets both flags, a read-only mount sets only the available flag, and every
		// other state clears both.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		
		for (OnExternalStorageStateChangedListener l : mOnExternalStorageStateChangedListeners) {
			l.onExternalStorageStateChanged();
		}
		
		logDataStorageInfo();
	}
	
}
