/*
 * Produces image files and URLs for article regions and page thumbnails, writing results into
 * per-issue or common cache directories so later calls can reuse them. createCachedImageFile crops
 * a region from a page bitmap, which is rendered from the PDF, loaded from the zooms file, or
 * composed from the pages zip. createImageBySize renders to an exact size and otherwise falls back
 * to downloading online, then to the cached crop. getImageFile parses the query parameters of a
 * local web server URL, such as the one formatUrl builds, and sends it to a page thumbnail or a
 * region crop. getImageUrl turns an image's source into an absolute URL with an optional scale
 * parameter.
 */
package com.evsanor.dravino.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.webserver.HttpLocalWebServerBase;

import ep.odyssey.PdfDocument;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.text.StringHelpers;

import pdfdownload.PdfDocumentController;

import timber.log.Timber;

public class ArticleImageUtils {

    /**
     * Paints the ic_video drawable, tinted white through SRC_IN, into a square of
     * GlobalConfiguration.getDimensionSize(48) pixels and draws it centered on the given bitmap,
     * which must be mutable because a Canvas is built on it. Example: for a 300x200 bitmap and a
     * size of 96, the icon lands at (102, 52).
     */
    public static void applyVideoPlayButton(Bitmap bitmap) {
        Drawable myVideoDrawable = ServiceLocator.getInstance().getContext().getDrawable(R.drawable.ic_video);
        int size = GlobalConfiguration.getDimensionSize(48);
        Bitmap videoCircleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas videoCanvas = new Canvas(videoCircleBitmap);
        myVideoDrawable.setBounds(0, 0, videoCanvas.getWidth(), videoCanvas.getHeight());
        myVideoDrawable.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
        myVideoDrawable.draw(videoCanvas);
        videoCanvas.setBitmap(null);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(videoCircleBitmap, (canvas.getWidth() - size) * 1.f / 2.f, (canvas.getHeight() - size) * 1.f / 2.f, null);
        canvas.setBitmap(null);
        videoCircleBitmap.recycle();
    }

