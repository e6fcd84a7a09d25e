/*
 * Builds a collapsible search bar: a magnifier icon that expands into an edit field with back and
 * clear buttons, a suggestion drop-down and an optional tint overlay. The constructor reads styled
 * attributes into colours, drawables and flags, then inflate() builds the child views and wires
 * their listeners; most other methods dereference views that inflate() sets, so it must run first.
 * Focus, text and the iconified flag drive updateSearchStyle() and updateNavigationButtons(). A
 * submit hides the keyboard, closes the drop-down and hands non-empty text to the
 * OnQueryTextListener, which by default starts a SearchController article search.
 */
package com.evsanor.dravino.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.SmartPopupListener;
import com.evsanor.dravino.android.reading.smartflow.SmartPopupWindow;
import com.evsanor.dravino.android.view.PopupWindowEx;

import java.lang.reflect.Field;

import timber.log.Timber;

public class SearchView extends RelativeLayout {

    /**
     * Shared by every SearchView: the default listener from enableSuggestions(true) stores each
     * text it is told of here, and restoreText() puts it back.
     */
    protected static String sLastTypedText = "";
    OnQueryTextListener mOnQueryChangeListener;
    /**
     * True while only the magnifier icon shows and the edit frame is hidden; setIconified() is the
     * only writer.
     */
    private boolean mIconified;
    /**
     * When true, an empty query collapses the view to its icon on focus loss, on a pre-IME back
     * release and on a back.
     */
    private boolean mIconifiedByDefault = true;
    /**
     * Passed as force by onBackClick(boolean), so a back collapses a view that is iconified by
     * default even while text remains.
     */
    private boolean mCollapseOnBack = true;
    private Listener mListener;
    /**
     * When true, a user-initiated back clears non-empty text; the cleared text is empty, so
     * setQuery does not submit it.
     */
    private boolean mResetTextOnBack;
    private SearchController mSearchController;
    private ImageView mSearchIcon;
    private ImageView mSearchMagIcon;
    private ImageView mSearchCloseButton;
    private View mSearchEditFrame;
    protected SearchAutoComplete mSearchEdit;
    private View mBack;
    private SmartPopupWindow mSmartPopupWindow;
    private View mTintView;
    /**
     * Callback that may be queued on this view; cancelTextChangedRunnable() removes it from the
     * queue and nulls the field.
     */
    Runnable onTextChangedRunnable;
    /**
     * Restored into the empty field on focus loss when the view is not iconified by default; an
     * empty value restores nothing.
     */
    protected String sLastText = "";
    private boolean mIsHidingKeyboardOnClose = false;
    /**
     * updateSearchStyle picks among the three frame backgrounds: mBackgroundActive for a focused
     * edit, mBackgroundHasTextColor for unfocused text, otherwise mBackground.
     */
    private Drawable mBackgroundHasTextColor;
    private Drawable mBackgroundActive;
    private Drawable mBackground;
    private int mTextColor;
    private int mTextActiveColor;
    private int mHintColor;
    private int mHintActiveColor;
    private int mIconsColor;
    private boolean mForceIconsColor;
    private boolean mSmallMag;
    private boolean mBackIconSmall;
    private boolean mAlwaysFocused;
    private boolean mAllowBackButtonForTablet;

