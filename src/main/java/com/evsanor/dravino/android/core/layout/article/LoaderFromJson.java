/*
 * Turns one JSON object from the online services into a new Article, trying each key in the order
 * given, PascalCase first. Scalar values go through JsonHelper.getFromKeys with a default. Lists
 * go through the private helpers, which skip null values and array items that are not objects.
 * Images, videos, tags and links are always set, to an empty list when absent. Text lines, related
 * articles, analytic profiles and the issue are set only when the JSON has them, so otherwise they
 * keep what Article's constructor gave them.
 */
package com.evsanor.dravino.android.core.layout.article;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.ArticleSource;
import com.evsanor.dravino.android.core.layout.ArticleVideo;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.layout.IssueLayout;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.RelatedLink;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.layout.TextBlock;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an Article from the JSON of the online services (articles, feeds, search results), whose
 * keys come in PascalCase or camelCase: ids, title and subtitle, bylines, the text blocks, images,
 * videos, tags, links, related articles, the issue and page, language, votes, comments and analytics
 * profiles. Keys that are missing leave the article's defaults.
 */
public final class LoaderFromJson {

    private LoaderFromJson() {
    }

    /**
     * Order matters here: the issue must be read before the page that depends on it, and the
     * language before the original language that defaults to it.
     */
    public static Article parse(JsonObject json) {
        Article article = new Article();
        article.mLongArticleId = JsonHelper.getFromKeys(json, null, "Id", "id", "ArticleId", "articleId");
        article.mRegionId = JsonHelper.getFromKeys(json, null, "RegionId", "regionId");
        article.mArticleUId = JsonHelper.getFromKeys(json, null, "UId", "uid");

        article.mTitle = textBlock(json, "Title", "title");
        article.mSubtitle = textBlock(json, "Subtitle", "subtitle");
        article.mSubsection = textBlock(json, "Subsection", "subsection");
        article.mAnnotation = textBlock(json, "Annotation", "annotation");
        article.mCopyright = textBlock(json, "Copyright", "copyright");
        article.mByline = textBlocks(json, "Byline", "byline");
        // Both fields hold the same list object, so a change through one shows in the other; both
        // are null when neither byline key has a value.
        article.mBylines = article.mByline;

        JsonArray blocks = JsonHelper.getAsJsonArrayFromKeys(json, "Blocks", "blocks");
        if (blocks != null) {
            // Every array element becomes a TextBlock, objects or not; with no Blocks array the
            // text lines keep Article's default.
            article.mTextLines = new ArrayList<>();
            for (JsonElement block : blocks) {
                article.mTextLines.add(new TextBlock(block));
            }
            // The hyphenated lines are the very same list as the plain lines; nothing is
            // hyphenated here.
            article.mTextLinesHyphenated = article.mTextLines;
        }

        List<Image> images = new ArrayList<>();
        for (JsonObject image : objects(json, "Images", "images")) {
            images.add(Image.Loader.parse(image));
        }
        article.setImages(images);

        // Replaced even when the JSON has no videos, so the list is empty rather than null.
        article.mArticleVideos = new ArrayList<>();
        for (JsonObject video : objects(json, "Videos", "videos")) {
            article.mArticleVideos.add(new ArticleVideo(video));
        }

        JsonObject classification = JsonHelper.getAsJsonObjectFromKeys(json, "Classification", "classification");
        List<Tag> tags = new ArrayList<>();
        if (classification != null) {
            for (JsonObject tagJson : objects(classification, "Tags", "tags")) {
                // Tag parsing may yield null, and such tags are dropped.
                Tag tag = Tag.Companion.parse(tagJson);
                if (tag != null) {
                    tags.add(tag);
                }
            }
        }
        article.setTags(tags);

        List<RelatedLink> links = new ArrayList<>();
        for (JsonObject link : objects(json, "Links", "links")) {
            links.add(RelatedLink.Companion.parse(link));
        }
        article.setLinks(links);

        List<JsonObject> related = objects(json, "RelatedArticles", "relatedArticles");
        // An array holding no objects counts as empty too, and then the previews keep Article's
        // default.
        if (!related.isEmpty()) {
            article.mRelatedArticlePreviews = new ArrayList<>();
            for (JsonObject r : related) {
                article.mRelatedArticlePreviews.add(new RelatedArticle(r));
            }
        }

        JsonObject issue = JsonHelper.getAsJsonObjectFromKeys(json, "Issue", "issue");
        String issueId = JsonHelper.getFromKeys(json, null, "IssueId", "issueId");
        // A full Issue object wins over a bare IssueId; with neither, mIssue keeps its default.
        if (issue != null) {
            article.mIssue = Issue.create(issue);
        } else if (issueId != null) {
            article.mIssue = Issue.createFromIssueId(issueId);
        }
        int page = JsonHelper.getFromKeys(json, 0, 0, "Page", "page");
        // A missing or zero page sets no page. For example, Page 5 with an issue whose layout is
        // known gives layout.getPage(5); without a layout it gives new Page(5).
        if (article.mIssue != null && page > 0) {
            // An issue on the device gives its layout's page, which its PDF page is drawn from
            IssueLayout layout = article.mIssue.getMyLibraryItem().getLayout();
            article.mPage = layout != null ? layout.getPage(page) : new Page(page);
        }

        article.mSource = ArticleSource.parse(json);
        // Set first, because the next line uses it as the default; for example, Language "en" with
        // no OriginalLanguage makes the original language "en".
        article.setLanguageIso(JsonHelper.getFromKeys(json, null, "Language", "language"));
        // An article sent untranslated is in its original language
        article.setOriginalLanguageIso(JsonHelper.getFromKeys(json, article.getLanguageIso(), "OriginalLanguage", "originalLanguage"));
        // "Comments" is tried only after both spellings of CommentsCount.
        article.setCommentsCount(JsonHelper.getFromKeys(json, 0, 0, "CommentsCount", "commentsCount", "Comments"));
        article.mSimilarsCount = JsonHelper.getFromKeys(json, 0, 0, "SimilarsCount", "similarsCount");
        article.mVoteLikeCount = JsonHelper.getFromKeys(json, 0, 0, "LikeItVotes", "likeItVotes");
        article.mVoteHateCount = JsonHelper.getFromKeys(json, 0, 0, "HateItVotes", "hateItVotes");
        article.mVoteUser = JsonHelper.getFromKeys(json, 0, 0, "CurrentVote", "currentVote");
        article.mRate = JsonHelper.getFromKeys(json, 0.0, 0.0, "Rate", "rate");

        List<JsonObject> profiles = objects(json, "AnalyticProfiles", "analyticProfiles");
        // As with related articles, the profiles keep Article's default when there are none.
        if (!profiles.isEmpty()) {
            article.mAnalyticProfiles = new ArrayList<>();
            for (JsonObject profile : profiles) {
                article.mAnalyticProfiles.add(AnalyticProfile.JsonParser.parse(profile));
            }
        }
        return article;
    }