    /**
     * Returns a JPEG crop of the image region, cached in the issue's article_html_image directory;
     * an existing non-empty file is returned unchanged. userScale 400 selects the high-resolution
     * sources. Any other value is treated as 100 and shares the "100_" file. Returns null when the
     * image or its rect is null, when a PDF slice render fails, or on any exception or
     * OutOfMemoryError.
     */
    public static File createCachedImageFile(PdfDocumentController pdfController, Image image, int userScale) {
        if (image != null && image.getRect() != null) {
            Article article = image.getArticle();
            Page page = article.getPage();
            int pageNumber = page.getNumber();
            File articleImagesDir = article.getIssue().getMyLibraryItem().getCacheDir("article_html_image/");
            // Example: a userScale of 250 gives size 100, so the name is "100_" followed by the
            // issue id, long article id and region guid.
            int size = (userScale == 400) ? 400 : 100;
            File imageFile = new File(articleImagesDir, size + "_" + new StringBuilder().append(article.getIssue().getId()).append("_").append(article.getLongArticleId()).append("_").append(image.getRegionGuid()));
            try {
                // A zero-length file counts as missing, so an empty earlier write gets regenerated
                // rather than served.
                if (!imageFile.exists() || imageFile.length() == 0) {
                    Bitmap bitmap = null;
                    if (userScale == 400) {
                        // The PDF path renders only the region, at 4x. A 50x30 rect at (10,20)
                        // gives a 200x120 RGB_565 bitmap with the slice origin at (40,80), and
                        // negative origins clamp to 0.
                        if (pdfController != null && PdfDocument.isPDFSupported() && article.getIssue().getMyLibraryItem().hasPdf() && pdfController.getDocument(pageNumber) != null) {
                            bitmap = Bitmap.createBitmap((int) (image.getRect().width * 4.0F), (int) (image.getRect().height * 4.0F), Bitmap.Config.RGB_565);
                            if (!pdfController.getDocument(pageNumber).renderPageSliceToBitmap(bitmap, pageNumber, Math.max(0, (int) (image.getRect().x * 4.0F)), Math.max(0, (int) (image.getRect().y * 4.0F)), image.getRect().width, image.getRect().height, 4.0F, 4.0F)) {
                                bitmap.recycle();
                                return null;
                            }
                            FileOutputStream imageOutputStream = new FileOutputStream(imageFile);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageOutputStream);
                                bitmap.recycle();
                            } finally {
                                imageOutputStream.close();
                            }

                            // A successful PDF render returns here, skipping the page-level crop
                            // below, since the bitmap already covers only the region.
                            if (imageFile.exists() && imageFile.length() > 0) {
                                return imageFile;
                            }
                        } else if (article.getIssue().getMyLibraryItem().getZoomsFile().exists()) {
                            bitmap = PageBitmapLoader.loadBitmap(article.getIssue().getMyLibraryItem().getZoomsFile(), "p" + pageNumber + "_bg.jpg");
                        }
                    }

                    // Pages zip fallback, used at scale 100 or when no high-resolution bitmap was
                    // produced. For page 7 the entries are tried as p7.jpg, then p7.png, then
                    // p7_bg.jpg.
                    if (bitmap == null) {
                        ZipFile zipFile = new ZipFile(article.getIssue().getMyLibraryItem().getPagesFile());

                        ZipEntry jpgPage = zipFile.getEntry("p" + pageNumber + ".jpg");
                        if (jpgPage == null) {
                            ZipEntry pngPage = zipFile.getEntry("p" + pageNumber + ".png");
                            if (pngPage == null) {
                                jpgPage = zipFile.getEntry("p" + pageNumber + "_bg.jpg");
                            } else {
                                jpgPage = pngPage;
                            }
                        }

                        java.io.BufferedInputStream pageStream = null;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inMutable is requested so the foreground can be painted in place;
                            // the decoder may still return an immutable bitmap, which is why an
                            // RGB_565 copy is made below.
                            options.inMutable = true;

                            pageStream = new java.io.BufferedInputStream(zipFile.getInputStream(jpgPage));
                            bitmap = BitmapFactory.decodeStream(pageStream, null, options);
                            ZipEntry fgEntry = zipFile.getEntry("p" + pageNumber + "_fg.png");
                            if (fgEntry != null) {
                                if (!bitmap.isMutable()) {
                                    Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                    bitmap.recycle();
                                    bitmap = mutableBitmap;
                                }

                                // Draw the foreground layer over the page background
                                BufferedInputStream bfgStream = null;
                                try {
                                    bfgStream = new java.io.BufferedInputStream(zipFile.getInputStream(fgEntry));
                                    new Canvas(bitmap).drawBitmap(BitmapFactory.decodeStream(bfgStream), 0, 0, null);
                                } catch (OutOfMemoryError | Exception e) {
                                    Timber.e(e);
                                } finally {
                                    if (bfgStream != null) {
                                        try {
                                            bfgStream.close();
                                        } catch (IOException e) {
                                            Timber.e(e);
                                        }
                                    }
                                }
                            }

                        } finally {
                            // Both the page stream and the zip are closed even when decoding
                            // throws; errors while closing are logged and do not change the
                            // result.
                            if (pageStream != null) {
                                try {
                                    pageStream.close();
                                } catch (IOException e) {
                                    Timber.e(e);
                                }
                            }

                            try {
                                zipFile.close();
                            } catch (IOException e) {
                                Timber.e(e);
                            }
                        }
                    }

                    // The scale factor is bitmap pixels per page layout unit. A 1200-pixel-wide
                    // bitmap for a page rect 600 wide gives 2.0, which getRectF uses to place the
                    // region on the bitmap.
                    float scaleFactor = bitmap.getWidth() * 1f / page.getRect().width;

                    RectF rect = image.getRect().getRectF(scaleFactor);

                    // Clamping to the bitmap bounds keeps Bitmap.createBitmap from throwing when
                    // the region reaches past the page edge.
                    if (rect.right > bitmap.getWidth()) {
                        rect = new RectF(rect.left, rect.top, bitmap.getWidth(), rect.bottom);
                    }
                    if (rect.bottom > bitmap.getHeight()) {
                        rect = new RectF(rect.left, rect.top, rect.right, bitmap.getHeight());
                    }
                    if (rect.left < 0) {
                        rect.left = 0;
                    }
                    if (rect.top < 0) {
                        rect.top = 0;
                    }

                    // The float edges are truncated to ints. The source bitmap is recycled once
                    // the crop exists, and the crop is recycled after it is compressed.
                    Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
                    bitmap.recycle();

                    FileOutputStream imageOutputStream = new FileOutputStream(imageFile);
                    try {
                        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageOutputStream);
                        croppedBitmap.recycle();
                    } finally {
                        imageOutputStream.close();
                    }
                }

                // Reached both when the cached file already existed and after a fresh crop was
                // written.
                return imageFile;
            } catch (OutOfMemoryError | Exception e) {
                Timber.e(e);
            }
        }
        return null;
    }

    /**
     * Delegates to the private overload with applyScale set to true.
     */
    @Deprecated
    public static File createImageBySize(PdfDocumentController pdfController, Image image, int width, int height) {
        return createImageBySize(pdfController, image, width, height, true);
    }

    /**
     * Downloads the image's source URL into the "common" cache directory, under
     * ImageLoaderManager's cache key for the full URL, and reuses a non-empty file. Because the
     * key includes any scale parameter, each scale is cached separately. Returns null for an empty
     * source URL, when offline with no cached copy, when the download reports failure, or on any
     * Throwable.
     */
    @Deprecated
    public static File downloadImageFromOnline(Image image, int scale, boolean applyScale) {
        File imgFile = null;
        if (!TextUtils.isEmpty(image.getSrcUrl())) {
            try {
                String url = getImageUrl(image, scale, applyScale);
                URL uriAvatarImg = new URL(url);

                imgFile = new File(DataStorageHelper.getCacheDir("common"), ImageLoaderManager.getCachekey(uriAvatarImg.toString()));
                if (imgFile.length() <= 0) {
                    if (!NetworkConnectionManager.isNetworkAvailable()) {
                        return null;
                    }

                    if (!HttpRequestHelper.downloadContent(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), url, imgFile)) {
                        imgFile = null;
                    }
                }

            } catch (Throwable e) {
                Timber.e(e);
                return null;
            }
        }

        return imgFile;
    }

    /**
     * Tries a PDF render at exactly width by height, then an online download, then the 400-scale
     * cached crop. A cached file with the size-specific name is returned without rendering.
     */
    @Deprecated
    private static File createImageBySize(PdfDocumentController pdfController, Image image, int width, int height, boolean applyScale) {
        File resultFile = null;
        if (image == null || image.getRect() == null) {
            return null;
        }

        Article article = image.getArticle();
        // Without a library item there is no issue cache directory, so an online download is the
        // only source; the width is passed as the scale.
        if (article == null || article.getIssue() == null || article.getIssue().getMyLibraryItem() == null) {
            return downloadImageFromOnline(image, width, applyScale);
        }

        Page page = article.getPage();
        File articleImagesDir = article.getIssue().getMyLibraryItem().getCacheDir("article_html_image/");
        // Example name: issue 12, article 345, region g at 320x240 gives "12_345_g_w320h240".
        File imageFile = new File(articleImagesDir, String.format(Locale.US, "%s_%s_%s_w%sh%s", article.getIssue().getId(), article.getLongArticleId(), image.getRegionGuid(), width, height));
        try {
            if (!imageFile.exists() || imageFile.length() == 0) {
                if (PdfDocument.isPDFSupported() && pdfController != null && pdfController.getDocument(page.getNumber()) != null) {
                    // Trims 2 layout units from each side of the region. With a width of 400 and a
                    // rect width of 104, the zoom is 400/100 = 4.0, and a rect x of 10 gives a
                    // slice x of (10+2)*4 = 48.
                    float currentZoom = (width * 1.f) / (image.getRect().width - 4.0F);

                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    if (pdfController.getDocument(page.getNumber()).renderPageSliceToBitmap(bitmap,
                            page.getNumber(),
                            Math.max(0, (int) ((image.getRect().x + 2.0F) * currentZoom)),
                            Math.max(0, (int) ((image.getRect().y + 2.0F) * currentZoom)),
                            (int) (image.getRect().width - 4.0F),
                            (int) (image.getRect().height - 4.0F),
                            currentZoom,
                            currentZoom)) {

                        FileOutputStream imageOutputStream = new FileOutputStream(imageFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, imageOutputStream);
                            bitmap.recycle();
                        } finally {
                            imageOutputStream.close();
                        }

                        if (imageFile.exists() && imageFile.length() > 0) {
                            resultFile = imageFile;
                        }
                    }
                }

                // When rendering gave nothing, the online download is tried first, and then
                // createCachedImageFile at 400, whose result, possibly null, is returned directly.
                if (resultFile == null) {
                    resultFile = downloadImageFromOnline(image, width, applyScale);
                    if (resultFile == null) {
                        return createCachedImageFile(pdfController, image, 400);
                    }
                }
            } else {
                resultFile = imageFile;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }

        // Covers the case where an exception left resultFile null, giving the online download one
        // more attempt.
        if (resultFile == null) {
            resultFile = downloadImageFromOnline(image, width, applyScale);
        }

        return resultFile;
    }

    /**
     * Builds the query that getImageFile's artId/regid branch parses. It carries no scale, so that
     * branch defaults to 100.
     */
    public static String formatUrl(Image image) {
        return String.format("artId=%s&regid=%s", image.getArticle().getLongArticleId(), image.getRegionGuid());
    }

    /**
     * Resolves a local web server URL to a file. The page and width parameters take precedence
     * over artId and regid, and a URL with neither pair yields null. Non-numeric values make
     * parseInt throw NumberFormatException. A missing or empty cached thumbnail is rendered
     * through PageBitmapLoader in RGB_565 with high-quality scaling, using the page's PDF document
     * when a controller is given. An IOException opening the pages zip yields null.
     */
    public static File getImageFile(PdfDocumentController pdfController, IssueLayout layout, String fileUrl) {
        File result = null;
        Map<String, String> params = HttpLocalWebServerBase.getUrlParams(fileUrl);
        if (params.containsKey("page") && params.containsKey("width")) {
            int width = Integer.parseInt(params.get("width"));
            int page = Integer.parseInt(params.get("page"));
            result = layout.getMyLibraryItem().getCacheThumbnail(true, page, width, 0);
            if (!result.exists() || result.length() <= 0) {
                PageBitmapLoader.ThumbnailParams tParams = new PageBitmapLoader.ThumbnailParams();
                tParams.load = false;
                tParams.useHighQualityScale = true;
                tParams.options = new BitmapFactory.Options();
                tParams.options.inPreferredConfig = Bitmap.Config.RGB_565;
                if (pdfController != null) {
                    tParams.pdfDocument = pdfController.getDocument(page);
                }

                ZipFile volumeFile = null;
                try {
                    volumeFile = new ZipFile(layout.getMyLibraryItem().getPagesFile());
                    PageBitmapLoader.loadThumbnailBitmap(result, layout.getMyLibraryItem(), page, volumeFile, width, 0, tParams);
                } catch (IOException e) {
                    Timber.e(e);
                    result = null;
                } finally {
                    if (volumeFile != null) {
                        try {
                            volumeFile.close();
                        } catch (IOException e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        } else if (params.containsKey("regid") && params.containsKey("artId")) {
            String articleId = params.get("artId");
            String regionId = params.get("regid");
            // Only an explicit scale of 400 reaches the high-resolution path in
            // createCachedImageFile; any other value gives the 100 crop.
            int scale = 100;
            if (params.containsKey("scale")) {
                scale = Integer.parseInt(params.get("scale"));
            }

            result = createCachedImageFile(pdfController, layout.getArticle(articleId).getImageByRegionId(regionId), scale);
        }

        return result;
    }

    /**
     * Returns a null or empty source URL unchanged. Otherwise, with scaling applied, appends
     * scale=min(400, scale*100/rectWidth) using integer division: a scale of 300 with a rect width
     * of 150 gives "scale=200", joined with "&" if the URL already has a query and "?" if not.
     * Protocol-relative URLs get "http:", and anything not starting with "http" is prefixed with
     * the primary service's online view URL.
     */
    @NonNull
    public static String getImageUrl(Image image, int scale, boolean applyScale) {
        String url = image.getSrcUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (applyScale
                && image.getRect() != null
                && image.getRect().width > 0
                && scale > 0) {
            int userScale = Math.min(400, scale * 100 / image.getRect().width);
            url = StringHelpers.newStringBuilder(url).append((url.contains("?")) ? "&" : "?").append("scale=").append(userScale).toString();
        }

        if (url.startsWith("//")) {
            url = "http:" + url;
        }

        if (!url.startsWith("http")) {
            url = ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(ServiceLocator.getInstance().getServiceManager().getPrimaryService()) + url;
        }

        return url;
    }
}
