/*
 * Models an image placed in a laid-out article. It carries an identity (numeric id, region GUID or
 * region key), a rectangle, caption and byline text blocks, an owning article and a source URL.
 * Image.Loader builds images in two ways. As SAX listeners on an img element it creates one Image
 * per element and collects them into a list; its static parse methods build images from an
 * ArticleVideo or a JSON object. getSrcUrl resolves the URL lazily from the region key, the
 * article's issue and remote configuration, then caches it. Because equals and hashCode call
 * getSrcUrl, comparing images can trigger that lookup.
 */
package com.evsanor.dravino.android.core.layout;

import ui.SimpleStartListener;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import com.evsanor.dravino.android.utils.misc.Extensions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

import org.xml.sax.Attributes;

public class Image
{
	/**
	 * One loader is bound to one img element through the listeners it registers. Call setArticle
	 * before parsing so new images get their article, and read getImages afterwards.
	 */
	public static class Loader
	{
		private final TextBlock.Loader mSrcCaption;
		private final TextBlock.Loader mSrcByline;
		private Article mSrcArticle;
		private Image mImage;
		private List<Image> mImages;

		/**
		 * Listeners follow SAX order: the rect child's text sets the rectangle of the current
		 * image, and the element's end attaches caption and byline and appends the image. Caption
		 * and byline have their own child loaders, registered here.
		 */
		public Loader(final Element imgElem)
		{
			mImages = null;
			mSrcCaption = new TextBlock.Loader(imgElem.getChild("caption"));
			mSrcByline = new TextBlock.Loader(imgElem.getChild("byline"));
			imgElem.setStartElementListener(new SimpleStartListener(this, 1));
			imgElem.getChild("rect").setEndTextElementListener(body -> applyRect(this, body));
			imgElem.setEndElementListener(() -> finishImage(this));
		}

		/**
		 * Static forwarders let listener objects and lambdas reach the private instance methods
		 * below.
		 */
		public static void startImage(final Image.Loader loader, final Attributes a)
		{
			loader.startImage(a);
		}

		public static void applyRect(final Image.Loader loader, final String str)
		{
			loader.applyRect(str);
		}

		public static void finishImage(final Image.Loader loader)
		{
			loader.finishImage();
		}

		/**
		 * Returns null until the first image finishes and again after reset(), so callers must
		 * handle null as well as a list.
		 */
		public List<Image> getImages()
		{
			return mImages;
		}

		/**
		 * Both attributes are required. A missing or malformed regionguid or id throws from
		 * UUID.fromString or Long.parseLong and aborts the parse. The article is whatever
		 * setArticle last supplied, possibly null.
		 */
		private void startImage(final Attributes a)
		{
			mImage = new Image();
			mImage.mRegionGuid = UUID.fromString(a.getValue("regionguid"));
			mImage.mId = Long.parseLong(a.getValue("id"));
			mImage.mArticle = mSrcArticle;
		}

		private void applyRect(final String rect)
		{
			// Relies on startImage having run for the current element; otherwise mImage is null or
			// still the previous image.
			mImage.mRect = LayoutRect.create(rect);
		}

		/**
		 * The list is created on the first finished image. The caption and byline loaders are
		 * reset after their blocks are copied, so text from this element does not carry into the
		 * next one.
		 */
		private void finishImage()
		{
			mImage.mCaption = mSrcCaption.getTextBlock();
			mImage.mByline = mSrcByline.getTextBlock();
			if ((mImages == null))
			{
				mImages = new ArrayList<>();
			}
			mImages.add(mImage);
			mSrcCaption.reset();
			mSrcByline.reset();
		}

		public void reset()
		{
			mImages = null;
		}

		public void setArticle(final Article article)
		{
			mSrcArticle = article;
		}


		/**
		 * Builds a thumbnail image for a video. The rectangle is the video's size at the origin
		 * and the URL is the thumbnail URL. Caption and byline are empty blocks rather than null.
		 * The id stays 0, and no region or article is set.
		 */
		public static Image parse(ArticleVideo v) {
			Image image = new Image();



			image.mRect = new LayoutRect(0, 0, v.getWidth(), v.getHeight());
			image.mSrcUrl = v.getThumbnailUrl();
			image.mByline = new TextBlock();
			image.mCaption = new TextBlock();

			return image;
		}


