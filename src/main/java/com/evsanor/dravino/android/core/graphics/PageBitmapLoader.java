/*
 * Produces page bitmaps for a library item from two sources, a ZIP archive of page images and a
 * PdfDocument, and handles sizing and caching for thumbnails. Page images are looked up as
 * p<N>.jpg, then p<N>.png, then p<N>_bg.jpg, and a p<N>_fg.png overlay is used when present.
 * loadThumbnailBitmap tries the JPEG cache file first, then PDF rendering, then the archive, which
 * it scales through resizeImage or Bitmap.createScaledBitmap and writes back to the cache. Most
 * failures are logged with Timber and come back as null, not as exceptions.
 */
package com.evsanor.dravino.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.expunges.Expunge;
import com.evsanor.dravino.android.core.layout.expunges.ExpungeRenderer;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.utils.cipher.BufferedRC4InputStream;
import com.evsanor.dravino.android.utils.cipher.Util;

import ep.odyssey.PdfDocument;

import timber.log.Timber;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PageBitmapLoader
{
    /**
     * Buffer size for both the plain BufferedInputStream and the password-wrapped stream in the
     * private loadBitmap.
     */
    private static final int BUFFER_SIZE = 65536;
    /**
     * Config used for PNG entries; RGB_565 has no alpha channel, so transparency in those images
     * is lost on decode.
     */
    private static final Config PREFFERED_CONFIG_PNG = Config.RGB_565;

    /**
     * Only static helpers are exposed, so no instances are created.
     */
    private PageBitmapLoader()
    {

    }

    /**
     * Nothing is decoded: the Options only carry the target size in outWidth/outHeight with
     * inJustDecodeBounds set. A missing dimension is filled in from the page rect so the aspect
     * ratio is kept, e.g. rect 600x800 with width 300 and height 0 gives outHeight 800*300/600 =
     * 400.
     */
    public static BitmapFactory.Options getThumbnailBitmapSize(MyLibraryItem item, int page, int width, int height)
    {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        // When the item has no layout, this test fails and the else branch copies width and height
        // as given, including any non-positive value.
        if ((width <= 0 || height <= 0) && item.getLayout() != null)
        {
            Page pageLayout = item.getLayout().getPage(page);
            if (pageLayout != null)
            {
                options.outWidth = pageLayout.getRect().width;
                options.outHeight = pageLayout.getRect().height;
                if (height <= 0)
                {
                    // Multiplying before dividing keeps integer precision; dividing first would
                    // truncate 800/600 to 1.
                    options.outHeight = options.outHeight * width / options.outWidth;
                    options.outWidth = width;
                }
                else if (width <= 0)
                {
                    options.outWidth = options.outWidth * height / options.outHeight;
                    options.outHeight = height;
                }
            }
        }
        else
        {
            options.outHeight = height;
            options.outWidth = width;
        }
        return options;
    }

    /**
     * The archive is closed in the finally block on every path, including the early return when
     * the entry is missing.
     */
    public static Bitmap loadBitmap(File file, String itemName)
    {
        Bitmap bitmap = null;
        ZipFile zf = null;
        try
        {
            zf = new ZipFile(file);
            final ZipEntry ze = zf.getEntry(itemName);
            if (ze == null)
            {
                return null;
            }
            Options options = new Options();
            // RGB_565 uses two bytes per pixel, half the memory of ARGB_8888.
            options.inPreferredConfig = Config.RGB_565;

            bitmap = loadBitmap(zf, ze, options);
        }
        catch (Throwable e)
        {
            Timber.e(e);
        }
        finally
        {
            if (zf != null)
            {
                try
                {
                    zf.close();
                }
                catch (Throwable e2)
                {
                    Timber.e(e2);
                }
            }
        }
        return bitmap;
    }

    /**
     * The caller owns the ZipFile and closes it; this method closes only the streams it opens. If
     * Util.retrievePassword returns null, the entry is decoded straight from the stream.
     */
    private static Bitmap loadBitmap(ZipFile zf, ZipEntry ze, Options options)
    {
        InputStream is = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        try
        {
            byte[] password = Util.retrievePassword(zf);
            if (password == null)
            {
                is = new BufferedInputStream(zf.getInputStream(ze), BUFFER_SIZE);
                bitmap = BitmapFactory.decodeStream(is, null, options);
            }
            else
            {
                // Encrypted archive: read the decrypted bytes fully before decoding
                is = new BufferedRC4InputStream(zf.getInputStream(ze), BUFFER_SIZE, password);
                // 8192 is both the read chunk size and the starting capacity of the output buffer,
                // which grows as needed.
                int buffSize = 8192;
                byte[] buff = new byte[buffSize];
                int rc;
                bos = new ByteArrayOutputStream(buffSize);
                // Copying stops at the first non-positive read count, which is -1 at end of
                // stream.
                while ((rc = is.read(buff)) > 0)
                {
                    bos.write(buff, 0, rc);
                }

                bitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.size(), options);
            }
        }
        catch (Throwable e)
        {
            Timber.e(e);
        }
        finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (Throwable e)
                {
                    Timber.e(e);
                }
            }
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (Throwable e)
                {
                    Timber.e(e);
                }
            }
        }
        return bitmap;
    }

    /**
     * Slot 0 holds the base page image and slot 1 the foreground overlay or null. Null is returned
     * when the file is absent or no base entry exists. After an exception the array is still
     * returned with whatever slots were filled.
     */
    public static Bitmap[] loadPurgeableBitmap(File file, int page)
    {
        if (file == null || !file.exists())
        {
            return null;
        }
        Bitmap[] bitmaps = new Bitmap[2];
        ZipFile zf = null;
        try
        {
            zf = new ZipFile(file);
            final Options options = new Options();
            options.inPreferredConfig = Config.RGB_565;
            // Mutable bitmaps let callers draw on the returned images directly.
            options.inMutable = true;
            ZipEntry ze = zf.getEntry("p" + page + ".jpg");
            if (ze == null)
            {
                ze = zf.getEntry("p" + page + ".png");
                if (ze == null)
                {
                    ze = zf.getEntry("p" + page + "_bg.jpg");
                    if (ze == null)
                    {
                        // Returning from inside the try still runs the finally block, so the
                        // archive is closed.
                        return null;
                    }
                }
                else
                {
                    options.inPreferredConfig = PREFFERED_CONFIG_PNG;
                }
            }
            bitmaps[0] = loadBitmap(zf, ze, options);

            // The same Options instance is reused for the overlay, so it keeps inMutable and any
            // fields set by the first decode.
            ze = zf.getEntry("p" + page + "_fg.png");
            if (ze != null)
            {
                options.inPreferredConfig = PREFFERED_CONFIG_PNG;
                bitmaps[1] = loadBitmap(zf, ze, options);
            }
            else
            {
                bitmaps[1] = null;
            }
        }
        catch (Throwable e)
        {
            Timber.e(e);
        }
        finally
        {
            if (zf != null)
            {
                try
                {
                    zf.close();
                }
                catch (Throwable e2)
                {
                    Timber.e(e2);
                }
            }
        }
        return bitmaps;
    }

    /**
     * Results in order: null when both sizes are non-positive, the cached file when it decodes, a
     * PDF render, then a decoded and scaled archive image. When params.load is false, the bitmap
     * is still built to fill the cache but is recycled, and null is returned.
     */
    public static Bitmap loadThumbnailBitmap(File bitmapCacheFile, MyLibraryItem item, int page, ZipFile zf, int width, int height, ThumbnailParams params)
    {
        if ((width <= 0) && (height <= 0))
        {
            return null;
        }
        Bitmap bitmap = null;
        InputStream is = null;
        // A zero-length cache file counts as absent. An existing one with params.load false
        // returns null right away, since the cache is already filled.
        if (bitmapCacheFile.exists() && (bitmapCacheFile.length() > 0))
        {
            if (!params.load)
            {
                return null;
            }
            try
            {
                bitmap = BitmapFactory.decodeFile(bitmapCacheFile.getAbsolutePath());
            }
            catch (Throwable e)
            {
                Timber.e(e);
                bitmap = null;
            }
            if (bitmap != null)
            {
                return bitmap;
            }
            else
            {
                // An undecodable cache file is deleted so the steps below can rebuild it.
                bitmapCacheFile.delete();
            }
        }
        if (params.pdfDocument != null)
        {
            // Adds an opaque alpha channel to the item's background color
            int bgColor = item.getBackgroundColor() > 0 ? item.getBackgroundColor() + 0xFF000000 : 0xFFFFFFFF;
            float pdfHeight = params.pdfDocument.getHeight(page);
            float pdfWidth = params.pdfDocument.getWidth(page);
            int bitmapWidth = width;
            int bitmapHeight = height;
            // The missing side follows the PDF page aspect, e.g. a 612x792 page with width 306
            // gives (int)(792*306/612) = 396.
            if (height <= 0)
            {
                bitmapHeight = (int) (pdfHeight * width * 1.0F / pdfWidth);
            }
            else if (width <= 0)
            {
                bitmapWidth = (int) (pdfWidth * height * 1.0F / pdfHeight);
            }
            // Catches a derived side that truncates to 0, such as a very wide page rendered at a
            // small height.
            if ((bitmapWidth <= 0) || (bitmapHeight <= 0))
            {
                return null;
            }
            try
            {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Config.ARGB_8888);
                // The ratios map PDF page units to pixels. Expunges are drawn with xRatio alone at
                // offset 0,0, so they match the render only when both ratios agree.
                float xRatio = bitmap.getWidth() / pdfWidth;
                float yRatio = bitmap.getHeight() / pdfHeight;
                if (!params.pdfDocument.renderPageToBitmapWithBackground(bitmap,
                        page,
                        xRatio,
                        yRatio,
                        bgColor))
                {
                    // When rendering fails, the bitmap is released and bitmap stays null, so the
                    // archive fallback below runs.
                    bitmap.recycle();
                    bitmap = null;
                }
                else
                {
                    if (item.getLayout() != null)
                    {
                        final List<Expunge> expunges = item.getLayout().getPage(page).getExpunges();
                        if (expunges != null && !expunges.isEmpty())
                        {
                            final Canvas canvas = new Canvas(bitmap);
                            for (Expunge expunge : expunges)
                            {
                                ExpungeRenderer.draw(expunge, canvas, 0, 0, xRatio);
                            }
                        }
                    }
                }
            }
            catch (OutOfMemoryError e)
            {
                Timber.e(e);
                bitmap = null;
            }
            catch (Throwable e)
            {
                Timber.e(e);
                if (bitmap != null && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
                bitmap = null;
            }

        }
        // Set when resizeImage has already written the cache file, so the JPEG write below is
        // skipped.
        boolean cached = false;
        if (bitmap == null)
        {
            if (zf != null)
            {
                // The default ThumbnailParams options decode at half size through inSampleSize 2.
                Options options = params.options;
                // Removing any old file makes the exists() check after resizeImage reflect only
                // this call's write.
                bitmapCacheFile.delete();

                try
                {
                    ZipEntry ze = zf.getEntry("p" + page + ".jpg");
                    if (ze == null)
                    {
                        ze = zf.getEntry("p" + page + ".png");
                        if (ze == null)
                        {
                            ze = zf.getEntry("p" + page + "_bg.jpg");
                            if (ze == null)
                            {
                                return null;
                            }
                        }
                    }
                    is = zf.getInputStream(ze);
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                    if (bitmap != null)
                    {
                        // A Canvas needs a mutable bitmap to draw the foreground onto, so an
                        // immutable decode is copied first.
                        if (!bitmap.isMutable())
                        {
                            Bitmap newBitmap = bitmap.copy(Config.RGB_565, true);
                            bitmap.recycle();
                            bitmap = newBitmap;
                        }

                        ZipEntry ze_fg = zf.getEntry("p" + page + "_fg.png");
                        if (ze_fg != null)
                        {
                            Canvas canvas = new Canvas(bitmap);
                            is = zf.getInputStream(ze_fg);
                            // The overlay is decoded with the same options, so its sample size
                            // matches the background and it lines up at 0,0.
                            Bitmap bitmapFg = BitmapFactory.decodeStream(is, null, options);
                            is.close();
                            canvas.drawBitmap(bitmapFg, 0, 0, null);
                            bitmapFg.recycle();
                        }

                        // For example, a 1200x1600 page sampled by 2 decodes to 600x800; with
                        // width 300 the height becomes 800*300/600 = 400.
                        if (height <= 0)
                        {
                            height = (bitmap.getHeight() * width) / bitmap.getWidth();
                        }
                        else if (width <= 0)
                        {
                            width = (bitmap.getWidth() * height) / bitmap.getHeight();
                        }
                        // Nothing is returned if scaling fails
                        Bitmap sourceBitmap = bitmap;
                        bitmap = null;
                        Bitmap scaledBitmap = null;
                        if (params.useHighQualityScale)
                        {
                            // resizeImage returns its input unchanged when the sizes already
                            // match, hence the identity checks below.
                            scaledBitmap = resizeImage(sourceBitmap, width, height, bitmapCacheFile);
                            cached = bitmapCacheFile.exists();
                            // The high-quality result is kept only when its cache write succeeded
                            // and the caller wants the bitmap; otherwise the plain scaling below
                            // is used.
                            if (!bitmapCacheFile.exists() || (!params.load))
                            {
                                if (scaledBitmap != null && !scaledBitmap.isRecycled() && scaledBitmap != sourceBitmap)
                                {
                                    scaledBitmap.recycle();
                                }
                                scaledBitmap = null;
                            }
                        }
                        if (scaledBitmap == null)
                        {
                            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                                    width,
                                    height,
                                    true);
                        }
                        bitmap = scaledBitmap;
                        // Both scaling paths can return the source itself, and recycling it then
                        // would invalidate the result.
                        if (scaledBitmap != sourceBitmap)
                        {
                            sourceBitmap.recycle();
                        }
                    }
                }
                catch (Throwable e)
                {
                    Timber.e(e);
                }
                finally
                {
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        }
                        catch (Throwable e2)
                        {
                            Timber.e(e2);
                        }
                    }
                }
            }
        }

        // Every bitmap not cached by resizeImage, including PDF renders, is saved here as JPEG at
        // quality 100, even when params.load is false.
        if (!cached && bitmap != null)
        {
            OutputStream os = null;
            try
            {
                os = new FileOutputStream(bitmapCacheFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            catch (Throwable e)
            {
                Timber.e(e);
            }
            finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (Throwable e2)
                    {
                        Timber.e(e2);
                    }
                }
            }
        }

        // A caller that only wants the cache filled gets null, and the bitmap's memory is released
        // at once.
        if (!params.load && bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * The input bitmap is never recycled here, so the caller still owns it. The result is the
     * input itself when null, recycled or non-positive sizes return early (no cache write then),
     * when the size already matches, or when scaling fails.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int width, int height, File cacheToFile)
    {
        if (bitmap == null || bitmap.isRecycled() || (height <= 0) || (width <= 0))
        {
            return bitmap;
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height)
        {
            try
            {
                Bitmap result = Bitmap.createBitmap(width, height, Config.RGB_565);
                Paint paint = new Paint();
                // Filtering and anti-aliasing smooth the image when it is scaled down or up into
                // the new RGB_565 bitmap.
                paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), paint);
                bitmap = result;
            }
            catch (Throwable e)
            {
                Timber.e(e);
                // Returning before the cache step leaves no file, which loadThumbnailBitmap reads
                // as not cached.
                return bitmap;
            }
        }

        if (cacheToFile != null)
        {
            OutputStream os = null;
            try
            {
                os = new FileOutputStream(cacheToFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            catch (Throwable e)
            {
                Timber.e(e);
            }
            finally
            {
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (Throwable e2)
                    {
                        Timber.e(e2);
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Mutable settings for loadThumbnailBitmap. load chooses between returning the bitmap and only
     * filling the cache, useHighQualityScale sends scaling through resizeImage, and a non-null
     * pdfDocument is tried before the archive.
     */
    public static class ThumbnailParams
    {
        public Options options;
        public boolean load;
        public boolean useHighQualityScale;
        public PdfDocument pdfDocument;
        public final boolean useCache = true;

        public ThumbnailParams()
        {
            options = new Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // A sample size of 2 halves both dimensions, so the decode uses a quarter of the
            // pixels.
            options.inSampleSize = 2;
        }
    }
}
