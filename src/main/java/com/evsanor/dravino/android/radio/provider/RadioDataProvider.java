/*
 * Base class for radio data sources: subclasses supply the articles and navigation, while this
 * class publishes loaded radio data, article-change events and preview images through
 * BehaviorSubjects that views subscribe to. Changing the article starts a background image load
 * and emits the change event. The image is fetched from the web when online, or rendered from a
 * local page image when offline, and is published on the main thread. Only image loads are held in
 * mDisposable; subscriptions returned to callers are theirs to dispose.
 */
package com.evsanor.dravino.android.radio.provider;

import io.reactivex.disposables.CompositeDisposable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.utils.ArticleImageUtils;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.model.RadioSection;
import com.evsanor.dravino.android.radio.v2.ui.OnBeforeNextArticleListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import com.evsanor.dravino.android.radio.model.RadioData;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import pdfdownload.PdfDocumentController;


public abstract class RadioDataProvider {
    /**
     * Scale percentage used when an article has no picture bounds.
     */
    private static final int ARTICLE_PREVIEW_DEFAULT = 150;
    /**
     * Upper limit on the computed scale percentage.
     */
    private static final int ARTICLE_PREVIEW_MAX_SCALE = 400;
    PdfDocumentController mPdfDocumentController;
    /**
     * Accepts every article until another listener is set.
     */
    protected OnBeforeNextArticleListener beforeNextArticleListener = RadioDataProvider::alwaysAccept;
    /**
     * A BehaviorSubject replays its latest value, so a late subscriber still gets the current data
     * at once.
     */
    protected BehaviorSubject<RadioData> mSubject = BehaviorSubject.create();
    BehaviorSubject<Bitmap> mArticleImageListener = BehaviorSubject.create();
    CompositeDisposable mDisposable = new CompositeDisposable();
    private BehaviorSubject<ArticleChangedEvent> mArticleListener = BehaviorSubject.create();
    private ArticlePreviewLayoutManager mLayoutManager = ServiceLocator.getInstance().getLayoutManagerBackground();

    public static boolean alwaysAccept(RadioArticle it) {
        return true;
    }

    private Bitmap getArticleImageFromWeb(RadioArticle item) throws Exception {
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // The scale is appended with & when the URL already has a query and with ? otherwise,
            // e.g. img/a.jpg at scale 120 becomes img/a.jpg?scale=120. Integer.MIN_VALUE is
            // Glide's original-size marker, and get() blocks, so this runs off the main thread as
            // downloadArticleImage arranges.
            return Glide.with(ServiceLocator.getInstance().getContext().getApplicationContext())
                    .asBitmap()
                    .load(item.getImageUrl() + ((item.getImageUrl().contains("?")) ? "&" : "?") + "scale=" + getArticleImageScale(item))
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        }
        // With no image URL the bitmap is null, which publishImage later skips.
        return null;
    }

    private Optional loadArticleImage(RadioArticle radioArticle) throws Exception {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return Optional.of(getArticleImageFromWeb(radioArticle));
        }
        // Offline, the layout manager's best image for the article is rendered at a reduced width
        // through the PDF controller and decoded from the resulting file. If there is no such
        // image, the result is an empty Optional.
        Image findBestImage = this.mLayoutManager.findBestImage(radioArticle.getArticle());
        if (findBestImage != null) {
            return Optional.of(BitmapFactory.decodeFile(ArticleImageUtils.createImageBySize(this.mPdfDocumentController,
                    findBestImage, ArticlePreviewLayoutManager.getReducedWidth(findBestImage, this.mLayoutManager.maxWidth),
                    1).getAbsolutePath()));
        }
        return Optional.empty();
    }

    public static Optional fetchArticleImage(RadioDataProvider provider, RadioArticle item) {
        try {
            return provider.loadArticleImage(item);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original exception unwrapped, so Rx passes it to the error
            // consumer as it was thrown.
            throw sneakyThrow(thrown);
        }
    }

    public static void onArticleImageLoaded(RadioDataProvider provider, Optional optional) {
        try {
            provider.publishImage(optional);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void publishImage(Optional optional) throws Exception {
        // Empty or null results publish nothing, leaving the previous image in the subject.
        if (optional.getValue() != null) {
            mArticleImageListener.onNext((Bitmap) optional.getValue());
        }
    }

    public void changeArticle(ArticleChangedEvent articleChangedEvent) {
        // The image load is started before the event is emitted; the image arrives later, once the
        // background work finishes.
        downloadArticleImage(articleChangedEvent.getArticle());
        mArticleListener.onNext(articleChangedEvent);
    }

    public void downloadArticleImage(RadioArticle item) {
        // Loads on the io scheduler and publishes on the main thread. Failures are logged with
        // Timber and never reach image subscribers.
        mDisposable.add(Single.fromCallable(() -> fetchArticleImage(this, item)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(optional -> onArticleImageLoaded(this, optional), Timber::e));
    }

    public int getArticleImageScale(RadioArticle it) {
        Rect pictureBounds = it.getPictureBounds();
        if (pictureBounds != null) {
            Point realScreenSize = GlobalConfiguration.getRealScreenSize(ServiceLocator.getInstance().getContext().getApplicationContext());
            // Fits the picture into the screen width minus 50 pixels and half the screen height,
            // as a percentage capped at 400. For a 1080x1920 screen and 500x800 bounds: 1030/500 =
            // 2.06 and 960/800 = 1.2, so the scale is 120.
            return Math.min(ARTICLE_PREVIEW_MAX_SCALE,
                    (int) (Math.min(((realScreenSize.x - 50) / ((float) pictureBounds.width())), (realScreenSize.y / 2.0f) / ((float) pictureBounds.height())) * 100.0f));
        }
        return ARTICLE_PREVIEW_DEFAULT;
    }

    public Disposable getData(Consumer<RadioData> onSuccess, Consumer<Throwable> onError) {
        // Subscribers receive data and errors on the main thread.
        return mSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError);
    }

    public abstract RadioArticle getCurrentArticle();

    public abstract int getCurrentArticleIndex();

    public abstract String getCurrentArticleKey();

    public abstract int getCurrentSection();

    public abstract JsonElement getEnriches();

    public abstract String getLanguage();

    public abstract String getOriginalLanguage();

    public abstract List<RadioArticle> getSectionArticles(int i);

    public abstract List<RadioSection> getSections();

    public abstract void gotoSection(int i);

    public abstract boolean isFirstArticle();

    public abstract boolean isLastArticle();

    public abstract boolean isLimitedAccess(int i, String str);

    public abstract boolean isUseTts();

    public Disposable onArticleChanged(Consumer<ArticleChangedEvent> onSuccess) {
        return mArticleListener.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess);
    }

    public Disposable onArticleImageChanged(Consumer<Bitmap> onSuccess) {
        // Unlike the other streams, this one has no observeOn; downloadArticleImage already
        // publishes images from the main thread.
        return mArticleImageListener.subscribe(onSuccess);
    }

    public abstract void playCurrentArticle();

    public abstract void playNextArticle(Boolean bool);

    public abstract void playNextArticleIfExists();

    public abstract void playNextSection();

    public abstract void playPrevArticle();

    public abstract void playPrevSection();

    public void release() {
        // clear disposes pending image loads but leaves the container usable, so later article
        // changes can still load images.
        mDisposable.clear();
    }

    public void setBeforeNextArticleListener(OnBeforeNextArticleListener onBeforeNextArticleListener) {
        this.beforeNextArticleListener = onBeforeNextArticleListener;
    }

    public abstract void saveState();

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged while
        // the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
