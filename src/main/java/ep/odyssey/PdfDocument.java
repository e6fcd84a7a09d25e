/*
 * Wraps a native PDF document from the odyssey library behind a long handle. The static block
 * loads the library, initialises native fields and registers fallback fonts, recording in
 * IS_SUPPORTED whether that worked. The constructors then open the file by one of three routes and
 * store the handle. Rendering methods lock the instance, skip native code when the handle is 0,
 * and subtract the start page offset from every page number. requestRelease stops any render and
 * releases the native document under the same lock, while the setters only store options in
 * fields.
 */
package ep.odyssey;

import timber.log.Timber;
import android.graphics.Bitmap;

import com.evsanor.dravino.android.core.mylibrary.Encryption;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;


import java.io.File;

import app.text.StringHelpers;

/**
 * JNI wrapper around a native PDF document. Page numbers passed to the public
 * methods are shifted by the start page offset before they reach native code.
 */
public class PdfDocument {
    private static final long RENDER_TIMEOUT_MS = 100000L;
    /**
     * Set once by the static block: false if loading the library or any native setup step threw.
     */
    private static boolean IS_SUPPORTED;
    private final String mPdfPath;
    private boolean mIsReleased;
    private boolean m_isRenderAnnotation = false;
    private boolean m_isReplaceTextField = false;
    public boolean m_isUseBitmapScaleDown = false;
    public float m_bitmapScaleDownThreshold = 0.7f;
    private String m_textFieldTitle = "PD_CUSTOMERINFO_0";
    private String m_textFieldText = "NOT FOR SALE. PRINTED BY ACME MEDIA. ALL RIGHTS RESERVED";
    /**
     * Subtracted from every page number before native calls; with offset 2, page 5 reaches native
     * code as page 3.
     */
    private int mStartPageOffset = 0;
    /**
     * Native document handle. 0 means nothing was opened, and each render method then returns
     * false without calling native code.
     */
    public long m_nativePdfDoc;

    public float getHeight(int page) {
        return getPageHeight(page - this.mStartPageOffset);
    }

    public float getWidth(int page) {
        return getPageWidth(page - this.mStartPageOffset);
    }

    /**
     * Synchronized on the instance like the other render methods and release, so a render and a
     * release never overlap; the && keeps renderPage from running on a zero handle.
     */
    public synchronized boolean renderPageToBitmap(Bitmap bitmap, int page, float left, float top) {
        return this.m_nativePdfDoc != 0 && renderPage(bitmap, page - this.mStartPageOffset, left, top);
    }

    static {
        // The library must be loaded before initFields and addFallbackFonts, since both call
        // native methods. A failure anywhere is logged and leaves the flag false rather than
        // failing class loading.
        boolean supported;
        try {
            System.loadLibrary("odyssey");
            initFields();
            addFallbackFonts();
            supported = true;
        } catch (Throwable t) {
            try {
                Timber.e(t);
                supported = false;
            } finally {
                IS_SUPPORTED = false;
            }
        }
        // On the failure path supported is false as well, so this keeps the flag false.
        IS_SUPPORTED = supported;
    }

    public PdfDocument(MyLibraryItem item, int certVersion, String userId, String certString) {
        this(item.getPdfFile(), item, certVersion, userId, certString);
    }

    /**
     * Opens the PDF file of a library item. Encryption type 0 opens it directly,
     * type 1 uses a password from {@code Encryption.password}, any other type a
     * file key from {@code Encryption.decrypt}. Failures are logged, reported
     * as handled exceptions and rethrown.
     */
    public PdfDocument(File pdfFile, MyLibraryItem item, int certVersion, String userId, String certString) {
        // Set before opening so the failure message below can name the file.
        this.mPdfPath = pdfFile.getAbsolutePath();
        try {
            if (item.EncryptionType == 0) {
                // Native code gets the font directory with a trailing slash on every open route.
                this.m_nativePdfDoc = createNativePdfDoc(this.mPdfPath, ResourceUrl.PDF_FONTS.getDirectory().getAbsolutePath() + "/");
                return;
            }
            if (item.EncryptionType == 1) {
                // The password is derived from the item's certificate, the caller's arguments and the issue id.
                byte[] passwordBytes = Encryption.password(item.getCertificateString(), certVersion, userId, certString, item.getIssueId());
                // A null password becomes an empty string, and the bytes are decoded with the
                // platform default charset. The same string serves as both user and owner
                // password.
                String password = new String(passwordBytes == null ? new byte[0] : passwordBytes);
                this.m_nativePdfDoc = createNativePdfDocWithPassword(this.mPdfPath, password, password, ResourceUrl.PDF_FONTS.getDirectory().getAbsolutePath() + "/");
                return;
            }
            byte[] keyBytes = Encryption.decrypt(item.getCertificateString(), certVersion, userId, certString);
            // A null key is passed as an empty array rather than null.
            if (keyBytes == null) {
                keyBytes = new byte[0];
            }
            this.m_nativePdfDoc = createNativePdfDocWithFileKey(this.mPdfPath, ResourceUrl.PDF_FONTS.getDirectory().getAbsolutePath() + "/", keyBytes);
        } catch (Throwable t) {
            Timber.e(t);
            IllegalStateException openFailure = new IllegalStateException("Unable to open " + this.mPdfPath +
                    " EncryptionType=" + item.EncryptionType + " title=" + item.getTitle() + " " + t.getMessage(), t);
            ServiceLocator.getInstance().getCrashReportService().sendHandledException(openFailure);
            throw t;
        }
    }

    private native float getPageHeight(int page);

    private native float getPageWidth(int page);

