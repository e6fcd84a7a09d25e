package pdfdownload;

import com.evsanor.dravino.android.core.downloading.DownloadTask;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One part of an issue's PDF that the license offers for separate download (PartialDownloadUrls:
 * PageRange From/To with its Url mirrors). It is saved beside the issue data as "pdf_FROM_TO",
 * the prefix MyLibraryItem.clearRangePdfFiles removes. The download task is null once the file is
 * complete; progress runs 0..100.
 */
public class PageRange {

    private int mFrom;
    private int mTo;
    private final List<String> mUrls = new ArrayList<>();
    private DownloadTask mDownloadTask;
    private int mProgress;

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setTo(int to) {
        mTo = to;
    }

    public int getStartPage() {
        return mFrom;
    }

    public int getEndPage() {
        return mTo;
    }

    public int getFirstPage() {
        return mFrom;
    }

    public int getLastPage() {
        return mTo;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    /**
     * The first mirror, or null when the license gave none.
     */
    public String getUrl() {
        return mUrls.isEmpty() ? null : mUrls.get(0);
    }

    public File getFile(MyLibraryItem item) {
        return new File(item.getDataDir(true), "pdf_" + mFrom + "_" + mTo);
    }

    public DownloadTask getDownloadTask() {
        return mDownloadTask;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        mDownloadTask = downloadTask;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    /**
     * "FROM_TO", also the suffix of the temporary download file.
     */
    @Override
    public String toString() {
        return mFrom + "_" + mTo;
    }
}
