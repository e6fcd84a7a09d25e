package com.evsanor.dravino.android.core.analytics.readingmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.dravino.android.core.analytics.readingmap.model.ArticleFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.NewspaperFrame;
import com.evsanor.dravino.android.core.analytics.readingmap.model.ReadingMapEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** What the reading map keeps and sends for a read issue or article. */
public class ReadingMapEntityTest {

    @Test
    public void keepsOnlyFramesWithSomethingRead() {
        ReadingMapEntity entity = ReadingMapEntity.createNewspaperEntity();
        assertFalse(entity.addFrame(new NewspaperFrame("issue-1", false)));
        assertFalse(entity.isValid());

        NewspaperFrame frame = new NewspaperFrame("issue-1", false);
        frame.addPage(new NewspaperFrame.Page[]{new NewspaperFrame.Page(0f, 0.5f, 1f, 0.5f, 100f, 1f, 1, 3), null});
        frame.setDuration(4000);
        frame.setReadingDuration(3000);
        assertTrue(entity.addFrame(frame));
        assertTrue(entity.isValid());

        JsonObject message = JsonParser.parseString(entity.serialize()).getAsJsonObject();
        assertEquals(ReadingMapEntity.TYPE_NEWSPAPER, message.get("type").getAsInt());
        JsonObject sent = message.getAsJsonArray("frames").get(0).getAsJsonObject();
        assertEquals("issue-1", sent.get("issueId").getAsString());
        assertEquals(3000, sent.get("readingDuration").getAsLong());
        assertEquals(1, sent.getAsJsonArray("pages").size());
        assertEquals(3, sent.getAsJsonArray("pages").get(0).getAsJsonObject().get("page").getAsInt());
    }

    @Test
    public void cloneIsSentWhileTheEntityStartsAgain() {
        ReadingMapEntity entity = ReadingMapEntity.createArticleEntity();
        ArticleFrame frame = new ArticleFrame();
        frame.addItem("article-7", 0f, 0.4f, 1f, true, "en", "de", null);
        entity.addFrame(frame);
        ReadingMapEntity sent = entity.clone();
        entity.clearFrames();
        assertFalse(entity.isValid());
        assertEquals(1, sent.getFrames().size());
        assertEquals(ReadingMapEntity.TYPE_ARTICLE, sent.getType());
        JsonObject stored = JsonParser.parseString(sent.serializeFrames()).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("article-7", stored.getAsJsonArray("articles").get(0).getAsJsonObject().get("articleId").getAsString());
    }
}
