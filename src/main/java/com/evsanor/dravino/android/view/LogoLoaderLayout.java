/*
 * Compound view that inflates a logo image and two progress bars into itself and hands them to
 * callers to show, hide or drive. Every constructor runs the same inflation, so the references are
 * set before any accessor is used.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evsanor.dravino.android.R;

public class LogoLoaderLayout extends LinearLayout {

    private ImageView logoImage;
    private ProgressBar logoProgress;
    private ProgressBar logoProgress2;


    public LogoLoaderLayout(Context context) {
        super(context);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LogoLoaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as the parent, so the layout's views become its children and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.pr_logoloader, this);
        logoImage = (ImageView) findViewById(R.id.logoImage);
        logoProgress = (ProgressBar) findViewById(R.id.logoProgress);
        logoProgress2 = (ProgressBar) findViewById(R.id.logoProgress2);
    }

    public int getLogoWidth() {
        // Returns the layout-params width, which may be a MATCH_PARENT or WRAP_CONTENT constant
        // rather than a pixel size.
        return logoImage.getLayoutParams().width;
    }

    public ProgressBar getProgressBar() {
        return logoProgress;
    }

    public ProgressBar getProgressBar2() {
        return logoProgress2;
    }

    public void setLogoProgressVisibility(int visibility) {
        // Only the first progress bar is changed; the second is reached through getProgressBar2.
        logoProgress.setVisibility(visibility);
    }

    public void setLogoVisibility(int visibility) {
        logoImage.setVisibility(visibility);
    }

}
