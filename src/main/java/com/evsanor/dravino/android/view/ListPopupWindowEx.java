/*
 * Modal popup list that sizes, offsets and may restyle itself in every constructor, and logs
 * rather than propagates errors from show and dismiss. createThemed builds one over a context
 * wrapped in the app's base day/night theme.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.ListPopupWindow;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.di.ServiceLocator;
import timber.log.Timber;


public class ListPopupWindowEx extends ListPopupWindow {
    public ListPopupWindowEx(Context context, AttributeSet attrs) {
        // Uses listPopupWindowStyle from the com.kubo.web resources as the default style
        // attribute.
        super(context, attrs, com.kubo.web.R.attr.listPopupWindowStyle);
        init();
    }

    public ListPopupWindowEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ListPopupWindowEx(Context context) {
        super(context);
        init();
    }

    public static ListPopupWindowEx createThemed(Context context) {
        return new ListPopupWindowEx(new ContextThemeWrapper(context, R.style.Theme_Dravino_Base_DayNight));
    }

    private void init() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        this.setModal(true);
        // Display and resources come from the ServiceLocator context, not from the context given
        // to the constructor.
        WindowManager wm = (WindowManager) serviceLocator.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Content width is the smaller of the display width and
        // GlobalConfiguration.getDimensionSize(320).
        setContentWidth(Math.min(display.getWidth(), GlobalConfiguration.getDimensionSize(320)));

        // The negative offset lifts the popup by one action bar height.
        setVerticalOffset(-ServiceLocator.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));

        // In e-ink mode the default background is replaced with a dedicated drawable.
        if (serviceLocator.getUserSettings().isEinkMode()) {
            setBackgroundDrawable(serviceLocator.getContext().getDrawable(R.drawable.menu_list_bg_eink));
        }
    }

    // errors thrown while dismissing are logged instead of propagated
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    // errors thrown while showing are logged instead of propagated
    @Override
    public void show() {
        try {
            super.show();
        } catch (Throwable e) {
            Timber.e(e);
        }
    }
}
