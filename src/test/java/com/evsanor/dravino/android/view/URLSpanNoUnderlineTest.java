package com.evsanor.dravino.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The agreement and footer links of the sign-up and payment screens keep their targets and place
 * when their underline is taken away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class URLSpanNoUnderlineTest {

    @Test
    public void linksLoseTheirUnderlineButKeepUrlAndRange() {
        Spannable text = new SpannableString("Read the terms and the privacy policy");
        text.setSpan(new URLSpan("https://example.org/terms"), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new URLSpan("https://example.org/privacy"), 23, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        URLSpanNoUnderline.format(text);

        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, spans.length);
        for (URLSpan span : spans) {
            assertTrue(span instanceof URLSpanNoUnderline);
        }
        URLSpan terms = text.getSpans(9, 14, URLSpan.class)[0];
        assertEquals("https://example.org/terms", terms.getURL());
        assertEquals(9, text.getSpanStart(terms));
        assertEquals(14, text.getSpanEnd(terms));
    }

    @Test
    public void textWithoutLinksIsLeftAsItIs() {
        Spannable text = new SpannableString("No links here");
        assertEquals(0, URLSpanNoUnderline.format(text).getSpans(0, text.length(), Object.class).length);
    }
}
