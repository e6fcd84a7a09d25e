/*
 * Lets web pages in a WebView pick an image through the system chooser and returns the chosen Uri
 * to the page. Two pending callbacks are kept: a single-Uri one stored by openFileInput and a
 * Uri-array one stored by onShowFileChooser, and both paths launch the same ACTION_GET_CONTENT
 * image chooser from the host Activity. The Activity must forward its onActivityResult calls here.
 * The result then goes to whichever callback is pending, the single-Uri one first, and that
 * callback is cleared.
 */
package com.evsanor.dravino.android.reading.smartflow;

import timber.log.Timber;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;


public class FileHandlerWebChromeClient extends WebChromeClient {
    /**
     * Pending callback from openFileInput; it is answered once with a single Uri or null and then
     * set to null.
     */
    private ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending callback from onShowFileChooser; it is answered once with a Uri array or null and
     * then set to null.
     */
    private ValueCallback<Uri[]> mFileUploadCallbackSecond;

    private final Activity mActivity;
    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int SF_PICK_IMAGE = 1985;

    public FileHandlerWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    private void startPickImage(CharSequence title) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // With no usable Activity no chooser opens and the stored callback stays pending until the
        // next request answers it with null.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        try {
            Intent chooser = Intent.createChooser(i, title);
            mActivity.startActivityForResult(chooser, SF_PICK_IMAGE);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SF_PICK_IMAGE) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If both callbacks are pending, only the single-Uri one is served on this result,
                // because of the return.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(data.getData());
                    mFileUploadCallbackFirst = null;
                    return;
                }

                if (mFileUploadCallbackSecond != null) {
                    try {
                        // parseResult turns the result Intent into the Uri array; the finally
                        // block drops the callback even if parsing or delivery throws.
                        Uri[] dataUris = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                    } catch (Exception e) {
                        Timber.e(e);
                    } finally {
                        mFileUploadCallbackSecond = null;
                    }
                }
            }
        } else {
            // A cancelled or failed pick answers the pending callback with null, so the page
            // learns that no file was chosen.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
                mFileUploadCallbackFirst = null;
                return;
            }

            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
                mFileUploadCallbackSecond = null;
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // An older unanswered request gets null before it is replaced, so it is not left waiting.
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = filePathCallback;
        startPickImage(fileChooserParams.getTitle());
        // Returning true tells the WebView that this client will call filePathCallback.
        return true;
    }

    public void openFileInput(ValueCallback<Uri> callback, String acceptType) {
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = callback;
        startPickImage(acceptType);
    }
}
