/*
 * Builds XML requests, posts them to a server picked from a small named endpoint map, parses the
 * XML reply, and turns its error codes into bus events or exceptions while collecting server-sent
 * commands in one process-wide list. init must run first: it records the instant-app flag that
 * every constructor reads, fills the endpoint map and selects the active key. Each instance holds
 * one request type and body; sendRequest wraps the body in the envelope from getRequestTemplate,
 * adds auth data through getRequestBody, and feeds the reply to the android.sax listeners set up
 * in the constructor or to an XmlNode tree. Static helpers cover plain GET downloads and SAX
 * parsing of fetched content.
 */
package com.evsanor.dravino.android.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.sax.Element;
import android.sax.RootElement;
import android.sax.TextElementListener;
import android.text.TextUtils;
import android.util.Xml;

import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.BuildConfig;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogManager;
import com.evsanor.dravino.android.core.catalog.Language;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.events.AuthorizedServiceNotValidEvent;
import com.evsanor.dravino.android.core.events.UnauthorizedServiceNotValidEvent;
import com.evsanor.dravino.android.core.net.exception.DeviceLimitException;
import com.evsanor.dravino.android.core.net.exception.ResponseException;
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.network.config.HostResolver;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;

import timber.log.Timber;

public class HttpRequestHelper {

    private static final String TAG = "HttpRequestHelper";
    /**
     * 30000 ms, i.e. 30 seconds; the default for both connect and read timeouts in sendRequest,
     * and the fixed value for GET connections.
     */
    private static final int CONNECTION_CONNECT_TIMEOUT = 30000;

    /**
     * Boxed flag set only by init; the constructor unboxes it, so init has to run before any
     * instance is created.
     */
    private static Boolean sIsInstantApp;
    /**
     * Key into sServiceList, set through setCurrentServer; init sets it to "Productive" and may
     * then replace it from saved debug preferences.
     */
    private static String sServiceKey;

    /**
     * Chosen once at class load from the testing-mode flag; getServerUrl waits on this object
     * while it is running and switchToNextServer asks it to move to another host.
     */
    private static final HostResolver sPRHostResolver = BuildConfig.IS_TESTING_MODE.get() ? new TestHostResolver() : new PRHostResolver();
    /**
     * Maps keys such as "Productive" to endpoint path strings from resources; filled only in init.
     */
    private static final HashMap<String, String> sServiceList = new HashMap<>();
    /**
     * Static, so shared by every instance and thread; every access locks on the list itself, and
     * entries stay until removeCommand takes them out.
     */
    private static final List<NDCommand> mCommands = new LinkedList<NDCommand>();
    /**
     * Text of user-activations/user-name, handed to DeviceLimitException together with
     * mAccountDevices.
     */
    private String mUsername;
    private String mRequestType;
    private String mRequestBody = "";
    private RootElement mRootElement;
    private Element mResponseElement;
    /**
     * When true and a service is given, getRequestBody prefixes the auth block and sendRequest
     * checks the service's validity first.
     */
    private boolean mAppendAuthInfo = true;
    /**
     * When false, getRequestTemplate returns the short envelope without the client-info block.
     */
    private boolean mAppendClientInfo = true;

    /**
     * Zero means success; set during parsing by a SAX listener or processResponseNode, and
     * examined only after the connection is closed.
     */
    private int mResponseErrorCode;
    private String mResponseErrorMessage;
    private ArrayList<AccountDevice> mAccountDevices = new ArrayList<>();

    private XmlNode mRootNode;
    private XmlNode mResponseNode;
    /**
     * Fixed at construction: true uses the mRootNode tree and processResponseNode, false uses the
     * SAX listeners on mRootElement.
     */
    private boolean mUseXmlNode;

    /**
     * Filled only in XmlNode mode when the reply has a response child; in SAX mode it stays null.
     */
    public XmlNode getResponseNode() {
        return mResponseNode;
    }

    /**
     * One command element from a reply: its type comes from the name attribute and its data from
     * the text of the data child.
     */
    public static class NDCommand {

        public enum Type {
            Alert,
            ReloadCatalog,
            Action
        }

