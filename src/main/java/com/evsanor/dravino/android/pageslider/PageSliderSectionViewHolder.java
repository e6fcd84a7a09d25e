/*
 * Holder for one section label. On phones, scaleView shrinks each row, blends its color and hides
 * it by its distance from a point above the parent's vertical center, giving a wheel-like list;
 * tablets skip this. Colors are read once, statically, through ServiceLocator.
 */
package com.evsanor.dravino.android.pageslider;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.di.ServiceLocator;

class PageSliderSectionViewHolder extends RecyclerView.ViewHolder {
    public static final int sSelectedColor = ServiceLocator.getInstance().getContext().getColor(R.color.colorPrimary);
    public final View view;
    public final TextView txtSection;
    private final ViewGroup parentView;
    private static final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private static final int startColor = ServiceLocator.getInstance().getContext().getColor(R.color.colorOnSecondary);
    private static final int endColor = ServiceLocator.getInstance().getContext().getColor(R.color.colorOverlays);
    public View rootView;

    public PageSliderSectionViewHolder(View itemView, ViewGroup parentView) {
        super(itemView);
        view = itemView;
        this.parentView = parentView;
        rootView = itemView.findViewById(R.id.root);
        // Tablets and phones use different text views in the same layout, and on phones the row
        // background is removed.
        txtSection = (TextView) itemView.findViewById(GlobalConfiguration.isTablet() ? R.id.text : R.id.textPhone);
        txtSection.setVisibility(View.VISIBLE);
        if (!GlobalConfiguration.isTablet()) {
            itemView.setBackgroundResource(0);
        }
    }

    public PageSliderSection item;

    public void bind(PageSliderSection item) {
        this.item = item;
        txtSection.setText(item.sectionName);
        // The tag lets the adapter's click handler find this holder from the clicked view.
        itemView.setTag(this);
    }

    public boolean isSelected() {
        return item.isSelected;
    }

    /**
     * Example: if parentHeight is 400 and the dimension size is 44, centerY is 156. A row at top
     * 156 gets ratio 1, while one at top 356 gets 1 − 200/244 ≈ 0.18. At ratio 0 or below the row
     * turns invisible. parentView must be non-null, as it is for holders from onCreateViewHolder.
     */
    public void scaleView() {
        if (!GlobalConfiguration.isTablet()) {
            int parentHeight = parentView.getMeasuredHeight();
            int centerY = (int) (parentHeight / 2.0f) - GlobalConfiguration.getDimensionSize(44);
            float distance = Math.abs(centerY - itemView.getTop());

            float scaleRatio = 1.0F - distance / ((parentHeight - centerY) * 1.0F);
            if (isSelected()) {
                txtSection.setTextColor(sSelectedColor);
            } else {
                // Unselected color runs from endColor at ratio 0 to startColor at ratio 1; a
                // selected row always uses sSelectedColor.
                int color = (int) mArgbEvaluator.evaluate(scaleRatio, endColor, startColor);
                txtSection.setTextColor(color);
            }
            rootView.setScaleX(scaleRatio);
            rootView.setScaleY(scaleRatio);
            rootView.setAlpha(scaleRatio <= 0 ? 0 : 1);
        }
    }

    public void setIsSelected(Page currentPage) {
        item.setIsSelected(currentPage);
        view.setSelected(item.isSelected);
        // An unselected row is reset to startColor here; on phones, scaleView then replaces that
        // with the distance-based color.
        txtSection.setTextColor(item.isSelected ? sSelectedColor : startColor);
    }
}
