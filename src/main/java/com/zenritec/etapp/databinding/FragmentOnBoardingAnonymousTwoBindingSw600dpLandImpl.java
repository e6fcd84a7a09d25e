/*
 * Binds the Sw600dpLand layout variant of the second anonymous on-boarding screen, holding views
 * only and no data variables. Its id table puts on_boarding_second_image,
 * on_boarding_logo_el_tiempo and on_boarding_second_title at slots 7, 8 and 9. The private
 * constructor routes each slot to the parent argument for that view, with null for the three views
 * this layout lacks. Rebinding has no work: invalidateAll marks the binding dirty and asks for a
 * rebind, and executeBindings clears the mark.
 */
package com.zenritec.etapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenritec.etapp.R;

public class FragmentOnBoardingAnonymousTwoBindingSw600dpLandImpl extends FragmentOnBoardingAnonymousTwoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root, so the eleven ids here run from 1 to 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vertical_start_guideline_image, 1);
        sViewsWithIds.put(R.id.horizontal_top_guideline_logo, 2);
        sViewsWithIds.put(R.id.vertical_start_guideline_logo, 3);
        sViewsWithIds.put(R.id.vertical_end_guideline_logo, 4);
        sViewsWithIds.put(R.id.on_boarding_colored_top_view, 5);
        sViewsWithIds.put(R.id.on_boarding_gradient_background, 6);
        sViewsWithIds.put(R.id.on_boarding_second_image, 7);
        sViewsWithIds.put(R.id.on_boarding_logo_el_tiempo, 8);
        sViewsWithIds.put(R.id.on_boarding_second_title, 9);
        sViewsWithIds.put(R.id.on_boarding_second_sub_title, 10);
        sViewsWithIds.put(R.id.on_boarding_second_detail, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public FragmentOnBoardingAnonymousTwoBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root at 0 plus the eleven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentOnBoardingAnonymousTwoBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked routing: on_boarding_second_title is slot 9 and fills the ninth view argument,
        // the logo at slot 8 goes fifth, and the image at slot 7 goes seventh. The 0 is the count
        // of observed fields.
        super(bindingComponent, root, 0
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root for mapping, then setRootTag ties this binding to root
        // so it can be looked up from the view.
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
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
            // Any set bit means a rebind is still pending; the check runs under the same lock that
            // invalidateAll and executeBindings take.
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
        // No observable fields are registered, since the constructor passes 0, so no field change
        // can mark the binding dirty.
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
