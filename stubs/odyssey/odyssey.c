/*
 * Stand-in for libodyssey, the native PDF engine behind ep/odyssey/PdfDocument
 * (System.loadLibrary("odyssey")). The engine can't be had: this library hands the work to
 * Debian's poppler (poppler-glib, drawing with cairo). It opens a document, gives its page count
 * and page sizes in points, and draws a page at the given scale over the background colour into
 * the Java Bitmap. Only the native methods that PdfDocument's callers reach are here. A file key
 * (encryption types other than 0 and 1) isn't applied, so such files open only when they aren't
 * encrypted.
 *
 * build/native.sh builds it into target/native, the tests' java.library.path.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <cairo.h>
#include <poppler.h>

typedef struct {
    PopplerDocument *document;
    /* Set by stopRender: the render running then returns false. */
    volatile int stopped;
} NativeDoc;

static jfieldID nativeDocField;

static NativeDoc *nativeDoc(JNIEnv *env, jobject thiz) {
    return (NativeDoc *) (intptr_t) (*env)->GetLongField(env, thiz, nativeDocField);
}

static jlong openDocument(JNIEnv *env, jstring path, jstring password) {
    const char *filePath = (*env)->GetStringUTFChars(env, path, NULL);
    const char *filePassword = password == NULL ? NULL : (*env)->GetStringUTFChars(env, password, NULL);
    GError *error = NULL;
    gchar *uri = g_filename_to_uri(filePath, NULL, &error);
    PopplerDocument *document = uri == NULL ? NULL : poppler_document_new_from_file(uri, filePassword, &error);
    g_free(uri);
    (*env)->ReleaseStringUTFChars(env, path, filePath);
    if (password != NULL) {
        (*env)->ReleaseStringUTFChars(env, password, filePassword);
    }
    if (document == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"),
                error != NULL ? error->message : "The document can't be opened");
        g_clear_error(&error);
        return 0;
    }
    NativeDoc *doc = calloc(1, sizeof(NativeDoc));
    doc->document = document;
    return (jlong) (intptr_t) doc;
}

JNIEXPORT void JNICALL Java_ep_odyssey_PdfDocument_initFields(JNIEnv *env, jclass cls) {
    nativeDocField = (*env)->GetFieldID(env, cls, "m_nativePdfDoc", "J");
}

JNIEXPORT jlong JNICALL Java_ep_odyssey_PdfDocument_createNativePdfDoc(JNIEnv *env, jobject thiz,
        jstring path, jstring fontDirectory) {
    return openDocument(env, path, NULL);
}

JNIEXPORT jlong JNICALL Java_ep_odyssey_PdfDocument_createNativePdfDocWithPassword(JNIEnv *env, jobject thiz,
        jstring path, jstring userPassword, jstring ownerPassword, jstring fontDirectory) {
    return openDocument(env, path, userPassword);
}

JNIEXPORT jlong JNICALL Java_ep_odyssey_PdfDocument_createNativePdfDocWithFileKey(JNIEnv *env, jobject thiz,
        jstring path, jstring fontDirectory, jbyteArray fileKey) {
    return openDocument(env, path, NULL);
}

/* Waits for a render holding the document's lock; PdfDocument.release holds it too (monitors are reentrant). */
JNIEXPORT void JNICALL Java_ep_odyssey_PdfDocument_releaseNativePdfDoc(JNIEnv *env, jobject thiz) {
    (*env)->MonitorEnter(env, thiz);
    NativeDoc *doc = nativeDoc(env, thiz);
    if (doc != NULL) {
        g_object_unref(doc->document);
        free(doc);
        (*env)->SetLongField(env, thiz, nativeDocField, 0);
    }
    (*env)->MonitorExit(env, thiz);
}

JNIEXPORT jint JNICALL Java_ep_odyssey_PdfDocument_getPageCount(JNIEnv *env, jobject thiz) {
    NativeDoc *doc = nativeDoc(env, thiz);
    return doc == NULL ? 0 : poppler_document_get_n_pages(doc->document);
}

/* Pages count from 1. */
static jfloat pageSize(JNIEnv *env, jobject thiz, jint page, int height) {
    NativeDoc *doc = nativeDoc(env, thiz);
    PopplerPage *pdfPage = doc == NULL ? NULL : poppler_document_get_page(doc->document, page - 1);
    double width = 0, pageHeight = 0;
    if (pdfPage != NULL) {
        poppler_page_get_size(pdfPage, &width, &pageHeight);
        g_object_unref(pdfPage);
    }
    return (jfloat) (height ? pageHeight : width);
}

