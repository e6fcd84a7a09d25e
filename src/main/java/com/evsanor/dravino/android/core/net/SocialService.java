/*
 * Wraps the social endpoints for voting on an article, reading an article's vote counts and
 * searching user profiles, each as a lazy RxJava Single built on JsonRequestHelper. The vote and
 * read calls send a GET with the article id and turn the JSON reply into a three-slot int array
 * holding the Vote, LikeItVotes and HateItVotes fields in that order. Once a reply succeeds, that
 * array is broadcast as an ArticleVoteEvent on the shared RxBus. The Article-based overload adds a
 * second step that writes the counts into the Article.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.reading.nativeflow.events.ArticleVoteEvent;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SocialService {
    private static void postArticleVote(String articleId, int[] votes) {
        RxBus.getDefault().postEvent(new ArticleVoteEvent(articleId, votes));
    }

    /**
     * The event is posted in doOnSuccess, so it fires only after parsing succeeds. A parse error
     * reaches the subscriber as an error with no event posted.
     */
    public static Single<int[]> articleVote(final Service service, final String articleId, int vote) {
        return new JsonRequestHelper(service, "social/vote")
                .appendQueryParameter("id", articleId)
                .appendQueryParameter("vote", String.valueOf(vote)).get()
                .map(SocialService::parseArticleVotes)
                .doOnSuccess(votes -> postArticleVote(articleId, votes));
    }

    /**
     * All three fields must be present. A missing key makes Gson's get return null, and the
     * following getAsInt throws, which fails the Single. A non-object reply fails earlier, in
     * getAsJsonObject.
     */
    private static int[] parseArticleVotes(JsonElement jsonElement) {
        int[] votes = new int[3];
        JsonObject rootObject = jsonElement.getAsJsonObject();
        votes[0] = rootObject.get("Vote").getAsInt();
        votes[1] = rootObject.get("LikeItVotes").getAsInt();
        votes[2] = rootObject.get("HateItVotes").getAsInt();
        return votes;
    }

    private static void postVotes(String articleId, int[] votes) {
        RxBus.getDefault().postEvent(new ArticleVoteEvent(articleId, votes));
    }

    private static int[] parseVotes(JsonElement jsonElement) {
        int[] votes = new int[3];
        JsonObject rootObject = jsonElement.getAsJsonObject();
        votes[0] = rootObject.get("Vote").getAsInt();
        votes[1] = rootObject.get("LikeItVotes").getAsInt();
        votes[2] = rootObject.get("HateItVotes").getAsInt();
        return votes;
    }

    /**
     * Returns an empty list when the element is null or when JsonHelper yields no "items" array.
     * Otherwise it builds one profile per array entry, in array order, and sizes the list to the
     * array up front.
     */
    private static List<SimpleUserProfile> parseUserProfiles(JsonElement element) {
        List<SimpleUserProfile> sponsorshipItemInfos = new ArrayList<>();

        if (element != null) {
            JsonArray array = JsonHelper.getAsJsonArray(element, "items");
            if (array != null) {
                sponsorshipItemInfos = new ArrayList<>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    sponsorshipItemInfos.add(new SimpleUserProfile(array.get(i).getAsJsonObject()));
                }
            }
        }
        return sponsorshipItemInfos;
    }

    private static void updateArticleVotes(final Article article, final int[] votes) {
        article.updateVoteData(votes[0], votes[1], votes[2]);
    }

    public static Single<int[]> getVotes(final Service service, final String articleId) {
        return new JsonRequestHelper(service, "social/get")
                .appendQueryParameter("id", articleId)
                .get().map(SocialService::parseVotes)
                .doOnSuccess(votes -> postVotes(articleId, votes));
    }

    /**
     * Always asks for the first page, because offset is fixed at 0, and sends the primary service
     * from the ServiceLocator rather than a caller-supplied one.
     */
    public static Single<List<SimpleUserProfile>> searchUsersSocialInfo(String name, int limit) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "channels/search")
                .appendQueryParameter("filter", name)
                .appendQueryParameter("limit", String.valueOf(limit))
                .appendQueryParameter("offset", "0")
                .appendQueryParameter("orderBy", "5")
                .get().map(SocialService::parseUserProfiles);
    }

    /**
     * The inner Single's doOnSuccess runs before this one's. RxBus listeners therefore see the new
     * counts before the Article is updated. The counts are then dropped, so subscribers learn only
     * success or failure.
     */
    public static io.reactivex.Completable articleVote(final Article article, final int vote, Service service) {
        return SocialService.articleVote(service, article.getBaseLongArticleId(), vote)
                .doOnSuccess(votes -> updateArticleVotes(article, votes))
                .toCompletable();
    }
}