        /**
         * Starts as Action, so an empty or unrecognised name leaves the command typed as Action.
         */
        private Type mName = Type.Action;
        private String mData;

        public String getData() {
            return mData;
        }

        public Type getName() {
            return mName;
        }

        public void setData(String pData) {
            mData = pData;
        }

        /**
         * Matching ignores case, e.g. "ALERT" gives Alert and both "reload_catalog" and
         * "ReloadCatalog" give ReloadCatalog; "foo" keeps the current value.
         */
        public void setNameFromString(String pName) {
            if (!TextUtils.isEmpty(pName)) {
                if ("Alert".equalsIgnoreCase(pName)) {
                    mName = Type.Alert;
                } else if ("Action".equalsIgnoreCase(pName)) {
                    mName = Type.Action;
                } else if ("reload_catalog".equalsIgnoreCase(pName) || "ReloadCatalog".equalsIgnoreCase(pName)) {
                    mName = Type.ReloadCatalog;
                }
            }
        }
    }

    /**
     * Has fifteen %s slots; getRequestTemplate fills the first thirteen with escaped client values
     * and passes "%s" into the last two, so a second String.format can insert request type and
     * body.
     */
    private static final String sSoapHead = "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><software>PRAndroid</software><version>%s</version><app-version>%s</app-version><client-type>PC</client-type>"
            + "<client-subtype>%s</client-subtype>"
            + "<system-manufacturer>%s</system-manufacturer>"
            + "<system-model>%s</system-model>"
            + "<system-platform>%s</system-platform><installkey1>%s</installkey1>"
            + "<client-locale-language>%s</client-locale-language>"
            + "<client-locale-country>%s</client-locale-country>"
            + "<client-locale-variant>%s</client-locale-variant>"
            + "<application-id>%s</application-id>"
            + "<default-service-name>%s</default-service-name>"
            + "<device-token>%s</device-token>"
            + "</client-info>"
            + "<request id='0' type='%s'>%s</request></nd>";
    /**
     * Only two slots, request type and body; returned as-is by getRequestTemplate when client info
     * is off.
     */
    private static final String sSoapHeadShort = "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
    /**
     * The %d slot takes the client number from GeneralInfo; the final %s is extra content inside
     * the authentication element, empty for plain requests and the caller's additional info in
     * setExtendedAuthRequestBody.
     */
    private static final String sResponseAuthInfo = "<service-name>%s</service-name><authentication><user-name>%s</user-name><activation-number>%s</activation-number><client-number>%d</client-number>%s</authentication>";

    public HttpRequestHelper(String pRequestType) {
        this(pRequestType, false, false);
    }

    public HttpRequestHelper(String pRequestType, boolean fullResponse) {
        this(pRequestType, fullResponse, false);
    }

    /**
     * All SAX listeners are registered once here. With fullResponse true only the command
     * listeners are set and callers attach their own to getResponseElement; XmlNode mode returns
     * early and skips SAX setup entirely.
     */
    public HttpRequestHelper(String pRequestType, boolean fullResponse, boolean pUseXmlNode) {

        if (sIsInstantApp) {
            throw new RuntimeException("Not supported for instant apps");
        }

        // An empty or null request type is rejected; throw null raises a NullPointerException.
        if (TextUtils.isEmpty(pRequestType)) {
            throw null;
        }

        mRequestType = pRequestType;
        mUseXmlNode = pUseXmlNode;

        if (mUseXmlNode) {
            mRootNode = new XmlNode();
            return;
        }

        mRootElement = new RootElement("nd");
        Element command = mRootElement.getChild("command");
        // Holder shared by the start and data listeners so that data text is stored on the command
        // created by the enclosing start tag.
        final NDWrapper<NDCommand> wrapper = new NDWrapper<NDCommand>();
        command.setStartElementListener(attributes -> {
            createCommand(wrapper, attributes);
        });
        Element commandData = command.getChild("data");
        commandData.setEndTextElementListener(body ->
            applyCommandData(wrapper, body)
        );

        mResponseElement = mRootElement.getChild("response");
        // The start listener clears error fields and devices at each response element, so a reused
        // instance does not report a previous reply's state.
        if (!fullResponse) {
            mResponseElement.setStartElementListener(attributes ->
                resetResponseState(attributes)
            );

            Element errorElement = mResponseElement.getChild("error-code");
            errorElement.setEndTextElementListener(body ->
                setResponseErrorCodeValue(body)
            );
            Element errorMessageElement = mResponseElement.getChild("error-message");
            errorMessageElement.setEndTextElementListener(body ->
                setResponseErrorMessageValue(body)
            );
            // Each activation element under user-activations becomes one AccountDevice for a
            // possible DeviceLimitException.
            Element accountDevice = mResponseElement.getChild("user-activations").getChild("activation");
            accountDevice.setStartElementListener(attributes -> addAccountDeviceFromAttributes(attributes));

            Element accountUserName = mResponseElement.getChild("user-activations").getChild("user-name");
            accountUserName.setTextElementListener(new TextElementListener() {
                @Override
                public void start(Attributes attributes) {
                }

                @Override
                public void end(String s) {
                    mUsername = s;
                }
            });
        }
    }

