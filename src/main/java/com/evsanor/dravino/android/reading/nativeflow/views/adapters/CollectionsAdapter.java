/*
 * Shows collections as a plain clickable list. It reuses BookmarkCollectionsAdapter's binding,
 * hides each row's selection control, and turns a row tap into a CollectionsEvent posted on the
 * default RxBus instead of a selection change.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.List;

public class CollectionsAdapter extends BookmarkCollectionsAdapter {
	public CollectionsAdapter(List<Collection> collections) {
		super(collections);
	}

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// Rows are inflated from labels_list_label without attaching them to the parent, because
		// RecyclerView attaches them itself.
		return new CollectionNoSelectViewHolder(inflater.inflate(R.layout.labels_list_label, parent, false));
	}

	public class CollectionNoSelectViewHolder extends CollectionViewHolder {
		public CollectionNoSelectViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bind(int position) {
			super.bind(position);
			// Hiding runs after super.bind so that it overrides whatever visibility the base
			// binding gave the selection view.
			mSelection.setVisibility(View.GONE);
		}

		@Override
		public void onCollectionClicked(Collection collection) {
			// Bus subscribers decide what a click does; this holder keeps no selection state of
			// its own.
			RxBus.getDefault().postEvent(CollectionsEvent.collectionClickedEvent(collection));
		}
	}

	@Override
	public int getUserCollectionsLabel() {
		return R.string.my_collections;
	}

	@Override
	public String toString() {
		String value = " Adapter " + getClass().getName() + " CollectionsAdapter";
		value += " Count " + getItemCount();
		return value;
	}
}
