package com.evsanor.dravino.android.core.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import timber.log.Timber;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleUtils {

    /**
     * Reads getPage(), getIssue() and the issue's MyLibraryItem without null checks, so these must
     * be present. A NullPointerException there is not caught, because only JSONException is
     * handled.
     */
    public static JSONObject articleToJSON(Article article) {
        JSONObject articleData = new JSONObject();
        try {
            articleData.put("Uid", article.getArticleUID());
            articleData.put("Id", article.getLongArticleId());
            articleData.put("ArticleId", article.getBaseLongArticleId());
            if (article.getByline() != null) {
                articleData.put("Byline", TextBlockUtilsKt.joinWithComma(article.getByline()));
            }
            if (article.getSubtitle() != null) {
                articleData.put("Subtitle", article.getSubtitle().getText());
            }
            if (article.getCopyright() != null) {
                articleData.put("Copyright", article.getCopyright().getText());
            }
            if (article.getAnnotation() != null) {
                articleData.put("Annotation", article.getAnnotation().getText());
            }
            articleData.put("Rate", article.getRate());
            articleData.put("PostsCount", article.getCommentsCount());
            articleData.put("LikeItVotes", article.getVoteLikeCount());
            articleData.put("HateItVotes", article.getVoteHateCount());
            articleData.put("CurrentUserVote", article.getVoteUser());
            articleData.put("BookmarkId", article.getBookmarkId());

            articleData.put("Page", article.getPage().getNumber());
            articleData.put("PageName", article.getPage().getName());
            articleData.put("Section", article.getPage().getSection());

            articleData.put("Language", article.getIssue().getLanguageCode());

            articleData.put("OriginalLanguage", article.getIssue().getLanguageCode());
            articleData.put("isDetailed", 1);
            JSONObject issueData = new JSONObject();
            issueData.put("Id", article.getIssue().getId());
            // The radio flag is written as 1 or 0 rather than as a JSON boolean, in the same way
            // as isDetailed above.
            issueData.put("isRadioAvailable", article.getIssue().getMyLibraryItem().isRadioSupported() ? 1 : 0);
            issueData.put("mid", article.getIssue().getMyLibraryItem().getMessageId());
            issueData.put("Title", article.getIssue().getTitle());

            articleData.put("Issue", issueData);

            // The Title key is always present: a missing title or title text gives "Title": "".
            if (article.getTitle() != null && article.getTitle().getText() != null) {
                articleData.put("Title", article.getTitle().getText());
            } else {
                articleData.put("Title", "");
            }

            // index counts every block written so far across all chunks. startBlockIdx records the
            // block where this article's own lines begin.
            int startBlockIdx = 0;
            int index = 0;

            int currentTextLength = 0;
            JSONArray blocks = new JSONArray();
            // Blocks holds the text of every article in the linked list. StartBlockIdx and
            // CurrentTextLength then point the reader at this article's part of that list.
            List<Article> chunks = article.buildLinkedArticlesList(true);
            for (Article s : chunks) {
                // Example: chunk A has 3 lines and this article is chunk B with 2 lines. When B is
                // reached, index is 3, so StartBlockIdx becomes 3. If this article is the first
                // chunk, the value stays 0.
                if (s.getLongArticleId().equals(article.getLongArticleId()) && startBlockIdx == 0) {
                    startBlockIdx = index;
                }
                for (String line : s.getTextLines(false, true)) {
                    blocks.put(line);
                    // Only this article's own lines add to CurrentTextLength. Lines from other
                    // chunks only advance index.
                    if (s.getLongArticleId().equals(article.getLongArticleId())) {
                        currentTextLength += line.length();
                    }
                    index++;
                }
            }

            if (ServiceLocator.getInstance().getAppConfiguration().getAppMode().isSmartEdition()) {
                blocks.put(String.format(ServiceLocator.getInstance().getContext().getResources().getString(R.string.rss_copyright), Calendar.getInstance().get(Calendar.YEAR)));
            }
            articleData.put("Blocks", blocks);
            // A length under 10 characters is reported as 0. For example, 7 becomes 0 and 10 stays
            // 10.
            articleData.put("CurrentTextLength", currentTextLength < 10 ? 0 : currentTextLength);
            articleData.put("StartBlockIdx", startBlockIdx);

            // Each link of the chain is null-checked, and the two ContinuedFrom keys are simply
            // left out when any link is missing.
            if (article.getArticleLinkFrom() != null &&
                    article.getArticleLinkFrom().getArticle() != null &&
                    article.getArticleLinkFrom().getArticle().getPage() != null) {
                Page parentPage = article.getArticleLinkFrom().getArticle().getPage();
                articleData.put("ContinuedFromPage", parentPage.getNumber());
                articleData.put("ContinuedFromPageName", parentPage.getName());
            }

            Service service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
            // thumbnailServer is null when there is no primary service. It is used only as a gate
            // for images; the URL itself is never written into the JSON.
            String thumbnailServer = service != null ? ClientConfigService.getThumbnailUrl(service).blockingGet() : null;

            JSONArray images = new JSONArray();
            List<Image> imgList = article.getImages();
            // An image is written only when it has a rect, the network is available, the app is
            // not in offline mode and a thumbnail server is known. Id is the 1-based position in
            // the full list, so skipped images leave gaps: if only the images at positions 0 and 2
            // qualify, they get Ids 1 and 3.
            for (int i = 0; i < imgList.size(); i++) {
                Image img = imgList.get(i);
                if (img.getRect() != null) {
                    JSONObject imageData = new JSONObject();

                    // This condition is re-evaluated for every image, so network state can change
                    // partway through the loop.
                    if (NetworkConnectionManager.isNetworkAvailable() && !ServiceLocator.getInstance().getAppConfiguration().getAppMode().isOfflineMode() && !TextUtils.isEmpty(thumbnailServer)) {

                        imageData.put("Url", img.getSrcUrl());
                        imageData.put("Id", i + 1);
                        imageData.put("Width", img.getRect().width);
                        imageData.put("Height", img.getRect().height);
                        imageData.put("Text", img.getCaption() != null ? img.getCaption().getText() : "");
                        imageData.put("Byline", img.getByline() != null ? img.getByline().getText() : "");
                        images.put(imageData);
                    }
                }
            }
            articleData.put("Images", images);

            JSONArray jsonArray = new JSONArray();
            List<Tag> tags = article.getTags();

            // Each Tag fills its own fresh JSONObject through toJson. The resulting array is
            // nested under Classification.Tags.
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                JSONObject jsonTagData = new JSONObject();
                tag.toJson(jsonTagData);
                jsonArray.put(jsonTagData); // inserting each item to jsonArray
            }
            JSONObject classification = new JSONObject();
            classification.put("Tags", jsonArray);
            articleData.put("Classification", classification);

            // This inner catch takes any Exception from the analytics lookup, so a failure there
            // only drops AnalyticProfiles. The outer catch handles JSONException alone.
            try {
                if (ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()) {
                    List<AnalyticProfile> configuration = ServiceLocator.getInstance().getCustomAnalytics().getConfiguration(article.getIssue()).blockingGet();
                    // When the configuration is empty, the AnalyticProfiles key is left out
                    // entirely.
                    if (!configuration.isEmpty()) {
                        JSONArray jsonProfile = new JSONArray();
                        for (AnalyticProfile profile : configuration) {
                            jsonProfile.put(toJSONElement(profile));
                        }

                        if (jsonProfile.length() > 0) {
                            articleData.put("AnalyticProfiles", jsonProfile);
                        }
                    }
                }
            } catch (Exception er) {
                Timber.e(er);
            }

        } catch (JSONException ignored) {
            Timber.e(ignored);
        }
        // If a JSONException was thrown, the object is returned holding only the keys written
        // before the failure.
        return articleData;
    }

    public static void copyClipData(String articleText) {
        StringBuilder sb = new StringBuilder();
        sb.append(articleText).append("\n\n").append(getFooter(ServiceLocator.getInstance().getContext().getString(R.string.copyright_send_by_article),
                ServiceLocator.getInstance().getContext().getString(R.string.copyright_receipt_article)));
        Context context = ServiceLocator.getInstance().getContext();
        ClipboardUtilityKt.copyTextToClipboardWithToast
                (context, context.getString(R.string.copied_to_clipboard), sb.toString(),
                                            context.getString(R.string.copied_to_clipboard));

    }

    /**
     * If a put fails, the error is logged and the object is returned with the fields written up to
     * that point.
     */
    private static JSONObject toJSONElement(@NonNull AnalyticProfile profile) {
        JSONObject object = new JSONObject();
        try {
            object.put("Id", profile.id);
            object.put("Type", profile.type);
            object.put("TrackerId", profile.trackerID);
            object.put("Version", profile.version);
        } catch (JSONException e) {
            Timber.e(e);
        }
        return object;
    }

    // Removes soft hyphen characters (U+00AD) from the text.
    @NonNull
    public static String escaping(@NonNull String text) {
        // Every occurrence is removed, not only the first one.
        return text.replace("\u00AD", "");
    }

    private static String getFooter(String sent, String receipt) {
        String s = ServiceLocator.getInstance().getContext().getResources().getString(R.string.copyright);
        StringBuilder b = new StringBuilder(s)
                .append(ServiceLocator.getInstance().getContext().getResources().getString(R.string.copyright_address));
        s = b.toString();

        return s.replace("$YEAR", Calendar.getInstance().get(Calendar.YEAR) + "")
                .replace("$SENT", sent)
                .replace("$RECEIPT", receipt);
    }

    /**
     * True for a registered user of the given service, or for a free app, or in SDK mode. With a
     * null service, only the last two conditions decide the result.
     */
    public static boolean isSmartActionEnabled(@Nullable Service service) {
        AppConfiguration appConfiguration = ServiceLocator.getInstance().getAppConfiguration();
        return (service != null && service.isRegisteredUser()) ||
                appConfiguration.getOemParams().isFreeApp() ||
                appConfiguration.getAppMode().isSdkMode();
    }
}