		public static Image parse(JsonObject json) {
			JsonElement element;
			Image image = new Image();
			// The id can arrive as a number, stored in mId, or as a string, stored as the region
			// key. Any other primitive, or no id at all, leaves both unset.
			JsonPrimitive primitive = JsonHelper.getAsJsonPrimitiveFromKeys(json, "Id", "id");
			if (primitive != null) {
				if (primitive.isNumber()) {
					image.mId = primitive.getAsLong();
				} else if (primitive.isString()) {
					try {
						image.mRegionKey = primitive.getAsString();
					} catch (Exception e) {
						Timber.e(e);
					}
				}
			}

			element = json.get("Byline");
			if (element != null && !element.isJsonNull()) {
				image.mByline = new TextBlock(element);
			}

			// Prefers a non-empty Title or caption string. Only when both are absent or empty does
			// it fall back to the Text element, which is passed to TextBlock as a JsonElement.
			String caption = JsonHelper.getFromKeys(json, null, new String[]{"Title", "caption"});
			if (caption == null || TextUtils.isEmpty(caption)) {
				element = json.get("Text");
				if (element != null && !element.isJsonNull()) {
					image.mCaption = new TextBlock(element);
				}
			} else {
				image.mCaption = new TextBlock(caption);
			}

			int width = JsonHelper.getFromKeys(json, 0, -1, new String[]{"Width", "width", "size.width"});
			int height = JsonHelper.getFromKeys(json, 0, -1, new String[]{"Height", "height", "size.height"});
			// The rectangle always sits at the origin; only its size comes from the JSON.
			image.mRect = new LayoutRect(0, 0, width, height);

			JsonElement url = json.get("Url");
			if (url != null && !url.isJsonNull()) {
				image.mSrcUrl = url.getAsString();
			}

			return image;
		}
	}

	protected long mId;
	protected LayoutRect mRect;
	protected String mSrcUrl;
	public Article mArticle;
	protected UUID mRegionGuid;
	protected String mRegionKey;
	protected TextBlock mCaption;
	protected TextBlock mByline;

	public Image()
	{
		super();
	}

	/**
	 * Shallow copy: the rectangle, text blocks, article and UUID are shared with src, not
	 * duplicated.
	 */
	public Image(final Image src) {
		mId = src.mId;
		mRect = src.mRect;
		mSrcUrl = src.mSrcUrl;
		mArticle = src.mArticle;
		mRegionGuid = src.mRegionGuid;
		mRegionKey = src.mRegionKey;
		mCaption = src.mCaption;
		mByline = src.mByline;
	}

	/**
	 * Replaces only the caption and byline with those of src and returns this for chaining. Id,
	 * geometry, region and URL are kept.
	 */
	public Image translate(final Image src) {
		mCaption = src.getCaption();
		mByline = src.getByline();
		return this;
	}

	/**
	 * Returns null when no thumbnail base is available, which happens when online services are off
	 * or there is no primary service.
	 */
	public static String getUrlFromRegionKey(final String regionKey)
	{
		final String urlBase = getUrlBase();
		return TextUtils.isEmpty(urlBase) ? null : Image.getUrlFromRegionKey(urlBase, regionKey);
	}

	/**
	 * blockingGet holds the calling thread until the client config yields the thumbnail base.
	 */
	private static String getUrlBase() {
		Service clientService = null;
		if (ServiceLocator.getInstance().getServiceReachability().isOnlineServicesEnabled()) {
			clientService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
		}
		if (clientService != null) {
			return ClientConfigService.getThumbnailUrl(clientService).blockingGet();
		}
		return null;
	}

