/*
 * Routes a View click to one of thirty static handlers on many screen classes, picking the handler
 * by an integer code fixed at construction. Each instance carries two captured objects whose
 * runtime types must match what the chosen case casts them to. onClick casts them and passes them,
 * usually with the clicked view, to the handler on the owning class. One listener class thus
 * stands in for many small ones, so adding a case means choosing a new code and building instances
 * whose two objects match that case's casts.
 */
package com.evsanor.dravino.android.paymentflow.fragment;

import app.lambda.SwitchFunction0;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.clevertap.android.sdk.customviews.MediaPlayerRecyclerView;
import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Country;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.Suggestion;
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory;
import com.evsanor.dravino.android.core.domain.model.FeaturedProduct;
import com.evsanor.dravino.android.core.layout.Section;
import com.evsanor.dravino.android.core.layout.Tag;
import com.evsanor.dravino.android.core.model.BookSingleBookmark;
import com.evsanor.dravino.android.core.model.BookSingleHighlight;
import com.evsanor.dravino.android.core.onboarding.model.Interest;
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair;
import com.evsanor.dravino.android.paymentflow.ui.PremiumLandingFragment;
import com.evsanor.dravino.android.publications.adapter.BannerAdapter;
import com.evsanor.dravino.android.publications.adapter.BookCategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.CategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.CountryAdapter;
import com.evsanor.dravino.android.publications.adapter.CustomCategoryAdapter;
import com.evsanor.dravino.android.publications.adapter.LanguageAdapter;
import com.evsanor.dravino.android.publications.adapter.RegionAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter;
import com.evsanor.dravino.android.publications.books.model.BookLink;
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity;
import com.evsanor.dravino.android.publications.books.model.HighlightColor;
import com.evsanor.dravino.android.publications.books.view.BookLinkView;
import com.evsanor.dravino.android.publications.books.view.BookSearchEntityView;
import com.evsanor.dravino.android.publications.books.view.BookmarkView;
import com.evsanor.dravino.android.publications.books.view.HighlightView;
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup;
import com.evsanor.dravino.android.publications.books.view.popup.FontFamilyPopup;
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment;
import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.publications.view.PublicationsListToolbar;
import com.evsanor.dravino.android.publications.view.PublicationsToolbar;
import com.evsanor.dravino.android.publications.view.PuzzleView;
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder;
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue;
import com.evsanor.dravino.android.reading.nativeflow.dialog.FilterableRecyclerViewBuilder;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPageSet;
import com.evsanor.dravino.android.reading.nativeflow.vh.BookmarksPageSetViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.HomeFeedSectionContinueViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.InterestsViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.vh.InterestsViewHolder$Companion$create$1$1;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.SectionViewHolder;
import com.evsanor.dravino.android.reading.nativeflow.views.toc.view.TocPopupAdapter;
import com.evsanor.dravino.android.settings.ui.view.AutoTranslationPairSettingsView;
import com.evsanor.dravino.android.ui.about.AboutFragment;

import listener.FunctionClickListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import builder.StringBuilderKt;

public final class DispatchClickListener implements View.OnClickListener {
    // Selects which handler onClick forwards to, together with the two captured objects.
    public final int type;
    /**
     * Cast per case. In most cases it is the object that owns or receives the click (a fragment,
     * adapter, popup or callback), but in cases 3, 20 and 23 it is the container or clicked item
     * while second holds the adapter or callback.
     */
    public final Object first;
    /**
     * Usually the item the click concerns (product, category, link, string and so on); for case 28
     * it must be a SwitchFunction0 whose target is a MediaPlayerRecyclerView.
     */
    public final Object second;