    /**
     * In the layout editor nothing is read or inflated; with the stub attribute set, the caller
     * must call inflate() before using the view.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            Resources.Theme theme = context.getTheme();
            TypedArray attributeArray = theme.obtainStyledAttributes(attrs, R.styleable.Search, 0, 0);
            boolean stub;
            try {
                Drawable d;
                // The default drawable, or null, seeds all three backgrounds, so any specific
                // background attribute missing below falls back to it.
                if (attributeArray.hasValue(R.styleable.Search_backgroundDefaultColor)) {
                    d = attributeArray.getDrawable(R.styleable.Search_backgroundDefaultColor);
                } else {
                    d = null;
                }
                mBackgroundHasTextColor = d;
                mBackgroundActive = d;
                mBackground = d;
                if (attributeArray.hasValue(R.styleable.Search_textColor)) {
                    mTextColor = attributeArray.getColor(R.styleable.Search_textColor, 0);
                } else {
                    mTextColor = context.getResources().getColor(R.color.colorOnSecondary);
                }

                if (attributeArray.hasValue(R.styleable.Search_textActiveColor)) {
                    mTextActiveColor = attributeArray.getColor(R.styleable.Search_textActiveColor, 0);
                } else {
                    // Opaque black when no active text colour is given.
                    mTextActiveColor = 0xff000000;
                }

                if (attributeArray.hasValue(R.styleable.Search_backgroundColorValue)) {
                    mBackground = attributeArray.getDrawable(R.styleable.Search_backgroundColorValue);
                }

                if (attributeArray.hasValue(R.styleable.Search_backgroundActiveColor)) {
                    mBackgroundActive = attributeArray.getDrawable(R.styleable.Search_backgroundActiveColor);
                }

                if (attributeArray.hasValue(R.styleable.Search_backgroundHasTextColor)) {
                    mBackgroundHasTextColor = attributeArray.getDrawable(R.styleable.Search_backgroundHasTextColor);
                }

                mHintColor = attributeArray.getColor(R.styleable.Search_hintColor, getResources().getColor(R.color.search_hint_color));
                mHintActiveColor = attributeArray.getColor(R.styleable.Search_hintActiveColor, getResources().getColor(R.color.search_hint_color_focused));


                // Icons follow the unfocused hint colour unless their own colour is given.
                if (attributeArray.hasValue(R.styleable.Search_iconsColor)) {
                    mIconsColor = attributeArray.getColor(R.styleable.Search_iconsColor, 0);
                } else {
                    mIconsColor = mHintColor;
                }

                mForceIconsColor = attributeArray.getBoolean(R.styleable.Search_forceIconsColor, false);

                if (attributeArray.hasValue(R.styleable.Search_backgroundViewColor)) {
                    setBackgroundDrawable(attributeArray.getDrawable(R.styleable.Search_backgroundViewColor));
                }

                mSmallMag = attributeArray.getBoolean(R.styleable.Search_smallMag, false);
                stub = attributeArray.getBoolean(R.styleable.Search_stub, false);
                mBackIconSmall= attributeArray.getBoolean(R.styleable.Search_backIconSmall,false);
                mAlwaysFocused = attributeArray.getBoolean(R.styleable.Search_alwaysFocused,false);
                mAllowBackButtonForTablet = attributeArray.getBoolean(R.styleable.Search_allowBackButtonForTablet, false);
                mIsHidingKeyboardOnClose = attributeArray.getBoolean(R.styleable.Search_hideKeyboardOnClose, false);
            } finally {
                attributeArray.recycle();
            }
            // inflate() comes after the attribute reads because it uses the colours and flags set
            // above.
            if (!stub) {
                inflate();
            }
        }
    }

    /**
     * Called lazily from onAdvancedClick; a search chosen in the popup goes to the controller held
     * when it fires, not one captured here.
     */
    private void initPopup() {
        final Activity activity = getActivity();
        mSmartPopupWindow = new SmartPopupWindow(activity, null,
                ServiceLocator.getInstance().getServiceReachability().getPreferredOnlineService(null));
        mSmartPopupWindow.setSearchView(this);

        mSmartPopupWindow.setArticlePopupListener(new SmartPopupListener() {
            @Override
            public void searchArticle(SearchParams params) {
                getSearchController().searchArticle(params);
            }
        });
    }

    private void onTintClicked(View v) {
        onBackClick(false);
    }

    private void onBackButtonClicked(View v) {
        onBackClick(true);
    }

    /**
     * setQuery("", true) does not submit because the text is empty, so the listener is not told;
     * afterwards the keyboard either stays hidden or returns with focus in the field.
     */
    private void onClearClicked(View v) {
        setQuery("", true);
        if (mIsHidingKeyboardOnClose) {
            hideKeyboard();
        } else {
            mSearchEdit.requestFocus();
            showKeyboard();
        }
    }