    /**
     * Adds the command to the shared list at its start tag, before its data arrives;
     * applyCommandData fills the data later on the same object.
     */
    private static void createCommand(NDWrapper<NDCommand> wrapper, Attributes attributes) {
        wrapper.value = new NDCommand();
        wrapper.value.setNameFromString(attributes.getValue("name"));
        synchronized (mCommands) {
            mCommands.add(wrapper.value);
        }
    }

    private static void applyCommandData(NDWrapper<NDCommand> wrapper, String body) {
        wrapper.value.setData(body);
    }

    private void resetResponseState(Attributes attributes) {
        mResponseErrorCode = 0;
        mResponseErrorMessage = null;
        mAccountDevices.clear();
    }

    private void setResponseErrorCodeValue(String body) {
        // Integer.parseInt, so non-numeric error-code text throws NumberFormatException out of the
        // parse.
        this.mResponseErrorCode = Integer.parseInt(body);
    }

    private void setResponseErrorMessageValue(String body) {
        this.mResponseErrorMessage = body;
    }

    private void addAccountDeviceFromAttributes(Attributes attributes) {
        // Both timestamp attributes are parsed with Integer.parseInt; a missing or non-numeric
        // value throws out of the parse.
        AccountDevice device = new AccountDevice(
                attributes.getValue("activation-number"),
                attributes.getValue("client-number"),
                attributes.getValue("client-name"),
                Integer.parseInt(attributes.getValue("last-active-at")),
                Integer.parseInt(attributes.getValue("created-at"))
        );
        mAccountDevices.add(device);
    }

