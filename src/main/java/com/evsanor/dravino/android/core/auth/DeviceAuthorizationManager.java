/*
 * Registers this device with a remote service and removes such registrations. Each registration
 * path builds an XML request body by string concatenation, html-encoding the user-supplied values,
 * and sends it through HttpRequestHelper. processRequest then parses the reply with SAX listeners
 * that fill NDWrapper holders, builds a Service and inserts it into the database. After that it
 * runs the Migrator, saves the device id and publishes the service to ServiceManager. The
 * registering methods hold mLock and first return an existing service of the matching activation
 * type; the other methods list activations, list available services for a login, and unregister.
 */
package com.evsanor.dravino.android.core.auth;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.auth.model.AvailableServices;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.BaseUrlService;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.exception.InvalidResponseException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.utils.misc.Extensions;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import org.xml.sax.Attributes;

public class DeviceAuthorizationManager {
    /**
     * Sent as the client name in device-account requests and passed to processRequest, so every
     * device-account Service carries this fixed name instead of a caller-given one.
     */
    private final String CLIENT_NAME = "My Phone";
    private final Migrator mMigrator;
    /**
     * Serialises the check-existing-then-register sequence in the authorize overloads and
     * authorizeByKey on this instance, so two concurrent calls for one service name cannot both
     * register; deactivateDevice, deauthorize and the query methods do not take it.
     */
    private final Object mLock = new Object();
    private final UserSettings mUserSettings;
    private final GeneralInfo mGeneralInfo;
    private final ServiceManager mServiceManager;

    public DeviceAuthorizationManager(UserSettings userSettings, GeneralInfo generalInfo, ServiceManager serviceManager, Migrator migrator) {
        mUserSettings = userSettings;
        mGeneralInfo = generalInfo;
        mServiceManager = serviceManager;
        mMigrator = migrator;
    }

    /**
     * Runs the whole registration, including the network request, on the calling thread with no
     * offline token.
     */
    public Service authorize() throws Exception {
        return authorize(null, mGeneralInfo.getServiceName());
    }

    public Single<Service> authorizeAsync() throws Exception {
        // Nothing runs until subscription; the registration then executes on the RxJava io
        // scheduler and any exception is delivered through onError rather than thrown here.
        return Single.fromCallable(this::authorizeWithServiceNameImpl).subscribeOn(Schedulers.io());
    }

    private Service authorizeWithServiceNameImpl() throws Exception {
        return authorize(null, mGeneralInfo.getServiceName());
    }

