/*
 * A password-change form that inflates its layout into itself in initView, creates a
 * ChangePasswordPresenter, and wires the toolbar close icon, the field focus listeners and the
 * confirm button. Each field gets an inline check when it loses focus. The confirm button runs a
 * full validation, then passes the current password, new password and email text to the presenter.
 * The presenter's saved callback and the close icon are both forwarded to the Listener. initView
 * must run before any other method touches the fields, and setListener before either action fires.
 */
package com.evsanor.dravino.android.accounts.settings.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.settings.view.presenter.ChangePasswordPresenter;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.view.model.UserInfo;

public class ChangePasswordView extends FrameLayout implements com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.ChangePasswordView {
    /**
     * Minimum new-password length: a 5-character password fails both the focus-loss check and
     * validate, while a 6-character one passes.
     */
    public static final int PASSWORD_MIN_LEN = 6;
    private TextInputLayout mNewPassword;
    private TextInputLayout mConfirmPassword;
    private TextInputLayout mEmail;
    private TextInputLayout mCurrentPassword;
    private Button mConfirmButton;
    private Toolbar mToolbar;
    private ViewGroup mForm;
    private Listener mListener;
    /**
     * Set to true only in initView, when the user info has no email; it turns on the email focus
     * check and the empty-email rule in validate.
     */
    private boolean mEmailRequired;
    private ChangePasswordPresenter mPresenter;

    public interface Listener {
        void close();

        void saved();
    }

    public ChangePasswordView(Context context) {
        super(context);
    }

    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangePasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Strings are looked up through the ServiceLocator's context, not through this view's own
     * context.
     */
    private String getString(int resId) {
        return ServiceLocator.getInstance().getContext().getString(resId);
    }

    private void closeClicked(View v) {
        mListener.close();
    }

    /**
     * Clears the error while the field has focus, and shows the empty-email error if the field is
     * left empty; the listener is registered only when an email is required.
     */
    private void emailFocusChanged(View v, boolean focused) {
        if (focused) {
            mEmail.setError(null);
        } else if (mEmail.getEditText().getText().toString().isEmpty()) {
            mEmail.setError(getString(R.string.error_empty_email));
        }
    }

    private void newPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mNewPassword.setError(null);
        } else if (mNewPassword.getEditText().getText().toString().length() < PASSWORD_MIN_LEN) {
            mNewPassword.setError(getString(R.string.error_password_short));
        }
    }

    /**
     * Compares against the new-password text at the moment this field loses focus, so later edits
     * to the new password are not rechecked here.
     */
    private void confirmPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mConfirmPassword.setError(null);
        } else if (!mNewPassword.getEditText().getText().toString().equals(mConfirmPassword.getEditText().getText().toString())) {
            mConfirmPassword.setError(getString(R.string.error_passwords_not_match));
        }
    }

    private void confirmClicked(View v) {
        if (validate()) {
            // The email text is sent even when the email field is hidden, and then it is whatever
            // that field holds.
            mPresenter.changePassword(mCurrentPassword.getEditText().getText().toString(),
                    mNewPassword.getEditText().getText().toString(),
                    mEmail.getEditText().getText().toString());
        }
    }

    /**
     * Clears all four errors, then checks in a fixed order and stops at the first failure, so at
     * most one error shows; for example, a 4-character new password with a mismatched confirmation
     * shows only the short-password error.
     */
    private boolean validate() {
        String newPassword = mNewPassword.getEditText().getText().toString();
        String confirmPassword = mConfirmPassword.getEditText().getText().toString();
        String currentPassword = mCurrentPassword.getEditText().getText().toString();

        mEmail.setError(null);
        mNewPassword.setError(null);
        mConfirmPassword.setError(null);
        mCurrentPassword.setError(null);

        if (mEmailRequired && mEmail.getEditText().getText().toString().isEmpty()) {
            mEmail.setError(getString(R.string.error_empty_email));
            return false;
        } else if (newPassword.length() < PASSWORD_MIN_LEN) {
            mNewPassword.setError(getString(R.string.error_password_short));
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            mConfirmPassword.setError(getString(R.string.error_passwords_not_match));
            return false;
        } else if (mCurrentPassword.getVisibility() != GONE && TextUtils.isEmpty(currentPassword)) {
            mCurrentPassword.setError(getString(R.string.error_password_required));
            return false;
        }
        return true;
    }

    /**
     * Both heights come from layout, so the sum is 0 until the form and toolbar have been laid
     * out.
     */
    public int getContentHeight() {
        return mForm.getHeight() + mToolbar.getHeight();
    }

    public void initView(Service service, UserInfo userInfo) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.change_password, this);

        // A null service falls back to the primary service, which also supplies the dialog title
        // below.
        if (service == null) {
            service = ServiceLocator.getInstance().getServiceManager().getPrimaryService();
        }
        mPresenter = new ChangePasswordPresenter(this, service, userInfo);

        mToolbar = findViewById(R.id.toolbar);
        int iconResId = R.drawable.ic_close;
        ImageView close = mToolbar.findViewById(R.id.dialog_close);
        // The close icon is optional in the layout; without it, the toolbar wires no close action.
        if (close != null) {
            close.setImageResource(iconResId);
            close.setOnClickListener(view -> closeClicked(view));
        }

        mForm = findViewById(R.id.form);
        mEmail = findViewById(R.id.new_email);
        mCurrentPassword = findViewById(R.id.current_password);

        mNewPassword = findViewById(R.id.new_password);
        mConfirmPassword = findViewById(R.id.confirm_password);
        mConfirmButton = findViewById(R.id.confirm_button);

        // With null userInfo, both fields keep their layout visibility and no email is required.
        if (userInfo != null) {
            if (Extensions.isNullOrEmpty(userInfo.getLastPasswordChangeDate())) {
                mCurrentPassword.setVisibility(GONE);
            }
            if (Extensions.isNullOrEmpty(userInfo.getEmail())) {
                mEmailRequired = true;
                mEmail.setVisibility(VISIBLE);
            }
        }

        if (mEmailRequired) {
            mEmail.getEditText().setOnFocusChangeListener((v, h) -> emailFocusChanged(v, h));
        }
        mNewPassword.getEditText().setOnFocusChangeListener((v, hasFocus) -> newPasswordFocusChanged(v, hasFocus));
        mConfirmPassword.getEditText().setOnFocusChangeListener((v, hasFocus) -> confirmPasswordFocusChanged(v, hasFocus));


        TextView title = (TextView) findViewById(R.id.dialog_title);
        title.setText(service.getDisplayName());

        mConfirmButton.setOnClickListener(view -> confirmClicked(view));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls the presenter's unsubscribe when the view is detached, tying the presenter to the
        // window attachment.
        mPresenter.unsubscribe();
    }

    @Override
    public void saved() {
        mListener.saved();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
