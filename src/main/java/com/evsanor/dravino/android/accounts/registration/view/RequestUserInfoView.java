/*
 * Registration view that adds an avatar photo, email promotion checkboxes and an optional password
 * to BaseUserInfoView. initView wires the avatar buttons, the three email checkboxes and the
 * expand arrow to listener objects, which call back through the static forwarders into private
 * handlers. provideInfo must run before saved(), since it creates the password presenter that
 * saved() reads. Photo picking leaves through the hosting Activity and comes back through
 * onActivityResult to the upload presenter.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import com.evsanor.dravino.android.di.ServiceLocator;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.settings.view.presenter.ChangePasswordPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.RequestUserInfoPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.UserInfoPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.ChangePasswordView;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.view.model.UserInfo;
import com.evsanor.dravino.android.view.presenter.AvatarUploadPresenter;
import com.evsanor.dravino.android.view.presenter.view.AvatarUploadView;

public class RequestUserInfoView extends BaseUserInfoView implements AvatarUploadView, ChangePasswordView {
    /**
     * Stays null until provideInfo runs, which is why onDetachedFromWindow checks it.
     */
    private ChangePasswordPresenter mChangePasswordPresenter;
    private AvatarUploadPresenter mAvatarUploadPresenter;

    /**
     * Can be null when the layout has no such view; the three checkbox listeners are wired only
     * when it exists.
     */
    protected CheckBox mCommonPromoCheckBox;

    private ImageView mAvatar;
    private EditText mPassword;
    private Service mService;

    public RequestUserInfoView(Context context) {
        super(context);
    }

    public RequestUserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The static forwarders are the entry points the listener classes call, and each one delegates
     * to a private instance handler.
     */
    public static void onEmailCommunicationArrowClick(RequestUserInfoView view, ImageView arrow, View v) {
        view.toggleEmailPromoContainer(arrow, v);
    }

    public static void onPromoCheckedChanged(RequestUserInfoView view, CompoundButton buttonView, boolean isChecked) {
        view.handlePromoCheckedChanged(buttonView, isChecked);
    }

    public static void onTakePhotoClick(RequestUserInfoView view, View v) {
        view.takePhoto(v);
    }

    public static void onCommonPromoCheckedChanged(RequestUserInfoView view, CompoundButton buttonView, boolean isChecked) {
        view.applyCommonPromoChecked(buttonView, isChecked);
    }

    public static void onEmailCheckedChanged(RequestUserInfoView view, CompoundButton buttonView, boolean isChecked) {
        view.handleNewsDigestCheckedChanged(buttonView, isChecked);
    }

    public static void onPickPhotoClick(RequestUserInfoView view, View v) {
        view.showPickPhotoMenu(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.request_user_info;
    }

    @Override
    public Service getService() {
        return mService;
    }

    @Override
    public void initView(@NonNull UserProfileRepository userProfileRepository) {
        // Assigned before super.initView, so getService() already returns it if the base setup
        // calls createUserInfoPresenter.
        mService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
        super.initView(userProfileRepository);
        mAvatar = findViewById(R.id.avatar);
        mPassword = findViewById(R.id.password);
        // Avatar tapping and taking a photo are enabled only for a non-null service that is not a
        // device account, and only while the network is up at init time.
        if (mService != null && !mService.isDeviceAccount() && NetworkConnectionManager.isNetworkAvailable()) {
            mAvatar.setOnClickListener(new RequestUserInfoClickListener(this, 0));
            findViewById(R.id.btn_take_photo).setOnClickListener(new RequestUserInfoClickListener(this, 1));
        }
        // Built whatever the check above decides, so the presenter exists even when the photo
        // buttons stay inert.
        mAvatarUploadPresenter = new AvatarUploadPresenter(this, userProfileRepository, mService, getContext());
        mCommonPromoCheckBox = findViewById(R.id.user_email_communication);
        if (mCommonPromoCheckBox != null) {
            mCommonPromoCheckBox.setOnCheckedChangeListener(new RequestUserInfoCheckedListener(this, 0));
            mUserEmailPromo.setOnCheckedChangeListener(new RequestUserInfoCheckedListener(this, 1));
            mUserEmailNewsDigest.setOnCheckedChangeListener(new RequestUserInfoCheckedListener(this, 2));
        }
        ImageView arrow = findViewById(R.id.user_email_communication_arrow);
        // The lambda captures arrow so the toggle can rotate that same view.
        arrow.setOnClickListener(v -> onEmailCommunicationArrowClick(this, arrow, v));
    }

    private void showPickPhotoMenu(View v) {

        mAvatarUploadPresenter.showPickPhotoMenu();
    }

    private void takePhoto(View v) {

        mAvatarUploadPresenter.takePhoto();
    }

    /**
     * Setting the two child boxes fires their own listeners, which run unCheckEmailCheckBox. When
     * the common box is cleared, both children end unchecked and the common box is set false
     * again, so the state stays consistent.
     */
    private void applyCommonPromoChecked(CompoundButton buttonView, boolean isChecked) {

        mUserEmailPromo.setChecked(isChecked);
        mUserEmailNewsDigest.setChecked(isChecked);
    }

    private void handlePromoCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        unCheckEmailCheckBox();
    }

    private void handleNewsDigestCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        unCheckEmailCheckBox();
    }

    private void toggleEmailPromoContainer(ImageView arrow, View v) {
        View emailPromoView = findViewById(R.id.email_promo_container);
        // Only GONE counts as closed, so an INVISIBLE container is treated as open and gets
        // hidden.
        boolean isClosed = emailPromoView.getVisibility() == View.GONE;
        emailPromoView.setVisibility(isClosed ? View.VISIBLE : View.GONE);

        // Opening rotates the arrow from 0 to 180 degrees over 200 ms, and closing turns it from
        // 180 back to 0.
        ObjectAnimator.ofFloat(arrow, "rotation", isClosed ? 0 : 180, isClosed ? 180 : 0)
                .setDuration(200)
                .start();
    }

    /**
     * Clears the common box only once both children are unchecked and never checks it again. For
     * example, promo on and digest off leaves the common box as it is.
     */
    private void unCheckEmailCheckBox() {
        if (!mUserEmailPromo.isChecked() && !mUserEmailNewsDigest.isChecked()) {
            mCommonPromoCheckBox.setChecked(false);
        }
    }

    @Override
    public void close() {
        if (mListener != null) {
            mListener.close();
        }
    }

    @NonNull
    @Override
    public UserInfoPresenter createUserInfoPresenter() {
        // Built from getService(), which is the field set in initView.
        return new RequestUserInfoPresenter(getService(), this);
    }

    @Override
    public void provideInfo(@NonNull UserInfo info) {
        super.provideInfo(info);
        // Built from the freshly provided info, and saved() relies on it existing.
        mChangePasswordPresenter = new ChangePasswordPresenter(this, mService, info);
        updateAvatarView(mService);
    }

    @Override
    public void saved() {
        // An empty password means nothing to change, so completion is reported at once. The same
        // happens if the presenter says the password was already changed.
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            mListener.saved();
            return;
        }

        if (mChangePasswordPresenter.getWasPasswordChanged()) {
            mListener.saved();
            return;
        }

        // Starts a password change with only the new password given, and on this path
        // mListener.saved() is not called here.
        mChangePasswordPresenter.changePassword(null, password, null);
    }

    /**
     * Requires the view's context to be an Activity, or the cast fails.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCodePickPhoto) {
        ((Activity) getContext()).startActivityForResult(intent, requestCodePickPhoto);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        mAvatarUploadPresenter.handleActivityResult(requestCode, data);
    }

    @Override
    public void updateAvatarView(Service service) {

        if (!TextUtils.isEmpty(service.getProfilePhotoUrl()) && !TextUtils.isEmpty(service.getProfilePhotoUrl())) {
            String photoUrl = service
                    .getProfilePhotoUrl();

            // Appends size parameters, using "&" if the URL already has a query and "?" otherwise.
            // Both width and height reuse %2$s, so "p.jpg?v=2" becomes
            // "p.jpg?v=2&width=N&height=N", where N is getDimensionSize(100).
            String url = String.format("%1$s" + (photoUrl.contains("?") ? "&" : "?") + "width=%2$s&height=%2$s", photoUrl, GlobalConfiguration.getDimensionSize(100));

            // The user_photo drawable shows while the image loads.
            Glide.with(mAvatar)
                    .load(url)
                    .placeholder(R.drawable.user_photo)
                    .into(mAvatar);
        }
    }

    @Override
    public ImageView getAvatarView() {
        return mAvatar;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter only exists if provideInfo ran, so the null check covers a view that is
        // detached before any info arrived.
        if (mChangePasswordPresenter != null) {
            mChangePasswordPresenter.unsubscribe();
        }
    }
}
