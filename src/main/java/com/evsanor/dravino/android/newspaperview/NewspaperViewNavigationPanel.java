/*
 * Implements a horizontal slide-in navigation panel for the newspaper reader, moved entirely
 * through translationX: 0 is fully shown, and the hidden offset is +max for right-to-left items or
 * -max otherwise. setItem must run first, because it stores the item and inflates and wires the
 * layout, and most methods read mItem or the inflated views. Button clicks only post PageViewEvent
 * actions (or an exit event) on RxBus and leave the real work to listeners. Touch-driven moves
 * arrive through onUserTouchEvent, doScrollX and doScrollPercent, and autoScroll finishes a drag
 * by sliding the panel to hidden. subscribeOnDateChanges fills the calendar from the local library
 * catalog first, then from the repository's latest-issues stream.
 */
package com.evsanor.dravino.android.newspaperview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.core.Resource;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.PageViewEvent;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.repository.LatestIssuesRepository;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.search.SearchView;
import com.evsanor.dravino.android.view.CalendarView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class NewspaperViewNavigationPanel extends LinearLayout {

    /**
     * Panel width on tablets, read once when the class loads; on phones getMaxWidth uses the full
     * screen width instead.
     */
    private static final int sWidth = NewspaperView.getPanelWidth();
    /**
     * True from a touch event until its ACTION_UP or ACTION_CANCEL; while set, doScrollX skips
     * autoScroll so the panel follows the finger.
     */
    private boolean mIsTouching;
    /**
     * Defaults to false, so autoScroll does nothing until setAutoScrollEnabled(true) and a dragged
     * panel stays where it was left.
     */
    private boolean mAutoScrollEnabled;

    /**
     * Nothing is inflated here; every view field stays null until setItem calls initView.
     */
    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final MyAnimation myAnimation = new MyAnimation();
    /**
     * The single running slide animation; every path that moves the panel cancels it first so two
     * animations never write translationX at once.
     */
    private ObjectAnimator mMoveAnimator;
    private MyLibraryItem mItem;

    @Keep
    public class MyAnimation {
        private MyAnimation() {}

        public void setScrollX(float value) {
            NewspaperViewNavigationPanel.this.setTranslationX(value);
        }
    }

    /**
     * Cancels any animation, then slides from the current offset to the hidden offset after a 200
     * ms delay over 200 ms; it only ever hides. Example: left-to-right, max 1080, offset -300
     * animates to -1080.
     */
    private void autoScroll() {
        int maxPanelX = getMaxWidth();

        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }

        // A fully shown panel (offset exactly 0) is left in place; any partial offset is treated
        // as a move toward hiding.
        if (!mAutoScrollEnabled || getTranslationX() == 0)
            return;
        mMoveAnimator = ObjectAnimator.ofFloat(myAnimation, "scrollX", getTranslationX(), mItem.isRightToLeft() ? maxPanelX : -maxPanelX);
        mMoveAnimator.setDuration(200).setInterpolator(new DecelerateInterpolator());
        mMoveAnimator.setStartDelay(200);
        mMoveAnimator.start();
    }

    private AppConfiguration getAppConfiguration() {
        return ServiceLocator.getInstance().getAppConfiguration();
    }

    /**
     * One IssueDateInfo per catalog item sharing the current item's cid; duplicates are kept and
     * an empty catalog gives an empty list.
     */
    @NonNull
    private List<IssueDateInfo> getIssueCatalogDates() {
        final ArrayList<IssueDateInfo> dates = new ArrayList<>();

        for (MyLibraryItem item : ServiceLocator.getInstance().getMyLibraryCatalog().findItemsByCid(mItem.getCid()))
            dates.add(new IssueDateInfo(item.getIssueDate()));
        return dates;
    }

    /**
     * Order matters: mAllActions must exist before hideAllActions, the selection views before
     * switchToPageViewMode, mFavorite before setIsFavorite and mBottomView before
     * updateBottomView; the final call places the panel hidden with no animation.
     */
    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.newspaper_view_navigation_panel, this);

        mBottomView = findViewById(R.id.bottomView);
        {
            // Status-bar-high spacer, shown only on tablets when single-tap zoom toggling is on.
            View dummyView = findViewById(R.id.statusDummy);
            dummyView.getLayoutParams().height = GlobalConfiguration.getStatusBarHeight(getContext());
            dummyView.setVisibility(GlobalConfiguration.isTablet() &&
                                    ServiceLocator.getInstance().getUserSettings().isSingleTapToggleZoom() ?
                    View.VISIBLE : View.GONE);
        }
        findViewById(R.id.topTablet).setVisibility(GlobalConfiguration.isTablet() ? View.VISIBLE : View.GONE);
        if (GlobalConfiguration.isTablet()) {
            // The back button on the reading side is used: backRight for right-to-left items.
            ImageView btnBack = findViewById(mItem.isRightToLeft() ? R.id.backRight : R.id.back);
            btnBack.setOnClickListener(v -> {
                handleBackClick(v);
            });
        }

        if (GlobalConfiguration.isTablet()) {
            // The search view exists only on tablets; on phones mSearchView stays null, which is
            // why show() null-checks it and getSearchView can return null.
            mSearchView = findViewById(R.id.search);
            mSearchView.inflate();
        }

        // Tablets use txtTitle; phones use txtTitlePhone inside a container whose click acts as
        // back.
        mCalendarView = findViewById(R.id.calendarView);
        if (GlobalConfiguration.isTablet()) {
            mTitle = findViewById(R.id.txtTitle);
            mTitle.setVisibility(View.VISIBLE);
        }
        else {
            mTitle = findViewById(R.id.txtTitlePhone);
            View titlePhone = findViewById(R.id.titlePhone);
            titlePhone.setVisibility(View.VISIBLE);
            titlePhone.setOnClickListener(v -> {
                handleTitleClick(v);
            });
        }
        mRadio = findViewById(R.id.radio);
        mRadio.setOnClickListener(v -> {
            handleRadioClick(v);
        });
        mFavorite = findViewById(R.id.favorite);
        mFont = findViewById(R.id.font);
        mFont.setOnClickListener(v -> {
            handleFontClick(v);
        });
        mFontIncrease = findViewById(R.id.font_increase);
        mFontIncrease.setOnClickListener(v -> {
            handleFontIncreaseClick(v);
        });
        mFontDecrease = findViewById(R.id.font_decrease);
        mFontDecrease.setOnClickListener(v -> {
            handleFontDecreaseClick(v);
        });
        mMore = findViewById(R.id.more);
        mMore.setOnClickListener(v -> {
            handleMoreClick(v);
        });

        // Only these five are hidden together by hideAllActions; the page/text toggles and
        // favorite are not, and change only through setActionVisibility.
        mAllActions = new View[] {mRadio, mFont, mFontDecrease, mFontIncrease, mMore};
        mPageView = findViewById(R.id.page_view_button);

        mTextView = findViewById(R.id.text_view_button);
        mTextView.setContentDescription(getContext().getString(R.string.text_view_desc));

        mPageViewSelected = findViewById(R.id.page_view_selected);
        mTextViewSelected = findViewById(R.id.text_view_selected);
        mIcPageView = findViewById(R.id.icPageView);
        mIcTextView = findViewById(R.id.icTextView);
        mTvPageView = findViewById(R.id.txtPageView);
        mTvTextView = findViewById(R.id.txtTextView);


        // The exit button is hidden here and this class never makes it visible; its label comes
        // from the SDK settings.
        View btnExit = findViewById(R.id.exit_pr);
        btnExit.setVisibility(View.GONE);
        btnExit.setOnClickListener((v) -> handleExitClick(v));
        ((TextView) btnExit.findViewById(R.id.exit_pr_text)).setText(getAppConfiguration().getSdkSettings().getExitButtonText());

        hideAllActions();

        // Starts with page view highlighted.
        switchToPageViewMode(true);

        mPageView.setOnClickListener(v -> handlePageViewClick(v));
        mTextView.setOnClickListener(v -> handleTextViewClick(v));

        mFavorite.setOnClickListener(v -> handleFavoritesClick(v));

        setIsFavorite(false);


        updateBottomView();

        show(false, 0);
    }

    /**
     * Field initializers run after super(), so getContext is already available; white marks the
     * selected mode and colorOnSecondary the unselected one in switchToPageViewMode.
     */
    private int mColorWhite = getContext().getColor(R.color.white);
    private int mColorOnSecondary = getContext().getColor(R.color.colorOnSecondary);

    private View mRadio;

    private View mFont;
    private View mFontDecrease;
    private View mFontIncrease;

    private View mMore;
    private View[] mAllActions;
    private View mFavorite;
    private View mPageView;
    private View mTextView;
    private View mPageViewSelected;
    private View mTextViewSelected;
    private View mBottomView;
    private ImageView mIcPageView;
    private ImageView mIcTextView;
    private TextView mTvPageView;
    private TextView mTvTextView;
    private SearchView mSearchView;
    private CalendarView mCalendarView;
    private TextView mTitle;

    private void handleBackClick(final View v) {
        NavigationController.getActivity(getContext()).onBackPressed();
    }

    /**
     * The phone title behaves exactly like the tablet back button.
     */
    private void handleTitleClick(final View v) {
        NavigationController.getActivity(getContext()).onBackPressed();
    }

    private void handleFavoritesClick(final View v) {
        sendEvent(PageViewEvent.Actions.Favorites);
    }

    private void handleRadioClick(final View v) {
        sendEvent(PageViewEvent.Actions.Radio);
    }

    private void handleFontClick(final View v) {
        sendEvent(PageViewEvent.Actions.Font);
    }

    private void handleFontIncreaseClick(final View v) {
        sendEvent(PageViewEvent.Actions.FontIncrease);
    }

    private void handleFontDecreaseClick(final View v) {
        sendEvent(PageViewEvent.Actions.FontDecrease);
    }

    private void handleMoreClick(final View v) {
        sendEvent(PageViewEvent.Actions.More);
    }

    /**
     * Posts an ExitEvent for BaseActivity listeners to handle; no panel state is touched.
     */
    private static void handleExitClick(final View v) {
        RxBus.getDefault().postEvent(new BaseActivity.ExitEvent());
    }

    /**
     * The highlight changes locally first, then the event lets listeners perform the actual mode
     * switch.
     */
    private void handlePageViewClick(final View v) {
        switchToPageViewMode(true);
        sendEvent(PageViewEvent.Actions.PageView);
    }

    private void handleTextViewClick(final View v) {
        switchToPageViewMode(false);
        sendEvent(PageViewEvent.Actions.TextView);
    }

    /**
     * Loading states are ignored; any other resource with null or empty data falls back to catalog
     * dates, otherwise one entry per newspaper is built, and the current item's issue date is
     * passed as the selected date.
     */
    private void handleDateResourceLoaded(Resource<List<Newspaper>> resource) throws Exception {
        if (resource instanceof Resource.Loading) {
            return;
        }
        List<IssueDateInfo> dates;
        final List<Newspaper> newspapers = resource.data();
        if (newspapers == null || newspapers.size() == 0) {
            dates = getIssueCatalogDates();
        }
        else {
            dates = new ArrayList<IssueDateInfo>();
            for (Newspaper newspaper : newspapers) {
                dates.add(new IssueDateInfo(newspaper));
            }
        }
        mCalendarView.setData(mItem.getIssueDate(), dates, "", false);
        mCalendarView.updateView();

    }

    private void sendEvent(PageViewEvent.Actions action) {
        RxBus.getDefault().postEvent(new PageViewEvent(action));
    }

    /**
     * Sizes the bottom spacer to the navigation bar height; onLayout re-runs it whenever layout
     * changes.
     */
    private void updateBottomView() {
        mBottomView.getLayoutParams().height = GlobalConfiguration.getNavBarHeight(getContext());
    }

    /**
     * value is a fraction shown: it is clamped to [0,1], turned into an absolute offset (-max +
     * max*value), then into a delta, because doScrollX expects a delta. Example left-to-right, max
     * 1000, value 0.7, offset -500: target -300, delta 200, and doScrollX gives -500+200 = -300.
     */
    public void doScrollPercent(float value) {
        value = Math.max(0, Math.min(1, value));

        this.setVisibility(VISIBLE);

        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }

        int maxPanelX = getMaxWidth();

        float fValue = -maxPanelX + maxPanelX * value;

        // Right-to-left reverses both the sign and the offset range, so the same example with
        // offset 500 ends at +300, the mirror of -300.
        if(mItem.isRightToLeft()) {
            fValue += this.getTranslationX();
            doScrollX(fValue);
        }
        else {
            fValue -= this.getTranslationX();
            doScrollX(fValue);
        }
    }

    /**
     * Stays true until the first onUserTouchEvent; before that doScrollX and doScrollPercent
     * cannot move the panel.
     */
    private boolean mLockScroll = true;

    /**
     * fValue is a delta: added for left-to-right and clamped to [-max,0], subtracted for
     * right-to-left and clamped to [0,max]. Example: offset -100, delta -50 gives -150. With no
     * finger down, autoScroll then slides the panel to hidden.
     */
    public void doScrollX(float fValue) {
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }

        if (!mLockScroll) {
            int maxPanelX = getMaxWidth();
            fValue = mItem.isRightToLeft() ?
                    Math.min(maxPanelX, Math.max(0, getTranslationX() - fValue)) :
                    Math.max(-maxPanelX, Math.min(0, getTranslationX() + fValue));
            setTranslationX(fValue);

            if (!mIsTouching) {
                autoScroll();
            }
        }
    }

    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    /**
     * Tablets slide a fixed-width panel; phones slide it across the full real screen width.
     */
    public int getMaxWidth() {
        return GlobalConfiguration.isTablet() ? sWidth :
                GlobalConfiguration.getRealScreenSize(this.getContext()).x;
    }

    public View getMoreView() {
        return mMore;
    }

    public SearchView getSearchView() {
        return mSearchView;
    }

    public void hideAllActions() {
        for (View allAction : mAllActions) {
            allAction.setVisibility(View.GONE);
        }
    }

    /**
     * Only an offset of exactly 0 counts; a partly dragged panel reports false.
     */
    public boolean isShowing() {
        return getTranslationX() == 0;
    }

    /**
     * Builds the same (service, cid) key as subscribeOnDateChanges and returns the repository's
     * result for loading all latest issues.
     */
    public boolean loadMoreItems(LatestIssuesRepository repository) {
        final Service service = ServiceLocator.getInstance().getServiceManager().getByName(mItem.getServiceName());
        final Pair<Service, String> key = new Pair<>(service, mItem.getCid());
        return repository.loadAllLatestIssues(key);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the subscription stops date results from reaching a detached calendar; the
        // animator is cancelled so it no longer drives this view.
        mDatesSubscription.clear();

        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            updateBottomView();
        }

        // On phones the hidden offset equals the screen width, so after a layout change a
        // not-fully-shown panel is snapped to the new hidden offset.
        if (changed && !GlobalConfiguration.isTablet() && !isShowing()) {
            show(false, 0);
        }
    }

    /**
     * Any touch unlocks scrolling for good and marks a finger as down; UP or CANCEL clears that
     * and lets autoScroll finish the slide.
     */
    public void onUserTouchEvent(MotionEvent ev) {
        mLockScroll = false;
        mIsTouching = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                autoScroll();
                break;
        }
    }

    /**
     * Actions not listed here leave every view unchanged.
     */
    public void setActionVisibility(PageViewEvent.Actions action, boolean visible) {
        if (PageViewEvent.Actions.Radio.equals(action)) {
            mRadio.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.Font.equals(action)) {
            mFont.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.FontIncrease.equals(action)) {
            mFontIncrease.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.FontDecrease.equals(action)) {
            mFontDecrease.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.More.equals(action)) {
            mMore.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.PageView.equals(action)) {
            mPageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.TextView.equals(action)) {
            mTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if (PageViewEvent.Actions.Favorites.equals(action)) {
            mFavorite.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAutoScrollEnabled(boolean autoScrollEnabled) {
        mAutoScrollEnabled = autoScrollEnabled;
    }

    /**
     * The favorite view may be an ImageView (icon swap) or a MaterialButton (follow/following text
     * and color); any other type is left unchanged.
     */
    public void setIsFavorite(boolean value) {
        if (mFavorite instanceof ImageView)
            ((ImageView) mFavorite).setImageResource(value ?
                    R.drawable.ic_favorite_white :
                    R.drawable.ic_favorite_empty);
        else if (mFavorite instanceof MaterialButton) {
            MaterialButton buttonFavorite = (MaterialButton) mFavorite;
            if(value) {
                buttonFavorite.setText(getResources().getString(R.string.following));
                buttonFavorite.setTextColor(getResources().getColor(R.color.colorOnSecondary));
            }
            else {
                buttonFavorite.setText(getResources().getString(R.string.follow));
                buttonFavorite.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Must precede the other public calls; most of them read mItem or the views initView creates.
     */
    public void setItem(MyLibraryItem item) {
        mItem = item;
        initView();
    }

    public void setTitle(String value) {
        mTitle.setText(value);
    }

    /**
     * Animated variant with a 200 ms slide.
     */
    public void show(boolean value) {
        show(value, 200);
    }

    /**
     * Makes the catalog prefill happen only once per panel; later subscriptions go straight to the
     * repository.
     */
    private boolean mDatesLoaded;
    private final CompositeDisposable mDatesSubscription = new CompositeDisposable();
    /**
     * Does nothing before setItem. Clearing first keeps repeated calls from stacking
     * subscriptions; results arrive on the main thread into handleDateResourceLoaded, and errors
     * are swallowed so the calendar keeps its previous dates.
     */
    public void subscribeOnDateChanges(LatestIssuesRepository repository) {
        if (mItem == null)
            return;

        if (!mDatesLoaded) {
            mDatesLoaded = true;
            List<IssueDateInfo> dates = getIssueCatalogDates();
            mCalendarView.setData(mItem.getIssueDate(), dates, "",false);
            mCalendarView.updateView();
        }

        mDatesSubscription.clear();
        final Service service = ServiceLocator.getInstance().getServiceManager().getByName(mItem.getServiceName());
        final Pair<Service, String> key = new Pair<>(service, mItem.getCid());
        final Observable<Resource<List<Newspaper>>> subject = repository.obtainLatestIssuesSubject(key);
        repository.loadFirstPageOfLatestIssues(key, null);
        mDatesSubscription.add(subject
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::handleDateResourceLoaded, throwable -> { }));
    }

    /**
     * true highlights page view, false text view; the unselected indicator becomes INVISIBLE
     * rather than GONE so it keeps its layout space.
     */
    public void switchToPageViewMode(boolean value) {
        if (value) {
            mIcPageView.setColorFilter(mColorWhite);
            mIcTextView.setColorFilter(mColorOnSecondary);
            mTvPageView.setTextColor(mColorWhite);
            mTvTextView.setTextColor(mColorOnSecondary);
        }
        else {
            mIcPageView.setColorFilter(mColorOnSecondary);
            mIcTextView.setColorFilter(mColorWhite);
            mTvPageView.setTextColor(mColorOnSecondary);
            mTvTextView.setTextColor(mColorWhite);
        }
        mPageViewSelected.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        mTextViewSelected.setVisibility(!value ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Cancels any running slide, then moves to 0 or the direction-specific hidden offset. If
     * already there nothing moves; a positive duration animates and zero jumps.
     */
    public void show(boolean show, int duration) {
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
            mMoveAnimator = null;
        }

        int maxPanelX = getMaxWidth();
        // Example: hiding a right-to-left item with max 1080 targets +1080; a left-to-right item
        // targets -1080.
        float fValue = show ? 0 : mItem.isRightToLeft() ? maxPanelX : -maxPanelX;
        if (getTranslationX() != fValue) {
            if (duration > 0) {
                mMoveAnimator = ObjectAnimator.ofFloat(myAnimation, "scrollX",
                        getTranslationX(), fValue);
                mMoveAnimator.setDuration(duration).setInterpolator(new DecelerateInterpolator());
                mMoveAnimator.start();
            }
            else {
                setTranslationX(fValue);
            }
        }

        // Hiding also drops focus from the tablet search field so it does not keep input while
        // off-screen.
        if (!show && mSearchView != null) {
            mSearchView.clearFocus();
        }
    }
}
