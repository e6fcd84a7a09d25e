/*
 * Adapts groups of rows to a RecyclerView by translating each row position through ExpandableList
 * into either a group row or a child of a group; subclasses create and bind the two holder kinds.
 * Group holders get this adapter as their click listener, so a tap returns to onGroupClick.
 * onGroupClick flips the group's flag in the shared ExpandableList and notifies the rows that
 * appeared or vanished. Row count, view types and binding are all recomputed from that flag array
 * on each call.
 */
package com.evsanor.dravino.android.view.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.view.expandablerecyclerview.listeners.OnGroupClickListener;
import com.evsanor.dravino.android.view.expandablerecyclerview.models.ExpandableGroup;
import com.evsanor.dravino.android.view.expandablerecyclerview.models.ExpandableList;
import com.evsanor.dravino.android.view.expandablerecyclerview.models.ExpandableListPosition;
import com.evsanor.dravino.android.view.expandablerecyclerview.viewholders.ChildViewHolder;
import com.evsanor.dravino.android.view.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A list of groups whose children show below their group row while it is expanded; tapping a
 * group row toggles it.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    protected final ExpandableList expandableList;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    public ExpandableList getExpandableList() {
        return expandableList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is ExpandableListPosition.GROUP or CHILD;
        // anything other than GROUP is built as a child holder.
        if (viewType == ExpandableListPosition.GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With group 0 expanded over 2 children and group 1 collapsed, position 3 walks past group
        // 0's 3 rows and lands on group 1's own row.
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(listPosition.groupPos);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            // The casts hold because getItemViewType reports the same type for this position, so
            // the holder came from the matching create method.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPosition.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    /**
     * Toggles the group and inserts or removes its child rows below it.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        int group = listPosition.groupPos;
        int childCount = expandableList.groups.get(group).getItemCount();
        // Flags are indexed by group position, and the array is sized once from the group list at
        // construction.
        boolean expand = !expandableList.expandedGroupIndexes[group];
        expandableList.expandedGroupIndexes[group] = expand;
        // This runs after the flag flip without harm, because only groups before this one are
        // summed, so the group's own state does not shift its row.
        int groupRow = expandableList.getFlattenedGroupIndex(group);
        notifyItemChanged(groupRow);
        // An empty group's visible row count does not change, so only its own row is notified.
        if (childCount > 0) {
            if (expand) {
                notifyItemRangeInserted(groupRow + 1, childCount);
            } else {
                notifyItemRangeRemoved(groupRow + 1, childCount);
            }
        }
        return expand;
    }

    public boolean isGroupExpanded(int groupPos) {
        return expandableList.expandedGroupIndexes[groupPos];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);
}
