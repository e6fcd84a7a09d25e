/*
 * Text field that acts as a drop-down: clicking the EditText hides the keyboard and shows a modal
 * ListPopupWindow anchored to it, and picking an entry writes that item's toString into the field
 * and records its index. Items come from setAdapter or setItems. Focus is reported to one stored
 * listener as changes of the spinner itself. The shared listener classes reach the private
 * handlers through the static entry points. Child view states are saved inside the spinner's own
 * saved state instead of under their view ids.
 */
package com.evsanor.dravino.android.accounts.payment.view;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFocusListener;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class EditTextSpinner<T> extends RelativeLayout {
    /**
     * Must be set through setAdapter or setItems before setSelection, setItemText or
     * getSelectedItem run, since all three read it.
     */
    private List<T> mListItems;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Index into mListItems; setSelection only stores a position after its item was read
     * successfully.
     */
    private int mSelectedItemPosition;
    private ListPopupWindow mItemsPopup;
    private EditText mTextView;

    public EditTextSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.edit_text_spinner, this);
        this.mItemsPopup = new ListPopupWindow(context);
        this.mItemsPopup.setAnchorView(findViewById(R.id.spinner_view));
        // DPI is cut to an int before multiplying, and the height never drops below 400: DPI 1.5
        // gives 1 * 200 = 200, so 400 is used; DPI 3.0 gives 600.
        int dpHeight = 200 * ((int) GlobalConfiguration.DPI);
        this.mItemsPopup.setHeight(dpHeight >= 400 ? dpHeight : 400);
        this.mItemsPopup.setModal(true);
        this.mTextView = (EditText) findViewById(R.id.spinner_view);
        final View rootView = findViewById(R.id.root_view);
        // Layout changes of the field go to onLayoutChanged with rootView as the first view, so a
        // reopened popup returns focus to the root view.
        this.mTextView.addOnLayoutChangeListener(new SharedLayoutChangeListener(rootView, 0, this));
        this.mTextView.setOnClickListener(v -> showPopupOnClick(this, v, rootView));
        rootView.setOnFocusChangeListener(new AuthorizationFocusListener(this, 1));
        this.mItemsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override // android.widget.PopupWindow.OnDismissListener
            public final void onDismiss() {
                // Runs on every dismiss, including the ones done by onItemSelected and
                // reopenPopup.
                EditTextSpinner.this.onPopupDismissed(rootView);
            }
        });
        // Kind 0 routes popup item clicks to onItemSelected.
        this.mItemsPopup.setOnItemClickListener(new ItemClickListener(this, 0));
    }

    // Entry points used by the shared listener classes.
    public static void showPopupOnClick(EditTextSpinner spinner, View view, View view1) {
        spinner.showItemsPopup(view, view1);
    }

    public static void handleItemClick(EditTextSpinner spinner, AdapterView adapterView, View view, int position, long id) {
        spinner.onItemSelected(adapterView, view, position, id);
    }

    public static void handleLayoutChange(EditTextSpinner spinner, View view, View view1, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        spinner.onLayoutChanged(view, view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }

    public static void handleReopenPopup(EditTextSpinner spinner, View view) {
        spinner.reopenPopup(view);
    }

    public static void handleFocusChange(EditTextSpinner spinner, View view, boolean hasFocus) {
        spinner.onFocusChanged(view, hasFocus);
    }

    /**
     * Focus is cleared and loss reported only when a listener was set; the report names the
     * spinner, not the root view.
     */
    private void onPopupDismissed(View view) {
        if (this.mOnFocusChangeListener != null) {
            view.clearFocus();
            this.mOnFocusChangeListener.onFocusChange(this, false);
        }
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        View.OnFocusChangeListener onFocusChangeListener = this.mOnFocusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this, hasFocus);
        }
    }

    /**
     * The outside listener is called before setSelection, so during the callback
     * getSelectedItemPosition still returns the previous choice. Dismissing then triggers
     * onPopupDismissed.
     */
    private void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        AdapterView.OnItemClickListener onItemClickListener = this.mOnItemClickListener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(adapterView, view, position, id);
        }
        setSelection(position);
        this.mItemsPopup.dismiss();
    }

    // Re-shows the visible popup when the field's size has changed.
    private void onLayoutChanged(View view, View view2, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both spans are negated widths, which still compares correctly: a width change from 300
        // to 320 gives -300 against -320, so they differ.
        int horizontalSpan = left - right;
        int oldHorizontalSpan = oldLeft - oldRight;
        // Leaves when the size is unchanged or the new width or height is zero or less.
        if ((top - bottom == oldTop - oldBottom && horizontalSpan == oldHorizontalSpan) || right - left <= 0 || bottom - top <= 0) {
            return;
        }
        ListPopupWindow listPopupWindow = this.mItemsPopup;
        if (listPopupWindow == null || !listPopupWindow.isShowing()) {
            return;
        }
        // Posting defers the reopen until this layout pass ends; by then the popup may be closed,
        // which reopenPopup checks again.
        post(() -> handleReopenPopup(this, view));
    }

    private void reopenPopup(View view) {
        try {
            ListPopupWindow listPopupWindow = this.mItemsPopup;
            if (listPopupWindow == null || !listPopupWindow.isShowing()) {
                return;
            }
            // Dismiss fires onPopupDismissed, which clears focus and reports it lost; the later
            // requestFocus gives focus back after show.
            this.mItemsPopup.dismiss();
            this.mItemsPopup.show();
            view.requestFocus();
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }
    }

    private void showItemsPopup(View view, View view2) {
        ((InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.mTextView.getWindowToken(), 0);
        int width = findViewById(R.id.spinner_view).getWidth();
        boolean widen = false;
        // On phones the two listed fields get a popup 1.6 times the field width, truncated to an
        // int: 250 px becomes 400 px.
        if (!GlobalConfiguration.isTablet() && Extensions.oneOf(getId(), R.id.user_credit_card_country, R.id.payment_credit_card_expire_month)) {
            widen = true;
        }
        if (widen) {
            width = (int) (width * 1.6d);
        }
        this.mItemsPopup.setWidth(width);
        this.mItemsPopup.show();
        view.requestFocus();
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchFreezeSelfOnly(SparseArray<Parcelable> sparseArray) {
        super.dispatchFreezeSelfOnly(sparseArray);
    }

    @Override // android.view.ViewGroup, android.view.View
    public void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
        // Only this view is frozen, so children are not saved under their own ids; their states go
        // into CustomSavedState, and several spinners built from the same layout do not overwrite
        // each other's child states.
        dispatchFreezeSelfOnly(sparseArray);
    }

    public T getSelectedItem() {
        // Throws when the list is unset or the stored index no longer fits it; setItems keeps the
        // old index.
        return this.mListItems.get(this.mSelectedItemPosition);
    }

    public int getSelectedItemPosition() {
        return this.mSelectedItemPosition;
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable parcelable) {
        // A state of any other type is passed to the superclass unchanged.
        if (!(parcelable instanceof CustomSavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        CustomSavedState customSavedState = (CustomSavedState) parcelable;
        super.onRestoreInstanceState(customSavedState.getSuperState());
        SparseArray<Parcelable> childrenStates = customSavedState.getChildrenStates();
        if (childrenStates != null) {
            CustomControlSaveInstanceHelperKt.restoreChildViewStates(this, childrenStates);
        }
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        CustomSavedState customSavedState = new CustomSavedState(onSaveInstanceState);
        customSavedState.setChildrenStates(CustomControlSaveInstanceHelperKt.saveChildViewStates(this));
        return customSavedState;
    }

    public void setAdapter(ArrayAdapter<T> arrayAdapter, List<T> list) {
        this.mItemsPopup.setAdapter(arrayAdapter);
        this.mListItems = list;
        // Choosing item 0 also writes its text into the field.
        setSelection(0);
    }

    public void setItemText(int position) {
        // A null item leaves the field text as it was.
        T item = this.mListItems.get(position);
        if (item != null) {
            this.mTextView.setText(item.toString());
        }
    }

    /**
     * Replaces the list and adapter but keeps the current index and field text.
     */
    public void setItems(ArrayList<T> arrayList) {
        this.mListItems = arrayList;
        // The stock ArrayAdapter rows are adjusted in getView: -1 as an ARGB color sets every
        // channel to full, so text is opaque white, and long entries end in an ellipsis.
        this.mItemsPopup.setAdapter(new ArrayAdapter<T>(ServiceLocator.getInstance().getContext(), 17367043, arrayList) {
            @Override // android.widget.ArrayAdapter, android.widget.Adapter
            public View getView(int position, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) super.getView(position, view, viewGroup);
                textView.setTextColor(-1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                return textView;
            }
        });
    }

    @Override // android.view.View
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    public void setOnSelectionListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * An out-of-range index falls back to item 0: with 3 items, position 5 throws, so the text of
     * item 0 is shown and 0 is stored.
     */
    public void setSelection(int position) {
        try {
            setItemText(position);
            this.mSelectedItemPosition = position;
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e);
            setItemText(0);
            this.mSelectedItemPosition = 0;
        }
    }
}
