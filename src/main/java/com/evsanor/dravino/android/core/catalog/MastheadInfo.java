/*
 * Holds masthead dimensions and image ids deserialized by Gson, plus a builder that turns a
 * masthead id and height into a PNG download URL from the SmartFlowConfig.
 */
package com.evsanor.dravino.android.core.catalog;

import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;

import io.reactivex.Single;

public class MastheadInfo {

    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("whiteImageId")
    public String whiteImageId;
    @SerializedName("colorImageId")
    public String colorImageId;

    public static class MastheadUrlBuilder {

        public static Single<String> getUrl(String mastheadId, int height) {
            // Uses the first config emitted, or fails if none arrives.
            return SmartFlowConfig.getInstance().firstOrError().map(config -> buildUrl(mastheadId, height, config));
        }

        public static String buildUrl(String mastheadId, int height, SmartFlowConfig config) {
            return buildDownloadUrl(mastheadId, height, config);
        }

        private static String buildDownloadUrl(String mastheadId, int height, SmartFlowConfig config) {
            // Parts are joined as they are, with no separator added, so id m1 and height 120 give
            // the download URL followed by m1?encoding=png&height=120.
            return config.getDownloadUrl() + mastheadId + "?encoding=png&height=" + height;
        }
    }
}
