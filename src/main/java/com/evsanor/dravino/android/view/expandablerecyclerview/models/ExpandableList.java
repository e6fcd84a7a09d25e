package com.evsanor.dravino.android.view.expandablerecyclerview.models;

import java.util.List;

/**
 * The groups and which of them are expanded; maps the flat row positions of the list to groups and
 * children. A collapsed group takes one row, an expanded one a row plus one per child.
 */
public class ExpandableList {
    public final List<? extends ExpandableGroup> groups;
    public final boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int group = 0; group < groups.size(); group++) {
            int visible = numberOfVisibleItemsInGroup(group);
            if (remaining == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, group, -1);
            } else if (remaining < visible) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, group, remaining - 1);
            }
            remaining -= visible;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPos);
    }

    /**
     * The flat position of a group's own row.
     */
    public int getFlattenedGroupIndex(int groupPos) {
        int position = 0;
        for (int i = 0; i < groupPos; i++) {
            position += numberOfVisibleItemsInGroup(i);
        }
        return position;
    }
}
