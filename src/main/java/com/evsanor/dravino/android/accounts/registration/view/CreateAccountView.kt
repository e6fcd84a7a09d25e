/*
 * A sign-up form built on LinearLayout inflates its layout once in initView and shows the
 * agreement either as inline text or as a checkbox that gates the sign-up button, depending on the
 * OEM configuration. It fills in the two email opt-in checkboxes, and the update_mode attribute
 * hides the account fields. Outside that mode, the primary service's country may pre-check the
 * opt-ins, and the country is fetched asynchronously when it is not already known. Clicks on the
 * form are forwarded to the listener set with setListener. Saving and validating field values is
 * delegated to helpers that work over the same four field ids.
 */
package com.evsanor.dravino.android.accounts.registration.view

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.Spannable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.payment.view.BaseAccountView
import com.evsanor.dravino.android.accounts.registration.model.RegistrationFieldViewData
import com.evsanor.dravino.android.core.net.SubscriptionService
import com.evsanor.dravino.android.core.utils.LicenseLinkMovementMethod
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.view.URLSpanNoUnderline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.Locale

class CreateAccountView : LinearLayout, BaseAccountView {
    /**
     * Read from ServiceLocator when the view is constructed, so the locator must be initialized
     * before this view is inflated.
     */
    private val appConfiguration = ServiceLocator.getInstance().appConfiguration
    private lateinit var cookiePolicy: CheckBox
    private lateinit var userEmailPromo: CheckBox
    private lateinit var userEmailNewsDigest: CheckBox
    private lateinit var signUpButton: Button
    private lateinit var userAgreeText2: TextView
    private lateinit var userAgreeText: TextView
    /**
     * Nullable and called with safe calls, so clicks made before setListener are ignored.
     */
    private var listener: CreateAccountViewListener? = null
    private var emailPromoContainer: View? = null
    /**
     * Holds the asynchronous country lookup so that onDetachedFromWindow can dispose it.
     */
    private val subscription = CompositeDisposable()

    /**
     * onAuthorize is fired by the back-to-sign-in view, and onDone is fired by the sign-up button.
     */
    interface CreateAccountViewListener {
        fun onAuthorize()
        fun onDone()
    }

    /**
     * Without an AttributeSet, logoutMode falls back to false, so the full form is shown.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    /**
     * Resolves strings through the locator's context rather than the context passed to the view.
     */
    private fun getString(id: Int) = ServiceLocator.getInstance().context.getString(id)

    // Email opt-ins are pre-checked for users in the US
    private fun initCasl(countryIso: String?) {
        // Because the literal is on the left, a null country simply fails the check, and the
        // opt-ins are only ever checked here, never unchecked.
        if ("US" == countryIso) {
            userEmailPromo.isChecked = true
            userEmailNewsDigest.isChecked = true
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // The attribute is read only when attrs is present, and the TypedArray is recycled in
        // finally even if getBoolean throws.
        val logoutMode : Boolean = attrs?.run {
            val a = context.obtainStyledAttributes(this, R.styleable.CreateAccountView)
            try {
                a.getBoolean(R.styleable.CreateAccountView_update_mode, false)
            } finally {
                a.recycle()
            }
        } ?: false

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The layout is inflated into this view, which is why the findViewById calls below can
        // find its children.
        inflater.inflate(R.layout.create_account_view, this)

        signUpButton = findViewById(R.id.create_account_process_button)
        userAgreeText = findViewById(R.id.user_agree_text)
        userAgreeText2 = findViewById(R.id.user_agree_text2)
        cookiePolicy = findViewById(R.id.cb_cookie_policy)

        // When confirmation is required, sign-up starts disabled and then follows the checkbox:
        // checking it enables the button, and unchecking it disables the button again.
        if (appConfiguration.oemParams.isTermsAndConditionsConfirmRequired) {
            userAgreeText.toGone()
            userAgreeText2.toVisible()
            cookiePolicy.toVisible()
            userAgreeText2.movementMethod = LicenseLinkMovementMethod.getInstance(context)
            userAgreeText2.text = Html.fromHtml(getString(R.string.registration_agree_text))
            cookiePolicy.movementMethod = LicenseLinkMovementMethod.getInstance(context)
            cookiePolicy.text = Html.fromHtml(getString(R.string.registration_agree_text2))
            signUpButton.isEnabled = false
            cookiePolicy.setOnCheckedChangeListener { _, isChecked ->
                signUpButton.isEnabled = isChecked
            }
        } else {
            userAgreeText.toVisible()
            userAgreeText2.toGone()
            cookiePolicy.toGone()

            userAgreeText.movementMethod = LicenseLinkMovementMethod.getInstance(context)
            // In this branch the agreement HTML goes through URLSpanNoUnderline.format, while the
            // other branch sets the HTML text directly.
            userAgreeText.text = URLSpanNoUnderline.format(Html.fromHtml(getString(R.string.registration_agree_text)) as Spannable)
        }

        findViewById<View>(R.id.back_to_sign_in).setOnClickListener { listener?.onAuthorize() }

        userEmailPromo = findViewById(R.id.user_email_promo)
        // Builds HTML with the title, a line break, and then the description in the secondary text
        // color, with the app name substituted into the description's placeholder.
        userEmailPromo.text = Html.fromHtml(
                String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                        getString(R.string.offers_and_promotions),
                        resources.getColor(android.R.color.secondary_text_dark),
                        java.lang.String.format(
                                resources.getString(R.string.offers_and_promotions_description),
                                resources.getString(R.string.app_name))))

        userEmailNewsDigest = findViewById(R.id.user_email_newsdigest)
        userEmailNewsDigest.text = Html.fromHtml(
                String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                        getString(R.string.news_digest),
                        resources.getColor(android.R.color.secondary_text_dark),
                        getString(R.string.news_digest_description))
        )

