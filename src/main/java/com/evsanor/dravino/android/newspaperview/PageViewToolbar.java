/*
 * Reader toolbar over the page view. It inflates page_view_toolbar and wires each button the
 * layout provides to a handler that posts a PageViewEvent on the RxBus, with the clicked button as
 * anchor where a popup needs one. The back buttons instead call the activity's onBackPressed
 * directly. setItem must run before updateToolbarCurrentPosition, which reads mItem: it places the
 * navigation on tablets, picks a masthead image for the current theme, formats the issue date and
 * fills in the position text. updateActions shows or hides the action buttons from flags supplied
 * by the caller.
 */
package com.evsanor.dravino.android.newspaperview;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.pageslider.PageSliderCompact;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.util.ContextExtKt;
import com.evsanor.dravino.android.utils.ui.ContextUtilsKt;

import java.io.File;
import java.util.Locale;

public class PageViewToolbar extends RelativeLayout {

	private final SearchView mSearchView;
	
	private View mBottom;
	
	private MyLibraryItem mItem;
	private String mIssueDateString;
	
	private final TextView mTitle; 
	private final ImageView mTitleMastHead;
	private final TextView mTitleCurrentPosition;
	private final PageSliderCompact mPageSliderCompact;
	
	private final View mTopView;
	
	private final ImageView mToolsListen;
	private final ImageView mToolsSwitchToSf;
	private final View mToolsSwitchToSfBlankSpace;
	private final ImageView mToolsMore;
	private final ImageView mToolsShare;
	private final ImageView mToolsBookmark;
	private final ImageView mPageMode;

