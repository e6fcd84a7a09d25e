/*
 * A personal-info editing screen built on BaseUserInfoView: the constructor stores the UserInfo,
 * setService selects the service, and initView extends the base setup with error-clearing watchers
 * and a title taken from that service. The presenter is built from the same service and user info.
 * okClicked requires a non-empty email and nickname before handing the click to the base class.
 */
package com.evsanor.dravino.android.accounts.settings.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.dravino.android.accounts.settings.view.presenter.UserInfoPresenter;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.view.model.UserInfo;

public class EditPersonalInfoView extends BaseUserInfoView {
    private UserInfo mUserInfo;
    /**
     * Null until setService runs; initView reads its display name, so setService has to be called
     * first.
     */
    private Service mService;

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        super(context);
        mUserInfo = userInfo;
    }

    @Override
    public void close() {
        if (mListener != null) {
            mListener.close();
        }
    }

    @Override
    public UserInfoPresenter createUserInfoPresenter() {
        // The presenter receives the service chosen by setService and the user info given to the
        // constructor.
        return new UserInfoPresenter(getService(), this, mUserInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_personal_info;
    }

    @Override
    public Service getService() {
        return mService;
    }

    @Override
    public void initView(UserProfileRepository userProfileRepository) {
        super.initView(userProfileRepository);
        // Each watcher clears its own layout's error after any edit, so an error set by okClicked
        // disappears as soon as the user types in that field.
        mEmail.addTextChangedListener(
            new ErrorTextWatcher((TextInputLayout) findViewById(R.id.til_email)));
        mNickname.addTextChangedListener(
            new ErrorTextWatcher((TextInputLayout) findViewById(R.id.til_nickname)));

        ((TextView) findViewById(R.id.dialog_title)).setText(mService.getDisplayName());
    }

    @Override
    public void okClicked() {
        // Email is checked before nickname, and only the first empty field gets an error; the base
        // handler runs only when both fields have text.
        if (TextUtils.isEmpty(mEmail.getText())) {
            ((TextInputLayout) findViewById(R.id.til_email))
                .setError(getContext().getString(R.string.error_empty_field));
        } else if (TextUtils.isEmpty(mNickname.getText())) {
            ((TextInputLayout) findViewById(R.id.til_nickname))
                .setError(getContext().getString(R.string.error_empty_field));
        } else {
            super.okClicked();
        }
    }

    /**
     * Only afterTextChanged acts, and it clears the error whatever the new text is, even when the
     * field is now empty.
     */
    public class ErrorTextWatcher implements TextWatcher {
        private TextInputLayout textInputLayout;

        public ErrorTextWatcher(TextInputLayout textInputLayout) {
            this.textInputLayout = textInputLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            textInputLayout.setError(null);
        }
    }

    public void setService(long serviceId) {
        mService = ServiceLocator.getInstance().getServiceManager().getById(serviceId);
        // An id the service manager does not resolve is replaced with the primary service.
        if (mService == null) {
            mService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
        }
    }
}
