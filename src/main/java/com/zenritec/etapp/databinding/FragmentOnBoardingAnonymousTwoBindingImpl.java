/*
 * Binds the default layout of the second anonymous on-boarding screen, a layout with no data
 * variables whose binding only holds views. A static table gives each view with an id a slot in
 * the array that mapBindings fills from the root. The private constructor passes those slots to
 * the parent in the parent's argument order, with null where this layout lacks a view.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings only clears the
 * mark, since there is nothing to set.
 */
package com.zenritec.etapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritec.etapp.R;

public class FragmentOnBoardingAnonymousTwoBindingImpl extends FragmentOnBoardingAnonymousTwoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 holds the root, so ids start at 1, and the 11 given to mapBindings is the highest
     * slot plus one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.horizontal_40_percent_guideline, 1);
        sViewsWithIds.put(R.id.vertical_start_guideline_detail, 2);
        sViewsWithIds.put(R.id.vertical_end_guideline_detail, 3);
        sViewsWithIds.put(R.id.on_boarding_colored_top_view, 4);
        sViewsWithIds.put(R.id.on_boarding_gradient_background, 5);
        sViewsWithIds.put(R.id.on_boarding_logo_el_tiempo, 6);
        sViewsWithIds.put(R.id.on_boarding_second_title, 7);
        sViewsWithIds.put(R.id.on_boarding_second_image, 8);
        sViewsWithIds.put(R.id.on_boarding_second_sub_title, 9);
        sViewsWithIds.put(R.id.on_boarding_second_detail, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentOnBoardingAnonymousTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentOnBoardingAnonymousTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. Slots reach the parent by argument position, not
        // slot order: on_boarding_second_detail is slot 10 but fills the sixth view argument, and
        // four view arguments get null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , null
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , null
            , null
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root for mapping; setRootTag then links this binding to the
        // root view.
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the single bit 0x1 and schedules
        // the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