JNIEXPORT jfloat JNICALL Java_ep_odyssey_PdfDocument_getPageWidth(JNIEnv *env, jobject thiz, jint page) {
    return pageSize(env, thiz, page, 0);
}

JNIEXPORT jfloat JNICALL Java_ep_odyssey_PdfDocument_getPageHeight(JNIEnv *env, jobject thiz, jint page) {
    return pageSize(env, thiz, page, 1);
}

JNIEXPORT void JNICALL Java_ep_odyssey_PdfDocument_stopRender(JNIEnv *env, jobject thiz) {
    NativeDoc *doc = nativeDoc(env, thiz);
    if (doc != NULL) {
        doc->stopped = 1;
    }
}

/* Draws the page scaled by (scaleX, scaleY), its point (srcX, srcY) of the scaled page at the bitmap's top left corner,
 * filling the whole bitmap. */
static jboolean draw(JNIEnv *env, jobject thiz, jobject bitmap, jint page, jint srcX, jint srcY, jfloat scaleX, jfloat scaleY,
        jint backgroundColor) {
    NativeDoc *doc = nativeDoc(env, thiz);
    PopplerPage *pdfPage = doc == NULL ? NULL : poppler_document_get_page(doc->document, page - 1);
    if (pdfPage == NULL) {
        return JNI_FALSE;
    }
    doc->stopped = 0;
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jint width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I"));
    jint height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I"));
    cairo_surface_t *surface = cairo_image_surface_create(CAIRO_FORMAT_ARGB32, width, height);
    cairo_t *cr = cairo_create(surface);
    cairo_set_source_rgb(cr, ((backgroundColor >> 16) & 0xff) / 255.0, ((backgroundColor >> 8) & 0xff) / 255.0,
            (backgroundColor & 0xff) / 255.0);
    cairo_paint(cr);
    cairo_translate(cr, -srcX, -srcY);
    cairo_scale(cr, scaleX, scaleY);
    poppler_page_render(pdfPage, cr);
    cairo_destroy(cr);
    g_object_unref(pdfPage);
    cairo_surface_flush(surface);
    jboolean rendered = !doc->stopped && cairo_surface_status(surface) == CAIRO_STATUS_SUCCESS;
    if (rendered) {
        /* Opaque ARGB32 words are Android's colour ints. */
        jintArray pixels = (*env)->NewIntArray(env, width * height);
        unsigned char *data = cairo_image_surface_get_data(surface);
        int stride = cairo_image_surface_get_stride(surface);
        for (jint y = 0; y < height; y++) {
            (*env)->SetIntArrayRegion(env, pixels, y * width, width, (const jint *) (data + y * stride));
        }
        (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "setPixels", "([IIIIIII)V"),
                pixels, 0, width, 0, 0, width, height);
        (*env)->DeleteLocalRef(env, pixels);
        rendered = !(*env)->ExceptionCheck(env);
    }
    cairo_surface_destroy(surface);
    return rendered;
}

JNIEXPORT jboolean JNICALL Java_ep_odyssey_PdfDocument_renderPageWithBackground(JNIEnv *env, jobject thiz,
        jobject bitmap, jint page, jfloat scaleX, jfloat scaleY, jint backgroundColor) {
    return draw(env, thiz, bitmap, page, 0, 0, scaleX, scaleY, backgroundColor);
}

/* A slice: the part of the page scaled by (scaleX, scaleY) from (srcX, srcY); the bitmap's size bounds it. */
JNIEXPORT jboolean JNICALL Java_ep_odyssey_PdfDocument_renderSliceWithBackground(JNIEnv *env, jobject thiz, jobject bitmap,
        jint page, jint srcX, jint srcY, jint srcWidth, jint srcHeight, jfloat scaleX, jfloat scaleY, jint backgroundColor) {
    return draw(env, thiz, bitmap, page, srcX, srcY, scaleX, scaleY, backgroundColor);
}

JNIEXPORT jboolean JNICALL Java_ep_odyssey_PdfDocument_renderSlice(JNIEnv *env, jobject thiz, jobject bitmap,
        jint page, jint srcX, jint srcY, jint srcWidth, jint srcHeight, jfloat scaleX, jfloat scaleY) {
    return draw(env, thiz, bitmap, page, srcX, srcY, scaleX, scaleY, 0xffffffff);
}
