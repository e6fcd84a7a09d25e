/*
 * Shows an article as one styled, selectable block of text so the reader can copy it, with a back
 * button that calls the given DismissListener and a select-all button. showArticle defers building
 * the text until the content view has been laid out, because the divider spans need its width.
 * buildArticleView appends title, annotation, a gray metadata block framed by two divider lines,
 * and then the body lines. It applies size and color spans over the ranges it recorded while
 * appending.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.utils.TextBlockUtilsKt;
import com.evsanor.dravino.android.view.LineSpan;


public class CopyArticleView extends LinearLayout {
    private TextView mContent;

    public CopyArticleView(Context context, DismissListener listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_copy_layout, this);
        mContent = findViewById(R.id.content);

        findViewById(R.id.dialog_back).setOnClickListener(v -> onBackClick(listener, v));
        findViewById(R.id.select_all).setOnClickListener(v -> onSelectAllClick(this, v));
    }

    public static void onBackClick(DismissListener listener, View view) {
        listener.onDismiss();
    }

    public static void onSelectAllClick(CopyArticleView articleView, View view) {
        articleView.handleSelectAllClick(view);
    }

    private void handleSelectAllClick(View v) {
        Selection.selectAll((Spannable) mContent.getText());
        // A simulated long click follows the selection, so the TextView reacts as if the user had
        // pressed on the fully selected text.
        mContent.performLongClick();
    }

    private void buildArticleView(Article article) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (article.getTitle() != null && !article.getTitle().isEmpty()) {
            sb.append(article.getTitle().getText()).append("\n\n");
        }
        // Bold and 26sp are applied from 0 to the current end, so they cover only the title and
        // its blank line; with no title the range is empty.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 26, getResources().getDisplayMetrics())), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans are EXCLUSIVE_EXCLUSIVE, so they do not grow as text is appended and each size
        // span stays on the range it was set for.
        int start = sb.length();
        if (article.getAnnotation() != null && !article.getAnnotation().isEmpty()) {
            sb.append(article.getAnnotation().getText()).append("\n\n");
            sb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics())), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // start marks the metadata block, beginning at the first divider space.
        start = sb.length();
        sb.append(" ");
        // LineSpan sits on a single space and takes the view's current width, which is why the
        // build waits for layout.
        sb.setSpan(new LineSpan(mContent.getWidth()), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (article.getIssue() != null) {
            sb.append(article.getIssue().getTitle());
        }
        if (article.getByline() != null && !article.getByline().isEmpty()) {
            // The issue title and the byline are appended with no separator between them.
            sb.append(TextBlockUtilsKt.joinWithNewLine(article.getByline()));
        }

        sb.append("\n");
        sb.append(" ");
        sb.setSpan(new LineSpan(mContent.getWidth()), sb.length() - 1, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append("\n");
        // end closes the gray 12sp range just after the second divider's newline, so both divider
        // lines, the issue title and the byline fall inside it.
        int end = sb.length();
        sb.append("\n");
        sb.append("\n");
        int textStart = sb.length();

        // A failure while reading body lines is logged and the lines appended so far are kept, so
        // the header still shows.
        try {
            for (String line : article.getTextLines()) {
                // Each body line is indented with two tab characters.
                sb.append("\t\t").append(line).append("\n");
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        sb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())), textStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Black covers the whole text and gray is set later over the metadata range, so it takes
        // effect on top of the black there.
        sb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(sb);
    }

    public void showArticle(final Article article) {

        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the text is built once rather than on
                // every later layout pass.
                mContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                buildArticleView(article);
            }
        });
    }

    public interface DismissListener {
        void onDismiss();
    }
}
