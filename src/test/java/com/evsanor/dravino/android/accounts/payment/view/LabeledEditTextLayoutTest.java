package com.evsanor.dravino.android.accounts.payment.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsanor.dravino.android.accounts.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The labelled text fields of the account and payment forms: label from the hint, focus, error line. */
@RunWith(RobolectricTestRunner.class)
public class LabeledEditTextLayoutTest {

    private LabeledEditTextLayout newField() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.hint, "Card holder")
                .build();
        return new LabeledEditTextLayout(RuntimeEnvironment.getApplication(), attributes);
    }

    private static void focus(EditText field, boolean hasFocus) {
        // Through the listener the layout put on its own field.
        field.getOnFocusChangeListener().onFocusChange(field, hasFocus);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theLabelIsTheHintAndBrightensOnlyWhileTheFieldHasFocus() {
        LabeledEditTextLayout field = newField();
        TextView label = field.findViewById(R.id.text_label);

        assertEquals("Card holder", label.getText().toString());
        assertEquals(0.6f, label.getAlpha(), 0.01f);

        focus(field.getTextView(), true);
        assertEquals(1f, label.getAlpha(), 0.01f);

        focus(field.getTextView(), false);
        assertEquals(0.6f, label.getAlpha(), 0.01f);
    }

    @Test
    public void theErrorLineShowsOnlyWithAMessage() {
        LabeledEditTextLayout field = newField();
        TextView error = field.findViewById(R.id.text_error);

        assertEquals(View.GONE, error.getVisibility());

        field.setError("Enter the name on the card");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter the name on the card", error.getText().toString());

        field.setError("");
        assertEquals(View.GONE, error.getVisibility());
    }
}