        signUpButton.setOnClickListener {
            listener?.onDone()
        }

        emailPromoContainer = findViewById(R.id.email_promo_container)

        // In update mode only the email preferences are shown
        if (logoutMode) {
            findViewById<View>(R.id.new_user_header).toGone()
            findViewById<View>(R.id.user_email).toGone()
            findViewById<View>(R.id.user_pwd).toGone()
            signUpButton.toGone()
            userAgreeText.toGone()

            // If main_frame_view exists, only its padding is cleared; otherwise the email
            // container is made visible and main_frame's padding is cleared.
            findViewById<View>(R.id.main_frame_view)?.let {
                it.setPadding(0, 0, 0, 0)
            } ?: run {
                emailPromoContainer?.toVisible()
                findViewById<View>(R.id.main_frame).setPadding(0, 0, 0, 0)
            }
        }

        // The country lookup is skipped in update mode and when there is no primary service.
        val config = ServiceLocator.getInstance().serviceManager.primaryService
        if (!logoutMode && config != null) {
            if (config.subscriptionStatus == null || config.subscriptionStatus?.currentCountry == null) {
                // A fetch is made only when the status or its country is missing, and the result
                // is handled on the main thread.
                SubscriptionService.getSubscriptionStatusAsync(config)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            initCasl(it.currentCountry)
                        }).let {
                            subscription.add(it)
                        }
            }
            // Runs immediately with the cached country, or an empty string that never matches
            // "US", so the opt-ins stay unchecked until the asynchronous result, if any, arrives.
            initCasl(config.subscriptionStatus?.currentCountry ?: "")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing the lookup stops its callback from touching views after the view leaves the
        // window.
        subscription.dispose()
    }

    /**
     * Copies the text of the email, password, first-name and last-name fields into the mapping.
     */
    override fun saveViewValues(registrationFieldsMapping: SparseArray<RegistrationFieldViewData>) {
        RegistrationViewUtils.readTextValues(
                registrationFieldsMapping,
                this,
                R.id.user_email, R.id.user_pwd,
                R.id.user_first_name, R.id.user_last_name)
    }

    /**
     * Returns whatever the analyser reports for the same four field ids.
     */
    override fun validate(activity: Activity, registrationFieldsMapping: SparseArray<RegistrationFieldViewData>, viewAnalyser: RegistrationViewAnalyser): Boolean {
        return viewAnalyser.validate(
                activity,
                this,
                intArrayOf(R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name),
                registrationFieldsMapping
        )
    }

    /**
     * Replaces any earlier listener.
     */
    fun setListener(listener: CreateAccountViewListener) {
        this.listener = listener
    }
}
