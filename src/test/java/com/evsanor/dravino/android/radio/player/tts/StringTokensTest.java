package com.evsanor.dravino.android.radio.player.tts;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The speech-time prediction of the radio's TTS player rests on these counts and words. */
public class StringTokensTest {

    @Test
    public void countsPunctuationAndSplitsWords() {
        StringTokens tokens = new StringTokens("Hi, there. An e-mail - \u201Cquoted\u201D and/or 3.5");

        assertEquals(1, tokens.getCommas());
        assertEquals(2, tokens.getDots());
        assertEquals(2, tokens.getDashes());
        assertEquals(Arrays.asList("Hi", "there", "An", "e-mail", "quoted", "and", "or", "3.5"), tokens.getWords());
    }

}