    /**
     * Device-account registration: returns the cached service only when it is a device account,
     * otherwise sends register-device and retries on response error 206 after reinitialising the
     * device id.
     */
    public Service authorize(String offlineToken, String serviceName) throws Exception {

        synchronized (mLock) {

            Service existedService = mServiceManager.getByName(serviceName);
            if (existedService != null && existedService.isDeviceAccount()) {
                return existedService;
            }

            int deviceIdAttempt = 0;
            int deviceIdAttemptLimit = 5;

            // The counter is never incremented here; it only takes the value initDeviceId returns,
            // so that method decides how many retries happen. Example: a return of 3 gives another
            // pass, while a return of 6 ends the loop and InvalidResponseException is thrown.
            while (deviceIdAttempt <= deviceIdAttemptLimit) {

                // A new helper is built on each pass, so no body or response listeners carry over
                // from a failed attempt.
                HttpRequestHelper request = new HttpRequestHelper("register-device");

                // Re-read on every pass because the key is only removed after a successful
                // registration.
                String activationDeviceId = mUserSettings.getCustom().getString("activationDeviceId", null);

                // The activation id is removed only after a successful registration, so a retry
                // after error 206 still sends the activation-device-id.

                StringBuilder request_xml = new StringBuilder();

                // The body is a run of sibling elements with no root; values from the user or
                // settings are html-encoded so characters such as < or & cannot break the XML,
                // while client number, advertising id and vendor id are appended as they are.
                request_xml.append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>");

                request_xml.append("<authentication>");

                request_xml.append("<user-name>").append(TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName())).append("</user-name>");

                request_xml.append("<user-password>").append(TextUtils.htmlEncode(mGeneralInfo.getDevicePassword())).append("</user-password>");

                request_xml.append("<client-number>").append(mGeneralInfo.getClientNumber()).append("</client-number>");

                request_xml.append("<device-id>").append(TextUtils.htmlEncode(mGeneralInfo.getDeviceId())).append("</device-id>");

                // The element is left out entirely when the stored id is null or empty.
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    request_xml.append("<activation-device-id>").append(TextUtils.htmlEncode(activationDeviceId)).append("</activation-device-id>");
                }

                request_xml.append("<advertising-id>" + mGeneralInfo.getAAId() + "</advertising-id>");
                request_xml.append("<vendor-id>" + mGeneralInfo.getAndroidId() + "</vendor-id>");

                request_xml.append("</authentication>");

                request_xml.append("<client-name>").append(CLIENT_NAME).append("</client-name>");

                request_xml.append("<resend-issues>0</resend-issues>");


                request.setRequestBody(request_xml.toString());
                try {
                    Service service = processRequest(offlineToken, CLIENT_NAME, request, Service.ActivationTypes.DeviceAccount);
                    // Removal happens only after processRequest returns, so a thrown error leaves
                    // the activation id in place for the next pass or the next call.
                    if (!TextUtils.isEmpty(activationDeviceId)) {
                        mUserSettings.getCustom().edit().remove("activationDeviceId").apply();
                    }
                    return service;
                } catch (ResponseException e) {
                    Timber.e(e);
                    // error 206: re-initialize the device id and retry
                    if (e.getResponseErrorCode() == 206) {
                        // Any other response code is rethrown to the caller, and exception types
                        // other than ResponseException are not caught at all.
                        deviceIdAttempt = mGeneralInfo.initDeviceId();
                    } else
                        throw e;
                }
            }

        }


        // Reached only when the retry loop ends without a successful registration.
        throw new InvalidResponseException();
    }

    /**
     * Shared by every registration path. SAX end-text listeners must be attached before
     * sendRequest because the reply is parsed during that call. The order is insert, migration,
     * saving the device id, and only then publishing to ServiceManager, so the service becomes
     * visible there after migration has run.
     */
    private Service processRequest(String offlineToken, String clientName, HttpRequestHelper request, Service.ActivationTypes activationType)
            throws Exception {
        NDWrapper<String> activationNumber = new NDWrapper<>();
        NDWrapper<String> activationId = new NDWrapper<>();
        NDWrapper<String> serviceUrl = new NDWrapper<>();
        NDWrapper<String> onlineViewUrl = new NDWrapper<>();
        NDWrapper<String> serviceName = new NDWrapper<>();
        NDWrapper<String> serviceDisplayName = new NDWrapper<>();
        NDWrapper<String> userName = new NDWrapper<>();
        NDWrapper<String> firstName = new NDWrapper<>();
        NDWrapper<String> lastName = new NDWrapper<>();
        NDWrapper<String> logonName = new NDWrapper<>();
        NDWrapper<String> profilePhotoUrl = new NDWrapper<>();
        NDWrapper<String> accountNumber = new NDWrapper<>();
        NDWrapper<String> internalRefNumber = new NDWrapper<>();

        // Elements absent from the reply never fire their listener, leaving their holder null.
        Element root = request.getResponseElement();
        root.getChild("activation-number").setEndTextElementListener(new AuthXmlEndListener(activationNumber, AuthXmlEndListener.ACTIVATION_NUMBER_TYPE));
        root.getChild("activation-id").setEndTextElementListener(new AuthXmlEndListener(activationId, AuthXmlEndListener.ACTIVATION_ID_TYPE));
        root.getChild("service-url").setEndTextElementListener(new AuthXmlEndListener(serviceUrl, AuthXmlEndListener.SERVICE_URL_TYPE));
        root.getChild("baseapplication-url").setEndTextElementListener(new AuthXmlEndListener(onlineViewUrl, AuthXmlEndListener.BASEAPPLICATION_URL_TYPE));
        root.getChild("service-name").setEndTextElementListener(new AuthXmlEndListener(serviceName, AuthXmlEndListener.SERVICE_NAME_TYPE));
        root.getChild("display-service-name").setEndTextElementListener(new AuthXmlEndListener(serviceDisplayName, AuthXmlEndListener.DISPLAY_SERVICE_NAME_TYPE));
        // Both this top-level user-name and user-profile/user-name write the same holder, so
        // whichever ends later in the document wins.
        root.getChild("user-name").setEndTextElementListener(new AuthXmlEndListener(userName, AuthXmlEndListener.USER_NAME_TYPE));

        Element userProfileElement = root.getChild("user-profile");
        userProfileElement.getChild("first-name").setEndTextElementListener(new AuthXmlEndListener(firstName, AuthXmlEndListener.FIRST_NAME_TYPE));
        userProfileElement.getChild("last-name").setEndTextElementListener(new AuthXmlEndListener(lastName, AuthXmlEndListener.LAST_NAME_TYPE));
        userProfileElement.getChild("user-name").setEndTextElementListener(new AuthXmlEndListener(userName, AuthXmlEndListener.PROFILE_USER_NAME_TYPE));
        userProfileElement.getChild("logon-name").setEndTextElementListener(new AuthXmlEndListener(logonName, AuthXmlEndListener.LOGON_NAME_TYPE));
        userProfileElement.getChild("profile-photo-url").setEndTextElementListener(new AuthXmlEndListener(profilePhotoUrl, AuthXmlEndListener.PROFILE_PHOTO_URL_TYPE));
        userProfileElement.getChild("account-number").setEndTextElementListener(new AuthXmlEndListener(accountNumber, AuthXmlEndListener.ACCOUNT_NUMBER_TYPE));
        userProfileElement.getChild("internal-ref-number").setEndTextElementListener(new AuthXmlEndListener(internalRefNumber, AuthXmlEndListener.INTERNAL_REF_NUMBER_TYPE));


        request.sendRequest(null, offlineToken);

        // Activation number and service URL are the only fields required; every other field may
        // reach Service.create as null.
        if ((activationNumber.value == null) || (serviceUrl.value == null)) {
            throw new InvalidResponseException();
        }
        // -1L is handed to tryParse as the fallback for the account number.
        Service service = Service.create(Extensions.tryParse(accountNumber.value, -1L), serviceName.value,
                serviceDisplayName.value, clientName, serviceUrl.value, onlineViewUrl.value, userName.value, activationNumber.value,
                activationType, activationId.value, offlineToken, logonName.value, firstName.value, lastName.value, profilePhotoUrl.value, internalRefNumber.value);

        // The database id is set before the offline flag and online view URL change, so those two
        // later changes exist only on the in-memory object at this point.
        service.setId(ServiceDbAdapter.insert(service));

        if (!TextUtils.isEmpty(offlineToken)) {
            service.setOffline(true);
        }
        // Replaces the baseapplication-url value parsed from the reply with the URL BaseUrlService
        // derives from the service.
        service.setOnlineViewUrl(BaseUrlService.getOnlineViewUrl(service));

        // deauthorize of a device account calls setFrom with the old online token, so a
        // registration that follows can migrate from that source to this new service.
        mMigrator.setTo(service);
        mMigrator.migrate();
        mGeneralInfo.saveDeviceId();
        mServiceManager.put(service);


        return service;
    }

    /**
     * Registered-user registration with a ticket key; a cached device account with the same name
     * does not short-circuit, since only a registered-user service is returned early.
     */
    public Service authorizeByKey(String offlineToken, String serviceName, String ticketKey, String clientName) throws Exception {
        synchronized (mLock) {
            Service existedService = mServiceManager.getByName(serviceName);
            if ((existedService != null) && existedService.isRegisteredUser()) {
                return existedService;
            }
            StringBuilder request_xml = new StringBuilder();
            request_xml.append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>");
            request_xml.append("<authentication>");
            request_xml.append("<ticket-key>").append(TextUtils.htmlEncode(ticketKey)).append("</ticket-key>");
            request_xml.append("<client-number>").append(mGeneralInfo.getClientNumber()).append("</client-number>");
            request_xml.append("<device-username>").append(TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName())).append("</device-username>");
            request_xml.append("</authentication>");
            request_xml.append("<client-name>").append(TextUtils.htmlEncode(clientName)).append("</client-name>");
            HttpRequestHelper request = new HttpRequestHelper("register-by-key");
            request.setAppendAuthInfo(false);
            request.setRequestBody(request_xml.toString());

            return processRequest(offlineToken, clientName, request, Service.ActivationTypes.RegisteredUser);
        }
    }

    public Service authorize(String offlineToken, String serviceName, String userName, String password, String clientName) throws Exception {
        return authorize(offlineToken, serviceName, userName, password, clientName, null, null, null, null);
    }

    /**
     * Username and password registration with optional social sign-in fields; each non-null social
     * value adds one html-encoded element inside the authentication block. Example: only
     * socialUserId "a&b" gives extraParams "<social-identifier>a&amp;b</social-identifier>".
     */
    public Service authorize(String offlineToken, String serviceName, String userName, String password, String clientName,
                             String socialUserId, String socialUserSignature, String socialTimestamp, String socialUserData) throws Exception {
        synchronized (mLock) {
            Service existedService = mServiceManager.getByName(serviceName);
            if ((existedService != null) && (existedService.isRegisteredUser())) {
                return existedService;
            }

            String extraParams = "";

            if (socialUserId != null) {
                extraParams = extraParams + "<social-identifier>" + TextUtils.htmlEncode(socialUserId) + "</social-identifier>";
            }

            if (socialUserSignature != null) {
                extraParams = extraParams + "<signature>" + TextUtils.htmlEncode(socialUserSignature) + "</signature>";
            }

            if (socialTimestamp != null) {
                extraParams = extraParams + "<signature-timestamp>" + TextUtils.htmlEncode(socialTimestamp) + "</signature-timestamp>";
            }

            if (socialUserData != null) {
                extraParams = extraParams + "<social-data>" + TextUtils.htmlEncode(socialUserData) + "</social-data>";
            }

            StringBuilder request_xml = new StringBuilder();
            request_xml.append("<service-name>").append(TextUtils.htmlEncode(serviceName)).append("</service-name>");
            // userName must be non-null because createAuthenticationBlock calls trim on it.
            request_xml.append(createAuthenticationBlock(userName, password, clientName, extraParams));
            request_xml.append("<resend-issues>0</resend-issues>");
            request_xml.append("<advertising-id>" + mGeneralInfo.getAAId() + "</advertising-id>");
            request_xml.append("<vendor-id>" + mGeneralInfo.getAndroidId() + "</vendor-id>");
            HttpRequestHelper request = new HttpRequestHelper("universal-register");
            request.setAppendAuthInfo(false);
            request.setRequestBody(request_xml.toString());
            return processRequest(offlineToken, clientName, request, Service.ActivationTypes.RegisteredUser);
        }
    }

    /**
     * Unregisters one activation given by number; not guarded by mLock and does not remove the
     * service from ServiceManager.
     */
    public void deactivateDevice(Service service, String activationNumber, String clientNumber, String userName) throws Exception {

        HttpRequestHelper request = new HttpRequestHelper("unregister");
        request.setAppendAuthInfo(false);

        // The fallback order is the service's user name when non-empty, then its logon name.
        if (userName == null) {
            if (service.getUserName() != null && !service.getUserName().isEmpty()) {
                userName = service.getUserName();
            } else {
                userName = service.getLogonName();
            }
        }

        String encodedUserName = userName != null ? TextUtils.htmlEncode(userName) : null;

        // Only the service name and user name are html-encoded; activation number and client
        // number go in as given.
        String requestXml = "<service-name>" + TextUtils.htmlEncode(service.name) + "</service-name>"
                + "<authentication>"
                + "<user-name>" + encodedUserName + "</user-name>"
                + "<activation-number>" + activationNumber + "</activation-number>"
                + "<client-number>" + clientNumber + "</client-number>"
                + "</authentication>";

        request.setRequestBody(requestXml);
        request.sendRequest(service);
    }

    public void deauthorize(Service service) {
        deauthorize(service, true);
    }

    /**
     * Unregisters a service and always removes it from ServiceManager, even when the request
     * fails; a null service does nothing.
     */
    public void deauthorize(Service service, boolean removeOffiline) {

        if (service != null) {
            try {
                // Records the device account's online token as the migration source before
                // unregistering; a token retrieval failure is logged and does not stop the
                // unregistration.
                if (service.isDeviceAccount()) {
                    mMigrator.setFrom(AuthService.getOnlineToken(service));
                }
            } catch (AuthService.TokenRetrievalException e) {
                Timber.e(e);
            }

            try {
                HttpRequestHelper helper = new HttpRequestHelper("unregister");
                helper.sendRequest(service);
            } catch (Exception e) {
                Timber.e(e);
            } finally {
                Timber.tag("AuthorizationManager").d("deauthorize | service == " + service.toString());
                mServiceManager.remove(service.getName(), removeOffiline);
            }
        }
    }

    /**
     * Each activation element's attributes become one AccountDevice through AuthXmlStartListener,
     * filled while sendRequest parses the reply. Integer.parseInt throws if last-active-at or
     * created-at is missing or not an int.
     */
    public List<AccountDevice> getActivations(Service service) throws Exception {

        HttpRequestHelper request = new HttpRequestHelper("get-activations");

        Element root = request.getResponseElement();
        Element activationList = root.getChild("activation");
        List<AccountDevice> accountDevices = new ArrayList<>();
        activationList.setStartElementListener(new AuthXmlStartListener(AuthXmlStartListener.AVAILABLE_ACTIVATIONS_TYPE, accountDevices));

        request.sendRequest(service);

        return accountDevices;
    }

    /**
     * Asks universal-register for the services open to a login, sending credentials with no
     * service name. Returns null when none are listed; a single service is returned in the HashMap
     * as is. Several are sorted case-insensitively by display name. Example:
     * {"b":"Zeta","a":"alpha"} comes back ordered a, b.
     */
    public AvailableServices getAvailableServices(String offlineToken, String login, String password, String clientName) throws Exception {

        NDWrapper listElement;
        NDWrapper accountStatus;
        HashMap<String, String> servicesList = new HashMap<>(1);

        HttpRequestHelper request = new HttpRequestHelper("universal-register");
        request.setAppendAuthInfo(false);

        request.setRequestBody(createAuthenticationBlock(login, password, clientName) + "<resend-issues>0</resend-issues>");

        listElement = new NDWrapper();
        // Starts as false, so the account status is never null even when no account-status element
        // arrives.
        accountStatus = new NDWrapper<>(false);

        Element root = request.getResponseElement();
        // The start listener stores the display-service-name attribute in listElement and the end
        // listener reads it, so each name pairs with the attribute of the same element, which
        // always starts before it ends.
        Element serviceList = root.getChild("service-name");
        serviceList.setStartElementListener(new StartElementDispatcher(listElement, StartElementDispatcher.AVAILABLESERVICES_TYPE));
        serviceList.setEndTextElementListener(new EndTextElementDispatcher(EndTextElementDispatcher.AVAILABLESERVICES_TYPE, servicesList, listElement));
        Element accountStatusElement = root.getChild("account-status");
        accountStatusElement.setStartElementListener(new StartElementDispatcher(accountStatus, StartElementDispatcher.ACCOUNT_STATUS_TYPE));


        request.sendRequest(null, offlineToken);

        if (servicesList.isEmpty()) {
            return null;
        } else if (servicesList.size() == 1) {
            return new AvailableServices(servicesList, accountStatus.value != null ? (Boolean) accountStatus.value : false);
        }

        List<Map.Entry<String, String>> linkedList = new LinkedList(servicesList.entrySet());
        Collections.sort(linkedList, (first, second) -> first.getValue().compareToIgnoreCase(second.getValue()));

        // LinkedHashMap keeps the sorted insertion order that a HashMap would lose.
        LinkedHashMap<String, String> tempMap = new LinkedHashMap<>();

        for (Map.Entry<String, String> item : linkedList) {
            tempMap.put(item.getKey(), item.getValue());
        }

        return new AvailableServices(tempMap, (boolean) accountStatus.value);

    }

    private String createAuthenticationBlock(final String login, final String password, final String clientName) {
        return createAuthenticationBlock(login, password, clientName, "");
    }

    /**
     * Returns an authentication element followed by a sibling client-name element. extraParams is
     * inserted unencoded before the closing tag, so callers must encode it. The login is trimmed
     * but the password is sent exactly as given.
     */
    private String createAuthenticationBlock(final String login, final String password, final String clientName, final String extraParams) {
        StringBuilder block = new StringBuilder();
        block.append("<authentication>");
        block.append("<user-name>").append(TextUtils.htmlEncode(login.trim())).append("</user-name>");
        block.append("<user-password>").append(TextUtils.htmlEncode(password)).append("</user-password>");
        block.append("<client-number>").append(mGeneralInfo.getClientNumber()).append("</client-number>");
        block.append("<device-username>").append(TextUtils.htmlEncode(mGeneralInfo.getDeviceUserName())).append("</device-username>");
        block.append(extraParams);
        block.append("</authentication>");
        block.append("<client-name>").append(TextUtils.htmlEncode(clientName)).append("</client-name>");

        return block.toString();
    }

    /**
     * One listener class serving two element kinds, chosen by mType; both fields point at the same
     * holder.
     */
    private static class StartElementDispatcher implements StartElementListener {
        private static final int AVAILABLESERVICES_TYPE = 0;
        private static final int ACCOUNT_STATUS_TYPE = 1;

        private NDWrapper<Boolean> accountStatus;
        private NDWrapper mSaxListener;
        private int mType;

        public StartElementDispatcher(NDWrapper saxListener, int type) {
            mSaxListener = saxListener;
            mType = type;
            // The cast is unchecked and only matters for ACCOUNT_STATUS_TYPE; for
            // AVAILABLESERVICES_TYPE the same holder receives a String through mSaxListener.
            accountStatus = (NDWrapper<Boolean>) saxListener;
        }

        public void start(Attributes attributes) {
            switch (mType) {
                case AVAILABLESERVICES_TYPE:
                    mSaxListener.value = attributes.getValue("display-service-name");
                    break;
                case ACCOUNT_STATUS_TYPE:
                    // True only when the attribute is exactly "1"; any other value stores false.
                    accountStatus.value = attributes.getValue("need-email-persmissions").equals("1");
                    break;
            }
        }
    }

    /**
     * Appends one AccountDevice per matching start tag into the caller's list, so the list grows
     * in document order.
     */
    private static class AuthXmlStartListener implements StartElementListener {
        static final int AVAILABLE_ACTIVATIONS_TYPE = 0;

        private List<AccountDevice> accountDevices;
        private int mType;

        AuthXmlStartListener(int type, List accountDevices) {
            mType = type;
            this.accountDevices = accountDevices;
        }

        public void start(Attributes attributes) {
            switch (mType) {
                case AVAILABLE_ACTIVATIONS_TYPE:
                    accountDevices.add(new AccountDevice(
                            attributes.getValue("activation-number"),
                            attributes.getValue("client-number"),
                            attributes.getValue("client-name"),
                            Integer.parseInt(attributes.getValue("last-active-at")),
                            Integer.parseInt(attributes.getValue("created-at"))
                    ));
                    break;

            }
        }
    }

    /**
     * Every type constant takes the same branch and stores the element text in the holder; a type
     * outside these fourteen values would leave the holder untouched.
     */
    private static class AuthXmlEndListener implements EndTextElementListener {
        static final int SERVICE_URL_TYPE = 2;
        static final int BASEAPPLICATION_URL_TYPE = 3;
        static final int SERVICE_NAME_TYPE = 4;
        static final int DISPLAY_SERVICE_NAME_TYPE = 5;
        static final int USER_NAME_TYPE = 6;
        static final int FIRST_NAME_TYPE = 7;
        static final int LAST_NAME_TYPE = 8;
        static final int PROFILE_USER_NAME_TYPE = 9;
        static final int ACTIVATION_NUMBER_TYPE = 10;
        static final int LOGON_NAME_TYPE = 11;
        static final int PROFILE_PHOTO_URL_TYPE = 12;
        static final int ACCOUNT_NUMBER_TYPE = 13;
        static final int ACTIVATION_ID_TYPE = 1;
        static final int INTERNAL_REF_NUMBER_TYPE = 0;
        private NDWrapper<String> nameWrapper;
        private int mType;

        AuthXmlEndListener(NDWrapper<String> value, int type) {
            nameWrapper = value;
            this.mType = type;
        }

        /**
         * Each end overwrites the holder, so a repeated element keeps its last text, and an empty
         * body is stored as given.
         */
        public void end(String body) {
            switch (mType) {
                case ACTIVATION_NUMBER_TYPE:
                    nameWrapper.value = body;
                    break;
                case SERVICE_URL_TYPE:
                    nameWrapper.value = body;
                    break;
                case BASEAPPLICATION_URL_TYPE:
                    nameWrapper.value = body;
                    break;
                case SERVICE_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case DISPLAY_SERVICE_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case USER_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case FIRST_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case LAST_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case PROFILE_USER_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case LOGON_NAME_TYPE:
                    nameWrapper.value = body;
                    break;
                case PROFILE_PHOTO_URL_TYPE:
                    nameWrapper.value = body;
                    break;
                case ACCOUNT_NUMBER_TYPE:
                    nameWrapper.value = body;
                    break;
                case ACTIVATION_ID_TYPE:
                    nameWrapper.value = body;
                    break;
                case INTERNAL_REF_NUMBER_TYPE:
                    nameWrapper.value = body;
                    break;

            }
        }
    }

    /**
     * Collects service names into the shared map at each service-name end, using the display name
     * captured by StartElementDispatcher.
     */
    private static class EndTextElementDispatcher implements EndTextElementListener {
        private static final int AVAILABLESERVICES_TYPE = 0;

        private HashMap<String, String> serviceMap;
        private NDWrapper<String> serviceName;
        private int mType;

        public EndTextElementDispatcher(int type, HashMap<String, String> map, NDWrapper<String> serviceName) {
            mType = type;
            serviceMap = map;
            this.serviceName = serviceName;
        }

        public void end(String bodyString) {
            switch (mType) {
                // Empty bodies are skipped, and a duplicated service name keeps the display name
                // from its last occurrence.
                case AVAILABLESERVICES_TYPE:
                    // maps the service name to its display name, falling back to the service name itself
                    if (!TextUtils.isEmpty(bodyString)) {
                        serviceMap.put(bodyString, TextUtils.isEmpty(serviceName.value) ? bodyString : serviceName.value);
                    }
                    break;
            }
        }
    }
}
