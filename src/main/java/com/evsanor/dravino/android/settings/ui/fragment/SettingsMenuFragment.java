/*
 * Shows the settings sections as a single-choice ListView and reports the chosen section to a
 * Listener. The row count and each row's meaning come from
 * SettingsFragment.Companion.getMenuItems(), indexed by row position. Clicks reach handleItemClick
 * through dispatchItemClick, which passes the section id stored at that position to the listener,
 * not the position itself. When the view is created, the default row is clicked programmatically,
 * so the listener gets an initial selection right away.
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.accounts.payment.view.ItemClickListener;
import com.evsanor.dravino.android.fragment.BaseFragment;

public class SettingsMenuFragment extends BaseFragment {

    public interface Listener {
        void onItemSelected(int menuItem);
    }

    /**
     * This is the zero-based row clicked when the view is built. createInstance stores defaultItem
     * minus one, so a defaultItem of 3 selects row 2.
     */
    private int defaultSection;
    /**
     * The listener is null until setListener runs, and while it is null, clicks are ignored.
     */
    private Listener listener;

    public static SettingsMenuFragment createInstance(int defaultItem, Listener listener) {
        SettingsMenuFragment fragment = new SettingsMenuFragment();
        fragment.defaultSection = defaultItem - 1;
        fragment.setListener(listener);
        return fragment;
    }

    public SettingsMenuFragment() {
        // A fragment made with this constructor starts on row 0 with no listener.
        defaultSection = 0;
    }

    // Entry point used by the shared click listener to reach the item click handler.
    public static void dispatchItemClick(SettingsMenuFragment fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.handleItemClick(parent, view, position, id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole fragment view is this ListView, built in code instead of inflated from a
        // layout.
        ListView menu = new ListView(getActivity());
        menu.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        menu.setOnItemClickListener(new ItemClickListener(this, 1));
        // This adapter holds no data of its own. Count and labels are read from getMenuItems()
        // every time they are asked for.
        menu.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return SettingsMenuFragment.this.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                // Rows carry no item objects or ids. handleItemClick looks up the section by
                // position instead.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call and convertView is not reused.
                View view = View.inflate(getActivity(), R.layout.settings_menu_list_item, null);
                TextView label = (TextView) view.findViewById(R.id.title);
                setItemLabel(position, label);
                return view;
            }
        });

        // This must come after setOnItemClickListener and setAdapter. performItemClick notifies
        // the item click listener already set, and in single-choice mode it also marks that row as
        // checked.
        selectDefaultItem(menu);

        return menu;
    }

    public int getItemsCount() {
        // The item count always equals the length of getMenuItems(), so positions passed to the
        // other methods index that array.
        return SettingsFragment.Companion.getMenuItems().length;
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The section id at the clicked position is forwarded. For example, if getMenuItems()
            // is {1, 2, 4}, clicking row 2 reports 4.
            listener.onItemSelected(SettingsFragment.Companion.getMenuItems()[position]);
        }
    }

    public void selectDefaultItem(ListView menu) {
        // The ListView itself stands in as the clicked view, and the id is always 0, matching
        // getItemId.
        menu.performItemClick(menu, defaultSection, 0);
    }

    public void setItemLabel(int position, TextView labelView) {
        // Section ids 1 to 6 each map to a label. Any other id leaves the inflated title text as
        // it was.
        switch (SettingsFragment.Companion.getMenuItems()[position]) {
            case 1:
                labelView.setText(R.string.general);
                break;
            case 2:
                labelView.setText(R.string.reading);
                break;
            case 3:
                labelView.setText(R.string.hotspots);
                break;
            case 4:
                labelView.setText(R.string.information);
                break;
            case 5:
                labelView.setText(R.string.for_publishers);
                break;
            case 6:
                // This label is a literal string rather than a string resource, so it is not
                // localized.
                labelView.setText("DEBUG MODE");
                break;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
