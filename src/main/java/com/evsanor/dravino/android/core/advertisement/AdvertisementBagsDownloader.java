package com.evsanor.dravino.android.core.advertisement;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide singleton. The synchronized set of issue ids makes a second call for the same issue
 * return early.
 */
public class AdvertisementBagsDownloader {
    private static AdvertisementBagsDownloader sInstance = new AdvertisementBagsDownloader();
    private Set<String> mCurrentlyDownloadingAdvertisement = Collections.synchronizedSet(new HashSet<String>());

    private AdvertisementBagsDownloader() {
    }

    /**
     * Each of the six bag images is fetched only when its URL is non-empty, into the file the
     * library item supplies for that variant. rewrite is false, so existing files are kept.
     */
    private void downloadPlasticBags(MyLibraryItem myLibraryItem, AdvertisementPlasticBag advertisementPlasticBag) {
        if (advertisementPlasticBag.isCustomBag()) {
            downloadIcon(myLibraryItem.getAdvertisementBag(), advertisementPlasticBag.getUrl(), false);
        }
        if (advertisementPlasticBag.isCustomAdviceBag()) {
            downloadIcon(myLibraryItem.getAdvertisementAdviceBag(), advertisementPlasticBag.getAdviceUrl(), false);
        }
        if (advertisementPlasticBag.isCustomUnreadBag()) {
            downloadIcon(myLibraryItem.getAdvertisementUnreadBag(), advertisementPlasticBag.getUnreadUrl(), false);
        }
        if (advertisementPlasticBag.isCustomNewstandBag()) {
            downloadIcon(myLibraryItem.getAdvertisementNewstandBag(), advertisementPlasticBag.getNewstandUrl(), false);
        }
        if (advertisementPlasticBag.isCustomNewstandAdviceBag()) {
            downloadIcon(myLibraryItem.getAdvertisementNewstandAdviceBag(), advertisementPlasticBag.getNewstandAdviceUrl(), false);
        }
        if (advertisementPlasticBag.isCustomNewstandUnreadBag()) {
            downloadIcon(myLibraryItem.getAdvertisementNewstandUnreadBag(), advertisementPlasticBag.getNewstandUnreadUrl(), false);
        }
    }

    public static AdvertisementBagsDownloader getInstance() {
        return sInstance;
    }

    public boolean downloadAdvertisementBag(MyLibraryItem myLibraryItem) {
        // Returns false while this issue id is in the set.
        if (this.mCurrentlyDownloadingAdvertisement.contains(myLibraryItem.getIssueId())) {
            return false;
        }
        this.mCurrentlyDownloadingAdvertisement.add(myLibraryItem.getIssueId());
        AdvertisementPlasticBag advertisementPlasticBag = myLibraryItem.getAdvertisementPlasticBag();
        if (advertisementPlasticBag == null) {
            return false;
        }
        downloadPlasticBags(myLibraryItem, advertisementPlasticBag);
        // downloadIcon runs synchronously, so the id leaves the set only after all variants have
        // been attempted.
        this.mCurrentlyDownloadingAdvertisement.remove(myLibraryItem.getIssueId());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(":::::::::: advertisement display is downloaded for ");
        stringBuilder.append(myLibraryItem.getTitle());
        System.out.println(stringBuilder.toString());
        return true;
    }

    /**
     * Returns false when the file exists and rewrite is false, or when url is not a valid URL.
     */
    public boolean downloadIcon(File file, String url, boolean rewrite) {
        if (file.exists() && !rewrite) {
            return false;
        }
        URL remoteUrl;
        try {
            remoteUrl = new URL(url);
        } catch (MalformedURLException e) {
            Timber.e(e);
            return false;
        }
        try {
            // Opening the stream through FirebasePerfUrlConnection records the request in Firebase
            // Performance Monitoring.
            ReadableByteChannel rbc = Channels.newChannel(FirebasePerfUrlConnection.openStream(remoteUrl));
            FileOutputStream fos = new FileOutputStream(file);
            FileChannel fc = fos.getChannel();
            // Copies in 16384-byte chunks. flip exposes the bytes just read to write, and clear
            // readies the buffer for the next read.
            ByteBuffer buffer = ByteBuffer.allocate(16384);
            while (rbc.read(buffer) != -1) {
                buffer.flip();
                fc.write(buffer);
                buffer.clear();
            }
            buffer.flip();
            fos.close();
            rbc.close();
        } catch (IOException e2) {
            Timber.e(e2);
        }
        return true;
    }
}