    private static native void initFields();

    private native long createNativePdfDoc(String path, String fontDirectory);

    private native long createNativePdfDocWithPassword(String path, String userPassword, String ownerPassword, String fontDirectory);

    private native long createNativePdfDocWithFileKey(String path, String fontDirectory, byte[] fileKey);

    private native void releaseNativePdfDoc();

    public native int getPageCount();

    private native boolean renderPage(Bitmap bitmap, int page, float width, float height);

    private native boolean renderPageWithBackground(Bitmap bitmap, int page, float width, float height, int backgroundColor);

    private native void stopRender();

    private native void setMapFilePath(String path);

    private native boolean renderSlice(Bitmap bitmap, int page, int srcX, int srcY, int srcWidth, int srcHeight, float width, float height);

    private native boolean renderSliceWithBackground(Bitmap bitmap, int page, int srcX, int srcY, int srcWidth, int srcHeight, float width, float height, int backgroundColor);

    public static boolean isPDFSupported() {
        return IS_SUPPORTED;
    }

    private static native boolean addFontFallBack(String ordering, String fontPath);

    // Registers the bundled fallback font for the CJK character collections, if it is present.
    private static void addFallbackFonts() {
        String fontPath = ResourceUrl.PDF_FONTS.getDirectory().getAbsolutePath() + "/";
        // The same file serves all four orderings, so one existence check covers every call below.
        if (new File(StringHelpers.concatStrings(fontPath, "fallback/DroidSansFallback.ttf")).exists()) {
            addFontFallBack("Adobe-CNS1", StringHelpers.concatStrings(fontPath, "fallback/DroidSansFallback.ttf"));
            addFontFallBack("Adobe-Japan1", StringHelpers.concatStrings(fontPath, "fallback/DroidSansFallback.ttf"));
            addFontFallBack("Adobe-GB1", StringHelpers.concatStrings(fontPath, "fallback/DroidSansFallback.ttf"));
            addFontFallBack("Adobe-Korea1", StringHelpers.concatStrings(fontPath, "fallback/DroidSansFallback.ttf"));
        }
    }

    public boolean renderPageSliceToBitmap(Bitmap bitmap, int page, int srcX, int srcY, int srcWidth, int srcHeight, float width, float height) {
        boolean renderPageSliceToBitmapImpl;
        // Uses the same instance lock as renderPageToBitmap and release.
        synchronized (this) {
            renderPageSliceToBitmapImpl = this.m_nativePdfDoc != 0 && renderSlice(bitmap, page - this.mStartPageOffset, srcX, srcY, srcWidth, srcHeight, width, height);
        }
        return renderPageSliceToBitmapImpl;
    }

    public boolean renderPageSliceToBitmapWithBackground(Bitmap bitmap, int page, int srcX, int srcY, int srcWidth, int srcHeight, float width, float height, int backgroundColor) {
        boolean renderPageSliceToBitmapWithBackgroundImpl;
        synchronized (this) {
            renderPageSliceToBitmapWithBackgroundImpl = this.m_nativePdfDoc != 0 && renderSliceWithBackground(bitmap, page - this.mStartPageOffset, srcX, srcY, srcWidth, srcHeight, width, height, backgroundColor);
        }
        return renderPageSliceToBitmapWithBackgroundImpl;
    }

    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float width, float height, int backgroundColor) {
        boolean renderPageToBitmapWithBackgroundImpl;
        synchronized (this) {
            renderPageToBitmapWithBackgroundImpl = this.m_nativePdfDoc != 0 && renderPageWithBackground(bitmap, page - this.mStartPageOffset, width, height, backgroundColor);
        }
        return renderPageToBitmapWithBackgroundImpl;
    }

    /**
     * Waits for any render holding the lock before freeing the native document.
     */
    private void release() {
        synchronized (this) {
            releaseNativePdfDoc();
        }
    }

    public String getPdfPath() {
        return this.mPdfPath;
    }

    public void setTextFieldTitle(String title) {
        this.m_textFieldTitle = title;
    }

    public void setTextFieldText(String text) {
        this.m_textFieldText = text;
    }

    /**
     * Applies to every later page lookup, including getHeight and getWidth.
     */
    public void setStartPageOffset(int offset) {
        this.mStartPageOffset = offset;
    }

    /**
     * The enable flag and threshold are set together; the default threshold is 0.7.
     */
    public void setBitmapScaleDown(boolean useScaleDown, float threshold) {
        this.m_isUseBitmapScaleDown = useScaleDown;
        this.m_bitmapScaleDownThreshold = threshold;
    }

    public void setIsRenderAnnotation(boolean renderAnnotation) {
        this.m_isRenderAnnotation = renderAnnotation;
    }

    public void setIsRenderTextField(boolean replaceTextField) {
        this.m_isReplaceTextField = replaceTextField;
    }

    public void stopRenderBitmap() {
        stopRender();
    }

    /**
     * Marks the document released first, then calls stopRender without the lock so it can run
     * while a render holds it. Only then does it wait for the lock to release.
     */
    public void requestRelease() {
        this.mIsReleased = true;
        stopRenderBitmap();
        release();
    }

    public boolean isReleased() {
        return this.mIsReleased;
    }

    /**
     * Opens with the same password for user and owner and no error handling, so failures propagate
     * without logging or a crash report.
     */
    public PdfDocument(String pdfFile, String password) {
        this.mPdfPath = pdfFile;
        this.m_nativePdfDoc = createNativePdfDocWithPassword(pdfFile, password, password, ResourceUrl.PDF_FONTS.getDirectory().getAbsolutePath() + "/");
    }
}
