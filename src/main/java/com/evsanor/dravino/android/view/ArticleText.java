/*
 * Lays out an article's text views and lets the reader highlight and act on them through a
 * long-press popup. A long press on a tracked text view clears earlier highlights and highlights
 * that view in full. Tracked views are the four header views passed to setArticleViews and any
 * TextView added through addView(View). The press then shows a menu of copy, select all and,
 * unless the app configuration hides sharing, share. A highlight is a BackgroundColorSpan over the
 * whole text, and getSelectedText collects every view carrying one, so the span itself is the
 * selection state. Closing the popup clears all highlights again.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.utils.ArticleUtils;
import com.evsanor.dravino.android.di.ServiceLocator;

public class ArticleText extends LinearLayout {
    private TextView mAuthor;
    private TextView mCopyright;
    /**
     * Set by selectText and reset by clearSelection(TextView); the public clearSelection does
     * nothing while it is false.
     */
    private boolean mHasSelection;
    /**
     * Receives the selected text when share is chosen; it may stay null, in which case share only
     * closes the popup.
     */
    private Listener mListener;
    private TextView mSubTitle;
    private TextView mTitle;

    public interface Listener {
        void doShare(String str);
    }

    public ArticleText(Context context) {
        super(context);
    }

    private void changeTextSelection(TextView textView) {
        clearSelection();
        selectText(textView);
        // Menu positions matter: index 0 is copy, 1 is select all and 2 is share, and the item
        // listener below switches on these indices.
        String[] actions = {getString(R.string.menu_copy), getString(R.string.select_all), getString(R.string.btn_share)};
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHideSharing()) {
            actions = new String[]{getString(R.string.menu_copy), getString(R.string.select_all)};
        }
        // The anonymous subclass just forwards a chosen item to the listener handed over by the
        // dialog.
        final ContextActionPopupDialog popupDialog = new ContextActionPopupDialog(textView.getContext(), actions) {
            @Override
            public void onActionItemSelected(AdapterView<?> adapterView, View view, int i, long j, AdapterView.OnItemClickListener onItemClickListener) {
                onItemClickListener.onItemClick(adapterView, view, i, j);
            }
        };
        // When sharing is hidden the first list has only two entries, so the index 2 branch is
        // never reached.
        popupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (i != 0) {
                    if (i == 1) {
                        selectAll();
                        // Once everything is selected, "select all" is no longer offered
                        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isHideSharing()) {
                            popupDialog.setActions(new String[]{ArticleText.this.getString(R.string.menu_copy)});
                        } else {
                            popupDialog.setActions(new String[]{ArticleText.this.getString(R.string.menu_copy), ArticleText.this.getString(R.string.btn_share)});
                        }
                        // After select all, share (when not hidden) moves to index 1, so the
                        // listener is replaced to match the new indices.
                        popupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                                if (i != 0) {
                                    if (i == 1) {
                                        doShareSelection();
                                    }
                                } else {
                                    doCopySelection();
                                }
                            }
                        });
                    } else if (i == 2) {
                        doShareSelection();
                    }
                } else {
                    doCopySelection();
                }
            }

            private void doCopySelection() {
                popupDialog.dismiss();
                ArticleUtils.copyClipData(ArticleText.this.getSelectedText());
            }

            private void doShareSelection() {
                popupDialog.dismiss();
                if (ArticleText.this.mListener != null) {
                    ArticleText.this.mListener.doShare(ArticleText.this.getSelectedText());
                }
            }

            // Highlights every child TextView, then the four header views held in fields.
            private void selectAll() {
                for (int i = 0; i < ArticleText.this.getChildCount(); i++) {
                    View childAt = ArticleText.this.getChildAt(i);
                    if (childAt instanceof TextView) {
                        ArticleText.this.selectText((TextView) childAt);
                    }
                }
                ArticleText.this.selectText(ArticleText.this.mTitle);
                ArticleText.this.selectText(ArticleText.this.mSubTitle);
                ArticleText.this.selectText(ArticleText.this.mAuthor);
                ArticleText.this.selectText(ArticleText.this.mCopyright);
            }
        });
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs when the popup closes, so highlights are removed along with the menu.
                ArticleText.this.clearSelection();
            }
        });
        popupDialog.show(textView);
    }

    /**
     * Removes every background span found. Text that isn't a SpannableString is replaced
     * by a plain copy, dropping any spans it carried.
     */
    private void clearSelection(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) text;
            BackgroundColorSpan[] backgroundColorSpanArr = spannableString.getSpans(0, text.length(), BackgroundColorSpan.class);
            for (BackgroundColorSpan backgroundColorSpan : backgroundColorSpanArr) {
                spannableString.removeSpan(backgroundColorSpan);
            }
        } else {
            textView.setText(text.toString());
        }
        this.mHasSelection = false;
    }

    private String getSelectedText() {
        StringBuilder sb = new StringBuilder();
        sb.append(readSelectedText(this.mTitle));
        sb.append(readSelectedText(this.mSubTitle));
        sb.append(readSelectedText(this.mAuthor));
        sb.append(readSelectedText(this.mCopyright));
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof TextView) {
                sb.append(readSelectedText((TextView) childAt));
            }
        }
        return sb.toString();
    }

    /**
     * Resolves strings through the app-wide context from ServiceLocator rather than this view's
     * own context.
     */
    private String getString(int i) {
        return ServiceLocator.getInstance().getContext().getString(i);
    }

    private void initTextSelectionListener(final TextView textView) {
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ArticleText.this.changeTextSelection(textView);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * Highlighting is all-or-nothing per view, so any background span means the whole text is
     * returned, followed by a newline. If the text also holds an ImageSpan, its last two
     * characters are dropped; for example, a 9-character text yields its first 7 characters plus a
     * newline.
     */
    private String readSelectedText(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            if (spanned.getSpans(0, text.length(), BackgroundColorSpan.class).length > 0) {
                StringBuilder sb = new StringBuilder();
                ImageSpan[] imageSpanArr = spanned.getSpans(0, text.length(), ImageSpan.class);
                if (imageSpanArr.length > 0) {
                    sb.append(text.toString().substring(0, text.length() - 2));
                } else {
                    sb.append(text.toString());
                }
                sb.append("\n");
                return sb.toString();
            }
        }
        return "";
    }

    @Override
    public void addView(View view) {
        // Only views added through this one-argument overload get the long-press listener.
        if (view instanceof TextView) {
            initTextSelectionListener((TextView) view);
        }
        super.addView(view);
    }

    public void clearSelection() {
        // The walk is skipped when nothing is highlighted; each per-view call resets
        // mHasSelection.
        if (this.mHasSelection) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt instanceof TextView) {
                    clearSelection((TextView) childAt);
                }
            }
            // Assumes setArticleViews has supplied all four header views; they are cleared whether
            // or not they are also children.
            clearSelection(this.mTitle);
            clearSelection(this.mSubTitle);
            clearSelection(this.mAuthor);
            clearSelection(this.mCopyright);
        }
    }

    /**
     * Must be called before any long press or selection, since those routines read all four
     * fields.
     */
    public void setArticleViews(TextView title, TextView subTitle, TextView author, TextView copyright) {
        this.mTitle = title;
        this.mSubTitle = subTitle;
        this.mAuthor = author;
        this.mCopyright = copyright;
        initTextSelectionListener(title);
        initTextSelectionListener(this.mSubTitle);
        initTextSelectionListener(this.mAuthor);
        initTextSelectionListener(this.mCopyright);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public ArticleText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void selectText(TextView textView) {
        // Wrapping the current text keeps any spans it already carries and adds the highlight on
        // top of them.
        SpannableString spannableString = new SpannableString(textView.getText());
        // The highlight covers the entire text.
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.grey_10)), 0, textView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        this.mHasSelection = true;
    }

    public ArticleText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
