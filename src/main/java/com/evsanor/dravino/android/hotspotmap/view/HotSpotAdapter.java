/*
 * Shows hot spots in a RecyclerView. setItems supplies the list, onCreateViewHolder inflates a
 * row, and onBindViewHolder binds the item at a position into that row. The contact and distance
 * views carry the hot spot as their tag and use the controller's shared click listeners, which
 * read the tag back to dial or to route. Tapping a row asks the controller to show that hot spot's
 * marker, and the row equal to the controller's last hot spot gets a grey background.
 */
package com.evsanor.dravino.android.hotspotmap.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.hotspotmap.R;
import com.evsanor.dravino.android.hotspotmap.controller.HotSpotController;
import com.evsanor.dravino.android.hotspotmap.model.HotSpotInfoMarker;

import java.util.ArrayList;
import java.util.List;

public class HotSpotAdapter extends RecyclerView.Adapter {

	private Context mContext;
	/**
	 * This list is never null, because setItems turns null into an empty list. The list is stored
	 * by reference, so later changes by the caller appear in the adapter.
	 */
	private List<HotSpotInfoMarker> mHotSpotListView = new ArrayList<>();
	private final HotSpotController mHotSpotController;

    /**
     * It is a non-static inner class so that bind can reach the adapter's context and controller.
     */
    public class HotspotViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mTitle;
        private TextView mAddress;
        private TextView mContact;
        private TextView mDistance;
        private TextView mUrl;
        private TextView mDescriptionText;
        private TextView mDescription;
        private View mDescriptionTextContainer;
        private View mPanel;
        private View mRootView;

        public HotspotViewHolder(final View rootView) {
            super(rootView);
            mRootView = rootView;
            mIcon = rootView.findViewById(R.id.status_icon);
            mTitle = rootView.findViewById(R.id.title);
            mAddress = rootView.findViewById(R.id.address);
            mContact = rootView.findViewById(R.id.contact);
            mUrl = rootView.findViewById(R.id.url);
            mDistance = rootView.findViewById(R.id.distance);
            mDescription = rootView.findViewById(R.id.description);
            mDescriptionText = rootView.findViewById(R.id.description_text);
            mDescriptionTextContainer = rootView.findViewById(R.id.description_text_container);
            mPanel = rootView.findViewById(R.id.panel_1);
        }

		/**
		 * Rows are recycled, so every visibility, tag, listener and background is set again on
		 * each bind, and no state from a previous item survives. The icon colour works like this:
		 * enabled and restricted gives the restricted colour, enabled and not restricted gives
		 * active, and disabled gives inactive whatever restricted is.
		 */
		public void bind(final HotSpotInfoMarker hotSpot) {
			mIcon.setColorFilter(mContext.getResources().getColor(
							hotSpot.enabled ? hotSpot.restricted ? R.color.hotspot_restricted : R.color.hotspot_active
									: R.color.hotspot_inactive), PorterDuff.Mode.SRC_ATOP);

			mTitle.setText(hotSpot.title);
			mAddress.setText(hotSpot.address);
			mAddress.setVisibility(TextUtils.isEmpty(hotSpot.address) ? View.GONE : View.VISIBLE);
			mContact.setText(hotSpot.phone);
			mContact.setVisibility(TextUtils.isEmpty(hotSpot.phone) ? View.GONE : View.VISIBLE);
			mContact.setTag(hotSpot);
			mContact.setOnClickListener(mHotSpotController.phoneClickListener);
			mUrl.setText(hotSpot.url);
			mUrl.setVisibility(View.GONE);
			mUrl.setTag(hotSpot);
			mUrl.setOnClickListener(mHotSpotController.urlClickListener);

			// The distance is read from the JSON as a long, which truncates: 152.9 shows as 152, and
			// 0.4 becomes 0, which hides the view.
			mDistance.setText(mContext.getString(R.string.hotspotmap_distance, hotSpot.distance));
			// Tapping the distance runs the controller's direction listener, which does nothing
			// until the controller holds a last user location.
			mDistance.setVisibility(hotSpot.distance > 0 ? View.VISIBLE : View.GONE);
			mDistance.setTag(hotSpot);
			mDistance.setOnClickListener(mHotSpotController.directionClickListener);

			mDescriptionText.setText(hotSpot.description);
			// The full description starts collapsed on every bind, and the description label's
			// listener below toggles it.
			mDescriptionTextContainer.setVisibility(View.GONE);
			mDescription.setVisibility(TextUtils.isEmpty(hotSpot.description) ? View.GONE : View.VISIBLE);
			// This reads the visibilities just set above, so it must stay after them. For example,
			// with zero distance and an empty description, both are GONE, so the panel is hidden.
			mPanel.setVisibility(mDistance.getVisibility() == View.VISIBLE || mDescription.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

			mDescription.setOnClickListener((v) -> {
				mDescriptionTextContainer
						.setVisibility(mDescriptionTextContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			});

			mRootView.setOnClickListener((v) -> {
				mHotSpotController.showHotSpotMarker(hotSpot);
			});

			// When the controller has no last hot spot, the equals check is false and the row is
			// not highlighted.
			if (hotSpot.equals(mHotSpotController.getLastHotSpot())) {
				mRootView.setBackgroundColor(mContext.getResources().getColor(
                        R.color.grey_2));
			} else {
				// This clears the grey highlight that a recycled row may still have from an
				// earlier item.
				mRootView.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Construct an instance of HotSpotAdapter
	 *
	 * @param context
	 *            Application environment context
	 * @param hotSpotController
	 *            Reference to hotspots controller
	 */
	public HotSpotAdapter(Context context, HotSpotController hotSpotController) {
		mContext = context;
		mHotSpotController = hotSpotController;
	}

	/**
	 * Get specific element of the data set
	 *
	 * @param position
	 *            Position of an element
	 *
	 * @return Hot spot at given position
	 */
	public HotSpotInfoMarker getItem(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return mHotSpotListView.get(position);
	}

	@Override
	public int getItemCount() {
		return mHotSpotListView.size();
	}

	/**
	 * Get the data set
	 *
	 * @return List of hot spots used to render the data set
	 */
	public List<HotSpotInfoMarker> getItems() {
		return mHotSpotListView;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final HotspotViewHolder hotspotViewHolder = (HotspotViewHolder) holder;
		final HotSpotInfoMarker hotSpot = getItem(position);
		hotspotViewHolder.bind(hotSpot);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the layout_ attributes on the row's root element are
		// not applied.
		return new HotspotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotspotmap_listview_item, null));
	}

	/**
	 * Set the data set to use to render the list
	 *
	 * @param hotspots
	 *            List of hot spots; replaces the existing list, null gives an empty list
	 */
	public void setItems(List<HotSpotInfoMarker> hotspots) {
		// Only the reference is swapped and no change notification is raised, so the view
		// refreshes only after a notify method is called.
		mHotSpotListView = hotspots == null ? new ArrayList<>() : hotspots;
	}
}
