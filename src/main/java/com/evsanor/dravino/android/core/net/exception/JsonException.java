/*
 * Turns an error response body into an exception that carries a message the user can read. The
 * message starts as the generic network-error string from resources. If the body looks like a JSON
 * object, the message is replaced by the server's "Message" or "message" field, and "resourceKey"
 * is recorded. Known keys and one message value are then swapped for localized strings. The
 * constructor gets its Context from ServiceLocator, so that locator must be ready before any
 * instance is built.
 */
package com.evsanor.dravino.android.core.net.exception;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import timber.log.Timber;

public class JsonException extends Exception {

    private int mResponseCode;
    private String mMessage;
    private String mResourceKey;


    /**
     * Calls super() with no message, so Throwable's own message stays null and callers rely on the
     * overridden getMessage.
     */
    public JsonException(String err, int responseCode) {
        super();

        Context context = ServiceLocator.getInstance().getContext();
        this.mResponseCode = responseCode;
        mMessage = context.getString(R.string.error_network_error);

        // Only a body whose first character is "{" is parsed; null, empty or whitespace-led bodies
        // keep the generic string.
        if (err != null && err.startsWith("{")) {
            try {
                JsonElement json = new JsonParser().parse(err);
                if (json.isJsonObject()) {
                    // "Message" is checked first, so when both spellings are present the
                    // capitalized one wins.
                    if (json.getAsJsonObject().has("Message")) {
                        mMessage = json.getAsJsonObject().get("Message").getAsString();
                    } else if (json.getAsJsonObject().has("message")) {
                        mMessage = json.getAsJsonObject().get("message").getAsString();
                    }
                    JsonObject jsonObj = json.getAsJsonObject();
                    // Kept even when no mapping below matches; it stays null if the key is absent
                    // or parsing failed earlier.
                    mResourceKey = JsonHelper.getAsString(jsonObj, "resourceKey");
                    // Runs after the message fields are read, so a mapped localized string
                    // overrides the server's text.
                    mapServerErrorMessage(jsonObj, context);
                }
            } catch (Exception e) {
                // Any failure, such as malformed JSON or a non-string field, is only logged;
                // mMessage keeps the last value set before the failure.
                Timber.tag("JsonException").e(e);
            }
        }
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public int getResponseCode(){
        return mResponseCode;
    }

    private void mapServerErrorMessage(JsonObject json, Context context) {
        // Guards against a JSON null because getAsString on JsonNull throws.
        if (json.has("resourceKey") && !json.get("resourceKey").isJsonNull()) {
            if (json.get("resourceKey").getAsString().equals("Accounting.Validators.NicknameUniqueValidator.ErrorMessage")) {
                mMessage = context.getString(R.string.error_nickname_exists);
            } else if (json.get("resourceKey").getAsString().equals("Accounting.Validators.LogonEmailUniqueValidator.ErrorMessage")) {
                mMessage = context.getString(R.string.error_email_exists);
            } else if (json.get("resourceKey").getAsString().equals("Accounting.Validators.LogonEmailValid.ErrorMessage")) {
                mMessage = context.getString(R.string.error_invalid_email);
            }
        }
        // Compares the message text rather than the key, so a body of
        // {"message":"IssuesIsInArchive"} ends with the archived-issue string.
        if ("IssuesIsInArchive".equals(mMessage)) {
            mMessage = context.getString(R.string.error_issue_is_archive);
        }
    }

    public String getErrorKey() {
        return mResourceKey;
    }
}
