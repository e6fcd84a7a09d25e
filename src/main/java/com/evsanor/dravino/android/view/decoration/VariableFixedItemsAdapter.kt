package com.evsanor.dravino.android.view.decoration

/**
 * An adapter whose first fixedCellsCount cells are fixed blocks above its items. The count changes
 * as those blocks are added or removed, so it is a var.
 */
interface VariableFixedItemsAdapter {
    var fixedCellsCount: Int
}