    private void onExpandClicked(View v) {
        setIconified(false);
        mSearchEdit.requestFocus();
        showKeyboard();
    }

    /**
     * Keyboard and drop-down close on every submit, but the listener and the analytics event only
     * fire for non-empty text.
     */
    private void onSubmitQuery() {
        hideKeyboard();
        showDropDown(false);
        if (mOnQueryChangeListener != null && !TextUtils.isEmpty(getQuery())) {
            mOnQueryChangeListener.onQueryTextSubmit(getQuery());
            ServiceLocator.getInstance().getAnalyticsTracker().PR_Search_Activated(NavigationController.getActivity(getContext()), getQuery());
        }
    }

    private void setSuggestionSearchAdapter() {
        SearchAdapter suggestionAdapter = new SearchViewSuggestionAdapter(this);
        setSuggestionAdapter(suggestionAdapter);
    }

    /**
     * Empty queries and a missing controller are ignored.
     */
    private void startSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }

        if (mSearchController != null) {
            mSearchController.searchArticle(new SearchParams(query));
        }
    }

    /**
     * On tablets without the allow flag this returns early and mBack is never set. Edit mode means
     * forced focus, real focus or any text; it shows the back button and makes the magnifier
     * INVISIBLE, which keeps its layout space.
     */
    final void updateNavigationButtons() {
        if (GlobalConfiguration.isTablet() && !mAllowBackButtonForTablet) {
            return;
        }
        boolean inEditMode = mAlwaysFocused || mSearchEdit.isFocused() || mSearchEdit.getText().length() > 0;
        if (mBack != null) {
            mBack.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        }
        mSearchMagIcon.setVisibility(inEditMode ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Example on a phone: not iconified, unfocused, text "ab" gives mBackgroundHasTextColor and
     * mTextActiveColor; the same text while iconified gives mBackground and mTextColor. On tablets
     * only the clear button changes, showing whenever there is text.
     */
    final void updateSearchStyle() {
        boolean isEditMode = !isIconified() && (mSearchEdit.isFocused() || mSearchEdit.getText().length() > 0);
        if (!GlobalConfiguration.isTablet()) {
            mSearchEditFrame.setBackgroundDrawable(isEditMode ? (mSearchEdit.isFocused() ? mBackgroundActive : mBackgroundHasTextColor) : mBackground);
            mSearchEdit.setTextColor(isEditMode ? mTextActiveColor : mTextColor);

            // Text hint
            mSearchEdit.setHintTextColor(mSearchEdit.isFocused() ? mHintActiveColor : mHintColor);
        }
        mSearchCloseButton.setVisibility(mSearchEdit.getText().length() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * The caller places the returned view; onTextFocusChanged shows it only while the field has
     * focus, and a tap acts as a non-user back. Tablets get no tint colour.
     */
    public View createTint() {
        mTintView = new View(getContext());
        mTintView.setVisibility(View.GONE);
        if (!GlobalConfiguration.isTablet()) {
            mTintView.setBackgroundResource(R.color.search_tint_color);
        }
        mTintView.setOnClickListener(this::onTintClicked);
        return mTintView;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // On release of back, before the IME handles it, an empty query collapses a view that is
        // iconified by default; the event still goes to super.
        if (isIconifiedByDefault() && getQuery().length() == 0 && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            setIconified(true);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Always clears the adapter and listener first, and clearing the adapter destroys the old one;
     * with enable, submits go to startSearch and both callbacks return false.
     */
    public void enableSuggestions(boolean enable) {
        setSuggestionAdapter(null);
        setOnQueryTextListener(null);
        if (enable) {
            setOnQueryTextListener(new OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    startSearch(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    sLastTypedText = newText;
                    return false;
                }
            });
            setSuggestionSearchAdapter();
        }
    }

    public Activity getActivity() {
        return NavigationController.getActivity(getContext());
    }

    public String getQuery() {
        return mSearchEdit.getText().toString();
    }

    public SearchController getSearchController() {
        return mSearchController;
    }

    public SearchAdapter getSuggestionAdapter() {
        return (SearchAdapter) mSearchEdit.getAdapter();
    }

    public TextView getTextView() {
        return mSearchEdit;
    }

    /**
     * Focus moves to the edit frame first, so the field is no longer focused when the keyboard
     * hides; returns whether it was focused before.
     */
    public boolean hideKeyboard() {
        boolean hadFocus = mSearchEdit.isFocused();
        if (hadFocus) {
            mSearchEditFrame.requestFocus();
        }

        InputMethodManager inputMethod = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
        return hadFocus;
    }

    /**
     * Allowed once per view: a second call throws because mSearchEdit is already set.
     */
    public void inflate() {
        if (mSearchEdit != null) {
            throw new RuntimeException("SearchView is already inflated");
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.pr_search_view, this);

        mSearchEdit = (SearchAutoComplete) findViewById(R.id.searchEdit);
        try {
            // Reads two private mPopup fields, AutoCompleteTextView's ListPopupWindow and then its
            // PopupWindow, to wrap the scroll-changed listener; any failure is logged and the view
            // goes on without it.
            Field f = AutoCompleteTextView.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            ListPopupWindow listPopupWindow = (ListPopupWindow) f.get(mSearchEdit);

            Field f2 = ListPopupWindow.class.getDeclaredField("mPopup");
            f2.setAccessible(true);
            PopupWindow p = (PopupWindow) f2.get(listPopupWindow);
            PopupWindowEx.wrapOnScrollChangedListener(p);
        } catch (Throwable e) {
            Timber.e(e);
        }
        // Phones pull the drop-down up by GlobalConfiguration.getDimensionSize(2); tablets use no
        // offset.
        mSearchEdit.setDropDownVerticalOffset(GlobalConfiguration.isTablet() ? 0 : -GlobalConfiguration.getDimensionSize(2));
        mSearchEdit.setDropDownBackgroundResource(android.R.color.white);
        mSearchEdit.setSearchView(this);
        mSearchEdit.setLoadingIndicator(findViewById(R.id.loading_indicator));
        mSearchEdit.setThreshold(0);
        mSearchEdit.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a header row hides the keyboard; other rows leave it as it is.
            if (view instanceof SearchHeaderListItem) {
                hideKeyboard();
            }
        });

        // The back button is wired only on phones or on tablets that allow it; otherwise mBack
        // stays null, and updateNavigationButtons skips it.
        if (!GlobalConfiguration.isTablet() || mAllowBackButtonForTablet) {
            ImageView backIcon = findViewById(R.id.searchBack);
            backIcon.setImageResource(mBackIconSmall ? R.drawable.ic_search_arrow_back_black_24dp : R.drawable.ic_arrow_back_black_24dp);

            // Without forceIconsColor the back arrow takes the disabled menu text colour instead
            // of the icon colour.
            backIcon.setColorFilter(mForceIconsColor ? mIconsColor : getResources().getColor(R.color.menu_list_item_text_disabled), PorterDuff.Mode.SRC_ATOP);
            mBack = findViewById(R.id.searchBackParent);
            mBack.setOnClickListener(this::onBackButtonClicked);
        }
        mSearchEditFrame = findViewById(R.id.editFrame);
        mSearchIcon = (ImageView) findViewById(R.id.searchIcon);
        mSearchMagIcon = (ImageView) findViewById(R.id.searchMagIcon);

        mSearchCloseButton = findViewById(R.id.searchClose);
        mSearchCloseButton.setOnClickListener(this::onClearClicked);
        mSearchIcon.setOnClickListener(this::onExpandClicked);
        mSearchEdit.clearFocus();

        mSearchEdit.setTextColor(mTextColor);
        if (mSmallMag) {
            // Shrinks the magnifier to a square of getDimensionSize(14) and indents it by
            // getDimensionSize(16).
            mSearchMagIcon.getLayoutParams().height = mSearchMagIcon.getLayoutParams().width = GlobalConfiguration.getDimensionSize(14);
            ((ViewGroup.MarginLayoutParams) mSearchMagIcon.getLayoutParams()).leftMargin = GlobalConfiguration.getDimensionSize(16);
        }

        mSearchEditFrame.setBackgroundDrawable(mBackground);
        // Tablets turn iconified-by-default off and start expanded; phones keep the default true,
        // but mIconified stays false until something collapses the view.
        if (GlobalConfiguration.isTablet()) {
            setIconifiedByDefault(false);
        } else {
            mSearchEdit.setHintTextColor(mHintColor);
        }
        mSearchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // Any editor action, whatever its id or event, submits the query.
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            onSubmitQuery();
            return true;
        });

        setSearchIcon(mIconsColor);
        mSearchMagIcon.setColorFilter(mIconsColor, PorterDuff.Mode.SRC_ATOP);
        mSearchCloseButton.setColorFilter(GlobalConfiguration.isTablet() || mForceIconsColor ? mIconsColor : getResources().getColor(R.color.menu_list_item_text_disabled), PorterDuff.Mode.SRC_ATOP);
        // A new controller for each view; enableSuggestions(true) then installs the default
        // listener and suggestion adapter, which need mSearchEdit set above.
        mSearchController = new SearchController();
        enableSuggestions(true);
    }

    final void cancelTextChangedRunnable() {
        if (onTextChangedRunnable != null) {
            removeCallbacks(onTextChangedRunnable);
            onTextChangedRunnable = null;
        }
    }

    /**
     * isExpended() is true whenever the field is focused, so this equals the field's focus.
     */
    public boolean isEditFocused() {
        return isExpended() && mSearchEdit.isFocused();
    }

    /**
     * An iconified view still counts as expanded while its field has focus.
     */
    public boolean isExpended() {
        return !isIconified() || mSearchEdit.isFocused();
    }

    public boolean isIconified() {
        return mIconified;
    }

    public boolean isIconifiedByDefault() {
        return mIconifiedByDefault;
    }

    public boolean isPopupShowing() {
        return mSearchEdit.isPopupShowing();
    }

    /**
     * The popup is built on first use and kept until the view is detached; it opens with the
     * current query.
     */
    public void onAdvancedClick() {
        hideKeyboard();
        if (mSmartPopupWindow == null) {
            initPopup();
        }

        mSmartPopupWindow.showSearch(getQuery());
    }

    public void onBackClick(boolean userInitiated) {
        onBackClick(userInitiated, mCollapseOnBack);
    }

    public void onDestroy() {
        cancelTextChangedRunnable();
        mSearchEdit.onDestroy();
    }

    /**
     * Destroys the popup so a later onAdvancedClick builds a new one; clearing the adapter
     * destroys it, so suggestions stay off until enableSuggestions(true) runs again.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mSmartPopupWindow != null) {
            mSmartPopupWindow.destroy();
            mSmartPopupWindow = null;
        }
        if (mSearchEdit != null) {
            mSearchEdit.dismissDropDown();
            setSuggestionAdapter(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * A non-user back without force: the keyboard hides, an iconified-by-default view collapses
     * only on empty text, and neither the listener nor the text reset runs.
     */
    public void onPause() {
        onBackClick(false, false);
    }

    /**
     * Focus is read once, so every step uses the same value. Gaining focus opens the drop-down and
     * shows the tint. Losing it with empty text either collapses the view or restores sLastText
     * without submitting.
     */
    public void onTextFocusChanged() {
        final boolean hasFocus = mSearchEdit.isFocused();
        if (hasFocus) {
            showDropDown(true);
        }
        updateSearchStyle();
        if (mTintView != null) {
            mTintView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
        updateNavigationButtons();
        if (!hasFocus && getQuery().length() == 0) {
            if (isIconifiedByDefault()) {
                setIconified(true);
            } else {
                if (!TextUtils.isEmpty(sLastText)) {
                    setQuery(sLastText, false);
                }
            }
        }
    }

    /**
     * Restores the last text told to the default listener, which any instance may have written; it
     * does not submit.
     */
    public void restoreText() {
        setQuery(SearchView.sLastTypedText, false);
    }

    public void setDropDownWidth(int width) {
        mSearchEdit.setDropDownWidth(width);
    }

    public void setHint(String hint) {
        mSearchEdit.setHint(hint);
    }

    /**
     * Only swaps visibility and the navigation buttons; backgrounds and text colours wait for the
     * next updateSearchStyle call.
     */
    public void setIconified(boolean iconified) {
        mIconified = iconified;
        mSearchIcon.setVisibility(iconified ? View.VISIBLE : View.INVISIBLE);
        mSearchEditFrame.setVisibility(iconified ? View.INVISIBLE : View.VISIBLE);
        updateNavigationButtons();
    }

    public void setIconifiedByDefault(boolean iconified) {
        mIconifiedByDefault = iconified;
        setIconified(iconified);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryChangeListener = listener;
    }

    /**
     * The caret moves to the end of the new text, and null skips that step. It submits only
     * non-empty text, so setQuery("", true) just clears the field.
     */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchEdit.setText(query);
        if (query != null) {
            mSearchEdit.setSelection(query.length());
        }

        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public void setResetTextOnBack(boolean resetTextOnBack) {
        mResetTextOnBack = resetTextOnBack;
    }

    public void setSearchIcon(int color) {
        mSearchIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The old SearchAdapter is destroyed only when a different one replaces it, so setting the
     * same adapter again keeps it alive. A non-empty new adapter opens the drop-down while the
     * field is focused.
     */
    public void setSuggestionAdapter(SearchAdapter adapter) {
        if (mSearchEdit.getAdapter() instanceof SearchAdapter) {
            if (adapter != mSearchEdit.getAdapter()) {
                ((SearchAdapter) mSearchEdit.getAdapter()).onDestroy();
            }
        }

        mSearchEdit.setAdapter(adapter);
        if (adapter != null && !adapter.isEmpty() && isEditFocused()) {
            mSearchEdit.showDropDown();
        }
    }

    /**
     * Opening also filters again when an adapter is set, so the list matches the current text.
     */
    public void showDropDown(boolean show) {
        if (show) {
            mSearchEdit.showDropDown();
            if (getSuggestionAdapter() != null) {
                mSearchEdit.performFilteringInternal();
            }
        } else {
            mSearchEdit.dismissDropDown();
        }
    }

    public void showKeyboard() {
        InputMethodManager inputMethod = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethod.showSoftInput(mSearchEdit, 0);
    }

    /**
     * The keyboard hides first and the buttons update last, so they reflect the final focus and
     * text. force collapses even with text, but only views iconified by default. The reset and the
     * listener run only for user-initiated backs.
     */
    public void onBackClick(boolean userInitiated, boolean force) {
        hideKeyboard();
        if (isIconifiedByDefault() && (force || TextUtils.isEmpty(getQuery()))) {
            setIconified(true);
        }
        if (userInitiated && (mResetTextOnBack && !TextUtils.isEmpty(getQuery()))) {
            setQuery("", true);
        }
        if (mListener != null && userInitiated) {
            mListener.onBackPressed();
        }
        updateNavigationButtons();
    }

    /**
     * Static entry points that forward to the private click handlers for callers outside this
     * class.
     */
    public static void backClick(final SearchView searchView, final View v) {
        searchView.onBackButtonClicked(v);
    }

    public static void clearQueryClick(final SearchView searchView, final View v) {
        searchView.onClearClicked(v);
    }

    public static void expandClick(final SearchView searchView, final View v) {
        searchView.onExpandClicked(v);
    }

    public static void tintClick(final SearchView searchView, final View v) {
        searchView.onTintClicked(v);
    }

    /**
     * No-op base; override onBackPressed to hear user-initiated backs.
     */
    public static class Listener {
        public void onBackPressed() {
        }
    }

    /**
     * No-op base whose callbacks both return false; the instance installed by
     * enableSuggestions(true) overrides both.
     */
    public static class OnQueryTextListener {
        public boolean onQueryTextChange(String newText) {
            return false;
        }

        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    }
}
