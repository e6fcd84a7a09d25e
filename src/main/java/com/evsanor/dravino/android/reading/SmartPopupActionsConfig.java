/*
 * Decides which reading actions (bookmarks, comments, voting, copying, listening, sharing targets,
 * translation) are enabled, as boolean flags. The private constructor sets baseline flags from app
 * configuration, reachability and the service. Each factory starts from that baseline and narrows
 * it. The factories chain: the file variant parses JSON and calls the JSON variant, which calls
 * the library-item variant, which calls the constructor. toString serialises the flags into a
 * script-call string.
 */
package com.evsanor.dravino.android.reading;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SmartPopupActionsConfig {

	public boolean bookmarks;
	
	public boolean commenting;
	
	public boolean voting;
	
	public boolean copying;
	
	public boolean listening;
	
	public boolean generalSharing;
	
	private boolean facebookSharing;
	
	private boolean twitterSharing;
	
	private boolean emailSharing;
	
	private boolean instapaperSharing;
	
	private boolean evernoteSharing;
	
	private boolean onenoteSharing;
	
	/**
	 * pageViewing and textViewing are not assigned anywhere in this class, so they keep the
	 * default false unless a caller sets them.
	 */
	public boolean pageViewing;
	
	public boolean textViewing;
	
	public boolean manageFontSize = false;

	public boolean translate;
	
	public static SmartPopupActionsConfig createDefaultInstance(Service service){
		return new SmartPopupActionsConfig(service);
	}
	
    /**
     * Offline mode is on when the app mode is offline, the service is null or offline, or
     * reachability reports offline availability. With a null service, the bookmarks expression
     * stops at !isOfflineMode and never reaches service.isPrimary(). Copying is the only flag here
     * that ignores offline mode.
     */
    private SmartPopupActionsConfig(Service service) {
        AppConfiguration ac = ServiceLocator.getInstance().getAppConfiguration();
        ServiceReachability reacability = ServiceLocator.getInstance().getServiceReachability();
        boolean isOfflineMode = ac.getAppMode().isOfflineMode()
                || service == null || service.isOffline() || reacability.isOfflineAvailable();
        voting = !isOfflineMode && ac.getFeatures().isVoteEnabled();
        copying = ac.getReadingSettings().isArticleToolbarCopyEnabled();
        generalSharing = !isOfflineMode && !ac.getFeatures().isHideSharing();
        facebookSharing = !isOfflineMode;
        twitterSharing = !isOfflineMode;
        emailSharing = !isOfflineMode;
        instapaperSharing = !isOfflineMode;
        evernoteSharing = !isOfflineMode;
        onenoteSharing = !isOfflineMode;
        commenting = !isOfflineMode && ac.getFeatures().isCommentsEnabled();
        bookmarks = !isOfflineMode && ac.getFeatures().isBookmarksEnabled() && service.isPrimary();
        listening = !isOfflineMode && ac.getReadingSettings().isArticleToolbarListenButtonEnabled();
        translate = !isOfflineMode && ac.getFeatures().isTranslateEnabled();
        Log.v("SmartPopupActionsConfig", "Translate enable from features: " + translate);
    }

	/**
	 * An article that belongs to an issue gets its issue's library-item rules; an article without
	 * one uses the non-issue defaults. The article must be non-null.
	 */
	public static SmartPopupActionsConfig createInstance(Article article, Service service) 
	{
		if (article.getIssue() != null)
			return SmartPopupActionsConfig.createInstance(article.getIssue().getMyLibraryItem(), service);
		else
		{
	    	return createNonIssueInstance(service, article);
		}
	}

    /**
     * Overrides the baseline: bookmarks and general sharing no longer depend on offline mode, and
     * voting, commenting and the six named sharing targets are forced off. Copying and translate
     * keep their constructor values. service must be non-null because isPrimary is called on it
     * directly. Listening needs an article with a non-empty language code plus the toolbar listen
     * setting.
     */
    public static SmartPopupActionsConfig createNonIssueInstance(Service service, Article article) {
        AppConfiguration ac = ServiceLocator.getInstance().getAppConfiguration();
        SmartPopupActionsConfig s = new SmartPopupActionsConfig(service);
        s.bookmarks = service.isPrimary();
        s.listening = article != null && !TextUtils.isEmpty(article.mLanguageIso) && ac.getReadingSettings().isArticleToolbarListenButtonEnabled();
        s.voting = false;
        s.generalSharing = !ac.getFeatures().isHideSharing();
        s.facebookSharing = false;
        s.twitterSharing = false;
        s.emailSharing = false;
        s.instapaperSharing = false;
        s.evernoteSharing = false;
        s.onenoteSharing = false;
        s.commenting = false;
        return s;
    }
	
	/**
	 * Each &= can only turn a flag off, so the item narrows the baseline and never re-enables what
	 * offline mode disabled. A null item returns the baseline unchanged.
	 */
	public static SmartPopupActionsConfig createInstance(MyLibraryItem item, Service service) {
		SmartPopupActionsConfig s = new SmartPopupActionsConfig(service);

        if (item != null) {
            s.voting &= !item.isVoteDisabled();
            s.copying &= !item.isCopyArticleDisabled();
            // Example: with baseline listening true, an item that is virtual but not
            // radio-supported keeps listening true; an item that is neither turns it false.
            s.listening &= item.isRadioSupported() || item.isVirtual();

            s.generalSharing &= !item.isSharingDisabled();
            s.facebookSharing &= !item.isFacebookDisabled();
            s.twitterSharing &= !item.isTwitterDisabled();
            s.emailSharing &= !item.isArticleEmailSharingDisabled();
            s.instapaperSharing &= !item.isInstapaperDisabled();
            s.evernoteSharing &= !item.isEvernoteDisabled();
            s.onenoteSharing &= !item.isOneNoteDisabled();

            s.commenting &= !item.isCommentsDisabled();
            s.bookmarks &= !item.isBookmarksRestricted();

            s.translate &= !item.isTranslationDisabledByPublisher();
        }

        Log.v("SmartPopupActionsConfig", "Translate disabled by publisher: " + s.translate);
		return s;
	}
	
	/**
	 * A true value in restrictions disables the matching flag. All five keys must be present,
	 * because Gson's get returns null for a missing key and getAsBoolean on that null throws
	 * NullPointerException.
	 */
	public static SmartPopupActionsConfig createInstance(JsonObject restrictions, MyLibraryItem item, Service service) {
        SmartPopupActionsConfig s = SmartPopupActionsConfig.createInstance(item, service);

        s.emailSharing &= !restrictions.get("emailSharing").getAsBoolean();
        s.translate &= !restrictions.get("translation").getAsBoolean();
        s.listening &= !restrictions.get("sound").getAsBoolean();
        s.commenting &= !restrictions.get("comments").getAsBoolean();
        // One blogging key gates three targets: blogging true turns off Facebook, Twitter and
        // OneNote sharing, while email, Instapaper and Evernote sharing stay under the item rules.
        s.facebookSharing &= !restrictions.get("blogging").getAsBoolean();
        s.twitterSharing &= !restrictions.get("blogging").getAsBoolean();
        s.onenoteSharing &= !restrictions.get("blogging").getAsBoolean();
        Log.v("SmartPopupActionsConfig", "Translate enable from json: " + s.translate);
		  return s;
	}

	/**
	 * Returns null when the file is missing, parses to null or cannot be read, so callers must
	 * handle null. An IOException is logged before the null return.
	 */
	public static SmartPopupActionsConfig createInstance(File restrictionsFile, MyLibraryItem item, Service service) {
        try {
            if (restrictionsFile.exists()) {
                JsonParser parser = new JsonParser();
                // Malformed JSON makes the parser throw an unchecked JsonSyntaxException, which
                // this IOException catch does not handle, so it reaches the caller.
                JsonElement jsonElement = parser.parse(FileUtil.readStream(new FileInputStream(restrictionsFile)).toString());
                if (jsonElement == null || !jsonElement.isJsonObject())
                    return null;

                JsonObject jsonObject = jsonElement.getAsJsonObject();
                return SmartPopupActionsConfig.createInstance(jsonObject, item, service);
            }
        } catch (IOException e)
            {
            Timber.e(e);
        }
		return null;
	}
	
	/**
	 * Printing and manage_post are always reported as false, and vote_disabled is the inverse of
	 * voting. Commenting appears twice, as enablePost and among the supported actions.
	 */
	@Override
	public String toString() {
		return "TextViewAPI.ActionsConfig( "
				+ "{config:{ ui:{ Bookmarks:{ enable:" + bookmarks + "}, Comments:{ enablePost:"+commenting+"}}}, "
				+ "restrictions:{ vote_disabled:" + !voting + " }, "
				+ "actionsSupported:{ printing:" + false + ", "
				+ "copying:" + copying + ", "
				+ "listening:" + listening + ", "
				+ "generalSharing:" + generalSharing + ", "
				+ "pageViewing:" + pageViewing + ", "
				+ "textViewing:" + textViewing + ", "
				+ "facebookSharing:" + facebookSharing + ", "
				+ "twitterSharing:" + twitterSharing + ", "
				+ "emailSharing:" + emailSharing + ", "
				+ "instapaperSharing:" + instapaperSharing + ", "
				+ "evernoteSharing:" + evernoteSharing + ", "
				+ "commenting:" + commenting + ", "
				+ "onenoteSharing:" + onenoteSharing + ", "
				+ "translation:" + translate + ", "
				+ " manage_post: " + false + "  }})";
	}
}
