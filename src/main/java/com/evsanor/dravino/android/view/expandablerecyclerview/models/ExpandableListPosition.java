package com.evsanor.dravino.android.view.expandablerecyclerview.models;

/**
 * A row of the flat list seen as a group row (childPos -1) or as child childPos of group groupPos.
 */
public class ExpandableListPosition {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public final int groupPos;
    public final int childPos;
    public final int type;

    ExpandableListPosition(int type, int groupPos, int childPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
    }

    public int getGroupPos() {
        return groupPos;
    }
}
