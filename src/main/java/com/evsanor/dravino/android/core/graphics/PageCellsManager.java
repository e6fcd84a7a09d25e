/*
 * Splits one page into a grid of 200×200 tiles and supplies their bitmaps lazily. On construction
 * it opens the item's zooms zip file, builds the grid, and starts a background pass that copies
 * each tile's zip entry into a per-tile cache file. Callers ask for the tiles covering a viewport
 * through getVisiblePageCells. Reading a tile's bitmap queues a decode on a single shared
 * executor, trying the cache file first and the zip second, then notifies the listener. The
 * isRecycled flag is shared with the background work and stops it early.
 */
package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.evsanor.dravino.android.core.ThreadPool;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.utils.cipher.BufferedRC4InputStream;
import com.evsanor.dravino.android.utils.cipher.Util;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PageCellsManager {

	/**
	 * UNKNOWN means no tile file has been found yet; the first lookup that finds one settles the
	 * value for the whole manager.
	 */
	public enum BitmapTypes {
		UNKNOWN, FOREGROUND, BACKGROUND
	}

	/**
	 * Static, so tile decodes from every manager instance run one at a time, in the order they
	 * were submitted.
	 */
	private static final ExecutorService mBackgroundThreadService = Executors.newSingleThreadExecutor();

	private final Page mPage;
	private final int PAGE_CELL_WIDTH = 200;
	private final int PAGE_CELL_HEIGHT = 200;
	private boolean isRecycled;
	private final int mRows, mColumns;
	private final PageCell[][] mCells;
	private final File mCacheDir;
	private ZipFile mZipFile;
	private static final int BUFFER_SIZE = 0x10000;
	private static final Bitmap.Config PREFFERED_CONFIG = Bitmap.Config.RGB_565;
	private OnBitmapLoadedListener mOnBitmapLoadedListener;
	/**
	 * Shared by all cells of this manager: once one cell finds a foreground or background file,
	 * every other cell looks only for that variant.
	 */
	private BitmapTypes mBitmapsType;

	public interface OnBitmapLoadedListener {
		public void onBitmapLoaded();
	}

	public PageCellsManager(final Page page) {
		mPage = page;

		final MyLibraryItem item = mPage.getLayout().getMyLibraryItem();
		mCacheDir = item.getCacheDir("/tiles/");

		// If opening fails, mZipFile stays null; the zip loaders and getZipEntryInputStream then
		// return null instead of throwing.
		try {
			mZipFile = new ZipFile(item.getZoomsFile());
		} catch (Exception e) {
			Timber.e(e);
		}
		mBitmapsType = BitmapTypes.UNKNOWN;

		final int pageWidth = mPage.getRect().width;
		final int pageHeight = mPage.getRect().height;
		// Example: a 450×420 page gives ceil(420/200)=3 rows and ceil(450/200)=3 columns.
		mRows = (int) Math.ceil((float) pageHeight / PAGE_CELL_HEIGHT);
		mColumns = (int) Math.ceil((float) pageWidth / PAGE_CELL_WIDTH);
		mCells = new PageCell[mRows][mColumns];

		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < mColumns; j++) {
				final Rect cellRect = new Rect(j * PAGE_CELL_WIDTH, i * PAGE_CELL_HEIGHT, (j + 1) * PAGE_CELL_WIDTH, (i + 1) * PAGE_CELL_HEIGHT);
				// Edge tiles are clipped to the page: in the 450-wide example the last column
				// spans 400..450, not 400..600.
				if (cellRect.right > pageWidth) {
					cellRect.right = pageWidth;
				}

				if (cellRect.bottom > pageHeight) {
					cellRect.bottom = pageHeight;
				}

				mCells[i][j] = new PageCell(cellRect);
			}
		}

		// Runs last so the background pass sees a fully built grid.
		putBitmapsIntoCache();
	}

	private void putBitmapsIntoCache() {
		ThreadPool.getDefault().execute(new ThreadPool.TagedRunnable("PageCellManager putBitmapsIntoCache") {

			@Override
			public void run() {
				try {
					for (int i = 0; i < mRows; i++) {

						for (int j = 0; j < mColumns; j++) {
							// Checked both before and after each tile so a recycle during a slow
							// copy stops the loop as soon as possible.
							if (isRecycled) {
								return;
							}
							mCells[i][j].putBitmapIntoCache();
							if (isRecycled) {
								return;
							}
						}
					}
				} catch (Exception e) {
					Timber.e(e);
				}
			}
		});
	}

	public VisibleBitmapsCollection getVisiblePageCells(final RectF contentRect, final float scale) {
		return new VisibleBitmapsCollection(contentRect, scale);
	}

	/**
	 * The flag is set first so queued loads and the caching pass stop before cells and the zip
	 * file are released.
	 */
	public void recycle() {
		isRecycled = true;
		mOnBitmapLoadedListener = null;
		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < mColumns; j++) {
				mCells[i][j].recycle();
			}
		}

		if (mZipFile != null) {
			try {
				mZipFile.close();
			} catch (IOException e) {
				Timber.e(e);
			}
			mZipFile = null;
		}
	}

	/**
	 * Unlike recycle, this keeps the zip file and flag, so tiles can be loaded again later.
	 */
	public void recycleBitmaps() {
		for (int i = 0; i < mRows; i++) {
			for (int j = 0; j < mColumns; j++) {
				mCells[i][j].recycle();
			}
		}
	}

	public void setOnBitmapLoadedListener(final OnBitmapLoadedListener listener) {
		mOnBitmapLoadedListener = listener;
	}

	public class PageCell {

		private final String mFileNamePrefix;
		private final Rect mRect;

		public Bitmap mBitmap;
		public boolean mLoading;

		public PageCell(final Rect rect) {
			mRect = rect;
			// Example: page 3 with rect (200,0,400,200) gives "p3_l200_t0_r400_b200".
			mFileNamePrefix = "p" + mPage.getNumber() + "_l" + mRect.left + "_t" + mRect.top + "_r" + mRect.right + "_b" + mRect.bottom;
		}

		/**
		 * Returns the cache path for the current type, prefixed with the issue id and with "_fg"
		 * for foreground. In the UNKNOWN case it returns null unless one of the two files already
		 * exists.
		 */
		private File getCacheFile() {
			switch (mBitmapsType) {
			case BACKGROUND:
				return new File(mCacheDir, mPage.getLayout().getMyLibraryItem().getIssue().getId() + mFileNamePrefix);
			case FOREGROUND:
				return new File(mCacheDir, mPage.getLayout().getMyLibraryItem().getIssue().getId() + mFileNamePrefix + "_fg");
			case UNKNOWN:
				File cacheFile = new File(mCacheDir, mPage.getLayout().getMyLibraryItem().getIssue().getId() + mFileNamePrefix + "_fg");
				// The foreground file is probed before the background one, so it wins when both
				// exist.
				if (cacheFile.exists()) {
					mBitmapsType = BitmapTypes.FOREGROUND;
					return cacheFile;
				} else {
					cacheFile = new File(mCacheDir, mPage.getLayout().getMyLibraryItem().getIssue().getId() + mFileNamePrefix);
					if (cacheFile.exists()) {
						mBitmapsType = BitmapTypes.BACKGROUND;
						return cacheFile;
					}
				}
				break;
			}
			return null;
		}

		private InputStream getZipEntryInputStream(final ZipFile zipFile) {
			if (zipFile == null) {
				return null;
			}

			ZipEntry entry = null;
			switch (mBitmapsType) {
			case BACKGROUND:
				// Zip entries use the prefix plus ".png" or "_fg.png", without the issue id that
				// cache files carry.
				entry = zipFile.getEntry(mFileNamePrefix + ".png");
				break;
			case FOREGROUND:
				entry = zipFile.getEntry(mFileNamePrefix + "_fg.png");
				break;
			case UNKNOWN:
				entry = zipFile.getEntry(mFileNamePrefix + "_fg.png");
				if (entry != null) {
					mBitmapsType = BitmapTypes.FOREGROUND;
				} else {
					entry = zipFile.getEntry(mFileNamePrefix + ".png");
					if (entry != null) {
						mBitmapsType = BitmapTypes.BACKGROUND;
					}
				}
				break;
			}

			if (entry == null) {
				return null;
			}

			try {
				return zipFile.getInputStream(entry);
			} catch (IOException e) {
				Timber.e(e);
			}
			return null;
		}

		/**
		 * Runs on the shared executor. The flag is rechecked after decoding because recycle may
		 * have happened while the decode was running.
		 */
		private void loadBitmapAsync() {
			if (isRecycled) {
				return;
			}

			Bitmap bitmap = null;
			try {
				bitmap = loadBitmapFromCache();
				if (bitmap == null) {
					bitmap = loadBitmapFromZipFile();
				}
			} catch (OutOfMemoryError e) {
				Timber.e(e);
			}

			if (!isRecycled) {
				// The flag is cleared even when decoding failed, so a later getBitmap queues
				// another attempt.
				mLoading = false;
				if (bitmap != null) {
					mBitmap = bitmap;
					if (mOnBitmapLoadedListener != null && !isRecycled) {
						mOnBitmapLoadedListener.onBitmapLoaded();
					}
				}
			} else if (bitmap != null) {
				// The manager was recycled meanwhile, so the new bitmap is freed instead of being
				// stored.
				bitmap.recycle();
			}
		}

		private void loadBitmap() {
			// Prevents queueing the same tile twice while a decode is pending or after it has
			// finished.
			if (mLoading || mBitmap != null) {
				return;
			}

			mLoading = true;
			mBackgroundThreadService.submit(() -> loadBitmapAsync());
		}

		private Bitmap loadBitmapFromCache() {
			final File cacheFile = getCacheFile();
			// A null result here covers both an unresolved type and a file not yet written by the
			// caching pass.
			if (cacheFile == null || !cacheFile.exists()) {
				return null;
			}

			Bitmap result = null;
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(new FileInputStream(cacheFile), BUFFER_SIZE);
				final BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = PREFFERED_CONFIG;
				result = BitmapFactory.decodeStream(in, null, opt);
				in.close();
				in = null;
			} catch (OutOfMemoryError | Exception e) {
				Timber.e(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Timber.e(e);
					}
				}
			}

			return result;
		}

		private Bitmap loadBitmapFromZipFile() {
			if (mZipFile == null) {
				return null;
			}

			Bitmap result = null;
			// A null password means entries are decoded straight from the zip stream. Otherwise
			// all bytes are read through the password stream into memory first.
			final byte[] password = Util.retrievePassword(mZipFile);
			BufferedInputStream in = null;
			ByteArrayOutputStream os = null;
			try {
				final BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = PREFFERED_CONFIG;
				if (password == null) {
					result = BitmapFactory.decodeStream(in = new BufferedInputStream(getZipEntryInputStream(mZipFile), BUFFER_SIZE), null, opt);
				} else {
					// encrypted tiles are decrypted fully into memory before decoding
					in = new BufferedRC4InputStream(getZipEntryInputStream(mZipFile), BUFFER_SIZE, password);
					int ie = 0;
					final byte[] imageByteEnvelope = new byte[8192];
					os = new ByteArrayOutputStream(imageByteEnvelope.length);
					while ((ie = in.read(imageByteEnvelope)) > 0) {
						os.write(imageByteEnvelope, 0, ie);
					}
					result = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size(), opt);
				}
			} catch (OutOfMemoryError e) {
				Timber.e(e);
				// After running out of memory, every tile bitmap of this manager is released on
				// the main thread.
				new Handler(Looper.getMainLooper()).post(() -> recycleBitmaps());
			} catch (Exception e) {
				Timber.e(e);
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						Timber.e(e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Timber.e(e);
					}
				}
			}
			return result;
		}

		/**
		 * The cache file receives the bytes produced by the input stream, that is after the
		 * password stream when there is a password. This is why loadBitmapFromCache can decode
		 * them directly.
		 */
		private void putBitmapIntoCache() {
			File cacheFile = getCacheFile();
			if (cacheFile != null && cacheFile.exists()) {
				return;
			}

			final byte[] password = Util.retrievePassword(mZipFile);
			InputStream in = null;
			OutputStream out = null;
			try {
				if (password == null) {
					in = new BufferedInputStream(getZipEntryInputStream(mZipFile), BUFFER_SIZE);
				} else {
					in = new BufferedRC4InputStream(getZipEntryInputStream(mZipFile), BUFFER_SIZE, password);
				}

				// The earlier lookup can return null while the type is UNKNOWN. By now
				// getZipEntryInputStream may have settled the type, so the path is resolved again.
				if (cacheFile == null) {
					cacheFile = getCacheFile();
				}

				out = new FileOutputStream(cacheFile);
				int ie = 0;
				final byte[] imageByteEnvelope = new byte[8192];
				while ((ie = in.read(imageByteEnvelope)) > 0) {
					out.write(imageByteEnvelope, 0, ie);
				}
			} catch (Exception e) {
				Timber.e(e);
				// Removes a partly written file so a later load never decodes a truncated tile.
				if (out != null) {
					cacheFile.delete();
				}
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Timber.e(e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Timber.e(e);
					}
				}
			}
		}

		private void recycle() {
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}
		}

		/**
		 * Returns null on first access while the decode is queued. The listener's onBitmapLoaded
		 * signals when to ask again.
		 */
		public Bitmap getBitmap() {
			if (mBitmap == null) {
				loadBitmap();
			}
			return mBitmap;
		}

		public Rect getRect() {
			return mRect;
		}
	}

	public class VisibleBitmapsCollection implements Iterable<PageCell> {

		private int mRow0, mCol0, mRow1, mCol1;
		private int mCurrentRow, mCurrentColumn;

		/**
		 * Maps view coordinates to grid indices by dividing by tile size and scale. Example: top
		 * 300, bottom 700, scale 2 gives rows floor(0.75)=0 up to ceil(1.75)=2, exclusive.
		 */
		public VisibleBitmapsCollection(final RectF rect, final float scale) {
			mRow0 = (int) Math.floor(rect.top / PAGE_CELL_HEIGHT / scale);
			if (mRow0 > mRows) {
				mRow0 = mRows;
			}
			if (mRow0 < 0) {
				mRow0 = 0;
			}
			// mRow1 and mCol1 are exclusive bounds, capped at the grid size so the iterator stays
			// inside mCells.
			mRow1 = (int) Math.ceil(rect.bottom / PAGE_CELL_HEIGHT / scale);
			if (mRow1 > mRows) {
				mRow1 = mRows;
			}
			if (mRow1 < 1) {
				mRow0 = 0;
			}

			mCol0 = (int) Math.floor(rect.left / PAGE_CELL_WIDTH / scale);
			if (mCol0 < 0) {
				mCol0 = 0;
			}
			if (mCol0 > mColumns) {
				mCol1 = mColumns;
			}
			mCol1 = (int) Math.ceil(rect.right / PAGE_CELL_WIDTH / scale);
			if (mCol1 > mColumns) {
				mCol1 = mColumns;
			}
			if (mCol1 < 0) {
				mCol1 = 0;
			}

			// The cursor lives in the collection rather than in the iterator, so one collection
			// supports a single pass.
			mCurrentRow = mRow0;
			mCurrentColumn = mCol0;
		}

		@Override
		public Iterator<PageCell> iterator() {
			return new Iterator<PageCell>() {

				@Override
				public boolean hasNext() {
					// The scan goes row by row from mRow0 and is empty when either range is empty.
					return mCurrentRow < mRow1 && mCurrentColumn < mCol1;
				}

				@Override
				public PageCell next() {
					final PageCell pageCell = mCells[mCurrentRow][mCurrentColumn];
					mCurrentColumn++;
					// At the right edge of the visible range the column wraps back to mCol0 and
					// the row advances. After the last row, hasNext becomes false.
					if (mCurrentColumn == mCol1) {
						mCurrentColumn = mCol0;
						mCurrentRow++;
					}
					return pageCell;
				}

				@Override
				public void remove() {
					throw new UnsupportedOperationException();
				}
			};
		}
	}
}
