/*
 * Builds one suggestion row by inflating search_list_item into itself, then adding an icon view
 * and a subtitle line in code to the layout's imageParent and contentView containers. Callers fill
 * the title and icon through the getters.
 */
package com.evsanor.dravino.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

/**
 * One row of the search suggestions: a title, and for sources an icon and a line under the title.
 */
public class SearchListItem extends RelativeLayout {

    public final TextView txtTitle;
    private final ImageView imageIcon;
    private final TextView txtSubTitle;

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.search_list_item, this);
        txtTitle = findViewById(R.id.title);
        imageIcon = new ImageView(context);
        ((ViewGroup) findViewById(R.id.imageParent)).addView(imageIcon);
        // Starts gone, so a row with no subtitle takes no space under the title.
        txtSubTitle = new TextView(context);
        txtSubTitle.setVisibility(GONE);
        ((ViewGroup) findViewById(R.id.contentView)).addView(txtSubTitle);
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    /**
     * Shown from the first call on; no member here hides it again.
     */
    public void setTxtSubTitle(String text) {
        txtSubTitle.setText(text);
        txtSubTitle.setVisibility(VISIBLE);
    }
}
