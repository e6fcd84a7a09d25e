/*
 * Shows the store's row of filter buttons (publication types, free titles, countries and back
 * navigation) in a RecyclerView, one fixed-height button per item. Each bind measures the title
 * against a width derived from the thumbnail size and the device class. It then decides whether a
 * country title may wrap into a two-line layout that fits the text, sets auto-sized text, and
 * picks an icon or loads a country flag with Glide. reload first rebinds the current list, then
 * fetches fresh buttons from LocalStoreMainRepository on the io scheduler and swaps them in on the
 * main thread. Detaching clears that pending work.
 */
package com.evsanor.dravino.android.localstore;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.CountryImageUriBuilder;
import com.evsanor.dravino.android.core.graphics.glide.rx.url.RxUrlLoadModel;
import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.ViewHolderCleanable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.widget.TextViewCompat;

public class LocalStoreBannerAdapter extends RecyclerViewAdapter<LocalStoreBannerAdapter.LocalStoreBannerViewHolder> {
    /**
     * Shadow inset of each button, filled by the static block with a 2-unit dimension size on
     * every side. Its left and right are subtracted from the text width in onBindViewHolder.
     */
    public static final Rect shadowPadding = new Rect();
    private final boolean isShowingCounts = false;
    /**
     * Always true here, so the icon switch in onBindViewHolder always runs.
     */
    private final boolean isShowingFilterIcons = true;
    private final Context mContext;
    private final NewspaperFilter mFilter;
    /**
     * Owns the reload subscriptions. It is cleared rather than disposed on detach, so later
     * reloads can still add to it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final AppConfiguration mAppConfiguration;
    private final LocalStoreThumbnailSize mLocalStoreThumbnailSize;
    /**
     * Replaced whole by reloadItems. getItemCount and every bind read it, so it must not be null.
     */
    private List<LocalStoreFilterAdapter.Item> mItems;
	private Listener mListener;
    private final BooksRepository mBooksRepository;
    private final boolean mIsUnlimitedMode;
	
	public interface Listener {
        void onItemClick(LocalStoreFilterAdapter.Item item, View view);
    }

    public LocalStoreBannerAdapter(Context context, List<LocalStoreFilterAdapter.Item> items, LocalStoreThumbnailSize thumbSize, BooksRepository books, AppConfiguration appConfig) {
        mContext = context;
        mLocalStoreThumbnailSize = thumbSize;
        mIsUnlimitedMode = false;
        // Starts empty. setServices narrows it, and reload builds its buttons from it.
        mFilter = NewspaperFilterKt.createEmptyFilter();
        mItems = items;
        mBooksRepository = books;
        mAppConfiguration = appConfig;
    }

