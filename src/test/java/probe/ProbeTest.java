package probe;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ProbeTest {
    @Test
    public void starts() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setTheme(com.kubo.web.R.style.LaunchTheme_Light);
        TextView t = new TextView(a);
        t.setText(com.kubo.web.R.string.app_name);
        a.setContentView(t);
        assertEquals("El Tiempo", t.getText().toString());
    }
}