	/**
	 * Most views are looked up and then checked for null because the layout may leave them out;
	 * icPageMode and pageViewToolbarTop are used without a check, so the layout must define both.
	 */
	public PageViewToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.page_view_toolbar, this);
		
		mTopView = findViewById(R.id.pageViewToolbarTop);
		
		mSearchView = findViewById(R.id.searchView);
		if(mSearchView != null) {
			mSearchView.setIconifiedByDefault(true);
		}

		mTitle = (TextView) findViewById(R.id.title);
		mTitleMastHead = (ImageView) findViewById(R.id.title_masthead);
		mTitleCurrentPosition = (TextView) findViewById(R.id.title_current_position);
		mPageSliderCompact =  (PageSliderCompact) findViewById(R.id.pageSliderCompact);
		mPageMode = findViewById(R.id.icPageMode);
		mPageMode.setOnClickListener(v -> onPageModeClick(v));

		initMoreButton();
		initBackButton();

		// The page slider button is wired only on tablets.
		if (GlobalConfiguration.isTablet()) {
			
			if (findViewById(R.id.icPageSlider) != null) {
				findViewById(R.id.icPageSlider).setOnClickListener(v -> onPageSliderClick(v));
			}
		}

		mBottom = findViewById(R.id.bottom);
		
		View tocView = findViewById(R.id.tools_toc);
		if (tocView != null) tocView.setOnClickListener(v -> onTocClick(v));
		
		mToolsListen = (ImageView) findViewById(R.id.iv_tools_listen);
		if (mToolsListen != null) mToolsListen.setOnClickListener(v -> onRadioClick(v));
		
		mToolsSwitchToSf = (ImageView) findViewById(R.id.tools_switch_to_sf);
		if (mToolsSwitchToSf != null) mToolsSwitchToSf.setOnClickListener(v -> onTextViewClick(v));
		
		mToolsSwitchToSfBlankSpace = findViewById(R.id.tools_switch_to_sf_blank_space);
		
		mToolsMore = findViewById(R.id.tools_more);
		if (mToolsMore != null) mToolsMore.setOnClickListener(v -> onToolsMoreClick(v));
		
		mToolsShare = findViewById(R.id.tools_share);
		if (mToolsShare != null) mToolsShare.setOnClickListener(v -> onShareClick(v));
		
		mToolsBookmark = findViewById(R.id.tools_bookmark);
		if (mToolsBookmark != null) mToolsBookmark.setOnClickListener(v -> onBookmarksClick(v));

		// Starts in single-page mode, which shows the double-page icon.
		setDoublePage(false);
	}

	private void initBackButton() {
		ImageView backButton = findViewById(R.id.back);
		if (backButton != null) {
			backButton.setOnClickListener(v -> onBackClick(v));
		}
	}

	private void initHomeButton() {
		ImageView homeButton = findViewById(R.id.icHome);
		if (homeButton != null) {
			homeButton.setOnClickListener(v -> onHomeTitleClick(v));
		}
	}

	private void initMoreButton() {
		ImageView moreButton = findViewById(R.id.icMore);
		if (moreButton != null) {
			moreButton.setOnClickListener(v -> onMoreMenuClick(v));
		}
	}

	/**
	 * Swaps the home icon for a back arrow, so a tap pops the activity instead of posting a Title
	 * event.
	 */
	public void changeHomeToBackButton() {
		ImageView homeButton = findViewById(R.id.icHome);
		if (homeButton != null) {
			Drawable drawable = getContext().getDrawable(R.drawable.ic_arrow_back_black_24dp);
			homeButton.setImageDrawable(drawable);
			homeButton.setOnClickListener(v -> onChangeHomeToBackClick(v));
			homeButton.setContentDescription(getContext().getString(R.string.back_desc));
		}
	}

	/**
	 * Uses INVISIBLE so the slider keeps its space, while setBottomVisibility uses GONE and frees
	 * it.
	 */
	public void changePageSliderVisibilityOnly(boolean visible) {
		mPageSliderCompact.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setBottomVisibility(boolean visible, boolean pageSliderVisible) {
		
		if (mBottom != null) {
			mBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		
		if (mPageSliderCompact != null) {
			mPageSliderCompact.setVisibility(pageSliderVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setBottomVisibility(boolean visible) {
		setBottomVisibility(visible, visible);
	}
	
	public SearchView getSearchView() {
		return mSearchView;
	}
	
	/**
	 * The icon shows the mode a tap switches to: double-page mode shows the single-page icon, and
	 * single-page mode the double-page icon. Theme attributes can override both default drawables.
	 */
	public void setDoublePage(boolean isDoublePage) {
		if (mPageMode != null) {
			int singlePageDrawableRes = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarSinglePage, R.drawable.i_singlepage);
			int doublePageDrawableRes = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarDoublePage, R.drawable.i_doublepage);
			mPageMode.setImageResource(isDoublePage ? singlePageDrawableRes : doublePageDrawableRes);
		}
	}
	
	public void setDoublePageVisibility(boolean isEnabled) {
			
		if (mPageMode != null) {
			mPageMode.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
		}
	}
	
	public void setItem(final MyLibraryItem item) {
		
		mItem = item;
		
		if (GlobalConfiguration.isTablet()) {
			
			// On tablets, right-to-left issues pin the home button to the right edge and all
			// others pin the top-right group; the rule is only added, never removed.
			int viewId = mItem.isRightToLeft() ? R.id.icHome 
					: R.id.pageViewToolbarTopRight;
			View navigation = findViewById(viewId);
			
			if (navigation != null) {
				RelativeLayout.LayoutParams params = (LayoutParams) navigation.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
		}
		
		boolean isDarkMode = ContextExtKt.isDarkMode(getContext());
		
		// Dark mode uses the white masthead and light mode the colour one; if the file for the
		// current mode is missing, the masthead and the title keep their current visibility.
		if (mItem.getWhiteMastHeadFile().exists() && isDarkMode) {
			setMastHead(mItem.getWhiteMastHeadFile());
		} 
		else if (mItem.getColorMastHeadFile().exists() && !isDarkMode) {
			setMastHead(mItem.getColorMastHeadFile());
		}
		
		mIssueDateString = mItem.getIssueDateString(
				getResources().getString(R.string.date_format_1),
				Locale.getDefault());
		
		updateToolbarCurrentPosition(false);
	}
	
	/**
	 * decodeFile returns null for a file it cannot read, so null is turned into an exception and
	 * both failures fall back to the text title.
	 */
	public void setMastHead(File mastHead) {
		if (mTitleMastHead != null) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(mastHead.getAbsolutePath());
				if (bitmap == null) throw new IllegalArgumentException("Cannot decode masthead file");
				mTitleMastHead.setImageBitmap(bitmap);
				mTitleMastHead.setVisibility(View.VISIBLE);
				mTitle.setVisibility(View.GONE);
			} catch (Throwable e) {
				Timber.e(e);
				mTitleMastHead.setVisibility(View.GONE);
				mTitle.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setTitle(String title) {
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}
	
	public void setTopVisibility(boolean isVisible) {
		mTopView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void show(boolean isVisible) {
		setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void updateActions(boolean isSFAvailable, boolean isTTSAvailable, boolean isCanShare, boolean isCanBookmark, boolean isBookmark) {
		
		if (mToolsListen != null) {
			
			// Listening needs both the text version and text-to-speech; without them the button is
			// hidden.
			boolean enable = isSFAvailable && isTTSAvailable;

			mToolsListen.setEnabled(enable);
			mToolsListen.setVisibility(enable ? View.VISIBLE : View.GONE);

			Service service = ServiceLocator.getInstance()
					.getServiceManager().getPrimaryService();
			// With no primary service or an offline one, the button keeps its state but is tinted
			// in the secondary text colour.
			if (service == null || service.isOffline()) {
				mToolsListen.getDrawable().setTint(getContext().getColor(R.color.colorTextSecondary));
			} else {
				mToolsListen.getDrawable().setTint(getContext().getColor(R.color.colorOnSecondary));
			}
		}
		
		if (mToolsSwitchToSf != null && mToolsSwitchToSfBlankSpace != null) {
			
			if (isSFAvailable) {
				mToolsSwitchToSf.setVisibility(View.VISIBLE);
				mToolsSwitchToSfBlankSpace.setVisibility(View.VISIBLE);
			}
			else {
				mToolsSwitchToSf.setVisibility(View.GONE);
				mToolsSwitchToSfBlankSpace.setVisibility(GONE);
			}
		}
		
		if (mToolsShare != null) {
			
			mToolsShare.setVisibility(isCanShare ? View.VISIBLE : View.GONE);
		}
		
		if (mToolsBookmark != null) {
			mToolsBookmark.setVisibility(isCanBookmark ? View.VISIBLE : View.GONE);

			int bookmarkOutlineDrawableRes = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarBookmark, R.drawable.ic_bookmark);
			int bookmarkFilledDrawableRes = ContextUtilsKt.resolveAttributeResourceId(getContext(), R.attr.icToolbarBookmarkFilled, R.drawable.ic_bookmark_filled);
			int drawableRes = isBookmark ? bookmarkFilledDrawableRes : bookmarkOutlineDrawableRes;
			int colorRes = isBookmark ? R.color.colorPrimary : R.color.colorOnSecondary;
			// Icon and tint change only while bookmarking is allowed; in e-ink mode the icon is
			// left without a colour filter.
			if (isCanBookmark) {
				mToolsBookmark.setImageResource(drawableRes);
				if (!ServiceLocator.getInstance().getUserSettings().isEinkMode()) {
					mToolsBookmark.setColorFilter(getContext().getColor(colorRes));
				}
			}
		}
	}

	public void updateToolbarCurrentPosition (boolean displaySpread) {
		if (mTitleCurrentPosition != null) {
			mTitleCurrentPosition.setVisibility(View.VISIBLE);
			
			String page; 
			// With no layout or no pages, only the issue date is shown and the page slider is not
			// synced.
			if (mItem.getLayout() == null || mItem.getLayout().getPages() == null || mItem.getLayout().getPages().size() <= 0)
			{
				mTitleCurrentPosition.setText(mIssueDateString);
				return;
			}
			
			// The current page number is 1-based while the list is 0-based, hence the minus one.
			Page pageInfo = mItem.getLayout().getPages().get(mItem.getCurrentPageNumber()-1);
			
			// A spread shows two page numbers except on the first and last pages, which stand
			// alone. Right-to-left issues swap the order: on page 4 of 20 the arguments are 5, 4,
			// 20 instead of 4, 5, 20.
			if (displaySpread && !pageInfo.isLastPage() && !pageInfo.isFirstPage()) {
				if (mItem.isRightToLeft()) {
					page = String.format(getContext().getString(R.string.title_page_spread), pageInfo.getNumber() + 1, pageInfo.getNumber(), mItem.getPagesCount());
				}
				else {
					page = String.format(getContext().getString(R.string.title_page_spread), pageInfo.getNumber(), pageInfo.getNumber() + 1, mItem.getPagesCount());
				}
			} else {
				page = String.format(getContext().getString(R.string.title_page), pageInfo.getNumber(), mItem.getPagesCount());
			}
			if (!TextUtils.isEmpty(mIssueDateString)) {
				// Prefixes the issue date with a middle dot, as in "<date> · Page 4 of 20" when
				// the date is non-empty.
				page = String.format("%1$s \u00b7 %2$s", mIssueDateString, page);
			}
			mTitleCurrentPosition.setText(page);
			
			if (mPageSliderCompact != null) {
				mPageSliderCompact.syncState();
			}
		}
	}
	
	private void onTextViewClick(View view) {
		sendEvent(PageViewEvent.Actions.TextView);
	}
	
	private void onHomeTitleClick(View view) {
		sendEvent(PageViewEvent.Actions.Title);
	}
	
	private void onMoreMenuClick(View view) {
		sendEvent(PageViewEvent.Actions.More, view);
	}
	
	private void onPageSliderClick(View view) {
		sendEvent(PageViewEvent.Actions.PageSlider, view);
	}
	
	private void onPageModeClick(View view) {
		sendEvent(PageViewEvent.Actions.PageMode);
	}

	/**
	 * The table of contents button posts the same PageSlider action as the slider button.
	 */
	private void onTocClick(View view) {
		sendEvent(PageViewEvent.Actions.PageSlider, view);
	}
	
	/**
	 * Anchors the popup on the tools_more view.
	 */
	private void onToolsMoreClick(View view) {
		View anchor = findViewById(R.id.tools_more);
		sendEvent(PageViewEvent.Actions.More, anchor);
	}
	private void onShareClick(View view) {
		View anchor = findViewById(R.id.tools_share);
		sendEvent(PageViewEvent.Actions.Share, anchor);
	}

	private void onBookmarksClick(View view) {
		View anchor = findViewById(R.id.tools_bookmark);
		sendEvent(PageViewEvent.Actions.Bookmarks, anchor);
	}

	private void onRadioClick(View view) {
		sendEvent(PageViewEvent.Actions.Radio);
	}
	
	private void onChangeHomeToBackClick(View view) {
		NavigationController.getActivity(getContext()).onBackPressed();
	}

	private void onBackClick(View view) {
		NavigationController.getActivity(getContext()).onBackPressed();
	}
	
	/**
	 * Used for actions that open no popup, so there is no anchor.
	 */
	private void sendEvent(PageViewEvent.Actions action) {
		sendEvent(action, null);
	}
	
	private void sendEvent(PageViewEvent.Actions action, View anchor) {
		RxBus.getDefault().postEvent(new PageViewEvent(action, anchor));
	}
}