	/**
	 * The region key is URL-encoded as UTF-8. For example, the key "a b/c" becomes
	 * "?regionKey=a+b%2Fc" appended to the base. If the encoding fails, the fallback appends the
	 * raw key unencoded.
	 */
	private static String getUrlFromRegionKey(final String urlBase, final String regionKey) {
		if (TextUtils.isEmpty(regionKey)) {
			return null;
		}
		try {
			return urlBase + "?regionKey=" + URLEncoder.encode(regionKey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Timber.e(e);
			return urlBase + "?regionKey=" + regionKey;
		}
	}

	public Article getArticle() {
		return mArticle;
	}

	public TextBlock getByline() {
		return mByline;
	}

	public TextBlock getCaption() {
		return mCaption;
	}

	public long getId() {
		return mId;
	}

	/**
	 * Divides the longer side by the shorter. For example, a 400 by 1000 rectangle gives 1000 /
	 * 400 = 2.5. Returns 0 when there is no rectangle or when either side is 0.
	 */
	public float getMaxImageAspectRatio() {
		float maxAspectRatio = 0f;
		if (getRect() != null) {
			int h = Math.max(getRect().height, getRect().width);
			int w = Math.min(getRect().height, getRect().width);
			if (h != 0 && w != 0) {
				maxAspectRatio = 1.0f * h / w;
			}
		}

		return maxAspectRatio;
	}

	public LayoutRect getRect() {
		return mRect;
	}

	public UUID getRegionGuid() {
		return mRegionGuid;
	}

	/**
	 * The URL is cached in mSrcUrl once resolved; while it stays null, every call repeats the
	 * lookup. With no issue but a region key, the SmartFlowConfig download URL is prefixed to the
	 * key. Otherwise the thumbnail base is used, either with the encoded region key or, lacking a
	 * key, with the region GUID and the issue id.
	 */
	public String getSrcUrl() {
		if (mSrcUrl == null) {
			Issue issue = null;
			if (mArticle != null) {
				issue = mArticle.mIssue;
			}
			if (issue == null && mRegionKey != null) {
				// If there is no config value yet, no URL is produced and nothing is cached, so a
				// later call can still succeed.
				SmartFlowConfig smartFlowConfig = SmartFlowConfig.getInstance().getValue();
				if (smartFlowConfig != null) {
					mSrcUrl = smartFlowConfig.getDownloadUrl() + mRegionKey;
				}
			} else {
				String urlBase = getUrlBase();
				if (!TextUtils.isEmpty(urlBase)) {
					String regionKey = mRegionKey;
					if (regionKey != null) {
						mSrcUrl = getUrlFromRegionKey(urlBase, regionKey);
					} else if (issue != null) {
						final UUID regionGuid = mRegionGuid;
						final String id = issue.getId();
						mSrcUrl = urlBase + "?regionguid=" + regionGuid + "&file=" + id;
					}
				}
			}
		}
		return mSrcUrl;
	}

	@Override
	public int hashCode() {
		int n;
		// Mixes the same fields that equals compares, in the same order, using 31 as the
		// multiplier, so equal images hash equally. mId is truncated to int, and the article
		// contributes only its UID. Because getSrcUrl may resolve and cache the URL here, an
		// image's hash can change once its URL becomes available.
		int hashCode = ((int)mId * 31 + ((getSrcUrl() != null) ? getSrcUrl().hashCode() : 0)) * 31;
		int hashCode2;
		if (mRect != null) {
			hashCode2 = mRect.hashCode();
		}
		else {
			hashCode2 = 0;
		}
		int n2 = (hashCode + hashCode2) * 31;
		int hashCode3;
		if (mRegionGuid != null) {
			hashCode3 = mRegionGuid.hashCode();
		}
		else {
			hashCode3 = 0;
		}
		int n3 = (n2 + hashCode3) * 31;
		int hashCode4;
		if (mRegionKey != null) {
			hashCode4 = mRegionKey.hashCode();
		}
		else {
			hashCode4 = 0;
		}
		final int n4 = (n3 + hashCode4) * 31;
		int hashCode5;
		if (mCaption != null) {
			hashCode5 = mCaption.hashCode();
		}
		else {
			hashCode5 = 0;
		}
		final int n5 = (n4 + hashCode5) * 31;
		int hashCode6;
		if (mByline != null) {
			hashCode6 = mByline.hashCode();
		}
		else {
			hashCode6 = 0;
		}
		final int n6 = (n5 + hashCode6) * 31;
		if (mArticle != null) {
			n = mArticle.getArticleUID().hashCode();
		}
		else {
			n = 0;
		}
		return n6 + n;
	}

	/**
	 * Wraps the plain string in a new TextBlock, replacing any existing byline.
	 */
	public void setByline(final String byline) {
		mByline = new TextBlock(byline);
	}

	public void setCaption(final TextBlock caption) {
		mCaption = caption;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final Image image = (Image)o;
		if (mId != image.mId) {
			return false;
		}
		if (!Extensions.equals(getSrcUrl(), image.getSrcUrl())) {
			return false;
		}
		if (!Extensions.equals(mRect, image.mRect)) {
			return false;
		}
		if (!Extensions.equals(mRegionGuid, image.mRegionGuid)) {
			return false;
		}
		if (!Extensions.equals(mRegionKey, image.mRegionKey)) {
			return false;
		}
		if (!Extensions.equals(mCaption, image.mCaption)) {
			return false;
		}
		if (!Extensions.equals(mByline, image.mByline)) {
			return false;
		}
		// Articles are compared by UID only, so two images that point to different Article objects
		// with the same UID are equal.
		final String articleUid = (mArticle != null) ? mArticle.getArticleUID() : null;
		String otherArticleUid;
		if (image.mArticle != null) {
			otherArticleUid = image.mArticle.getArticleUID();
		}
		else {
			otherArticleUid = null;
		}
		return Extensions.equals(articleUid, otherArticleUid);
	}
}