    /**
     * The first key with a non-null, non-array value wins; an array under "Title" is passed over
     * and "title" tried next. Returns null when no key fits.
     */
    private static TextBlock textBlock(JsonObject json, String... keys) {
        for (String key : keys) {
            JsonElement element = json.get(key);
            if (element != null && !element.isJsonNull() && !element.isJsonArray()) {
                return new TextBlock(element);
            }
        }
        return null;
    }

    /** A byline may be one text or an array of texts. */
    private static List<TextBlock> textBlocks(JsonObject json, String... keys) {
        // Unlike textBlock, an array is taken. The first key with any non-null value wins, so an
        // empty array gives an empty list and the next key is not tried. For example, ["A","B"]
        // gives two blocks.
        for (String key : keys) {
            JsonElement element = json.get(key);
            if (element != null && !element.isJsonNull()) {
                List<TextBlock> result = new ArrayList<>();
                if (element.isJsonArray()) {
                    for (JsonElement e : element.getAsJsonArray()) {
                        result.add(new TextBlock(e));
                    }
                } else {
                    result.add(new TextBlock(element));
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Never returns null; for example, [{...}, "x", null] yields a list with the one object.
     */
    private static List<JsonObject> objects(JsonObject json, String... keys) {
        List<JsonObject> result = new ArrayList<>();
        JsonArray array = JsonHelper.getAsJsonArrayFromKeys(json, keys);
        if (array != null) {
            for (JsonElement e : array) {
                if (e.isJsonObject()) {
                    result.add(e.getAsJsonObject());
                }
            }
        }
        return result;
    }
}
