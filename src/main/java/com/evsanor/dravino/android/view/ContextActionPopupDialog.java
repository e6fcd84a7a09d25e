/*
 * Shows a list of action labels in an untitled popup dialog that is sized to its widest label.
 * Actions come as a SparseArray whose keys become the ids handed to the click listener, or as a
 * plain array keyed by position. A click dismisses the dialog before the listener runs. show(View)
 * pins the dialog's top-left corner to a view's screen position.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.dravino.android.R;

public class ContextActionPopupDialog extends AppCompatDialog {

    /**
     * Keys are the ids reported on click; labels are kept in the same order as the keys.
     */
    private SparseArray<String> mActions;
    private String[] mActionLabels;
    private ListView mActionsView;

    public ContextActionPopupDialog(Context context, SparseArray<String> actions) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mActionsView = new ListView(getContext());
        mActions = actions;
        mActionLabels = new String[actions.size()];
        // Labels follow the SparseArray's index order, so list position i matches keyAt(i).
        for (int i = 0; i < actions.size(); ++i) {
            mActionLabels[i] = actions.valueAt(i);
        }
    }

    public ContextActionPopupDialog(Context context, String[] actions) {
        super(context, R.style.ContextDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        mActionsView = new ListView(getContext());
        initActions(actions);
    }

    private void adjustWidth(ArrayAdapter<String> actionAdapter) {
        if (getWindow() != null) {
            getWindow().setLayout(getWidestView(getContext(), actionAdapter), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Returns the largest unspecified-measure width among the adapter's item views, or 0 for an
     * empty adapter.
     */
    public static int getWidestView(Context context, Adapter adapter) {
        int maxWidth = 0;
        View view = null;
        FrameLayout fakeParent = new FrameLayout(context);

        // Find the widest view.
        final int adapterCount = adapter.getCount();
        for (int adapterPosition = 0; adapterPosition < adapterCount; adapterPosition++) {
            // Each returned view is passed back as the convertView, so an adapter that recycles
            // measures a single view instance.
            view = adapter.getView(adapterPosition, view, fakeParent);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            final int itemWidth = view.getMeasuredWidth();
            // The measured width already includes horizontal padding.
            final int totalWidth = itemWidth;
            if (totalWidth > maxWidth) {
                maxWidth = totalWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Gives the array form keys 0 to n-1, so the id passed on click equals the position.
     */
    private void initActions(String[] actions) {
        mActions = new SparseArray<String>(actions.length);
        mActionLabels = new String[actions.length];
        for (int i = 0; i < actions.length; ++i) {
            mActions.put(i, actions[i]);
            mActionLabels[i] = actions[i];
        }
    }

    /**
     * The listener's id argument is replaced with the action key for that position.
     */
    public void onActionItemSelected(AdapterView<?> parent, View view, int pos, long id, final AdapterView.OnItemClickListener itemClickListener) {
        dismiss();
        itemClickListener.onItemClick(parent, view, pos, mActions.keyAt(pos));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Building the adapter here means actions passed to the constructor appear only once the
        // dialog is created.
        final ArrayAdapter<String> actionAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mActionLabels);
        mActionsView.setAdapter(actionAdapter);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(mActionsView);
        // Runs after setContentView, when the window exists, so the width can be applied.
        adjustWidth(actionAdapter);
    }

    /**
     * Replaces both the keys and the labels, then rebuilds the adapter and resizes the window to
     * the new labels.
     */
    public void setActions(String[] actions) {
        initActions(actions);
        ArrayAdapter<String> actionsAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mActionLabels);
        mActionsView.setAdapter(actionsAdapter);
        adjustWidth(actionsAdapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener itemClickListener) {
        // The list view is made in the constructor, so the listener can be set before onCreate.
        mActionsView.setOnItemClickListener((parent, view, pos, id) -> {
            ContextActionPopupDialog.this.onActionItemSelected(parent, view, pos, id, itemClickListener);
        });
    }

    public void show(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        // The attributes are changed before show(), so the dialog first appears at the anchor
        // view's top-left corner on screen.
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.TOP | Gravity.LEFT;
        lps.x = pos[0];
        lps.y = pos[1];
        show();
    }
}
