/*
 * A comment composer view that gathers text plus image and video attachments, then posts a new
 * comment or edits one through the injected CommentDataService. The owner calls init with a
 * Handler, sets the thread with setCommentsThread, and then calls preparePostView or
 * prepareEditPostView. After that, typing, uploads and posting report their progress as numeric
 * messages to that Handler. Each upload turns the server's JSON into a CommentAttachment, which is
 * added to mAttachments together with a preview view in mAttachmentList, and those two stay in
 * step. All Rx work goes into mSubscritions, which destroy clears.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.net.CommentsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.dialogs.AddVideoDialog;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Comment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentAttachment;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentsThread;
import com.evsanor.dravino.android.reading.nativeflow.videohosting.VideoResolver;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;


public class AddCommentView extends FrameLayout {

    /**
     * Request code that requestPickPhoto passes to startActivityForResult, so the hosting activity
     * receives the picked image under this code.
     */
    public static final int PICK_IMAGE_ATTACHMENT = 30001;
    /**
     * Package-private so the generated members injector can assign it; it is set by the inject
     * call in the constructor.
     */
    CommentDataService mCommentService;
    /**
     * Receives every state message and stays null until init is called. Only the text watcher
     * checks it for null; the post and upload paths send to it directly, so init must run before
     * them.
     */
    private Handler mHandler;
    private CommentsThread mCommentsThread;
    private TextView mCommentText;
    /**
     * Set by the prepare methods. It decides whether postComment edits mParentComment or replies
     * to it, and how isCommentChanged compares.
     */
    private boolean mIsEditMode;
    private ProgressBar mUploadProgress;
    private LinearLayout mAttachmentList;
    /**
     * Attachments for the pending comment; each entry has one preview in mAttachmentList.
     */
    private ArrayList<CommentAttachment> mAttachments = new ArrayList<>();
    private io.reactivex.disposables.CompositeDisposable mSubscritions = new io.reactivex.disposables.CompositeDisposable();
    /**
     * In post mode this is the comment being replied to, or null for a top-level comment; in edit
     * mode it is the comment being edited.
     */
    private Comment mParentComment;

    public AddCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection runs before inflation, so mCommentService is set by the time construction
        // ends.
        ServiceLocator.getInstance().getServiceComponent().inject(this);

        LayoutInflater.from(context).inflate(R.layout.article_comments_add_view, this);
        View view = findViewById(com.evsanor.dravino.android.R.id.bottom_panel);
        View photoButton = findViewById(R.id.comment_add_photo);
        View videoButton = findViewById(R.id.comment_add_video);
        mAttachmentList = findViewById(R.id.attachment_list);
        mCommentText = findViewById(R.id.comment_text);
        mUploadProgress = findViewById(R.id.upload_progress);
        // The bar's scale is a percentage, matching the 0 to 100 value computed in
        // uploadImageFile.
        mUploadProgress.setMax(100);

        mCommentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mHandler != null) {
                    // Sends one of two codes depending on whether any text remains; deleting the
                    // last character, for example, sends 200003.
                    mHandler.sendEmptyMessage(editable.length() > 0 ? 200002 : 200003);
                }
            }
        });

        // INVISIBLE rather than GONE, so a disabled button still keeps its space in the layout.
        photoButton.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsImageAttachmentEnabled() ? VISIBLE : INVISIBLE);
        photoButton.setOnClickListener(this::pickPhotoIfConnected);

        videoButton.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsVideoAttachmentEnabled() ? VISIBLE : INVISIBLE);
        videoButton.setOnClickListener(this::showVideoDialogIfConnected);

        // The panel shows when either attachment type is enabled.
        view.setVisibility(ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsImageAttachmentEnabled() || ServiceLocator.getInstance().getAppConfiguration().getFeatures().getCommentsVideoAttachmentEnabled() ? VISIBLE : INVISIBLE);
        findViewById(R.id.bottom_panel).setOnClickListener(AddCommentView::onNoOpClick);
    }

    private static void onNoOpClick(View view) {
        // NoOp. Consume view clicks so that they don't propagate
    }

    /**
     * Ends a post or upload still running; the owning thread view calls this from its destroy().
     */
    public void destroy() {
        // clear disposes every pending post or upload but leaves the container usable, so the view
        // can post again afterwards.
        mSubscritions.clear();
    }

    public void init(Handler handler) {
        mHandler = handler;
    }

    public void setCommentsThread(CommentsThread thread) {
        mCommentsThread = thread;
    }

    /**
     * Returns false and shows a long toast when no network is available.
     */
    private boolean checkInternet() {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            Toast.makeText(getContext(), ServiceLocator.getInstance().getContext().getString(com.evsanor.dravino.android.R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    public void preparePostView(Comment parentComment) {
        mIsEditMode = false;
        mParentComment = parentComment;
        mAttachments.clear();
        mAttachmentList.removeAllViews();
        mCommentText.setText("");
    }

    /**
     * Copies the comment's attachments into mAttachments, so removing a preview while editing
     * leaves the comment's own list untouched.
     */
    public void prepareEditPostView(Comment commentToEdit) {
        mParentComment = commentToEdit;
        mIsEditMode = true;
        mAttachments.clear();

        if (commentToEdit.getAttachments() != null) {
            mAttachments.addAll(commentToEdit.getAttachments());
        }

        updateAttachmentList();
        mCommentText.setText(commentToEdit.getCommentText());
    }

    public void preparePostView() {
        preparePostView(null);
    }

    /**
     * The layout is inflated unattached; the returned ImageView's parent is that root, which
     * addAttachmentView adds to the list.
     */
    private ImageView createPreview(CommentAttachment attachment, ViewGroup container) {
        View root = LayoutInflater.from(mAttachmentList.getContext()).inflate(R.layout.add_comment_attachment_preview, container, false);
        ImageView preview = root.findViewById(R.id.preview);
        // Tapping a preview removes its attachment
        preview.setOnClickListener(view -> removePreview(root, attachment, view));

        return preview;
    }

    private void addAttachmentView(ImageView preview) {
        // Adds the preview's inflated root rather than the ImageView itself.
        mAttachmentList.addView((View) preview.getParent());
    }

    /**
     * Removes the view and the attachment together, which keeps mAttachments and the preview list
     * in step.
     */
    private void removePreview(View previewView, CommentAttachment attachment, View view) {
        mAttachmentList.removeView(previewView);
        mAttachments.remove(attachment);
    }

    private void pickPhotoIfConnected(View view) {
        if (checkInternet()) {
            requestPickPhoto();
        }
    }

    private void showVideoDialogIfConnected(View view) {
        if (checkInternet()) {
            // The dialog passes back the entered video URL, which is then uploaded.
            AddVideoDialog.show(getContext(), url -> uploadVideo((String) url));
        }
    }

    /**
     * Rebuilds every preview from mAttachments; Glide loads each one from the attachment's remote
     * preview URL.
     */
    public void updateAttachmentList() {
        mAttachmentList.removeAllViews();
        mAttachmentList.setVisibility(mAttachments.size() > 0 ? VISIBLE : GONE);
        for (CommentAttachment attachment : mAttachments) {
            ImageView preview = createPreview(attachment, mAttachmentList);
            addAttachmentView(preview);
            Glide.with(preview.getContext()).load(attachment.getAdjustedPreviewImageUrl()).into(preview);
        }
    }

    /**
     * Edit mode reports a change when the text differs or the attachments differ. Post mode
     * reports one when there is any text or any attachment. For example, editing "hi" with the
     * text untouched but one attachment removed returns true.
     */
    public boolean isCommentChanged() {
        boolean isChanged;

        if (mIsEditMode) {
            isChanged = !mParentComment.getCommentText().equals(mCommentText.getText().toString());
            isChanged = isChanged || isAttachmentsChanged();
        } else {
            final boolean hasNoComment = mCommentText.getText().toString().isEmpty();
            final boolean hasNoAttachments = mAttachments.isEmpty();
            isChanged = !hasNoComment || !hasNoAttachments;
        }

        return isChanged;
    }

    /**
     * First checks that each current attachment's file id exists on the parent, then compares
     * counts; the first check catches additions, the second catches removals. With parent
     * attachments A and B and only A left, A is found, but 1 != 2, so the result is true.
     */
    private boolean isAttachmentsChanged() {
        if (mParentComment == null) {
            return !mAttachments.isEmpty();
        }

        for (CommentAttachment attachment : mAttachments) {
            if (!mParentComment.hasAttachment(attachment.getFileId())) {
                return true;
            }
        }

        return mAttachments.size() != mParentComment.getAttachmentCount();
    }

    /**
     * Only the text counts here, so attachments alone do not enable posting.
     */
    public boolean isPostEnabled() {
        return !Extensions.isNullOrEmpty(mCommentText.getText().toString());
    }

    public void postComment() {
        // The keyboard is hidden first, even when no thread is set and nothing gets posted.
        InputMethodManager imm = (InputMethodManager) ServiceLocator.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentText.getWindowToken(), 0);

        if (mCommentsThread == null) {
            return;
        }

        // Sent before the request starts; 200005 follows on both success and error.
        mHandler.sendEmptyMessage(200004);

        // Passes the live mAttachments list along with the current text and mode.
        mSubscritions.add(mCommentService.postComment(mCommentsThread.getService(), mIsEditMode, mCommentsThread, mParentComment, mCommentText.getText().toString(), mAttachments)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePostSuccess, this::handlePostError));
    }

    private void onVideoUploadFailure(Throwable error) throws Exception {
        Timber.e(error);
        mHandler.sendEmptyMessage(200005);
    }

    /**
     * The attachment comes from the server's JSON, but the preview image is resolved from the
     * original URL through VideoResolver.
     */
    private void onVideoUploadSuccess(String url, JsonElement result) throws Exception {
        mHandler.sendEmptyMessage(200005);

        CommentAttachment attachment = new CommentAttachment(result.getAsJsonObject());
        mAttachments.add(attachment);

        mAttachmentList.setVisibility(mAttachments.size() > 0 ? VISIBLE : GONE);

        ImageView preview = createPreview(attachment, mAttachmentList);
        addAttachmentView(preview);

        Glide.with(preview.getContext()).load(VideoResolver.fastResolve(url).previewUrl).into(preview);
    }

    public void uploadVideo(final String url) {
        // Uses the same start and finish codes as posting (200004, then 200005 on either outcome).
        mHandler.sendEmptyMessage(200004);

        mSubscritions.add(CommentsService.uploadVideo(mCommentsThread.getService(), url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onVideoUploadSuccess(url, result), this::onVideoUploadFailure));
    }

    private void onImageUploadFailure(Throwable error) throws Exception {
        Timber.e(error);
        mUploadProgress.setVisibility(GONE);
    }

    /**
     * Unlike a video upload, an image upload shows progress through mUploadProgress instead of
     * Handler messages.
     */
    public void uploadImage(final Uri uri) {
        mUploadProgress.setVisibility(VISIBLE);

        // Upload runs off the main thread; the result is delivered on the main thread
        mSubscritions.add(Single.fromCallable(() -> uploadImageFile(uri))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onImageUploadSuccess(uri, result), error -> onImageUploadFailure(error)));
    }

    private void onImageUploadSuccess(Uri uri, JsonObject result) throws Exception {
        mUploadProgress.setVisibility(GONE);

        if (result != null) {
            CommentAttachment attachment = new CommentAttachment(result, uri);
            mAttachments.add(attachment);

            mAttachmentList.setVisibility(mAttachments.size() > 0 ? VISIBLE : GONE);
            ImageView preview = createPreview(attachment, mAttachmentList);
            addAttachmentView(preview);
            // The preview shows the local Uri directly, so no network fetch is needed.
            preview.setImageURI(uri);
        }
    }

    /**
     * Runs on the io scheduler; it opens the picked content through the ContentResolver and
     * streams it to the upload call.
     */
    private JsonObject uploadImageFile(Uri uri) throws Exception {
        InputStream is = getContext().getContentResolver().openInputStream(uri);

        return CommentsService.uploadImage(mCommentsThread.getService(), is, new MultipartUtility.UploadListener() {
            // Running total of bytes sent, since each onProgress call reports an increment. For
            // example, with total 1000 and steps of 250 and 250, progress goes to 25 and then 50.
            private int mTransferred;

            @Override
            public void onProgress(int step, int total) {
                mTransferred += step;
                mUploadProgress.setProgress((int) (mTransferred * 100.0f / total));
            }
        });
    }

    /**
     * Starts an image picker from the activity that owns this view's context, so the result comes
     * back under PICK_IMAGE_ATTACHMENT.
     */
    private void requestPickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra("return-data", true);
        try {
            NavigationController.getActivity(getContext()).startActivityForResult(intent, PICK_IMAGE_ATTACHMENT);
        } catch (ActivityNotFoundException | NullPointerException e) {
            Timber.e(e);
            Toast.makeText(getContext(), com.evsanor.dravino.android.R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends 200005 first, then a message with code 500001 that carries the Throwable in obj, so
     * the handler can read the error.
     */
    private void handlePostError(Throwable error) throws Exception {
        Timber.e(error);
        mHandler.sendEmptyMessage(200005);

        Message msg = new Message();
        msg.what = 500001;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }

    /**
     * Updates the existing thread object in place from the returned one, then signals 200001 after
     * the finish code.
     */
    private void handlePostSuccess(CommentsThread thread) throws Exception {
        mHandler.sendEmptyMessage(200005);
        mCommentsThread.init(thread);
        mHandler.sendEmptyMessage(200001);
    }

}
