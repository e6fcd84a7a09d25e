/*
 * Shows a form for editing the signed-in user's profile (email, nickname, first and last name, and
 * two email-subscription choices) and hands loading and saving to a UserInfoPresenter. Subclasses
 * supply the layout and the Service that the presenter is built from. initView must run first: it
 * inflates the layout, binds every field, wires the close and confirm buttons, then creates the
 * presenter and asks it for the current data. The presenter answers through the UserInfoView
 * callbacks: provideInfo fills the fields, saved is passed on to the Listener, and the progress
 * methods share one dialog field.
 */
package com.evsanor.dravino.android.accounts.registration.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.settings.view.presenter.UserInfoPresenter;
import com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.UserInfoView;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.view.model.UserInfo;

public abstract class BaseUserInfoView
        extends FrameLayout
        implements UserInfoView {


    /**
     * provideInfo sets these checkboxes and okClicked reads them, even though initView hides both.
     */
    protected CheckBox mUserEmailPromo;
    protected CheckBox mUserEmailNewsDigest;
    protected TextView mEmail;
    protected TextView mNickname;
    protected TextView mFirstName;
    protected TextView mLastName;

    /**
     * Created only in initView; okClicked and onDetachedFromWindow dereference it, so they need
     * initView to have run.
     */
    protected UserInfoPresenter mUserInfoPresenter;
    protected Toolbar mToolbar;
    /**
     * Set through setListener; both the toolbar close icon and saved() call it.
     */
    protected Listener mListener;

    /**
     * Layout inflated into this view by initView; it must contain every id that initView looks up
     * there.
     */
    public abstract int getLayoutId();

    /**
     * Passed to the presenter by createUserInfoPresenter.
     */
    public abstract Service getService();

    /**
     * The single progress dialog; it is nulled on cancel or dismiss, so a later showProgressDialog
     * builds a new one instead of reusing a closed one.
     */
    protected volatile Dialog mProgressDialog;

    public BaseUserInfoView(Context context) {
        super(context);
    }

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the text through the ServiceLocator's context, not this view's own context.
     */
    private String getString(int id) {
        return ServiceLocator.getInstance().getContext().getString(id);
    }

    /**
     * Public and overridable, so a subclass can supply another presenter; initView calls it once.
     */
    @NonNull
    public UserInfoPresenter createUserInfoPresenter() {
        return new UserInfoPresenter(getService(), this, null);
    }

    @Override
    public void showProgressDialog() {
        // While a dialog is still showing, further calls are ignored, so repeated requests do not
        // stack dialogs.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = ServiceLocator.getInstance().getUserNotification()
                .showProgressDialog(getContext(), "",
                                    ServiceLocator.getInstance().getContext().getResources().getString(R.string.dlg_processing),
                                    true,
                                    true,
                                    null);
        // Cancelling by touching outside or pressing back clears the field, so the next call does
        // not find a stale dialog.
        mProgressDialog.setCanceledOnTouchOutside(true);
        mProgressDialog.setOnCancelListener(dialog -> {
            mProgressDialog = null;
        });
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog is held; the field is cleared even if the dialog had already
        // closed.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void initView(UserProfileRepository service) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getLayoutId(), this);
        mToolbar = findViewById(R.id.toolbar);
        // The close icon is optional; without it no close handler is wired.
        ImageView closeIcon = mToolbar.findViewById(R.id.dialog_close);
        if (closeIcon != null) {
            closeIcon.setImageResource(R.drawable.ic_close);
            closeIcon.setOnClickListener(v -> {
                mListener.close();
            });
        }

        mUserEmailPromo = findViewById(R.id.user_email_promo);
        // The label is HTML: the title, a line break, then the description in the
        // secondary_text_dark colour, with the app name put into the description's format
        // placeholder.
        mUserEmailPromo.setText(Html.fromHtml(getString(R.string.offers_and_promotions)
                                                      + "<br/><font color=\""
                                                      + (getResources().getColor(android.R.color.secondary_text_dark))
                                                      + "\">" +
                                                      String.format(getResources().getString(R.string.offers_and_promotions_description),
                                                                    getResources().getString(R.string.app_name))
                                                      + "</font>"));
        mUserEmailPromo.setVisibility(View.GONE);

        mUserEmailNewsDigest = findViewById(R.id.user_email_newsdigest);
        mUserEmailNewsDigest.setText(Html.fromHtml(getString(R.string.news_digest)
                                                           + "<br/><font color=\""
                                                           + (getResources().getColor(android.R.color.secondary_text_dark))
                                                           + "\">"
                                                           + getString(R.string.news_digest_description)
                                                           + "</font>"));
        mUserEmailNewsDigest.setVisibility(View.GONE);
        mEmail = findViewById(R.id.email);
        mNickname = findViewById(R.id.nickname);
        mFirstName = findViewById(R.id.first_name);
        mLastName = findViewById(R.id.last_name);
        findViewById(R.id.edit_user_info_confirm_button).setOnClickListener(v -> {
            okClicked();
        });
        // The presenter is created only after every field is bound, so provideInfo finds them when
        // the presenter calls it.
        mUserInfoPresenter = createUserInfoPresenter();
        mUserInfoPresenter.requestUserInfo(false);
    }

    /**
     * Sends what is on screen, including the hidden checkboxes. The UserInfo constructor takes
     * first and last name before nickname.
     */
    public void okClicked() {
        mUserInfoPresenter.saveUserInfo(new UserInfo(mEmail.getText().toString(),
                                                     mFirstName.getText().toString(),
                                                     mLastName.getText().toString(),
                                                     mNickname.getText().toString(),
                                                     mUserEmailPromo.isChecked(),
                                                     mUserEmailNewsDigest.isChecked()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is told to unsubscribe each time the view leaves the window.
        mUserInfoPresenter.unsubscribe();
    }

    @Override
    public void provideInfo(UserInfo userInfo) {
        mEmail.setText(userInfo.getEmail());
        mNickname.setText(userInfo.getNickname());
        mFirstName.setText(userInfo.getFirstName());
        mLastName.setText(userInfo.getLastName());
        mUserEmailPromo.setChecked(userInfo.isEnablePromotional());
        mUserEmailNewsDigest.setChecked(userInfo.isEnableNewsDigest());
    }

    @Override
    public void saved() {
        mListener.saved();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to the host: close comes from the toolbar icon, and saved comes when the presenter
     * calls saved().
     */
    public interface Listener {
        void close();

        void saved();
    }
}
