/*
 * Builds and shows an AlertDialog whose body is a vertical RecyclerView over the adapter given to
 * setAdapter, with an OK button that dismisses it. Setters return the builder for chaining and
 * must be called before show. show creates the content view through the overridable getContentView
 * and keeps the shown dialog so that dismissDialog can close it later.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;

public class RecyclerViewBuilder {

    protected final Context mContext;
    protected final AlertDialog.Builder builder;
    protected RecyclerView.Adapter mAdapter;
    private AlertDialog mDialog;

    public RecyclerViewBuilder(Context context) {
        mContext = context;
        builder = new AlertDialog.Builder(context);
    }

    public static void dismissOnOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public RecyclerView createRecyclerView() {
        final RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses mAdapter as it is at this moment; if setAdapter was never called, the list has no
        // adapter.
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    public void dismissDialog() {
        // Does nothing until show has been called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public View getContentView() {
        return createRecyclerView();
    }

    public RecyclerViewBuilder setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public RecyclerViewBuilder setTitle(String title) {
        // title held in the builder's dialog parameters
        builder.setTitle(title);
        return this;
    }

    public AlertDialog show() {
        // The button and content view are set here rather than in the constructor, so a subclass's
        // getContentView runs at show time with the adapter already set.
        builder.setPositiveButton(R.string.btn_ok, RecyclerViewBuilder::dismissOnOk);
        builder.setView(getContentView());
        mDialog = builder.show();
        return mDialog;
    }

    public RecyclerViewBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }
}
