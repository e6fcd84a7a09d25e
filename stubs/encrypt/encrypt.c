/*
 * Stand-in for libencrypt, the native library behind
 * com.evsanor.dravino.android.core.mylibrary.Encryption (System.loadLibrary("encrypt")).
 * The real library derives the PDF password (encryption type 1) or file key (other types)
 * from an issue's certificate; its algorithm can't be had. The stand-in returns null from
 * both calls, which ep/odyssey/PdfDocument turns into an empty password / empty key, so
 * unencrypted PDFs (type 0, all that stubs/server serves) open and encrypted ones fail to
 * open as they would with a wrong certificate.
 *
 * build/native.sh builds it into target/native, the tests' java.library.path.
 */
#include <jni.h>

JNIEXPORT jbyteArray JNICALL
Java_com_evsanor_dravino_android_core_mylibrary_Encryption_decrypt(
        JNIEnv *env, jclass cls, jstring in, jint keySize, jstring keyHex, jstring vector) {
    (void) env; (void) cls; (void) in; (void) keySize; (void) keyHex; (void) vector;
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_evsanor_dravino_android_core_mylibrary_Encryption_password(
        JNIEnv *env, jclass cls, jstring pass, jint iterCount, jstring vector, jstring saltHex,
        jstring certificate) {
    (void) env; (void) cls; (void) pass; (void) iterCount; (void) vector; (void) saltHex;
    (void) certificate;
    return NULL;
}
