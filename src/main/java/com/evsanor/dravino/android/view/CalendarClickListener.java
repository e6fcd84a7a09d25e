/*
 * Turns a click on a calendar cell into a static CalendarView call that sets either the month or
 * the year and then updates the table, with the choice fixed by the kind code given at
 * construction.
 */
package com.evsanor.dravino.android.view;

import android.view.View;
import android.widget.TableLayout;

public final class CalendarClickListener implements View.OnClickListener {

    public final int kind;
    public final CalendarView calendar;
    public final int index;
    public final TableLayout table;
    public final CalendarView.ViewType viewType;

    public CalendarClickListener(CalendarView calendar, int index, TableLayout table, CalendarView.ViewType viewType, int kind) {
        this.kind = kind;
        this.calendar = calendar;
        this.index = index;
        this.table = table;
        this.viewType = viewType;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 means month selection and any other kind means year selection; the captured index
        // and the clicked view are passed on unchanged.
        switch (this.kind) {
            case 0:
                CalendarView.setMonthAndUpdateTable(this.calendar, this.index, this.table, this.viewType, view);
                return;
            default:
                CalendarView.setYearAndUpdateTable(this.calendar, this.index, this.table, this.viewType, view);
                return;
        }
    }
}
