/*
 * Sends account-related requests for a Service and turns the replies into RxJava results or plain
 * return values. Registration, sign-up and the deprecated credit-card update build XML bodies from
 * device details in GeneralInfo and from form fields, wrapped in an authentication element and
 * sent by HttpRequestHelper without auth info. Profile, email, password, notification and deletion
 * calls go to REST paths under v1/accounts/current through JsonRequestHelper. When a profile is
 * fetched it is written to ServiceDbAdapter, set on the Service and announced on RxBus, in that
 * order, so listeners read the stored state.
 */
package com.evsanor.dravino.android.core.net;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.events.ServiceUserInfoChangedEvent;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.registration.AccountUpdateData;
import com.evsanor.dravino.android.registration.RegistrationFieldData;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.xml.XmlNode;
import com.evsanor.dravino.android.view.model.UserInfo;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class AccountManagmentService {

    /**
     * Lets a lambda store the parsed status in a holder, because a lambda cannot assign a local
     * variable of the enclosing method.
     */
    private static void setWrapperValue(NDWrapper wrap, String value) {
        wrap.value = value;
    }

    /**
     * Builds UserInfo from the current profile alone and persists its JSON under the service id.
     * It then updates the in-memory Service and posts the change event last, so subscribers see
     * the new data everywhere.
     */
    private static UserInfo updateUserProfile(Service service, JsonElement profile) throws Exception {
        UserInfo info = new UserInfo(null, null, profile.getAsJsonObject());
        ServiceDbAdapter.updateUserProfile(service.getId(), info.toJson());
        service.setUserInfo(info);
        RxBus.getDefault().postEvent(new ServiceUserInfoChangedEvent(service));
        return info;
    }

    /**
     * Positional format that repeats the tag name, e.g. format(XML_TAG_PATTERN, "carrier-id", "X")
     * gives "<carrier-id>X</carrier-id>".
     */
    private static final String XML_TAG_PATTERN = "<%1$s>%2$s</%1$s>";

    /**
     * Same persist, assign and notify sequence as updateUserProfile, but the UserInfo is built
     * from all three fetched JSON objects, each of which must be a JSON object.
     */
    private static UserInfo updateFullUserProfile(Service service, JsonElement profile, JsonElement notifications, JsonElement currentProfile) throws Exception {
        UserInfo userInfo = new UserInfo(profile.getAsJsonObject(), notifications.getAsJsonObject(), currentProfile.getAsJsonObject());
        ServiceDbAdapter.updateUserProfile(service.getId(), userInfo.toJson());
        service.setUserInfo(userInfo);
        RxBus.getDefault().postEvent(new ServiceUserInfoChangedEvent(service));
        return userInfo;
    }

    /**
     * Deletes user account for specified service
     * @param service required for account to be deleted.
     * @return result of deleting account
     */
    public static Completable deleteAccount(Service service) {
        // Issues a DELETE and drops the response body, so the Completable only reports success or
        // failure.
        return new JsonRequestHelper(service, "v1/accounts/current")
            .delete()
            .toCompletable();
    }

    /**
     * Sends a register-account request whose body is built from device data and form fields, and
     * succeeds only if the reply status starts with "ok".
     */
    public static Completable registerAccount(SparseArray<RegistrationFieldData> values) {
            GeneralInfo info = ServiceLocator.getInstance().getGeneralInfo();
            // May be null, in which case the activation-number element is sent empty.
            Service activeService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();

            HttpRequestHelper registrationHttpHelper = new HttpRequestHelper("register-account", false, true);
            registrationHttpHelper.setAppendAuthInfo(false);

            StringBuilder registrationRequest = new StringBuilder();

            // Free-text values go through htmlEncode so markup characters cannot break the XML
            // body.
            registrationRequest.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(info.getDeviceUserName())));
            registrationRequest.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(info.getNetworkOperatorName())));
            registrationRequest.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", info.getClientNumber()));
            registrationRequest.append(String.format(XML_TAG_PATTERN, "activation-number", activeService != null ? activeService.getActivationNumber() : ""));
            registrationRequest.append("<advertising-id>" + info.getAAId() + "</advertising-id>");
            registrationRequest.append("<vendor-id>" + info.getAndroidId() + "</vendor-id>");

            // SparseArray is walked by index, i.e. in ascending key order. Fields with a null or
            // empty value get no element at all.
            for (int i = 0; i < values.size(); ++i) {
                RegistrationFieldData data = values.valueAt(i);
                String xmlValue = data.getXmlEntryValue();
                if (!TextUtils.isEmpty(xmlValue)) {
                    registrationRequest.append(String.format(XML_TAG_PATTERN, data.getXmlEntryName(), TextUtils.htmlEncode(xmlValue)));
                }
            }
            // Everything is nested in one authentication root, e.g.
            // "<authentication><device-username>…</device-username>…</authentication>".
            registrationHttpHelper.setRequestBody(String.format(XML_TAG_PATTERN, "authentication", registrationRequest.toString()));

            // The parsed reply is handed to checkRegistrationStatus, which turns a status that is
            // not "ok" into an error.
            return registrationHttpHelper.sendRequestAsync(activeService)
                    .flatMapCompletable(AccountManagmentService::checkRegistrationStatus);
    }

    // Completes only when the response status starts with "ok", otherwise fails with the status as message
    private static CompletableSource checkRegistrationStatus(Optional<XmlNode> nodeOptional) throws Exception {
        String status;
        if (nodeOptional.getValue() == null) {
            status = "";
        } else {
            status = nodeOptional.getValue().getChildValue("status");
        }
        // Example: a status of "OK created" is lowercased to "ok created" and completes. A status
        // of "Denied" fails with message "Denied", and a missing reply fails with an empty
        // message.
        if (!TextUtils.isEmpty(status) && status.toLowerCase().startsWith("ok")) {
            return Completable.complete();
        }
        return Completable.error(new RuntimeException(status));
    }

    /**
     * Ignores the reply entirely, so sign-up succeeds whenever the request itself succeeds.
     */
    private static CompletableSource completeSignUp(Optional<XmlNode> nodeOptional) throws Exception {
        return Completable.complete();
    }

    /**
     * Builds the same body as registerAccount but sends it as "sign-up", and it does not check the
     * status in the reply.
     */
    public static Completable signUp(SparseArray<RegistrationFieldData> values) {
        GeneralInfo info = ServiceLocator.getInstance().getGeneralInfo();
        Service activeService = ServiceLocator.getInstance().getServiceManager().getPrimaryService();

        HttpRequestHelper signUpHttpHelper = new HttpRequestHelper("sign-up", false, true);
        signUpHttpHelper.setAppendAuthInfo(false);

        StringBuilder signUpRequest = new StringBuilder();

        signUpRequest.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(info.getDeviceUserName())));
        signUpRequest.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(info.getNetworkOperatorName())));
        signUpRequest.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", info.getClientNumber()));
        signUpRequest.append(String.format(XML_TAG_PATTERN, "activation-number", activeService != null ? activeService.getActivationNumber() : ""));
        signUpRequest.append("<advertising-id>" + info.getAAId() + "</advertising-id>");
        signUpRequest.append("<vendor-id>" + info.getAndroidId() + "</vendor-id>");

        for (int i = 0; i < values.size(); ++i) {
            RegistrationFieldData data = values.valueAt(i);
            String xmlValue = data.getXmlEntryValue();
            if (!TextUtils.isEmpty(xmlValue)) {
                signUpRequest.append(String.format(XML_TAG_PATTERN, data.getXmlEntryName(), TextUtils.htmlEncode(xmlValue)));
            }
        }
        signUpHttpHelper.setRequestBody(String.format(XML_TAG_PATTERN, "authentication", signUpRequest.toString()));

        return signUpHttpHelper.sendRequestAsync(activeService)
                .flatMapCompletable(AccountManagmentService::completeSignUp);
    }

    /**
     * Result returned by updateCreditCard. Success shows as an empty errorCodes list, because
     * status is set to "ok" on both the success and the failure path.
     */
    public static class UpdateAccountStatus {

        /**
         * Code paired with every error message that updateCreditCard adds.
         */
        public static final int BILLING_ERROR_CODE = 606;

        /** Status of operation. */
        public String status;

        /** Error codes and descriptions of errors that occurred during update. */
        public List<Pair<Integer, String>> errorCodes;

        public String challengeUrl;

        public String pendingOrderId;
    }

    /**
     * Uses andThen, so the password change is subscribed only after the email save completes, and
     * a failed email save skips it.
     */
    public static Completable setEmailAndUserPassword(Service service, String email, String currentPassword, String newPassword) {
        final UserInfo newUserInfo = UserInfo.createFromEmail(email);
        final Completable updateEmailCompletable = AccountManagmentService.saveUserEmail(service, newUserInfo);
        final Completable setPasswordCompletable = setUserPassword(service, currentPassword, newPassword);
        return updateEmailCompletable.andThen(setPasswordCompletable);
    }

    public static Completable setUserPassword(Service service, String currentPassword, String newPassword) {
        
        return AccountManagmentService.changeUserPassword(service, currentPassword, newPassword);
    }

    /**
     * Blocking call that sends the Bundle as the request body and throws if the request fails.
     */
    public static void setUserSettings(Bundle bundle, Service service) throws Exception{
        HttpRequestHelper helper = new HttpRequestHelper("set-user-settings");
        helper.setRequestBody(bundle);
        helper.sendRequest(service);
    }

    @Deprecated
    public static UpdateAccountStatus updateCreditCard(Service service, AccountUpdateData updateData, boolean isTrial) {

        // Filled while the reply is parsed and left null if it contains no status element.
        final NDWrapper<String> resultStatusWrapper = new NDWrapper<>();

        HttpRequestHelper creditCardRequestHelper = new HttpRequestHelper("update-credit-card");
        creditCardRequestHelper.setAppendAuthInfo(false);

        //form request body
        StringBuilder requestBody = new StringBuilder();

        requestBody.append(String.format(XML_TAG_PATTERN, "device-username", TextUtils.htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getDeviceUserName())));
        requestBody.append(String.format(XML_TAG_PATTERN, "carrier-id", TextUtils.htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getNetworkOperatorName())));
        requestBody.append(String.format(Locale.US, XML_TAG_PATTERN, "client-number", ServiceLocator.getInstance().getGeneralInfo().getClientNumber()));
        requestBody.append(String.format(XML_TAG_PATTERN, "activation-number", service.getActivationNumber()));

        // Each pair becomes an element named by its first value.
        for (Pair<String, String> param : updateData.getUpdateData()) {
            requestBody.append(String.format(XML_TAG_PATTERN, param.first, param.second));
        }
        if (isTrial) {
            requestBody.append(String.format(XML_TAG_PATTERN, "is-for-trial", "1"));
        }
        creditCardRequestHelper.setRequestBody(String.format(XML_TAG_PATTERN, "authentication", requestBody.toString()));
        // Must be registered before sendRequest so that it fires while the reply is being parsed.
        creditCardRequestHelper.getResponseElement().getChild("status").setEndTextElementListener(
                value -> setWrapperValue(resultStatusWrapper, value)
        );

        UpdateAccountStatus errorStatus = new UpdateAccountStatus();
        errorStatus.errorCodes = new ArrayList<>();

        // On any exception the method returns at once with a single billing error that carries the
        // exception message, and status stays null.
        try {
            creditCardRequestHelper.sendRequest(service);
        } catch (Exception ex) {
            Timber.e(ex);
            errorStatus.errorCodes.add(new Pair<Integer, String>(UpdateAccountStatus.BILLING_ERROR_CODE, ex.getMessage()));
            return errorStatus;
        }

        // Case-insensitive check, so "ok", "Ok" and "OK" all pass. A missing status adds the
        // generic billing error.
        if (resultStatusWrapper.value == null || !resultStatusWrapper.value.toUpperCase().startsWith("OK")) {
            errorStatus.errorCodes.add(new Pair<Integer, String>(UpdateAccountStatus.BILLING_ERROR_CODE, "Unable to update credit info"));
        }
        errorStatus.status = "ok";
        return errorStatus;
    }

    public static Single<UserInfo> getCurrentProfile(Service service) {
        // Device accounts fetch only the current profile and keep the other UserInfo parts null.
        if (service.isDeviceAccount()) {
            return UserService.getCurrentProfile()
                    .map(profile -> updateUserProfile(service, profile));
        }
        // zip waits for all three requests and fails as a whole if any one of them fails. Only
        // after all three succeed is the combined profile stored and announced.
        return Single.zip(
                getUserProfile(service),
                getUserNotificationSettings(service),
                UserService.getCurrentProfile(),
                (userProfile, userNotifications, userInfo) -> updateFullUserProfile(service, userProfile, userNotifications, userInfo));
    }

    private static Single<JsonElement> getUserProfile(Service service) {
        return new JsonRequestHelper(service, "v1/accounts/current/profile").get();
    }

    private static Single<JsonElement> getUserNotificationSettings(Service service) {
        return new JsonRequestHelper(service, "v1/accounts/current/notificationsettings").get();
    }

    /**
     * Sends only the parts that differ from defaultUser, and completes at once if nothing changed.
     */
    public static Completable saveCurrentProfile(Service service, UserInfo defaultUser, UserInfo newUserInfo) {
        boolean isEmailChanged = newUserInfo.isEmailChanged(defaultUser);
        boolean isInfoChanged = newUserInfo.isInfoChanged(defaultUser);
        boolean isUserNotificationChanged = newUserInfo.isUserNotificationChanged(defaultUser);
        if (!(isEmailChanged || isInfoChanged || isUserNotificationChanged)) {
            return Completable.complete();
        }
        List<Completable> completables = new ArrayList<>();
        if (isInfoChanged) {
            completables.add(saveUserInfo(service, newUserInfo));
        }
        if (isEmailChanged) {
            completables.add(saveUserEmail(service, newUserInfo));
        }
        if (isUserNotificationChanged) {
            completables.add(saveUserNotifications(service, newUserInfo));
        }
        // The selected requests run together. The result completes when all of them complete and
        // errors if any one errors.
        return Completable.merge(completables);
    }

    private static Completable saveUserInfo(Service service, UserInfo newUserInfo) {
        return new JsonRequestHelper(service, "v1/accounts/current/profile")
            .setRequestBody(newUserInfo.getUserInfoJson())
            .put()
            .toCompletable();
    }

    private static Completable saveUserEmail(Service service, UserInfo newUserInfo) {
        return new JsonRequestHelper(service, "v1/accounts/current/email")
            .setRequestBody(newUserInfo.getEmailJson())
            .put()
            .toCompletable();
    }

    private static Completable saveUserNotifications(Service service, UserInfo newUserInfo) {
        return new JsonRequestHelper(service, "v1/accounts/current/notificationsettings")
            .setRequestBody(newUserInfo.getUserNotificationJson())
            .put()
            .toCompletable();
    }

    /**
     * The UserInfo is built with empty strings only to produce the notification JSON. Both Boolean
     * arguments are unboxed, so a null value throws NullPointerException.
     */
    public static Completable saveUserNotifications(Service service, Boolean enableEmail, Boolean enablePush) {
        return new JsonRequestHelper(service, "v1/accounts/current/notificationsettings")
                .setRequestBody(new UserInfo("", "", "", "", enableEmail.booleanValue(), enablePush.booleanValue()).getUserNotificationJson())
                .put()
                .toCompletable();
    }

    public static Completable changeUserPassword(Service service, String currentPassword, String newPassword) {
        JsonObject jsonObject = new JsonObject();
        // A null current password leaves the field out, while an empty string is still sent.
        if (currentPassword != null) {
            jsonObject.addProperty("currentPassword", currentPassword);
        }
        // A null or empty new password is left out of the body.
        if (!TextUtils.isEmpty(newPassword)) {
            jsonObject.addProperty("newPassword", newPassword);
        }
        return new JsonRequestHelper(service, "v1/accounts/current/password")
            .setRequestBody(jsonObject)
            .put()
            .toCompletable();
    }

    /**
     * Sent through the primary service and posts the email as logonName.
     */
    public static Completable recoverPassword(String email) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("logonName", email);
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "auth/RecoverPassword")
            .setRequestBody(jsonObject)
            .post()
            .toCompletable();
    }
}
