package com.evsanor.dravino.android.search;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * A search suggestion whose source has no bundled icon shows none, even when its row was used before for a
 * source that had one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilityTest {

    @Test
    public void sourceWithoutBundledIconClearsTheReusedRowIcon() {
        Application app = RuntimeEnvironment.getApplication();
        ImageView icon = new ImageView(app);
        icon.setImageDrawable(new ColorDrawable(0xff00ff00));

        ImageUtility.loadIcon("no-such-cid", new Date(), icon, app.getAssets());

        assertNull(icon.getDrawable());
    }
}
