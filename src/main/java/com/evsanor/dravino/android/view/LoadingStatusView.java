package com.evsanor.dravino.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

/**
 * Shows the state of a screen's data in place of its content: a progress with an optional text
 * while loading, a message with an optional try-again button on error or empty results, or nothing
 * once the data is there.
 */
public class LoadingStatusView extends LinearLayout {

    private final ProgressBar progress;
    private final TextView text;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId(), this, true);
        progress = findViewById(R.id.loading_status_view_progress);
        text = findViewById(R.id.loading_status_view_text);
        button = findViewById(R.id.loading_status_view_button);
        hideElements();
    }

    /**
     * The layout with the progress, text and button; subclasses may bring their own with the same
     * ids.
     */
    protected int layoutId() {
        return R.layout.loading_status_view;
    }

    /**
     * The try-again button; the screen sets what it does.
     */
    public Button getButton() {
        return button;
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        setText(message);
        button.setVisibility(GONE);
    }

    public void showText(String message) {
        showText(message, false);
    }

    public void showText(String message, boolean canTryAgain) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        setText(message);
        button.setVisibility(canTryAgain ? VISIBLE : GONE);
    }

    public void hideElements() {
        progress.setVisibility(GONE);
        text.setVisibility(GONE);
        button.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void setText(String message) {
        text.setText(message);
        text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
