package com.evsanor.dravino.android.view.expandablerecyclerview.listeners;

/**
 * Told when a group row is tapped; flatPos is its adapter position.
 */
public interface OnGroupClickListener {

    /**
     * @return true when the tap expanded the group, false when it collapsed it or did not toggle.
     */
    boolean onGroupClick(int flatPos);
}
