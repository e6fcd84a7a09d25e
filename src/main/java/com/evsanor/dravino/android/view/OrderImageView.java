package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The issue thumbnail of the order screen; its listener hears when the thumbnail bitmap arrives,
 * to size the frame around it.
 */
public class OrderImageView extends AppCompatImageView {

    public interface Listener {
        void onSetImageBitmap(OrderImageView orderImageView);
    }

    private Listener listener;

    public OrderImageView(Context context) {
        super(context);
    }

    public OrderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (listener != null) {
            listener.onSetImageBitmap(this);
        }
    }
}