    /**
     * Fixed button height, applied to each holder's root in its constructor.
     */
    public static int getItemHeight() {
        return GlobalConfiguration.getDimensionSize(48);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Tablets use the thumbnail width directly. Phones start at 2.25 buttons per screen width. If
     * all buttons fit with room left over, the padded row width is shared among them instead.
     * Example: width 900, padding 40, DPI 2 and 2 items give 400, then a row of 900-(40-16)*2 =
     * 852; 852/400 truncates to 2, so each button gets 426.
     */
    public int getItemWidth() {
        if (GlobalConfiguration.isTablet()) {
            return mLocalStoreThumbnailSize.getThumbnailWidth();
        } else {
            float itemWidth = (float) mLocalStoreThumbnailSize.getWidth() / 2.25f;
            if (getItemCount() * itemWidth < mLocalStoreThumbnailSize.getWidth()) {
                // The row loses the horizontal details padding on both sides, minus 8 dp each, so
                // buttons may reach 8 dp into that padding.
                float rowWidth = mLocalStoreThumbnailSize.getWidth() - (mLocalStoreThumbnailSize.getDetailsPaddingHorizontal() - 8f * GlobalConfiguration.DPI) * 2f;
                // The divisor is capped at how many buttons of the starting width fit in the row,
                // so a short list stretches each button. A single item takes the whole row.
                itemWidth = rowWidth / (float) Math.min(getItemCount(), (int) (rowWidth * 1f / itemWidth));
            }
            return (int) itemWidth;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Stops a pending reload from delivering items to an adapter that is no longer attached.
        mCompositeDisposable.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Deprecated
    public void reload() {
        // Rebinds the current items at once, before the fresh list arrives.
        notifyDataSetChanged();
        // The fetch starts only after isBooksAvailable succeeds; its emitted value is not used.
        // The buttons are built on the io scheduler, and the new list is applied on the main
        // thread, where RecyclerView notifications must happen.
        Disposable disposable = mBooksRepository.isBooksAvailable()
                .flatMap(isBooksAvailable -> Single.fromCallable(() ->
                        LocalStoreMainRepository.getInstance().getFilterButtons(mIsUnlimitedMode, mFilter, false, false)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reloadItems, Functions.ON_ERROR_MISSING);

        mCompositeDisposable.add(disposable);
    }

	
	public void setListener(Listener listener) {
		mListener = listener;
	}

    public void setServices(List<Service> services) {
		// Changes the shared filter in place, so it affects the next reload, not the buttons
		// already shown.
		mFilter.setServices(services);
	}
	
    @Override
    public void onBindViewHolder(LocalStoreBannerViewHolder holder, int position) {
        // A recycled holder may still hold subscriptions from its previous item.
        holder.subscription.clear();
        // Resets any fixed root width that an earlier phone country bind may have set.
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        final LocalStoreFilterAdapter.Item item = mItems.get(position);
        int itemWidth = getItemWidth();
        int shadowMarginDp = (GlobalConfiguration.isTablet() ? 20 : 10) * 2;
        // Text width is the button width minus the shadow margin (20 dp per side on tablets, 10 on
        // phones) and the shadow padding, and next minus 18 dp of inner padding per side.
        itemWidth = (int) (itemWidth - shadowMarginDp * GlobalConfiguration.DPI - shadowPadding.left - shadowPadding.right);

        itemWidth -= 18 * 2 * GlobalConfiguration.DPI;

        // StaticLayout rejects a negative width, which very narrow buttons would otherwise
        // produce.
        itemWidth = Math.max(0, itemWidth);

        TextPaint textPaint = holder.title.getPaint();
        String[] splitTitle = item.title.split(" ");
        // Lays out the upper-cased title at the computed width; only its line count and line
        // widths are used.
        final StaticLayout layout = new StaticLayout(item.title.toUpperCase(), textPaint, itemWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false);
        // Only country buttons wrap, and only when no word had to be broken. A two-word title on
        // two lines passes (2 <= 2), while one word split over two lines fails (2 > 1).
        boolean canWrapToMultiline = item.type == 2 && layout.getLineCount() <= splitTitle.length;
		
		if (canWrapToMultiline) {
			holder.title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			float maxWidth = 0f;
			for (int i = 0; i < layout.getLineCount(); ++i)
				maxWidth = Math.max(maxWidth, layout.getLineWidth(i));
			// The title width follows its widest line, plus one so that truncating to int never
			// cuts below it.
			holder.title.getLayoutParams().width = (int) (maxWidth + 1);
			holder.title.setMaxLines(2);
			if (!GlobalConfiguration.isTablet() && mItems.size() > 2) {
				// On phones with more than two buttons, the root gets an explicit width: the title
				// width plus two fixed dimension sizes.
				holder.itemView.getLayoutParams().width = GlobalConfiguration.getDimensionSize(32) + GlobalConfiguration.getDimensionSize(37) + holder.title.getLayoutParams().width;
			}			
		} else {
			holder.title.setGravity(Gravity.CENTER);
			// -1 is MATCH_PARENT, so the title fills the button and centres its text.
			holder.title.getLayoutParams().width = -1;

			holder.title.setMaxLines(2);
		}
		holder.title.setEllipsize(null);

        int minTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.publications_filter_button_text_size_min);
        int maxTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.publications_filter_button_text_size_max);
        // From API 27 the platform auto-size is reached through TextViewCompat. On older versions
        // only views implementing AutoSizeableTextView auto-size; others keep a fixed size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title, minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
        } else if (holder.title instanceof androidx.core.widget.AutoSizeableTextView) {
            ((androidx.core.widget.AutoSizeableTextView)holder.title).setAutoSizeTextTypeUniformWithConfiguration(minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX);
        }
		// Needed because the width changes above edit the layout params in place, which alone does
		// not trigger a new layout.
		holder.title.requestLayout();
		
		holder.title.setText(item.title);

		holder.counter.setVisibility(View.GONE);
        // Cancels any flag load from the holder's previous item and hides the icon. Each case
        // below shows it again as needed, so unmatched types have no icon.
        Glide.with(holder.image).clear(holder.image);
        holder.image.setTag(null);
        holder.image.setVisibility(View.GONE);

        if (isShowingFilterIcons) {
            switch (item.type) {
                // back navigation buttons
                case 6:
                case 7:
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.ic_chevron_left);
                    break;
                // publication type buttons
                case 1:
                    holder.image.setVisibility(View.VISIBLE);
                    // Free mode wins over the type. A type other than magazine, book or puzzle
                    // falls back to the newspaper icon.
                    if (item.filter.getMode() == NewspaperFilter.Mode.Free) {
                        holder.image.setImageResource(R.drawable.ic_free);
                    } else if (item.filter.getType() == Newspaper.NewspaperType.Magazine)
                        holder.image.setImageResource(R.drawable.ic_magazine);
                    else if (item.filter.getType() == Newspaper.NewspaperType.Book)
                        holder.image.setImageResource(R.drawable.ic_books);
                    else if (item.filter.getType() == Newspaper.NewspaperType.Puzzle)
                        holder.image.setImageResource(R.drawable.ic_puzzles);
                    else {
                        holder.image.setImageResource(R.drawable.ic_newspaper);
                    }
                    break;
                // country buttons
                case 2:
                    // Flags appear only on country buttons in the wrapping layout, and only with a
                    // title, a country set and the catalogue-flag feature on.
                    if (canWrapToMultiline && !TextUtils.isEmpty(item.title) && item.filter.getCountry() != null && mAppConfiguration.getFeatures().getShowCountryFlagsInCatalog()) {
                        // Clears any tint so the flag shows in its own colours.
                        holder.image.setColorFilter(null);
                        holder.image.setVisibility(View.VISIBLE);
                        final int flagSize = GlobalConfiguration.getDimensionSize(30);

						// Glide scales the flag to a square of 30 dimension units.
						Glide.with(holder.image).load(new RxUrlLoadModel(new CountryImageUriBuilder().getCountryFlagUri(item.filter.getCountry()), item.filter.getCountry().getISOCode()))
                            .apply(new RequestOptions().override(flagSize, flagSize))
                            .into(holder.image);
                    }
                    break;
            }
        }

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                notifyItemClick(item, v);
            }

		});
	}
	
    @Override
    public LocalStoreBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	
		// Inflated without a parent, so the root's layout attributes from the XML are dropped; the
		// holder constructor sets explicit layout params instead.
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.filter_button, null);
		
        return new LocalStoreBannerViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item keeps its id only while it keeps its place.
        return position;
    }
	
	private void notifyItemClick(LocalStoreFilterAdapter.Item item, View v) {
		// With no listener set, clicks are ignored.
		if (mListener != null)
			mListener.onItemClick(item, v);
	}
	
	static {
		shadowPadding.set(GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2), GlobalConfiguration.getDimensionSize(2));
	}

	/**
	 * Static route into the private notifyItemClick.
	 */
	public static void handleItemClick(LocalStoreBannerAdapter adapter, LocalStoreFilterAdapter.Item item, View view) {
		adapter.notifyItemClick(item, view);
    }

	/**
	 * Static entry to the private reloadItems. rethrow passes any Throwable on unchanged, although
	 * reloadItems declares a checked Exception.
	 */
	public static void reloadItems(LocalStoreBannerAdapter localStoreBannerAdapter, List<LocalStoreFilterAdapter.Item> items) {
		try {
			localStoreBannerAdapter.reloadItems(items);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    /**
     * Swaps in the whole list and redraws every button.
     */
    private void reloadItems(List<LocalStoreFilterAdapter.Item> items) throws Exception {
        mItems = items;
        notifyDataSetChanged();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public class LocalStoreBannerViewHolder extends ViewHolderCleanable {
		public ImageView image;
		public TextView counter;
		public TextView title;
        /**
         * Cleared on each bind and in clean, so a reused holder carries no work from its earlier
         * item.
         */
        private CompositeDisposable subscription = new CompositeDisposable();

        public LocalStoreBannerViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            counter = (TextView) itemView.findViewById(R.id.counter);
			image = (ImageView) itemView.findViewById(R.id.image);
			
            // setTextSize without a unit takes scaled pixels.
            counter.setTextSize(10);
            // LinearLayout params at the fixed button height; the width is reset on each bind.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getItemHeight()));
            counter.setPadding(0, 0, GlobalConfiguration.getDimensionSize(5),
                    GlobalConfiguration.getDimensionSize(GlobalConfiguration.isTablet() ? 3 : 1));
        }

        @Override
        public void clean() {
            image.setTag(null);
            subscription.clear();
        }
    }
}
