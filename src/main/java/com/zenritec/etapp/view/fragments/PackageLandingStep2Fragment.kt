/*
 * Shows the second purchase step: a form for first name, last name, document type and number,
 * phone country and number, email and two required checkboxes, pre-filled from the user's data.
 * onViewCreated registers LiveData observers on the injected view model, asks it to load
 * countries, document types and user data, then binds the input views; LiveData delivers values
 * only once the view lifecycle has started, after those views are bound. Listeners filter typed
 * characters, record the chosen document type and country in the view model and re-run
 * checkValidForm. nextStep sends only the changed values, and continueWithBilling starts billing
 * for the activity's selected package. Purchase results reach the host through
 * OnPackageLandingActivityListener, and tracking events are sent on resume and when the store flow
 * ends.
 */
package com.zenritec.etapp.view.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenritec.etapp.R
import com.zenritec.etapp.core.services.responses.DataUserResponse
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.data.service.responses.DataTokens
import com.zenritec.etapp.data.services.responses.CountriesResponse
import com.zenritec.etapp.data.services.responses.DocumentsTypesResponse
import com.zenritec.etapp.data.services.responses.UpdateDataUserResponse
import com.zenritec.etapp.ui.customviews.InputFormInvoiceCheck
import com.zenritec.etapp.view.activities.OnPackageLandingActivityListener
import com.zenritec.etapp.view.activities.PackageLandingActivity
import com.zenritec.etapp.view.customviews.CustomTextView
import com.zenritec.etapp.view.customviews.InputFormInvoice
import com.zenritec.etapp.view.customviews.InputFormInvoiceSpinner
import com.zenritec.etapp.view.interfaces.listeners.TextLinkClickListener
import com.zenritec.etapp.view.utils.FormValidator
import com.zenritec.etapp.viewmodels.PackageLandingStep2ViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class PackageLandingStep2Fragment : Hilt_PackageLandingStep2Fragment(),
    TextLinkClickListener {

    private lateinit var input_form_phone: InputFormInvoiceSpinner
    private lateinit var input_form_document: InputFormInvoiceSpinner
    private lateinit var input_form_footer: CustomTextView
    private lateinit var input_form_name: InputFormInvoice
    private lateinit var input_form_check_terms: InputFormInvoiceCheck
    private lateinit var input_form_check_terms_data: InputFormInvoiceCheck
    private lateinit var input_form_lastname: InputFormInvoice
    private lateinit var input_form_email: InputFormInvoice

    /**
     * Holds the document types exactly as passed to the document spinner, so an index in this list
     * matches a spinner position; getUserDocumentType searches it.
     */
    private var documentList : List<DocumentsTypesResponse.Data.Document> = arrayListOf()

    /**
     * Holds the countries as passed to the phone spinner, so getUserCountrySelected can turn a
     * phone code into a spinner position.
     */
    private var countryList : List<CountriesResponse.Country> = arrayListOf()

    private var mListener: OnPackageLandingActivityListener? = null

    /**
     * Set by nextStep to the button that was tapped, so the errorData observer can enable it again
     * after a failed request.
     */
    private var btnInitializePurchase : View? = null

    /**
     * Read once from the fragment arguments written by newInstance; it is null when no map was
     * passed. onResume and the finishFlowStore observer copy it before each tracking call.
     */
    val map : HashMap<String,Any>? by lazy {
        arguments?.getSerializable(EXTRA_MAP) as HashMap<String, Any>?
    }

    @Inject
    lateinit var viewModel: PackageLandingStep2ViewModel

    companion object {
        private const val EXTRA_MAP = "extra_map"

        /**
         * The map is stored as a Serializable under EXTRA_MAP, so it survives fragment recreation
         * together with the other arguments.
         */
        fun newInstance(map: HashMap<String, Any>?): PackageLandingStep2Fragment {
            val args = Bundle().also {
                it.putSerializable(EXTRA_MAP, map)
            }
            return PackageLandingStep2Fragment().also { it.arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.package_landing_step2_fragment, container, false)
    }

    /**
     * Each observer skips null values, so a cleared LiveData does not reach the form. getAllData
     * runs last, after every observer is registered.
     */
    private fun onAddResponse() {

        viewModel.countriesData.observe(viewLifecycleOwner) {
            onResponseGetCountries(it ?: return@observe)
        }

        viewModel.documentsData.observe(viewLifecycleOwner) {
            onResponseGetDocumentsTypesSuccess(it ?: return@observe)
        }

        viewModel.userData.observe(viewLifecycleOwner) {
            onResponseGetDataUser(it ?: return@observe)
        }

        // Any error re-enables the purchase button that nextStep disabled, so the user can submit
        // again.
        viewModel.errorData.observe(viewLifecycleOwner) {
            btnInitializePurchase?.isEnabled = true
        }

        // Only update errors that carry an error object are routed to processErrorUpdate, which
        // marks the matching field.
        viewModel.errorUpdateUser.observe(viewLifecycleOwner){
            val error = it?.error ?: return@observe
            processErrorUpdate(error)
        }

        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            mListener?.onProgress(it)
        }

        // The progress indicator is hidden for every result, but the host is told that the
        // purchase finished only when the value is true.
        viewModel.buyCompleteLiveData.observe(viewLifecycleOwner) {
            mListener?.onProgress(false)
            if(it){
               mListener?.onPurchaseFinish(it)
            }
        }

        // A true value means the profile update that nextStep started has succeeded, so billing
        // can begin; false or null leaves the form as it is.
        viewModel.updateDataUser.observe(viewLifecycleOwner) {
            if (it == true){
               continueWithBilling()
            }
        }

        viewModel.finishFlowSubscribe.observe(viewLifecycleOwner) {
            onFinishFlowSubscribe(it)
        }

        // A non-null value sends the 6A event and the ecommerce purchase event with that value; a
        // null value sends only the 6B event.
        viewModel.finishFlowStore.observe(viewLifecycleOwner) {
            val map = map?.toMutableMap()
            if(null != it){
                viewModel.trackerManager.log6A(map, viewModel.sh.getPianoId(), (activity as PackageLandingActivity).packageSelected,false, it)
                viewModel.trackerManager.ecommerceSelectProductPurchase(viewModel.sh.getPianoId(), (activity as PackageLandingActivity).packageSelected, it)
            }else {
                viewModel.trackerManager.log6B(map, viewModel.sh.getPianoId(), (activity as PackageLandingActivity).packageSelected,false)
            }
        }

        viewModel.getAllData()
    }

    /**
     * Reports true to the host when tokens came back and false when they are null, so the host
     * learns of every outcome of the subscribe flow.
     */
    private fun onFinishFlowSubscribe(it: DataTokens?) {
        var subscribeCompleted = false
        if (null != it) {
            subscribeCompleted = true
        }
        mListener?.onPurchaseFinish(subscribeCompleted)
    }


    /**
     * Codes 407 and 411 mark the phone field, and codes 408, 409 and 410 mark the document field.
     * Any other code marks no field, but its message still goes to logTrackerError.
     */
    private fun processErrorUpdate(errorResponse: UpdateDataUserResponse.ErrorResponse) {
        when (errorResponse.code) {
            407 -> input_form_phone.showError(errorResponse.message)
            409 -> input_form_document.showError(errorResponse.message)
            408 -> input_form_document.showError(errorResponse.message)
            410 -> input_form_document.showError(errorResponse.message)
            411 -> input_form_phone.showError(errorResponse.message)
        }
    logTrackerError(errorResponse.message.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers must be registered before onView, but they cannot fire until the view
        // lifecycle starts, so the lateinit inputs are already bound when the first value arrives.
        onAddResponse()
        onView()
    }

    private fun onResponseGetCountries(countriesResponse: CountriesResponse) {
        countryList = countriesResponse.countries
        input_form_phone.setListCountries(countriesResponse.countries)
    }

    private fun onResponseGetDataUser(dataUserResponse: DataUserResponse){
        input_form_name.setText(dataUserResponse.data.firstName)
        input_form_lastname.setText(dataUserResponse.data.lastName)
        // The document field is filled from documentValid, not from a field of data, and then its
        // spinner is moved to the user's document type.
        input_form_document.setText(dataUserResponse.documentValid)
        input_form_document.setSelection(getUserDocumentType(dataUserResponse.data.documentTypeId))
        input_form_email.setText(dataUserResponse.data.email)
        val phoneEdit = dataUserResponse.data.telefono
        input_form_phone.setText(phoneEdit)
        // If the user data arrives before the countries, countryList is still empty and position 0
        // is selected; the same applies to the document list above.
        input_form_phone.setSelection(getUserCountrySelected(dataUserResponse.data.phoneCode))
    }

    /**
     * Returns the position of the first document whose id matches, or 0 when none matches. For
     * example, with ids [1, 4, 7], id 4 gives 1 and id 9 gives 0.
     */
    private fun getUserDocumentType(documentTypeId: Int) : Int{
        documentList.forEachIndexed { index, document ->
            if (document.documentTypeId == documentTypeId){return index}
        }
        return 0
    }

    /**
     * Works like getUserDocumentType, but matches on phone code: with codes [51, 1, 57], 57 gives
     * 2 and an unknown code gives 0.
     */
    private fun getUserCountrySelected(phoneCode: Int) : Int{
        countryList.forEachIndexed { index, country ->
            if ( country.phoneCode == phoneCode){return index}
        }
        return 0
    }

    /**
     * formatDocuments is called before documentList is read, so the spinner and documentList get
     * the list in its formatted state.
     */
    private fun onResponseGetDocumentsTypesSuccess(documentsTypesResponse: DocumentsTypesResponse) {
       //List documents
        documentsTypesResponse.data.formatDocuments()
        this.documentList = documentsTypesResponse.data.documentList

       //Set list documents
        input_form_document.setList(documentList)
    }

    private fun onView() {

        // The inputs are looked up on every view creation, because a recreated view holds new
        // widget instances.
        input_form_phone = requireView().findViewById(R.id.input_form_phone)
        input_form_document = requireView().findViewById(R.id.input_form_document)
        input_form_footer = requireView().findViewById(R.id.input_form_footer)
        input_form_name = requireView().findViewById(R.id.input_form_name)
        input_form_check_terms = requireView().findViewById(R.id.input_form_check_terms)
        input_form_check_terms_data = requireView().findViewById(R.id.input_form_check_terms_data)
        input_form_lastname = requireView().findViewById(R.id.input_form_lastname)
        input_form_email = requireView().findViewById(R.id.input_form_email)


        // Add text listeners
        addTextListeners()
        //Set HTML text
        val termsData = "<b>GRUPO MEDIOS MODELO</b> te recuerda que en nuestros sistemas <b>el suscriptor será la persona titular del medio de pago que ingreses.</b> Seguirás disfrutando del acceso a la suscripción a través del mismo usuario y contraseña que vienes utilizando en el registro."
       input_form_footer.setTextWithHTML(termsData)
        // The phone field accepts at most 12 characters; the phone listener further limits them to
        // digits and '+'.
        input_form_phone.setMaxLengthInput(12)
        input_form_check_terms.setLinkClickListener(this)
        input_form_check_terms_data.setLinkClickListener(this)
    }

    /**
     * Adds text and selection listeners to the form inputs.
     */
    private fun addTextListeners(vararg checkboxList: InputFormInvoice) {
        // Add Listeners to introducir tus datos inputs
        input_form_name.addTextChangedListener {
            checkValidForm()
            val name = it.toString()
            val end = name.length
            if (end > 0) {
                // The allowed set is ASCII letters, space, and the Latin-1 letters À–Ö, Ø–ö and
                // ø–ÿ, which leaves out × and ÷.
                val matcher: Matcher =
                    Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ ]*").matcher(name)
                if (!matcher.matches() && it != null) {
                    // Only the first character outside the allowed set is dropped, wherever it is.
                    // For example "An1a" becomes "Ana".
                    val bad = name.indexOfFirst { c -> !Pattern.matches("[A-Za-zÀ-ÖØ-öø-ÿ ]", c.toString()) }
                    it.delete(bad, bad + 1)
                }
            }
        }

        input_form_lastname.addTextChangedListener {
            checkValidForm()
            val lastname = it.toString()
            val end = lastname.length
            if (end > 0) {
                val matcher: Matcher =
                    Pattern.compile("[A-Za-zÀ-ÖØ-öø-ÿ ]*").matcher(lastname)
                // Same filter as the first name: one disallowed character is removed per call, for
                // example "Ro5sa" becomes "Rosa".
                if (!matcher.matches() && it != null) {
                    val bad = lastname.indexOfFirst { c -> !Pattern.matches("[A-Za-zÀ-ÖØ-öø-ÿ ]", c.toString()) }
                    it.delete(bad, bad + 1)
                }
            }
        }
        input_form_document.addTextChangedListener {
            checkValidForm()
        }

        input_form_phone.addTextChangedListener {
            checkValidForm()
            val phone = it.toString()
            val end = phone.length
            if (end > 0) {
                val matcher: Matcher =
                    Pattern.compile("[0-9+]*").matcher(phone)
                // Only digits and '+' are allowed here, so "55-12" loses its hyphen and becomes
                // "5512".
                if (!matcher.matches() && it != null) {
                    val bad = phone.indexOfFirst { c -> !Pattern.matches("[0-9+]", c.toString()) }
                    it.delete(bad, bad + 1)
                }
            }
        }

        // The spinner position indexes straight into the view model's document list, so
        // documentsData must already hold a value when a selection arrives. The input type of the
        // field then follows the chosen document type.
        input_form_document.setOnItemSelected {
            viewModel.documentTypeSelected = viewModel.documentsData.value!!.data.documentList[it]
            viewModel.documentTypeSelected?.let {  input_form_document.changeInputType(it) }
            checkValidForm()
        }

        // The position indexes into countriesData, which must already be loaded; nextStep later
        // reads the phone code from this country.
        input_form_phone.setOnItemSelected {
            viewModel.countrySelected =  viewModel.countriesData.value!!.countries[it]
        }

        input_form_email.addTextChangedListener {
            checkValidForm()
        }

    }

    override fun onTextLinkClick(textView: View?, clickedString: String?) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickedString)))
    }


     /**
      * Checks fields in a fixed order and returns false at the first failure. When showErrorAlert
      * is true, all errors are cleared first, so only that first failing field shows one. The text
      * listeners call it with the default false, so typing never shows errors.
      */
     fun checkValidForm(showErrorAlert: Boolean = false): Boolean {
        if (showErrorAlert) {
            input_form_name.hideError()
            input_form_lastname.hideError()
            input_form_document.hideError()
            input_form_phone.hideError()
            input_form_email.hideError()
            input_form_check_terms.hideError()
            input_form_check_terms_data.hideError()
        }

        // Get values
         val name = input_form_name.text
         val lastname = input_form_lastname.text
         val documentNumber = input_form_document.text
         val phone = input_form_phone.text
         val email = input_form_email.text

        // Validations
        // ---------------------------------------------
        // Name is not empty
        if (name.isBlank()) {
            if (showErrorAlert)  logTrackerError(input_form_name.showError("Debes llenar este espacio."))
            return false
        }

        // Name is at least 3 letters
        if (name.length < 3) {
            // Length counts characters after the blank check, so "Al" fails here while "Ana"
            // passes.
            if (showErrorAlert)  logTrackerError(input_form_name.showError("Ingresa un nombre válido."))
            return false
        }

        if (lastname.isBlank()) {
            if (showErrorAlert) logTrackerError(input_form_lastname.showError("Debes llenar este espacio."))
            return false
        }

        // Last name is at least 3 letters
        if (lastname.length < 3) {
            if (showErrorAlert)  logTrackerError(input_form_lastname.showError("Ingresa un apellido válido."))
            return false
        }

        // Document is not blank
        if (documentNumber.isBlank()) {
            if (showErrorAlert)  logTrackerError(input_form_document.showError("Debes llenar este espacio."))
            return false
        }

        // Phone is not blank
        if (phone.isBlank()) {
            if (showErrorAlert)  logTrackerError(input_form_phone.showError("Debes llenar este espacio."))
            return false
        }

        // Email is not blank
        if (email.isBlank()) {
            if (showErrorAlert) logTrackerError(input_form_email.showError("Debes llenar este espacio."))
            return false
        }

        // These FormValidator checks run only after every field has passed the blank and length
        // checks above, so empty-field messages always come first.
        if (!FormValidator.checkValidName(name)) {
            if (showErrorAlert) logTrackerError(input_form_name.showError())
            return false
        }

        if (!FormValidator.checkValidName(lastname)) {
            if (showErrorAlert) logTrackerError(input_form_lastname.showError())
            return false
        }

        // Without a selected document type, the length and format checks are skipped. With min 8
        // and max 8, "1234567" fails on length before its format is checked.
        viewModel.documentTypeSelected?.let { documentType ->
            val min = documentType.min
            val max = documentType.max

            if (documentNumber.length < min || documentNumber.length > max) {
                if (showErrorAlert) logTrackerError(input_form_document.showError())
                return false
            }

            // Numeric types accept only digits and alphanumeric types only letters and digits; any
            // other type is checked for length only.
            when (documentType.type) {
                DocumentsTypesResponse.InputTypeForm.NUMERIC -> if (!FormValidator.checkIfOnlyNumbers(
                        documentNumber
                    )
                ) {
                    if (showErrorAlert)  logTrackerError(input_form_document.showError())
                    return false
                }
                DocumentsTypesResponse.InputTypeForm.ALPHANUMERIC -> if (!FormValidator.checkIfOnlyAlphanumeric(
                        documentNumber
                    )
                ) {
                    if (showErrorAlert)  logTrackerError(input_form_document.showError())
                    return false
                }
                else -> {}
            }
        }

        // The phone number is checked by FormValidator alone; the selected country is not used in
        // this check.
        viewModel.countrySelected.let { countryData ->
            if (!FormValidator.checkIfValidPhoneNumber(phone)) {
                if (showErrorAlert)  logTrackerError( input_form_phone.showError())
                return false
            }
         }

        // Not valid email
        if (!FormValidator.isValidEmail(email)) {
            if (showErrorAlert)  logTrackerError(input_form_email.showError())
            return false
        }

        // Both checkboxes must be ticked, and the terms checkbox is checked first, so it is the
        // one flagged when both are unticked.
        if (!input_form_check_terms.isCheked) {
            if (showErrorAlert)  logTrackerError(input_form_check_terms.showError())
            return false
        }

        if (!input_form_check_terms_data.isCheked) {
            if (showErrorAlert)  logTrackerError(input_form_check_terms_data.showError())
            return false
        }

        return true
    }

    /**
     * Called with the tapped button, which stays disabled until the errorData observer enables it
     * again.
     */
    fun nextStep(view: View) {
        btnInitializePurchase = view
        btnInitializePurchase?.isEnabled = false
        val name = input_form_name.text
        val lastname = input_form_lastname.text
        val dni = input_form_document.text
        val phone = input_form_phone.text
        val email = input_form_email.text

        val mapData = mutableMapOf<String, String>()

        // The document number is sent in upper case, so "ab123" goes out as "AB123".
        mapData["document"] = dni.uppercase()
        // A null document type or country becomes the text "null", because toString is called on a
        // nullable value.
        mapData["document_type_id"] = viewModel.documentTypeSelected?.documentTypeId.toString()
        mapData["first_name"] = name
        mapData["last_name"] = lastname
        mapData["telefono"] = phone
        mapData["phone_code"] = viewModel.countrySelected?.phoneCode.toString()
        mapData["email"] = email

        // The view model compares these values with the stored user data and returns whether names
        // or email changed. For each kind of update, billing continues only after updateDataUser
        // emits true.
        val (changeNames, changeEmail) = viewModel.checkChangesToUpdate(mapData)

        if (changeNames && changeEmail){
            viewModel.sendUpdateDataAndEmail(mapData)
        }else{
            if (changeNames && !changeEmail){
                viewModel.sendUpdateData(mapData)
            }else{
                if (!changeNames && changeEmail){
                    viewModel.sendUpdateEmail(mapData)
                }else{
                    // With nothing changed, no request is made and billing starts at once.
                    if(!changeNames && !changeEmail){
                         continueWithBilling()
                    }
                }

            }

        }
    }

    /**
     * The host activity must be a PackageLandingActivity; when it has no package selected, nothing
     * happens and the button stays disabled.
     */
    private fun continueWithBilling() {
        val packageSelected = (activity as PackageLandingActivity).packageSelected
        if (null != packageSelected){
            viewModel.packageSelected = packageSelected
            viewModel.initFlowBilling()
        }
    }


    /**
     * The listener is set only when the host implements OnPackageLandingActivityListener;
     * otherwise progress and purchase callbacks are dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPackageLandingActivityListener) {
            mListener = context
        }
    }

    /**
     * The reference is cleared so that observers running after detach do not call into the old
     * activity.
     */
    override fun onDetach() {
        mListener = null
        super.onDetach()
    }

    /**
     * These tracking events fire on every resume, so returning to this screen logs them again.
     */
    override fun onResume() {
        super.onResume()
        val map = map?.toMutableMap()

      // Pre-subscription view - 5B
        viewModel.trackerManager.log5B(map, viewModel.sh.getPianoId(), (activity as PackageLandingActivity).packageSelected,false)
      // ecommerce view product
        viewModel.trackerManager.ecommerceSelectProduct(viewModel.sh.getPianoId(), (activity as PackageLandingActivity).packageSelected,"package_select")
      // Payment form screen view
        TrackerManager.screen("Vista_Formulario_Pago")
    }

    private fun logTrackerError(it: String) {
    }

}