    /**
     * The code and objects are stored unchecked, so a mismatch between i and the objects' types
     * shows up only as a ClassCastException on the first click, not here.
     */
    public DispatchClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Runs as a standard View.OnClickListener, and every handler except case 28 receives the
     * clicked view as its last argument.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click and there
        // is no fall-through between cases.
        switch (this.type) {
            case 0:
                PaymentOptionsFragment.onFeaturedProductClicked((PaymentOptionsFragment) this.first, (FeaturedProduct) this.second, view);
                return;
            case 1:
                PremiumLandingFragment.onUrlClicked((PremiumLandingFragment) this.first, (StringBuilderKt) this.second, view);
                return;
            case 2:
                // Case 2 passes the product before the fragment, the reverse of case 0's parameter
                // order, so the two slots are unpacked into local order first.
                PremiumLandingFragment premiumLandingFragment = (PremiumLandingFragment) this.first;
                PremiumLandingFragment.onFeaturedProductClicked((FeaturedProduct) this.second, premiumLandingFragment, view);
                return;
            case 3:
                // Here the container view is in first and the adapter in second, the reverse of
                // the adapter-first layout used by cases 4 to 10.
                BannerAdapter.onBannerClicked((ViewGroup) this.first, (BannerAdapter) this.second, view);
                return;
            case 4:
                BookCategoryAdapter.CategoryItemViewHolder.onCategoryClicked((BookCategoryAdapter) this.first, (BookCategory) this.second, view);
                return;
            case 5:
                CategoryAdapter.CategoryButtonsViewHolder.onCategoryClicked((CategoryAdapter) this.first, (Category) this.second, view);
                return;
            case 6:
                CountryAdapter.CountryItemViewHolder.onCountryClicked((CountryAdapter) this.first, (Country) this.second, view);
                return;
            case 7:
                CustomCategoryAdapter.CustomCategoryItemViewHolder.onCategoryClicked((CustomCategoryAdapter) this.first, (HubItem.Category) this.second, view);
                return;
            case 8:
                LanguageAdapter.LanguageItemViewHolder.onLanguageClicked((LanguageAdapter) this.first, (Language) this.second, view);
                return;
            case 9:
                RegionAdapter.RegionItemViewHolder.onRegionClicked((RegionAdapter) this.first, (Region) this.second, view);
                return;
            case 10:
                SearchSuggestionsAdapter.ViewHolder.onSuggestionClicked((SearchSuggestionsAdapter) this.first, (Suggestion.SuggestionItem) this.second, view);
                return;
            case 11:
                // Cases 11 to 14 hand the item in second to a one-argument Kotlin function held in
                // first.
                BookLinkView.onLinkClicked((Function1) this.first, (BookLink) this.second, view);
                return;
            case 12:
                BookSearchEntityView.onEntityClicked((Function1) this.first, (BookSearchEntity) this.second, view);
                return;
            case 13:
                BookmarkView.onBookmarkClicked((Function1) this.first, (BookSingleBookmark) this.second, view);
                return;
            case 14:
                HighlightView.onHighlightClicked((Function1) this.first, (BookSingleHighlight) this.second, view);
                return;
            case 15:
                BookHighlightPopup.onColorClicked((BookHighlightPopup) this.first, (HighlightColor) this.second, view);
                return;
            case 16:
                FontFamilyPopup.onFontFamilyClicked((FontFamilyPopup) this.first, (String) this.second, view);
                return;
            case 17:
                PublicationDetailsFragment.onButtonClicked((PublicationDetailsFragment) this.first, (ImageButton) this.second, view);
                return;
            case 18:
                PublicationsListToolbar.onItemClicked((PublicationsListToolbar) this.first, (View) this.second, view);
                return;
            case 19:
                PublicationsToolbar.onFilterClicked((PublicationsToolbar) this.first, (NewspaperFilter) this.second, view);
                return;
            case 20:
                // The puzzle item comes first and the two-argument callback second, so the slots
                // are swapped relative to cases 11 to 14.
                PuzzleView.onPuzzleClicked((HubItem.Puzzle) this.first, (Function2) this.second, view);
                return;
            case 21:
                SearchResultsInterestCellBinder.onInterestClicked((SearchResultsInterestCellBinder) this.first, (Interest) this.second, view);
                return;
            case 22:
                // Both slots hold platform objects rather than a data item: the input method
                // manager and the search field it acts on.
                FilterableRecyclerViewBuilder.onSearchFieldClicked((InputMethodManager) this.first, (EditText) this.second, view);
                return;
            case 23:
                // The page set is in first and the listener in second, whereas case 24 keeps the
                // listener in first.
                BookmarksPageSetViewHolder.onPageSetClicked((BookmarkedPageSet) this.first, (FlowListener) this.second, view);
                return;
            case 24:
                HomeFeedSectionContinueViewHolder.onContinueClicked((FlowListener) this.first, (HomefeedSectionContinue) this.second, view);
                return;
            case 25:
                // The handler lives on InterestsViewHolder$Companion$create$1$1 but takes the
                // InterestsViewHolder itself as its first argument.
                InterestsViewHolder$Companion$create$1$1.onTagClicked((InterestsViewHolder) this.first, (Tag) this.second, view);
                return;
            case 26:
                SectionViewHolder.onSectionClicked((TocPopupAdapter.Listener) this.first, (Section) this.second, view);
                return;
            case 27:
                AboutFragment.onLinkClicked((AboutFragment) this.first, (String) this.second, view);
                return;
            case 28:
                // Case 28 ignores the clicked view: it reads a float via MediaPlayerRecyclerView.q
                // on the SwitchFunction0's target and reports it, with the listener's host and
                // item, through FunctionClickListener.onValueChanged.
                FunctionClickListener functionClickListener = (FunctionClickListener) this.first;
                SwitchFunction0 switchFunction0 = (SwitchFunction0) this.second;
                float q = MediaPlayerRecyclerView.q((MediaPlayerRecyclerView) switchFunction0.target);
                FunctionClickListener.onValueChanged(functionClickListener.host, functionClickListener.item, q);
                return;
            default:
                // Any code outside 0 to 28, negatives included, lands here and is treated as an
                // auto-translation pair click, so the objects must then be a Function1 and an
                // AutoTranslationLanguagePair.
                AutoTranslationPairSettingsView.onPairClicked((Function1) this.first, (AutoTranslationLanguagePair) this.second, view);
                return;
        }
    }

    /**
     * Constructor fixed to case 2; it takes the product first and the fragment second and stores
     * them in second and first, which is the layout onClick's case 2 casts expect.
     */
    public DispatchClickListener(FeaturedProduct featuredProduct, PremiumLandingFragment premiumLandingFragment) {
        this.type = 2;
        this.second = featuredProduct;
        this.first = premiumLandingFragment;
    }
}
