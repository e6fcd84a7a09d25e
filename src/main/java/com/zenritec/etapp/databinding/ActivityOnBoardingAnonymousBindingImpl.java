/*
 * Binds the anonymous onboarding activity layout, whose root and 14 id'd views are looked up once
 * and held as fields. The layout has no variables, so the dirty flag is its only state. The public
 * constructor maps the view tree into a 15-slot array, and the private one casts each slot into a
 * superclass field. invalidateAll sets the flag and asks for a rebind, hasPendingBindings reports
 * it, and executeBindings only clears it; every read and write of the flag is synchronized on the
 * binding.
 */
package com.zenritec.etapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritec.etapp.R;

/**
 * Binding for activity_on_boarding_anonymous. It declares no variables or expressions, so binding
 * only clears the dirty flag.
 */
public class ActivityOnBoardingAnonymousBindingImpl extends ActivityOnBoardingAnonymousBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, and each slot must match its cast in
     * the private constructor: for example, on_boarding_anonymous_vp goes to slot 2 and is read
     * back as a ViewPager.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.on_boarding_activate_subscription, 1);
        sViewsWithIds.put(R.id.on_boarding_anonymous_vp, 2);
        sViewsWithIds.put(R.id.on_boarding_bottom_guideline, 3);
        sViewsWithIds.put(R.id.on_boarding_end_button_guideline, 4);
        sViewsWithIds.put(R.id.on_boarding_end_tab_layout_guideline, 5);
        sViewsWithIds.put(R.id.on_boarding_next_slide_button, 6);
        sViewsWithIds.put(R.id.on_boarding_personalize_benefits_button, 7);
        sViewsWithIds.put(R.id.on_boarding_skip, 8);
        sViewsWithIds.put(R.id.on_boarding_start_button, 9);
        sViewsWithIds.put(R.id.on_boarding_start_button_guideline, 10);
        sViewsWithIds.put(R.id.on_boarding_start_tab_layout_guideline, 11);
        sViewsWithIds.put(R.id.on_boarding_tab_layout_indicator, 12);
        sViewsWithIds.put(R.id.on_boarding_top_button_begin_guideline, 13);
        sViewsWithIds.put(R.id.on_boarding_top_tab_layout_guideline, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOnBoardingAnonymousBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 15 is the root in slot 0 plus the 14 mapped ids, so it must stay one above the
        // highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardingAnonymousBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            );
        // Slot 0 is the layout root; clearing its tag removes the layout marker once mapping has
        // read it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups from the view return it instead of
        // binding again.
        setRootTag(root);
        // Schedules the first pass, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as there are no variables to track.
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
            // There is nothing to update, so a pass only clears the flag and hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
