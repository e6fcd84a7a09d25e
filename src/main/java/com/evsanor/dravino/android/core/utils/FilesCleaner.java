/*
 * Housekeeping for downloaded issue storage. cleanFiles runs three independent passes: it prunes
 * week-old files from the temp and store_thumbnail caches, and it prunes per-issue caches and
 * unreferenced issue folders. Each pass is wrapped so that a failure in one does not stop the
 * others. The move code relocates each library item's data into a newly selected directory as an
 * RxJava Completable on the io scheduler, checking free space, pausing and resuming downloads and
 * saving the new base directory. FileNameListFilter and NonThumbnailFileFilter call back into the
 * public predicates here.
 */
package com.evsanor.dravino.android.core.utils;

import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.mylibrary.trx.MyLibraryItemDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilesCleaner {

    /**
     * Equals 104,857,600 bytes. At least this much must remain free on the destination after a
     * move's files are counted, or the move is cancelled.
     */
    public static final long MIN_STORAGE_SIZE_BYTES = 100 * 1024 * 1024; // 100Mb

    private static final String TAG = "FileCleaner";

    private FilesCleaner() {
    }

    /**
     * Accepts any plain file, and any directory not named exactly "thumbnail", so thumbnail
     * folders survive cache pruning.
     */
    public static boolean isNotThumbnailEntry(File file) {
        return (file.isFile() || !file.getName().equals("thumbnail"));
    }

    public static boolean matchesAnyName(ArrayList list, File file) {
        return containsAnyName(list, file);
    }

    /**
     * Matches only directories whose name is longer than 20 characters and contains any list
     * entry. Entries are cast to String. For example, a 30-character folder name containing a
     * listed year string matches.
     */
    private static boolean containsAnyName(List list, File file) {
        if (file.getName().length() > 20 && file.isDirectory()) {
            for (Object o : list) {
                if (file.getName().contains((String) o)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isOrphanDir(ArrayList list, File file) {
        return isOrphanDirectory(list, file);
    }

    /**
     * A directory with a name longer than 20 characters is an orphan when no File in the list has
     * the same absolute path, compared ignoring case. With an empty list, every such directory
     * counts as an orphan. Entries are cast to File.
     */
    private static boolean isOrphanDirectory(List list, File file) {
        if (file.getName().length() > 20 && file.isDirectory()) {
            for (Object o : list) {
                if (((File) o).getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Recurses into subdirectories and deletes only files modified strictly before the timestamp.
     * Directories are kept even if they end up empty. A missing directory, or one whose listing
     * returns null or nothing, is left untouched.
     */
    private static void cleanDirectoryTimeStamp(File curFile, long timestamp) {
        if (curFile.exists()) {
            File[] files = curFile.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanDirectoryTimeStamp(file, timestamp);
                } else if (file.lastModified() < timestamp) {
                    FileUtil.deleteFile(file);
                }
            }
        }
    }

    /**
     * Each pass has its own try block that also catches Error, so an exception in one cleanup step
     * does not skip the next.
     */
    public static void cleanFiles() {
        try {
            cleanTempFolder();
        } catch (Exception | Error er) {
            Timber.e(er);
        }

        try {
            cleanIssueOrphansFiles();
        } catch (Exception | Error er) {
            Timber.e(er);
        }

        try {
            cleanStoreThumbnails();
        } catch (Exception | Error er) {
            Timber.e(er);
        }

    }

    private static void cleanStoreThumbnails() {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus 7 days in milliseconds. A file last modified even 1 ms before
        // that point is deleted.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        cleanDirectoryTimeStamp(DataStorageHelper.getCacheDir("store_thumbnail"), calendar.getTimeInMillis());
    }

    private static void cleanTempFolder() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        cleanDirectoryTimeStamp(DataStorageHelper.getCacheDir("temp"), calendar.getTimeInMillis());
    }

    private static void cleanIssueOrphansFiles() {
        List<MyLibraryItem> items = ServiceLocator.getInstance().getMyLibraryCatalog().getItems();
        // Returning early here also skips the orphan pass. Without this, an empty dataDirs list
        // would make every long-named folder under issues look orphaned.
        if (items == null || items.isEmpty()) {
            return;
        }

        // delete cached entries (except thumbnails) of issues downloaded more than 1 week ago
        ArrayList<File> dataDirs = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date weekBefore = calendar.getTime();


        for (MyLibraryItem item : items) {
            // Every item's data directory is recorded whatever its age. These are the folders the
            // orphan pass must keep.
            dataDirs.add(item.getDataDir(false));

            // Items with no download date are never pruned. For older items, only the root cache
            // entries that pass NonThumbnailFileFilter are deleted.
            if (item.getDownloadDate() != null && item.getDownloadDate().before(weekBefore)) {
                try {
                    File[] pages = item.getRootCacheDir().listFiles(new NonThumbnailFileFilter());

                    if (pages != null) {
                        for (File f : pages) {
                            FileUtil.deleteDirectory(f);
                        }
                    }
                } catch (Exception er) {
                    Timber.e(er);
                }
            }

            if (item.hasPdf()) {
                item.clearRangePdfFiles();
            }
        }


        // The cleanup scans two roots, the app data directory and the user-selected directory. A
        // null or missing root is skipped.
        File[] dirLst = {DataStorageHelper.getDataDir(true), ServiceLocator.getInstance().getUserSettings().getSelectedDir()};

        for (File curDir : dirLst) {
            if (curDir == null || !curDir.exists()) {
                continue;
            }
            // delete folders whose names contain one of these years
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            ArrayList<String> levalYears = new ArrayList<>();

            // Builds ten year strings, from the current year minus 5 up to the current year plus
            // 4, for mode-0 name matching.
            for(int i = -5; i < 5; i++) {
                levalYears.add(String.valueOf(currentYear + i));
            }

            try {
                if (curDir.exists()) {
                    // If listFiles returns null, the loop throws. The catch below logs that and
                    // moves on to the issues folder.
                    File[] yearDirs = curDir.listFiles(new FileNameListFilter(0, levalYears));
                    for (File yearDir : yearDirs) {
                        FileUtil.deleteDirectory(yearDir);
                    }
                }
            } catch (Exception | Error er) {
                Timber.e(er);
            }

            // delete issue folders that no library item uses
            try {
                    File dirs = new File(curDir, "issues");
                    if (dirs.exists()) {
                        // Mode 1 selects issue folders whose path is not among dataDirs.
                        File[] yearDirs = dirs.listFiles(new FileNameListFilter(1, dataDirs));
                        for (File yearDir : yearDirs) {
                            FileUtil.deleteDirectory(yearDir);
                        }
                    }
            } catch (Exception | Error er) {
                Timber.e(er);
            }
        }
    }

    /**
     * Declares no checked exceptions, yet lets anything thrown while building the Completable
     * propagate unchanged through rethrow.
     */
    public static CompletableSource moveNewspaperAsyncSafe(File selectedDir, MyLibraryItem item) {
        try {
            return moveNewspaperAsyncUnchecked(selectedDir, item);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler accepts throwing a
     * checked exception without declaring it. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    private static CompletableSource moveNewspaperAsyncUnchecked(File selectedDir, MyLibraryItem item) throws Exception {
        return moveNewspaperAsync(item, selectedDir);
    }

    /**
     * Every path through subscribe ends in onComplete, including failures. Subscribers therefore
     * never receive an error and cannot tell a cancelled or failed move from a successful one.
     */
    private static Completable moveNewspaperAsync(MyLibraryItem item, File selectedDir) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    // Drops the move if the user's selected directory differs from the one this
                    // move was requested for.
                    if (isSelectedDirChanged(selectedDir)) {
                        return;
                    }
                    // A missing source directory is only logged; the move still continues.
                    if (!item.getDataDir(true).exists()) {
                        String msg = "Newspaper is not available. Ignored. " + item.getDataDir(true).getAbsolutePath();
                        Timber.tag(TAG).e(msg);
                    }

                    // Works on a clone, so the real item keeps its old base directory until all
                    // files are copied.
                    MyLibraryItem tempItem = (MyLibraryItem) item.clone();
                    tempItem.setBaseDir(null);

                    // When selectedDir is null, or exists but is not readable and writable, the
                    // clone's base directory stays null.
                    if (selectedDir != null) {
                        File userDir = tempItem.makeDir(selectedDir, true);
                        if (selectedDir.exists() && selectedDir.canRead() && selectedDir.canWrite()) {
                            tempItem.setBaseDir(userDir);
                        }
                    }

                    // If source and target data directories are the same, there is nothing to
                    // move.
                    if (item.getDataDir(false).equals(tempItem.getDataDir(false))) {
                        return;
                    }

                    boolean isDownloading = item.isDownloading();
                    try {
                        if (isDownloading) {
                            item.pauseDownloading();
                        }

                        // Only top-level files are sized, copied and deleted. Subdirectories of
                        // the data directory are not moved.
                        long totalSize = 0;
                        File[] listFiles = item.getDataDir(false).listFiles();
                        if (listFiles != null) {
                            for (File child : listFiles) {
                                if (child.isFile()) {
                                    totalSize += child.length();
                                }
                            }

                            long availableSpace = DataStorageHelper.getAvailableSpaceBytes(tempItem.getDataDir(true));
                            // Example: with 150 MiB free and 60 MiB of files, 90 MiB would remain,
                            // which is under 100 MiB, so the move is cancelled.
                            if ((availableSpace - totalSize) < MIN_STORAGE_SIZE_BYTES) {
                                Timber.tag(TAG).e("Canceled. Destination storage is full");
                                return;
                            }

                            for (File child : listFiles) {
                                if (child.isFile()) {
                                    File destFile = new File(tempItem.getDataDir(true), child.getName());
                                    Timber.tag(TAG).d("Move " + child.getAbsolutePath() + " TO " + destFile.getAbsolutePath());
                                    // Any stale file with the same name at the destination is
                                    // removed before copying.
                                    destFile.delete();
                                    try {
                                        FileUtil.copyFile(child, destFile, true);
                                    } catch (Throwable throwable) {
                                        Timber.e(throwable);
                                        Timber.tag(TAG).e("Failed Move " + child.getAbsolutePath() + " TO " + destFile.getAbsolutePath() + " " + throwable.toString());
                                        // On a failed copy the move stops: source files remain,
                                        // the item's base directory is not changed, and the
                                        // finally block still resumes downloading.
                                        return;
                                    }
                                }
                            }

                            // Source files are deleted only after every copy has succeeded.
                            for (File child : listFiles) {
                                if (child.isFile()) {
                                    child.delete();
                                }
                            }
                        }

                        // This also runs when the source listing was null. The old cache and data
                        // directories are removed, then the new base directory is saved through
                        // MyLibraryItemDbAdapter.
                        FileUtil.deleteDirectory(item.getRootCacheDir());
                        FileUtil.deleteDirectory(item.getDataDir(false));
                        item.setBaseDir(tempItem.getBaseDir());
                        MyLibraryItemDbAdapter.update(item);
                    } finally {
                        if (isDownloading) {
                            item.resumeDownloading();
                        }
                    }

                } catch (Throwable er) {
                    Timber.tag(TAG).e(er.toString());
                } finally {
                    emitter.onComplete();
                }
            }

            // Returns true when exactly one of the two directories is null, or when both are set
            // and differ. When both are null it returns false.
            private boolean isSelectedDirChanged(File selectedDir) {
                File curDir = ServiceLocator.getInstance().getUserSettings().getSelectedDir();
                if (curDir != null && selectedDir != null) {
                    return !curDir.equals(selectedDir);
                }
                return curDir != null || selectedDir != null;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Moves all newspapers to the given directory.
     */
    public static Completable moveNewspapersAsync(File selectedDir) {
        // The item list is read when this method is called, not when the Completable is
        // subscribed. flatMapCompletable subscribes to every item's move, each on the io
        // scheduler, so moves may run concurrently, and the result completes once all of them
        // have.
        return Flowable.fromIterable(ServiceLocator.getInstance().getMyLibraryCatalog().getItems())
                .flatMapCompletable(
                        item -> moveNewspaperAsyncSafe(selectedDir, item)
                ).subscribeOn(Schedulers.io());
    }
}