    /**
     * Null or empty input is returned unchanged; otherwise XML special characters are escaped,
     * e.g. "A&B" becomes "A&amp;B".
     */
    private String htmlEncode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return TextUtils.htmlEncode(value);
    }

    /**
     * Service name and user name are escaped before insertion; the client number comes from the
     * shared GeneralInfo, and pBody lands inside the authentication element.
     */
    private String buildAuthInfo(Service pService, String pBody) {
        return String.format(Locale.US, sResponseAuthInfo,
                htmlEncode(pService.getName()),
                htmlEncode(pService.getUserName()),
                pService.getActivationNumber(),
                ServiceLocator.getInstance().getGeneralInfo().getClientNumber(),
                pBody);
    }

    /**
     * Use only for common commands that can arrive on any response
     */
    private void processCommonCommands(Service pService) {
        // Iterates over a copy from getCommands, so removing inside the loop is allowed; only the
        // first ReloadCatalog found is removed and run per call, any others stay queued.
        for (NDCommand command : getCommands()) {
            if (NDCommand.Type.ReloadCatalog.equals(command.getName())) {
                removeCommand(command);
                CatalogManager.get(pService).runUpdateCommand();
                break;
            }
        }
    }

    /**
     * Walks only the root's direct children: command children become NDCommand entries using their
     * first child's value as data, and a response child is kept and its error fields read.
     */
    private void processResponseNode() {
        for (XmlNode child : mRootNode.getChildren()) {
            if (child.getName().equals("command")) {
                NDCommand command = new NDCommand();
                command.setNameFromString(child.getAttribute("name"));
                command.setData(child.getChild(0).getValue());
                synchronized (mCommands) {
                    mCommands.add(command);
                }
            } else if (child.getName().equals("response")) {
                mResponseNode = child;
                if (mResponseNode.hasChild("error-code")) {
                    mResponseErrorCode = Integer.parseInt(mResponseNode.getChild("error-code").getValue());
                }
                if (mResponseNode.hasChild("error-message")) {
                    mResponseErrorMessage = mResponseNode.getChild("error-message").getValue();
                }
            }
        }
    }

    public static void removeCommand(NDCommand pCmd) {
        synchronized (mCommands) {
            mCommands.remove(pCmd);
        }
    }

    /**
     * Each Bundle key becomes an element around its escaped value, e.g. key "pin" with 1234 gives
     * <pin>1234</pin>; values pass through %s, so a null value becomes "null", and order follows
     * the Bundle's key set.
     */
    public HttpRequestHelper setRequestBody(Bundle pCredentials) {
        StringBuilder sb = new StringBuilder();
        for (String key : pCredentials.keySet()) {
            sb.append(String.format("<%1$s>%2$s</%1$s>", key, htmlEncode(String.format("%s", pCredentials.get(key)))));
        }
        mRequestBody = sb.toString();
        return this;
    }

    public static void restoreProductiveServer() {
        setCurrentServer("Productive");
    }

    public static void setCurrentServer(String pPath) {
        sServiceKey = pPath;
    }

    /**
     * Synchronized on the class so concurrent failing requests make their switch attempts one at a
     * time.
     */
    private static synchronized boolean switchToNextServer() {
        return sPRHostResolver.tryToSwitch();
    }

    /**
     * CRC32 over the server URL plus the fully formatted request, so any change in body, auth
     * data, locale or push id gives a different hash.
     */
    public String getRequestHash(Service pService) {
        String request = String.format(getRequestTemplate(), mRequestType, getRequestBody(pService));
        return FileUtil.computeCRC32(getServerUrl(pService) + request);
    }

    public String getRequestType() {
        return mRequestType;
    }

    public Element getResponseElement() {
        return mResponseElement;
    }

    public void sendRequest(Service pService) throws Exception {
        sendRequest(pService, null);
    }

    public void sendRequest(Service pService, String pUrl) throws Exception {
        sendRequest(pService, pUrl, CONNECTION_CONNECT_TIMEOUT);
    }

    public void sendRequest(Service pService, int pConnectTimeout) throws Exception {
        sendRequest(pService, null, pConnectTimeout);
    }

    private void sendRequest(Service pService, String pUrl, int pConnectTimeout) throws Exception {
        sendRequest(pService, pUrl, pConnectTimeout, pConnectTimeout);
    }

    /**
     * Order: network check, service validity, URL choice, POST write, read and parse, service
     * marked reachable, connection closed, then error-code handling and finally common commands.
     */
    public void sendRequest(Service pService, String pUrl, int pConnectTimeout, int pReadTimeout) throws Exception {
        // Tags this thread's socket traffic with 1 for TrafficStats accounting.
        TrafficStats.setThreadStatsTag(1);

        if (!NetworkConnectionManager.isNetworkAvailable()) {
            throw new IOException("No network connection");
        }

        InputStream is = null;
        // Only checked when auth info is appended; an invalid service then fails before any
        // connection is opened.
        if (mAppendAuthInfo && pService != null && !pService.isValid()) {
            throw new IllegalArgumentException("Service is not valid");
        }

        String serverUrl;
        // A null or empty pUrl takes the service or resolver URL; a caller-given URL also rules
        // out server switching in the catch below.
        if (TextUtils.isEmpty(pUrl)) {
            serverUrl = getServerUrl(pService);
        } else {
            serverUrl = pUrl;
        }
        URL url = new URL(serverUrl);
        HttpURLConnection urlConnection = null;

        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(pConnectTimeout);
            urlConnection.setReadTimeout(pReadTimeout);

            GeneralInfo generalInfo = ServiceLocator.getInstance().getGeneralInfo();
            // An absent GeneralInfo gives an empty User-Agent.
            String draviNoBrowserString = generalInfo != null ? ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString() : "";
            urlConnection.setRequestProperty("User-Agent", draviNoBrowserString);

            try {
                try (
                        OutputStream os = urlConnection.getOutputStream();
                        OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8")
                ) {
                    // The template is formatted first, then type and body go into its two
                    // remaining slots; the body may carry the auth prefix from getRequestBody.
                    String postListRequestXml = String.format(getRequestTemplate(), mRequestType, getRequestBody(pService));
                    osw.write(postListRequestXml);
                }
                Timber.tag(TAG).d(mRequestType + "@" + serverUrl + " [RQ]");
                long start = System.currentTimeMillis();
                is = urlConnection.getInputStream();
                // get-titles outside debug mode is parsed straight from the stream without
                // buffering or logging; every other reply is read into a string first so it can be
                // logged.
                if ("get-titles".equals(mRequestType) && !ServiceLocator.getInstance().getUserSettings().isDebugMode()) {
                    if (mUseXmlNode) {
                        mRootNode.parse(is);
                        processResponseNode();
                    } else {
                        Xml.parse(is, Xml.Encoding.UTF_8, mRootElement.getContentHandler());
                    }
                } else {
                    String response;
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                        StringBuilder sb = new StringBuilder();
                        // readLine drops line breaks, so the lines are joined with nothing between
                        // them before parsing.
                        for (String line; (line = br.readLine()) != null; ) {
                            sb.append(line);
                        }
                        response = sb.toString();
                    }
                    Timber.tag(TAG).i(mRequestType + "@" + serverUrl + " (wc:" + urlConnection.getHeaderFields().get("wc")
                            + "), " + (System.currentTimeMillis() - start) + "ms, [RS]: " + response);
                    if (mUseXmlNode) {
                        mRootNode.parse(response);
                        processResponseNode();
                    } else {
                        Xml.parse(response, mRootElement.getContentHandler());
                    }
                }

                // Reached only after a full parse; the service is marked valid either way, and a
                // reachability refresh is forced only when a previously invalid service answered
                // with code 0 and auth info was sent.
                if (pService != null) {
                    pService.updateReachableTime();
                    if (mResponseErrorCode == 0 && !pService.isValid() && mAppendAuthInfo) {
                        pService.setValid(true);
                        ServiceLocator.getInstance().getServiceReachability().force();
                    } else {
                        pService.setValid(true);
                    }
                }
            } catch (SocketTimeoutException | SSLException | ConnectException e) {

                Timber.e(e);
                if (TextUtils.isEmpty(pUrl) && switchToNextServer()) {
                    Timber.tag(TAG).w("Switching server to " + sPRHostResolver.getServerUrl(sServiceList.get(sServiceKey)) + ", Reason: " + e.getMessage());
                    sendRequest(pService, pUrl, pConnectTimeout, pReadTimeout);
                    return;
                } else {
                    throw e;
                }
            } catch (FileNotFoundException e) {
                // Log the error response before rethrowing
                Timber.tag(TAG).e(mRequestType + "@" + serverUrl + " (wc:" + urlConnection.getHeaderFields().get("wc") +
                        "), [RS]: " + urlConnection.getResponseCode() + "\n" + FileUtil.readStream(urlConnection.getErrorStream()).toString());
                throw e;
            } finally {
                // Closes the stream on every path; a failing close is only logged.
                if (is != null) try {
                    is.close();
                } catch (IOException e1) {
                    Timber.e(e1);
                }
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Uses fields filled during parsing, after the connection is already closed.
        if (mResponseErrorCode != 0) {
            Timber.tag(TAG).e(mResponseErrorMessage + " (" + mResponseErrorCode + ") on " + mRequestType);

            // For non-device accounts, 203, 204 and 206 post the authorized-invalid event, run
            // common commands and return without throwing.
            if (pService != null && !pService.isDeviceAccount()) {
                switch (mResponseErrorCode) {
                    case 203:
                    case 204:
                    case 206:
                        RxBus.getDefault().postEvent(new AuthorizedServiceNotValidEvent(pService));
                        processCommonCommands(pService);
                        return;
                }
            }

            // Otherwise 204 posts the unauthorized event and continues to common commands, 201 and
            // 202 throw DeviceLimitException with the collected devices, and any other code
            // throws, e.g. 500 gives ResponseException(500, message).
            switch (mResponseErrorCode) {
                case 204:
                    if (pService != null) {
                        RxBus.getDefault().postEvent(new UnauthorizedServiceNotValidEvent(pService));
                    }
                    break;
                case 201:
                case 202:
                    throw new DeviceLimitException(mResponseErrorCode, mResponseErrorMessage, mAccountDevices, mUsername);
                default:
                    throw new ResponseException(mResponseErrorCode, mResponseErrorMessage);
            }
        }

        processCommonCommands(pService);
    }

    /**
     * Deferred: nothing is sent until subscription, then sendRequest runs on the io scheduler and
     * the response node is emitted; in SAX mode that node is null.
     */
    public Single<Optional<XmlNode>> sendRequestAsync(final Service pService) {
        return Single.fromCallable(() -> {
            sendRequest(pService);
            return Optional.of(getResponseNode());
        }).subscribeOn(Schedulers.io());
    }

    public HttpRequestHelper setAppendAuthInfo(boolean pAppend) {
        this.mAppendAuthInfo = pAppend;
        return this;
    }

    public HttpRequestHelper setAppendClientInfo(boolean pAppend) {
        this.mAppendClientInfo = pAppend;
        return this;
    }

    /**
     * Puts the auth block, with additionalServiceInfo inside it, ahead of the content and turns
     * auth appending off so getRequestBody does not add a second block.
     */
    public HttpRequestHelper setExtendedAuthRequestBody(Service service, String additionalServiceInfo, String bodyRequestContent) {
        mAppendAuthInfo = false;
        StringBuilder body = new StringBuilder();

        body.append(buildAuthInfo(service, additionalServiceInfo));
        body.append(bodyRequestContent);

        this.mRequestBody = body.toString();
        return this;
    }

    public HttpRequestHelper setRequestBody(String pRequest) {
        mRequestBody = pRequest;
        return this;
    }

    private String getRequestBody(Service pService) {
        if (!mAppendAuthInfo || pService == null) {
            return mRequestBody;
        } else {
            return buildAuthInfo(pService, "") + mRequestBody;
        }
    }

    /**
     * Keys come out in HashMap iteration order, not in the order init added them.
     */
    public static String[] getServiceList() {
        String[] list = new String[sServiceList.size()];
        int index = 0;
        for (String key : sServiceList.keySet()) {
            list[index++] = key;
        }
        return list;
    }

    /**
     * Returns a format string, not a finished request: client values are escaped and filled in,
     * while type and body remain %s slots for the caller's second format.
     */
    private String getRequestTemplate() {
        String appName = ServiceLocator.getInstance().getGeneralInfo().getServiceName();
        ServiceLocator.getInstance().getAppConfiguration().getAppMode();
        if (!mAppendClientInfo) {
            return sSoapHeadShort;
        }
        return String.format(sSoapHead,
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAppVersion()),
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAppVersion()),
                htmlEncode(GlobalConfiguration.isTablet() ? "AndroidTablet" : "AndroidPhone"),
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getSystemManufacturer()),
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getSystemModel()),
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAndroidOsVersion()),
                htmlEncode(ServiceLocator.getInstance().getGeneralInfo().getAffiliation()),
                htmlEncode(Language.convertIsoJava2Net(Locale.getDefault().getLanguage())),
                htmlEncode(Locale.getDefault().getCountry()),
                htmlEncode(Locale.getDefault().getVariant()),
                htmlEncode(ServiceLocator.getInstance().getContext().getPackageName()),
                htmlEncode(appName),
                htmlEncode(ServiceLocator.getInstance().getUserSettings().getPushId()),
                // request type and body stay as placeholders for the caller
                "%s",
                "%s");
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate without holding it and remove
     * entries through removeCommand.
     */
    public static List<NDCommand> getCommands() {
        synchronized (mCommands) {
            return new ArrayList<NDCommand>(mCommands);
        }
    }

    /**
     * True when any pending command has the given type; scans under the list's lock.
     */
    public static boolean hasCommand(NDCommand.Type pName) {
        synchronized (mCommands) {
            for (NDCommand command : mCommands) {
                if (command.getName().equals(pName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * The connection is only configured here; it opens when the caller asks for the response code
     * or input stream.
     */
    private static HttpURLConnection createGETConnection(String contentUrl) throws IOException {
        URL url = new URL(contentUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        urlConnection.setInstanceFollowRedirects(true);
        urlConnection.setConnectTimeout(CONNECTION_CONNECT_TIMEOUT);
        urlConnection.setReadTimeout(CONNECTION_CONNECT_TIMEOUT);
        urlConnection.setRequestMethod("GET");
        return urlConnection;
    }

    /**
     * Never throws: failures are logged and give false. Only status 200 counts, e.g. 304 returns
     * false, and on any false result the output file is deleted so no partial file remains.
     */
    public static boolean downloadContent(Service pService, String contentUrl, File outputFile) {
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        boolean result = false;
        try {
            urlConnection = createGETConnection(contentUrl);
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                FileUtil.streamToFile(is, outputFile.getAbsolutePath());
                if (pService != null) {
                    pService.updateReachableTime();
                }
                result = true;
            }
        } catch (Throwable th) {
            Timber.tag(TAG).e(th, "downloadContent failed from " + contentUrl);
        } finally {
            if (!result) {
                outputFile.delete();
            }
            FileUtil.closeStream(is);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return result;
    }

    /**
     * Only createGETConnection failures propagate; errors while reading or parsing are logged and
     * swallowed. Debug mode buffers the body so it can be logged before parsing.
     */
    public static void getContent(String contentUrl, final ContentHandler handler) throws Exception {
        HttpURLConnection urlConnection = createGETConnection(contentUrl);
        InputStream is = null;
        try {
            is = urlConnection.getInputStream();
            if (ServiceLocator.getInstance().getUserSettings().isDebugMode()) {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                for (String line; (line = br.readLine()) != null; ) {
                    sb.append(line);
                }
                String content = sb.toString();
                Timber.tag(TAG).d(contentUrl + "->\n" + content);
                Xml.parse(content, handler);
            } else {
                Xml.parse(is, Xml.Encoding.UTF_8, handler);
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "getContent failed from " + contentUrl);
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e1) {
                Timber.e(e1);
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * A service's own URL wins; otherwise waits in 60-second slices while the resolver runs,
     * logging interrupts and looping, then combines the resolver's host with the selected endpoint
     * path.
     */
    public static String getServerUrl(Service pService) {
        if (pService != null && !TextUtils.isEmpty(pService.getServerUrl())) {
            return pService.getServerUrl();
        }
        synchronized (sPRHostResolver) {
            while (sPRHostResolver.isRunning()) {
                try {
                    sPRHostResolver.wait(60000);
                } catch (InterruptedException e) {
                    Timber.e(e);
                }
            }
        }
        return sPRHostResolver.getServerUrl(sServiceList.get(sServiceKey));
    }

    public static String getSelectedServiceEndpoint() {
        return sServiceList.get(sServiceKey);
    }

    /**
     * Must run before any constructor call: records the instant-app flag, fills four endpoint
     * keys, selects Productive, then applies a saved server key when debug mode is stored as on.
     */
    public static void init(Context aContext) {
        sIsInstantApp = aContext.getPackageManager().isInstantApp();
        sServiceList.put("Productive", aContext.getString(R.string.productive_server_path));
        sServiceList.put("test/dq", aContext.getString(R.string.test_dq_server_path));
        sServiceList.put("test/andriip", aContext.getString(R.string.test_andriip_server_path));
        sServiceList.put("test/qa", aContext.getString(R.string.test_qa_server_path));

        restoreProductiveServer();

        SharedPreferences prefs = aContext.getSharedPreferences(AppConfiguration.databaseName, Context.MODE_PRIVATE);
        if (prefs.getBoolean("debug_mode", false)) {
            String pathName = prefs.getString("debug_mode.server_mode", "Productive");
            setCurrentServer(pathName);
        }
        try {
            // Install a security provider when TLS is not available
            SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
            try {
                ProviderInstaller.installIfNeeded(aContext);
            } catch (Exception aE) {
                Timber.tag("ProviderInstaller").w(aE);
            }
        }
    }
}
