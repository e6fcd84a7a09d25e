/*
 * Extends the RecyclerView dialog builder with a filter field above the list that narrows a
 * FilterablePaginationAdapter as the user types. Each text change shows a progress indicator and
 * pushes the text into a PublishProcessor. After 500 ms without a new value, the latest text is
 * applied on the computation scheduler: two or more characters filter, anything shorter cancels.
 * The adapter's loading listener hides the progress again, and the cancel button clears the text,
 * which runs through the same pipeline.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.view.paging.FilterablePaginationAdapter;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FilterableRecyclerViewBuilder extends RecyclerViewBuilder {

    public FilterableRecyclerViewBuilder(Context context) {
        super(context);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard if the input service was found, then empties the field. This fires the
     * text watcher and so cancels the filter after the debounce.
     */
    public static void clearFilterText(InputMethodManager finalImm, EditText filterText, View cancel) {
        if (finalImm != null) {
            finalImm.hideSoftInputFromWindow(filterText.getWindowToken(), 0);
        }
        filterText.setText("");
        filterText.clearFocus();
    }

    public static void applyFilter(FilterablePaginationAdapter adapter, String s) {
        try {
            filterOrCancel(adapter, s);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void filterOrCancel(FilterablePaginationAdapter adapter, String s) throws Exception {
        // Length rule: "a" cancels while "ab" filters, and the empty string left by the cancel
        // button also cancels.
        if (s.length() >= 2) {
            adapter.filter(s);
        } else {
            adapter.cancel();
        }
    }

    public static void updateClearVisibility(View filterIcon, EditText filterText, View focusedView, boolean hasFocus) {
        // The computed visibility is applied to the filter icon, which shows only when the field
        // is unfocused and empty and is hidden while it is focused or holds text.
        final int clearVisibility = (hasFocus || !TextUtils.isEmpty(filterText.getText().toString())) ? View.GONE : View.VISIBLE;
        filterIcon.setVisibility(clearVisibility);
    }

    @Override
    public View getContentView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        View headingView = LayoutInflater.from(mContext).inflate(R.layout.filter_edit_text, null);
        final EditText filterText;

        // Taken from the application context through ServiceLocator rather than mContext; it may
        // be null, which clearFilterText allows for.
        final InputMethodManager finalImm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        final View filterIcon = headingView.findViewById(R.id.filter_icon);
        final View progress = headingView.findViewById(R.id.progress);
        final View cancel = headingView.findViewById(R.id.cancel);

        layout.addView(headingView);

        final RecyclerView recyclerView = createRecyclerView();
        layout.addView(recyclerView);
        // The cast requires setAdapter to have been given a FilterablePaginationAdapter before the
        // content view is built.
        final FilterablePaginationAdapter adapter = ((FilterablePaginationAdapter) recyclerView.getAdapter());

        adapter.setDadaLoadingListener(() -> hideView(progress));

        PublishProcessor<String> processor = PublishProcessor.create();

        // onBackpressureLatest keeps only the newest text if the debounce stage falls behind, so
        // fast typing cannot overflow the stream.
        Flowable filterStream = processor.onBackpressureLatest();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Debounce runs on the computation scheduler, so applyFilter and the adapter calls happen
        // off the main thread.
        filterStream.debounce(500L, unit, Schedulers.computation())
                .subscribe(s -> applyFilter(adapter, (String) s));

        filterText = headingView.findViewById(R.id.filter);

        filterText.setOnFocusChangeListener((view, hasFocus) -> updateClearVisibility(filterIcon, filterText, view, hasFocus));
        cancel.setOnClickListener(view -> clearFilterText(finalImm, filterText, view));
        filterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancel appears as soon as any text exists. Progress is shown on every change,
                // even one that will only cancel the filter.
                cancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                progress.setVisibility(View.VISIBLE);
                processor.onNext(filterText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        return layout;
    }

    @Override
    public RecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
        // Stable ids are switched off before the adapter is stored. RecyclerView allows this
        // change only while the adapter has no observers, so this has to run before the list is
        // created.
        adapter.setHasStableIds(false);
        return super.setAdapter(adapter);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
