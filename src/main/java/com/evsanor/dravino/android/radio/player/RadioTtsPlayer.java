/*
 * Adapts a text-to-speech engine wrapper to the RadioPlayer interface so articles are read aloud.
 * Control calls pass straight to the TtsPlayer, while engine callbacks become Handler messages
 * with fixed what codes for the Handler's owner to act on. initMediaPlayer must run before any
 * other method, because until then the TtsPlayer field is null and every call would throw
 * NullPointerException.
 */
package com.evsanor.dravino.android.radio.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.player.tts.TtsPlayer;

public class RadioTtsPlayer implements RadioPlayer {
    private Handler mHandler;
    private TtsPlayer mTextToSpeechPlayer;

    public RadioTtsPlayer(Handler handler) {
        mHandler = handler;
    }

    @Override
    public long getCurrentPosition() {
        return mTextToSpeechPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mTextToSpeechPlayer.getDuration();
    }

    @Override
    public int getSpeechRate() {
        return mTextToSpeechPlayer.getCurrentSpeechRate();
    }

    @Override
    public void initMediaPlayer(Context context, String language, boolean forceUseEnglish) {
        // The engine starts at the user's saved playback rate and the given language, with
        // forceUseEnglish passed through unchanged.
        mTextToSpeechPlayer = new TtsPlayer(context, language, ServiceLocator.getInstance().getUserSettings().getPlaybackRate(), forceUseEnglish, new TtsPlayer.TextToSpeachListener() {
            @Override
            public void onArticleCompleted() {
                // Messages are obtained without a target and delivered through mHandler, which
                // receives only the what code.
                mHandler.sendMessage(Message.obtain(null, 102));
            }

            @Override
            public void onDurationRecalculated() {
                mHandler.sendMessage(Message.obtain(null, 106));
            }

            @Override
            public void onInitialized() {

            }

            @Override
            public void onLanguageInstallationRequested() {
                // Playback is paused before the message is sent, so the engine stops speaking
                // while language installation or engine failure is handled.
                pause();
                mHandler.sendMessage(Message.obtain(null, 104));
            }

            @Override
            public void onTextToSpeechNotInitialized() {
                pause();
                mHandler.sendMessage(Message.obtain(null, 103));
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // Reports playing whenever the engine is not in its paused state.
        return !mTextToSpeechPlayer.isPlayPaused();
    }

    @Override
    public void pause() {
        mTextToSpeechPlayer.pause();
    }

    @Override
    public void release() {
        // Stops speech and drops the loaded text before shutting the engine down.
        mTextToSpeechPlayer.stop();
        mTextToSpeechPlayer.clearData();
        mTextToSpeechPlayer.shutdown();
    }

    @Override
    public void reset() {
        // Unlike release, reset only clears the loaded text and keeps the engine for the next
        // setDataSource.
        mTextToSpeechPlayer.clearData();
    }

    @Override
    public void seekTo(long l) {
        mTextToSpeechPlayer.seekTo(l);
    }

    @Override
    public void setDataSource(Context context, RadioArticle radioArticle) throws Exception {
        String language;
        TtsPlayer ttsPlayer = mTextToSpeechPlayer;
        // Falls back to "en" when there is no underlying article. setData is skipped for that null
        // article.
        if (radioArticle.getArticle() != null) {
            language = radioArticle.getArticle().getLanguageIso();
        } else {
            language = "en";
        }
        ttsPlayer.setLanguage(language);
        if (radioArticle.getArticle() != null) {
            mTextToSpeechPlayer.setData(radioArticle.getArticle());
        }
        // Message 105 is sent even when no article text was set. If setLanguage or setData throws,
        // it is not sent.
        mHandler.sendMessage(Message.obtain(null, 105));
    }

    @Override
    public void setSpeechRate(int i) {
        mTextToSpeechPlayer.setSpeechRate(i);
    }

    @Override
    public void start() {
        mTextToSpeechPlayer.play();
    }
}
