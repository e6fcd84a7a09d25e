/*
 * Lets the user file an article, or a set of issue pages, into bookmark collections, and create,
 * edit or delete those collections. Each public constructor picks the presenter for its content
 * kind, and every later network step goes through that presenter. onCreate inflates the layout,
 * wires the views and event-bus listeners, then loads the collections into a RecyclerView adapter.
 * One dialog switches between a collection list and a create/edit form by toggling visibility.
 * Every subscription lands in one CompositeDisposable that is cleared on dismiss, and a shared
 * progress dialog is opened before most presenter calls and closed in their handlers.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog;

import io.reactivex.disposables.CompositeDisposable;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.sharing.BookmarkExceptionMessage;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.events.CollectionsEvent;
import com.evsanor.dravino.android.reading.nativeflow.events.PagesChangedEvent;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.appcompat.view.ContextThemeWrapper;

public class BookmarkCollectionsDialog extends BaseSmartFlowDialog {

    /**
     * Computed once at class load; adjustSize caps the dialog width at this value.
     */
    protected static final int MAX_WIDTH = GlobalConfiguration.getDimensionSize(450);
    protected static final int MAX_HEIGHT = GlobalConfiguration.getDimensionSize(700);

    private View mLabelList;
    private View mCreateLabel;
    private TextView mSaveCollectionButton;
    private TextView mDeleteCollectionButton;
    private View mBackButton;
    protected TextView mDoneButton;
    private TextInputLayout mCollectionName;
    private CheckBox mIsPublicCollection;
    protected LinearLayout mBookmarksContainer;

    protected View mBookmarkDeletionView;
    protected TextView mTitle;
    protected RecyclerView mBookmarks;
    protected CollectionsPresenter mPresenter;
    protected CompositeDisposable mSubscription = new CompositeDisposable();

    protected Service mService;
    /**
     * Holds the one progress dialog shared by save, delete and bookmark calls; it becomes null
     * after dismissProgressDialog or when the user cancels it.
     */
    protected volatile Dialog mProgressDialog;
    protected BookmarkCollectionsAdapter mBookmarkCollectionsAdapter;
    private Set<String> mBookmarkCollections;
    /**
     * True when the item already belonged to at least one collection at construction; this decides
     * whether the deletion view appears and how syncSaveButton labels and enables Done.
     */
    private boolean mIsBookmarkCreated;
    /**
     * The collection open in the edit form; changeView resets it to null, so saving from a form
     * opened for a new collection passes null to the presenter.
     */
    private Collection mSelectedCollection;

    public BookmarkCollectionsDialog(Context context, Service service, JsonElement event, Set<String> bookmarkCollections, Article article) {
        this(context, service, bookmarkCollections);
        mPresenter = new ArticleCollectionsPresenter(service, article, event, bookmarkCollections);
    }

    public BookmarkCollectionsDialog(Context context, Service service, JsonElement event, Set<String> bookmarkCollections, Issue issue, Set<Integer> pageIndexes, PageSet mEventPageSet) {
        this(context, service, bookmarkCollections);
        // The page indexes are copied into a fresh HashSet before the presenter receives them.
        mPresenter = new PageSetCollectionsPresenter(service, issue, new HashSet(pageIndexes), mEventPageSet, event, bookmarkCollections);
    }

    private BookmarkCollectionsDialog(Context context, Service service, Set<String> bookmarkCollections) {
        // The caller's context is wrapped in the alert dialog theme so the inflated layout picks
        // up its styles.
        super(new ContextThemeWrapper(context, R.style.Theme_Dravino_Info_Dialog_Alert));
        mService = service;
        mBookmarkCollections = bookmarkCollections;
        // A null or empty set means the item is not yet bookmarked.
        mIsBookmarkCreated = bookmarkCollections != null && bookmarkCollections.size() > 0;
        setOnDismissListener();
    }

    private void setOnDismissListener() {
        setOnDismissListener(dialog -> doDismiss(dialog));
    }

    private void doDismiss(DialogInterface dialog) {
        // clear() disposes every pending request and listener but leaves the container usable if
        // the dialog is shown again.
        mSubscription.clear();
        if (mBookmarkCollectionsAdapter != null) {
            mBookmarkCollectionsAdapter.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.edit_bookmark_layout, null));
        initView();
        // Loading is asynchronous, so the list stays behind the progress message until
        // doSetAdapter runs.
        loadCollections();
        adjustSize();
    }

    @Override
    public void adjustSize() {
        Point appUsableScreenSize = GlobalConfiguration.getAppUsableScreenSize(getContext());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        // With a usable width of 1080 px the dialog gets 972 px, unless that exceeds MAX_WIDTH, in
        // which case MAX_WIDTH is used; the height keeps the copied window value.
        int dialogWidth = (int) (appUsableScreenSize.x * 0.90);
        params.width = dialogWidth > MAX_WIDTH ? MAX_WIDTH : dialogWidth;
        getWindow().setAttributes(params);
    }

    public void initView() {
        mLabelList = findViewById(R.id.label_list);
        mCreateLabel = findViewById(R.id.create_label);
        mSaveCollectionButton = findViewById(R.id.create_label_button);
        mDeleteCollectionButton = findViewById(R.id.delete_label_button);
        mBackButton = findViewById(R.id.dialog_back);
        mDoneButton = findViewById(R.id.dialog_done);
        mTitle = findViewById(R.id.title);

        mBookmarkDeletionView = findViewById(R.id.bookmark_deletetion_view);
        // Tapping this view opens the progress dialog and saves an empty selection, which is how
        // an existing bookmark is removed.
        mBookmarkDeletionView.setOnClickListener(view -> doBookmarkDeletion(view));

        mCollectionName = findViewById(R.id.label_name);
        mIsPublicCollection = findViewById(R.id.label_make_public);
        mBookmarks = findViewById(R.id.bookmarks);
        mBookmarksContainer = findViewById(R.id.bookmarks_container);
        mBookmarks.setLayoutManager(new LinearLayoutManager(getContext()));

        // Button labels come from the application context and are upper-cased here rather than in
        // the layout.
        mSaveCollectionButton.setText(ServiceLocator.getInstance().getContext().getString(R.string.collection_save).toUpperCase());
        mDeleteCollectionButton.setText(ServiceLocator.getInstance().getContext().getString(R.string.btn_delete).toUpperCase());
        mBackButton.setOnClickListener(view -> doBack(view));
        mDoneButton.setOnClickListener(view -> doDone(view));
        mSaveCollectionButton.setOnClickListener(this::doSaveCollection);
        mDeleteCollectionButton.setOnClickListener(this::doDeleteCollection);

        // Page changes and collection events posted on the bus stay subscribed until the dialog is
        // dismissed.
        mSubscription.add(RxBus.getDefault().observerFor(PagesChangedEvent.class).subscribe(pagesChangedEvent -> doSyncSaveButton(pagesChangedEvent)));
        mSubscription.add(RxBus.getDefault().observerFor(CollectionsEvent.class).subscribe(collectionsEvent -> doCollectionsEvent(collectionsEvent)));
    }

    private void doSyncSaveButton(PagesChangedEvent pagesChangedEvent) throws Exception {
        syncSaveButton();
    }

    private void doCollectionsEvent(CollectionsEvent collectionsEvent) throws Exception {
        // Type 1 opens an empty form, 0 asks to delete the given collection with no follow-up
        // action, 3 opens the edit form for it and 5 refreshes the Done button; any other type is
        // ignored.
        switch (collectionsEvent.getType()) {
            case 1: {
                openCreateLabelView();
                break;
            }
            case 0: {
                deleteCollection(collectionsEvent.getCollection(), null);
                break;
            }
            case 3: {
                openEditLabelView(collectionsEvent.getCollection());
                break;
            }
            case 5: {
                syncSaveButton();
            }
        }
    }

    public void loadCollections() {
        // The first load has the presenter build the adapter; the result is handled on the main
        // thread and a failure shows a connection alert.
        mSubscription.add(mPresenter.loadCollectionsAndCreateAdapter().observeOn(AndroidSchedulers.mainThread()).subscribe(adapter -> doSetAdapter(adapter), this::errorLoadCollections));
    }

    private void doSetAdapter(BookmarkCollectionsAdapter adapter) throws Exception {
        mBookmarkCollectionsAdapter = adapter;
        mBookmarks.setAdapter(adapter);
        // This hides the progress message and brings the Done button in line with the adapter's
        // initial selection.
        onCollectionsUpdated();
    }

    private void doSaveCollection(View view) {
        // The name is trimmed, so a blank or whitespace-only name gets a field error and no
        // request is sent.
        String name = mCollectionName.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            mCollectionName.setError(getContext().getString(R.string.error_collection_name_not_empty));
            return;
        }

        initProgressDialog();
        // Passes the collection being edited, or null for a new one, plus the name and public
        // flag.
        mSubscription.add(mPresenter.saveCollection(mSelectedCollection, name, mIsPublicCollection.isChecked()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonElement -> doCollectionChanged(jsonElement), throwable -> doShowBookmarkError(throwable)));
    }

    private void doShowBookmarkError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        // The throwable's message is mapped by BookmarkExceptionMessage to a string resource,
        // which is shown in an error alert.
        String errorMessage = ServiceLocator.getInstance().getContext().getResources().getString(BookmarkExceptionMessage.Companion.parseForResourceId(throwable.getMessage()));

        ServiceLocator.getInstance().getUserNotification().createAlertDialog(getContext(), ServiceLocator.getInstance().getContext().getResources().getString(R.string.error_dialog_title), errorMessage).show();
    }

    private void doCollectionChanged(JsonElement jsonElement) throws Exception {
        dismissProgressDialog();
        // After a save the dialog returns to the list and shows the progress message until the
        // reload finishes.
        openLabelListView();
        findViewById(R.id.progressMessage).setVisibility(View.VISIBLE);
        mBookmarksContainer.setVisibility(View.GONE);
        reloadCollections();
    }

    public void reloadCollections() {
        // A reload refills the existing adapter instead of replacing it, so it relies on the
        // adapter set by loadCollections.
        mSubscription.add(mPresenter.loadCollections().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> doReloadCollections(result), this::errorLoadCollections));
    }

    private void doReloadCollections(List<Collection> result) throws Exception {
        mBookmarkCollectionsAdapter.reloadCollections(result);
        onCollectionsUpdated();
    }

    private void doDeleteCollection(View view) {
        // After a successful delete from the form, the dialog returns to the list view.
        deleteCollection(mSelectedCollection, this::openLabelListView);
    }

    private void doProgressCancelled(DialogInterface dialog) {
        // Cancelling only drops the reference; the pending request keeps running and its handler
        // then finds no dialog to dismiss.
        mProgressDialog = null;
    }

    private void doCollectionDeleted(Collection collection, Runnable runnable, JsonElement jsonElement) throws Exception {
        dismissProgressDialog();
        ((BookmarkCollectionsAdapter) mBookmarks.getAdapter()).onItemRemoved(collection);
        if (runnable != null) {
            runnable.run();
        }
    }

    private void doDeleteError(Throwable throwable) throws Exception {
        dismissProgressDialog();
        errorLoadCollections(throwable);
    }

    private void doBookmarkDeletion(View view) {
        initProgressDialog();
        deleteBookmark();
    }

    private void doBack(View view) {
        // Back leaves the form for the list, and closes the whole dialog when pressed from the
        // list.
        if (isCreateCollectionView()) {
            openLabelListView();
        } else {
            closeDialog();
        }
    }

    private void doDone(View view) {
        initProgressDialog();
        createBookmark();
    }

    /**
     * A successful save closes both the progress dialog and this dialog.
     */
    private void doBookmarkCreated() throws Exception {
        dismissProgressDialog();
        dismiss();
    }

    private void doCreateBookmarkError(Throwable error) throws Exception {
        dismissProgressDialog();
        errorLoadCollections(error);
    }

    public void onCollectionsUpdated() {
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        mBookmarksContainer.setVisibility(View.VISIBLE);
        // The deletion view is only shown when the item was already bookmarked.
        if (mIsBookmarkCreated) {
            mBookmarkDeletionView.setVisibility(View.VISIBLE);
        }
        syncSaveButton();
    }

    public void initProgressDialog() {
        // This guard keeps repeated taps from stacking a second progress dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }

        mProgressDialog = ServiceLocator.getInstance().getUserNotification().showProgressDialog(getContext(),
                "", ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing), true, true, null);
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setOnCancelListener(dialog -> doProgressCancelled(dialog));
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The field is cleared even if the dialog was not showing, so the next call creates a
            // new one.
            mProgressDialog = null;
        }
    }

    private void deleteBookmark() {
        // An empty set leaves the item in no collection, so this removes the bookmark.
        createBookmark(new HashSet<>());
    }

    private void createBookmark() {
        createBookmark(getSelectedCollections());
    }

    @NonNull
    private Set<Collection> getSelectedCollections() {
        return mBookmarkCollectionsAdapter != null ? mBookmarkCollectionsAdapter.getSelectedCollections() : new HashSet<>();
    }

    private void createBookmark(Set<Collection> selectedCollections) {
        // The save is subscribed on the io scheduler and its outcome handled on the main thread;
        // success closes the dialog and failure shows an alert.
        mSubscription.add(mPresenter.saveToCollections(selectedCollections)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> doBookmarkCreated(), error -> doCreateBookmarkError(error)));
    }

    public void closeDialog() {
        dismiss();
    }

    public void openLabelListView() {
        hideKeyboard();
        // Shows the list and Done, hides the form and sets the bookmark title; changeView also
        // forgets the edited collection.
        changeView(View.VISIBLE, View.GONE, View.VISIBLE, R.string.bookmark);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the RecyclerView, which stays attached in both screens.
        imm.hideSoftInputFromWindow(mBookmarks.getWindowToken(), 0);
    }

    private void openCreateLabelView() {
        changeView(View.GONE, View.VISIBLE, View.GONE, R.string.collection_options);
        // Name and error are reset for a new collection, while the public checkbox keeps its last
        // state.
        mCollectionName.getEditText().setText(null);
        mCollectionName.setError(null);
        mDeleteCollectionButton.setVisibility(View.GONE);
    }

    private void openEditLabelView(Collection collection) {
        openCreateLabelView();
        // Delete is offered only for collections whose type is 2.
        mDeleteCollectionButton.setVisibility(collection.getType() == 2 ? View.VISIBLE : View.GONE);
        mCollectionName.getEditText().setText(collection.getName());
        mCollectionName.setError(null);
        mIsPublicCollection.setChecked(collection.isPublic());
        // This must come after openCreateLabelView, whose changeView call resets the field to
        // null.
        mSelectedCollection = collection;
    }

    public void changeView(int labelList, int createLabel, int done, int title) {
        // Every screen switch forgets the edited collection, so a later save cannot target it by
        // mistake.
        mSelectedCollection = null;
        mLabelList.setVisibility(labelList);
        mCreateLabel.setVisibility(createLabel);
        mDoneButton.setVisibility(done);
        mTitle.setText(title);
    }

    private boolean isCreateCollectionView() {
        // Which screen is active is read from the form's visibility rather than kept in a separate
        // field.
        return mCreateLabel.getVisibility() == View.VISIBLE;
    }

    public void syncSaveButton() {
        // For a new bookmark, Done says save and is enabled in green once at least one collection
        // is ticked. For an existing one, it says save when any collection is ticked, otherwise
        // delete, and it is enabled only when the selection differs from the presenter's and its
        // second condition holds. For example, unticking both of two original collections gives an
        // enabled delete in red, while restoring them greys the button out.
        boolean hasSelectedCollections = getSelectedCollections().size() > 0;
        if (!mIsBookmarkCreated) {
            mDoneButton.setText(R.string.collection_save);
            mDoneButton.setEnabled(hasSelectedCollections);
            mDoneButton.setTextColor(getContext().getResources().getColor(hasSelectedCollections ? R.color.dravino_main_green : R.color.grey_1));
        } else {
            boolean theSameSelection = mPresenter.isTheSameSelection(getSelectedCollections());
            mDoneButton.setText(hasSelectedCollections ? R.string.collection_save : R.string.btn_delete);
            mDoneButton.setEnabled(!theSameSelection && mPresenter.secondarySaveCondition());
            if (theSameSelection || !mPresenter.secondarySaveCondition()) {
                mDoneButton.setTextColor(getContext().getResources().getColor(R.color.grey_1));
            } else {
                mDoneButton.setTextColor(getContext().getResources().getColor(hasSelectedCollections ? R.color.dravino_main_green : R.color.red));
            }
        }
    }

    private void deleteCollection(Collection collection, Runnable runnable) {
        deleteCollection(collection, runnable, false);
    }

    private void deleteCollection(Collection collection, Runnable runnable, boolean isConfirmation) {
        // The first call only asks for confirmation; the positive button calls back with
        // isConfirmation true to do the actual delete.
        if (!isConfirmation) {
            // Ask the user to confirm before deleting
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.Theme_Dravino_Info_Dialog_Alert);
            dialog.setTitle(R.string.btn_delete);
            dialog.setMessage(R.string.dialogs_dlg_confirm_delete_collection);
            dialog.setPositiveButton(R.string.btn_delete, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                deleteCollection(collection, runnable, true);
            });
            dialog.setNegativeButton(R.string.btn_cancel, (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.create().show();
        } else {
            initProgressDialog();
            // The delete result is handled on the main thread; success updates the adapter and
            // failure shows an alert after the progress dialog closes.
            mSubscription.add(mPresenter.deleteCollection(collection)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonElement -> doCollectionDeleted(collection, runnable, jsonElement), throwable -> doDeleteError(throwable)));
        }
    }

    public void errorLoadCollections(Throwable error) {
        // This alert serves load failures and, after the progress dialog is dismissed, delete and
        // bookmark-save failures, showing the throwable's message under a connection-error title.
        ServiceLocator.getInstance().getUserNotification().createAlertDialog(getContext(), ServiceLocator.getInstance().getContext().getResources().getString(R.string.error_connection), error.getMessage()).show();
    }
}
