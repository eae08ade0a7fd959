/*
 * Bridges JSON messages from a script running in a WebView to the app. sendMessage parses each
 * message, reads its faTrigger field and dispatches it to a handler; most handlers answer by
 * loading a javascript: URL that passes a Base64 payload and the caller's callback id back into
 * the page. The handlers share mutable state across messages: the pending loginType and submit
 * from recordSubmit, the detected newAsset and multi-step progress from tAssetDetection,
 * assetCount from the first background query, and per-domain login attempts. The expected order is
 * firstBackgroundQuery, then detection and recordSubmit around a form submit, then
 * secondBackgroundQuery, which reads and clears that state. Work touching the WebView or the
 * listener is scheduled on the Android main thread through RxJava, and errors in it end quietly.
 */
package com.evvibex.intel.ui.browser.cs;

import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evvibex.api.v0.android.ParcelableAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.network.RestServiceComponentProvider;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.ui.browser.BrowserAccountSelectorDialogFragment;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.spongycastle.crypto.CryptoException;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import unnamed.GsonHolder;

/**
 * Implements the account selector's listener so that a chosen asset can be returned to the page
 * under the callback id of the tooltip request that opened the selector.
 */
public class IsolatedJavascriptInterface implements BrowserAccountSelectorDialogFragment.OnAssetSelectedListener {
    /**
     * Set only by an automatic login result in secondBackgroundQuery and cleared by tIgnoreTab. A
     * manual login leaves it as it was, so onLoginResult then repeats the previous value.
     */
    private boolean loggedIn = false;
    /**
     * Login attempt history keyed by the base domain from the DomainValidator, so URLs that
     * resolve to the same base domain share one History. It is written by tIgnoreTab and read by
     * firstBackgroundQuery.
     */
    private final Map<String, History> loginAttemptRecorder = new HashMap<>();
    private WebView sourceWebView;

    /**
     * The forms object from the last tooltip-accountSelector message, held until the user picks an
     * account and then sent back with it. It is cleared after each send.
     */
    private JsonObject formForAccountSelector;

    /**
     * Values of the faTrigger field that sendMessage dispatches on.
     */
    public static final String MESSAGE_MIXPANEL_TRACK = "mixpanel_track";

    public static final String MESSAGE_FIRST_BACKGROUND_QUERY = "firstBackgroundQuery";
    public static final String MESSAGE_TOOLTIP_ACCOUNT_SELECTOR = "tooltip-accountSelector";
    public static final String MESSAGE_SECOND_BACKGROUND_QUERY = "secondBackgroundQuery";

    public static final String MESSAGE_T_IGNORE_TAB = "tIgnoreTab";
    public static final String MESSAGE_T_ASSET_DETECTION = "tAssetDetection";
    public static final String MESSAGE_RECORD_SUBMIT = "recordSubmit";

    /**
     * Partial form types from asset detection; a finished password step ends the multi-step state.
     */
    public static final String MULTISTEP_TYPE_USERNAME = "username";
    public static final String MULTISTEP_TYPE_PASSWORD = "password";
    /**
     * Login type values. Any type that does not contain "manual" is treated as an automatic login
     * when the result arrives.
     */
    public static final String LOGIN_TYPE_MANUAL = "manual";
    public static final String LOGIN_TYPE_ONE_CLICK_LOGIN = "one_click_login";
    public static final String LOGIN_TYPE_SEAMLESSS_LOGIN = "seamless_login";
    /**
     * Only tracking events with this name are forwarded to analytics; all others are dropped.
     */
    private static final String FILL_FORM_REQUEST = "fillForm";
    private final AssetInfoProvider assetInfoProvider;
    private final StatHelper statHelper;

    /**
     * Multi-step login progress carried between asset detection messages and cleared by the second
     * background query.
     */
    private BackgroundState backgroundState = new BackgroundState();
    /**
     * Type of the login in progress, taken from the recorded submit. It is cleared once a login
     * result is handled, so a non-null value means a submit is still awaiting its result.
     */
    private String loginType;
    /**
     * Stored by the first background query so that the later login report can include the count
     * for the domain.
     */
    private int assetCount;
    /**
     * Asset built from a detected login form. It is kept until the second background query hands
     * it to the listener once and then clears it.
     */
    private Asset newAsset;
    /**
     * Last recorded submit details. reportLoginResult reads them, and they are not cleared after
     * reporting.
     */
    private RecordSubmitResponse.SubmitResponse submit;
    private ContentScriptCallbackListener csCallBackListener;
    private final DomainValidator domainValidator;

    public IsolatedJavascriptInterface(WebView sourceWebView, AssetInfoProvider assetInfoProvider,
                                       StatHelper statHelper, ContentScriptCallbackListener callbackListener, DomainValidator domainValidator) {
        this.sourceWebView = sourceWebView;
        this.assetInfoProvider = assetInfoProvider;
        this.statHelper = statHelper;
        this.csCallBackListener = callbackListener;
        // A new interface starts as finished; sendMessage moves it to in progress for every
        // message except the tracking one.
        this.state = InjectionState.INJECTION_FINISHED;
        this.domainValidator = domainValidator;
    }

    /**
     * Encodes the payload with NO_WRAP, so the URL has no line breaks, and the Base64 alphabet
     * contains no quotes, so the payload cannot end the single-quoted argument. For example,
     * callback id "7" with response "{}" loads a call whose arguments are '7' and 'e30='.
     */
    private String buildJavascriptCallback(String callbackId, String responseData) {
        String responseToCs = String.format("%s/%s", responseData, callbackId);
        String base64Encoded = Base64.encodeToString(responseData.getBytes(), Base64.NO_WRAP);
        return String.format("javascript: chrome.runtime.callbacks.executeListener('%s', '%s');", callbackId, base64Encoded);
    }

    /**
     * Forwards a fillForm event to analytics as a "Form automatically filled" signal, copying only
     * the params whose names are on the fixed list. Other events are ignored, and no callback is
     * sent to the page.
     */
    private void processMixpanelTrack(JsonObject message) {
        JsonObject properties = new JsonObject();
        final String eventName = message.get("mixpanel_event").getAsString();
        if (FILL_FORM_REQUEST.equals(eventName)) {
            final JsonObject mixpanelParams = message.get("mixpanel_params").getAsJsonObject();
            for (final Map.Entry<String, JsonElement> entry : mixpanelParams.entrySet()) {
                final String paramName = entry.getKey();
                // Every value is read as a string before the name check, so each param, whether
                // kept or not, must be a JSON primitive; a nested object or null value throws
                // here.
                final String paramVal = entry.getValue().getAsString();
                final String paramWithVal = String.format("%s: %s", paramName, paramVal);
                if ("website_url".equals(paramName) || "context".equals(paramName) || "browser_name".equals(paramName) || "browser_version".equals(paramName) || "form_type".equals(paramName) || "asset_count_for_domain".equals(paramName) || "form_is_in_iframe".equals(paramName) || "pb_cs_version".equals(paramName) || "domain".equals(paramName) || "form".equals(paramName) || "form_detection_technique".equals(paramName) || "form_selector".equals(paramName) || "atlas_failed_forms_found".equals(paramName) || "form_is_visible".equals(paramName) || "form_with_captcha".equals(paramName) || "page_request_time_in_ms".equals(paramName) || "perf_timing_since_dom_interactive".equals(paramName) || "perf_timing_since_dom_loading".equals(paramName) || "is_cs_reinit".equals(paramName)) {
                    // The original JSON element is kept rather than the string read above, so
                    // numbers and booleans keep their types.
                    properties.add(paramName, entry.getValue());
                }
            }
            try {
                statHelper.postSimpleSignal("Form automatically filled", new Props(properties.toString()));
            } catch (JSONException e) {
                new StringBuilder().append("Could not log ").append(eventName);
            }
        }
    }

    /**
     * Answers the page's first query with the assets matching the current URL, whether a login was
     * attempted on its base domain, form and rule data for the domain, whether a login is pending,
     * and the multi-step state.
     */
    private void processFirstBackgroundQuery(final String callbackId, final JsonObject message, final Gson gson) {
        final FirstBackgroundMessage firstBgQuery = gson.fromJson(message, FirstBackgroundMessage.class);
        JsonElement formsJson = null;
        JsonElement rulesJson = null;
        // Forms and rules are fetched only when the message asks for them; otherwise both stay
        // null in the response.
        if (firstBgQuery.needsMetaForUrl()) {

            // The base URL comes from a system property with a built-in fallback. These two
            // requests run synchronously on the thread that called sendMessage, before the
            // main-thread work below is scheduled.
            Retrofit retrofit = new Retrofit
                    .Builder()
                    .baseUrl(System.getProperty("evvibex.formsUrl", "https://m.forms.example"))
                    .client(RestServiceComponentProvider.basicOkHttpClient(false))
                    .addConverterFactory(RestServiceComponentProvider.basicGsonConverterFactory())
                    .build();
            final FormsAPI formsServiceForAtlas = retrofit.create(FormsAPI.class);
            final RulesAPI rulesServiceForAtlas = retrofit.create(RulesAPI.class);
            String previouslyResolvedDomain = firstBgQuery.getDomain();
            AtlasFormsResult atlasResults = null;
            try {
                // A failed request leaves the result null, so the response simply carries no
                // forms.
                atlasResults = formsServiceForAtlas.getFormsForUrl(previouslyResolvedDomain).execute().body();
            } catch (Exception e) {
            }
            Map rulesMap = null;
            try {
                rulesMap = rulesServiceForAtlas.getRules().execute().body();
            } catch (IOException e) {
            }

            // Both services return maps keyed by domain, and only the entry for the domain named
            // in the message is sent. For example, with domain "a.com" the forms come from
            // results.get("a.com"), and a missing key gives null.
            formsJson = (atlasResults != null && atlasResults.getResults() != null) ? atlasResults.getResults().get(previouslyResolvedDomain) : null;
            rulesJson = (rulesMap != null) && (rulesMap.get(previouslyResolvedDomain) != null) ? (JsonElement) rulesMap.get(previouslyResolvedDomain) : null;
        }
        // Effectively final copies, so the anonymous callback can capture them.
        final JsonElement finalFormsJson = formsJson;
        final JsonElement finalRulesJson = rulesJson;
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                final String url = sourceWebView.getUrl();
                final List<Asset> assets = csCallBackListener.filterAssetList(url);
                csCallBackListener.resetLatestOneTapRequest();
                // Kept in a field for the login report sent after the second background query.
                assetCount = assetInfoProvider.getAssetCountForDomain(firstBgQuery.getDomain());
                // A single asset with the security factor on is added a second time, so the list
                // goes from one entry to two entries for the same asset. filterAssetList must
                // return a modifiable list for this add to succeed.
                if ((assets.size() == 1) && (assets.get(0).isSecurityFactorActivated())) {
                    assets.add(assets.get(0));
                }

                AtlasMetaForUrl meta = new AtlasMetaForUrl(finalFormsJson, finalRulesJson);

                // loginType != null tells the page that a submit is still waiting for its result.
                FirstBackgroundResponse firstBackgroundResponse = FirstBackgroundResponse.createFirstBgResponse(JSONAssets.loadAssets(assets.toArray(new Asset[0]), assetInfoProvider), wasLoginAttempted(url), meta, loginType != null, backgroundState.multistep);
                final String bgResponseToCs = gson.toJson(firstBackgroundResponse);
                sourceWebView.loadUrl(buildJavascriptCallback(callbackId, bgResponseToCs));
            }
        };
        // Runs on the main thread, where WebView calls must be made. Any error is turned into a
        // null item, so the sequence ends without sending a callback to the page.
        Observable
                .create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void addListener(String listenerId) {
        String.format("%s", listenerId);
    }

    /**
     * Stores the forms from the message and asks the listener to show the assets for the current
     * URL. It passes this object and the callback id, so the selection can later be answered
     * through onAssetSelected.
     */
    private void processAccountSelector(final String callbackId, final JsonObject accountSelectorMessage) {
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {

            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try {
                    formForAccountSelector = accountSelectorMessage.get("options").getAsJsonObject().get("forms").getAsJsonObject();

                    String url = sourceWebView.getUrl();
                    List<Asset> assets = csCallBackListener.filterAssetList(url);
                    List<ParcelableAsset> parcelableAssets = ParcelableAsset.wrapAssets(assets);
                    // The cast requires wrapAssets to return an ArrayList; otherwise the resulting
                    // exception goes to onError and the selector is not shown.
                    csCallBackListener.onAssetListLoaded((ArrayList<ParcelableAsset>) parcelableAssets, domainValidator.getBaseDomain(url), IsolatedJavascriptInterface.this, callbackId);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        };
        Observable.<Void>create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Records the submit details and their login type, unless a one-click or seamless login is
     * already pending. In that case the message is ignored, so the pending type survives until the
     * result arrives. For example, a pending "seamless_login" stays, while a pending null or
     * "manual" is replaced by the submit's type.
     */
    private void processRecordSubmit(final JsonObject submitResponse, final Gson gson) {
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (loginType != null && (loginType.equals(LOGIN_TYPE_ONE_CLICK_LOGIN) || loginType.equals(LOGIN_TYPE_SEAMLESSS_LOGIN))) {
                } else {
                    final RecordSubmitResponse recordSubmitResponse = gson.fromJson(submitResponse, RecordSubmitResponse.class);
                    submit = recordSubmitResponse.getSubmitResponse();
                    loginType = submit.getLoginType();
                }
            }
        };
        Observable.<Void>create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Handles the page's report after a submit: it settles the pending login, hands over any
     * detected asset, reports the result to analytics and answers the page.
     */
    private void processSecondBackgroundQuery(final String callbackId, final JsonObject message, final Gson gson) {
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {

            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                SecondBackgroundResponse secondBackgroundResponse = new SecondBackgroundResponse();
                // Parsed with the shared Gson holder, while the response is written with the Gson
                // passed in. A message without a login result gets the default response.
                final SecondBackgroundMessage secondBgQuery = GsonHolder.gson.fromJson(message, SecondBackgroundMessage.class);

                // Only act when the message carries a login result
                if (secondBgQuery.hasLoginResult()) {

                    // Do we have a real loginType?
                    if (loginType != null) {

                        // Did we attempt an automatic login?
                        if (!loginType.contains(LOGIN_TYPE_MANUAL)) {

                            // For an automatic login, the page leaving its login page counts as
                            // success.
                            final boolean autoLoginSuccessful = !secondBgQuery.isLoginPage();

                            new StringBuilder().append("Successful auto login, login type: ").append(loginType);
                            loggedIn = autoLoginSuccessful;
                            // The response carries "f" when a login page is still shown and "s"
                            // otherwise.
                            secondBackgroundResponse = new SecondBackgroundResponse(secondBgQuery.isLoginPage() ? "f" : "s");
                        }

                        // Did we attempt a manual login?
                        else {
                            secondBgQuery.isLoginPage();
                        }

                        // A finished password step ends the multi-step login
                        if ((backgroundState.multistep != null) && backgroundState.multistep.equals(MULTISTEP_TYPE_PASSWORD)) {
                            backgroundState.multistep = null;
                        }

                        // Clearing the type lets the next recordSubmit store a new submit.
                        loginType = null;

                    }

                    // Regardless if it was a failed or successful manual or auto login
                    csCallBackListener.onLoginResult(loggedIn);

                    // A newly detected asset is handed to the listener
                    if (newAsset != null) {
                        final boolean crawl = !secondBgQuery.isLoginPage();
                        new StringBuilder().append("newAsset is not null,").append(crawl ? "trigger" : "close").append(" new asset detection");
                        // The second argument is true when the page is no longer a login page. The
                        // asset is cleared afterwards, so it is delivered only once.
                        csCallBackListener.onNewAssetDetected(newAsset, crawl);
                        newAsset = null;
                    }

                    // Uses the submit and asset count stored by earlier messages; a null login
                    // result sends an empty property set.
                    reportLoginResult(secondBgQuery.getLoginResult(), submit, sourceWebView.getUrl());
                    if (!secondBgQuery.isLoginPage()) {
                        // Only leaving the login page marks the injection finished; staying on it
                        // leaves the state as sendMessage set it.
                        resetState();
                    }
                }
                final String bgResponseToCs = gson.toJson(secondBackgroundResponse).toString();
                // Sent whether or not a login result was present, so the page's callback is
                // answered unless an error ends the sequence first.
                sourceWebView.loadUrl(buildJavascriptCallback(callbackId, bgResponseToCs));
            }
        };
        Observable
                .create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Turns form detection results into assets, assembling a username and password across two
     * steps when the form is split.
     */
    private void processTAssetDetection(final JsonObject message, final Gson gson) {
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                final AssetDetectionResponse assetDetectionResponse = gson.fromJson(message, AssetDetectionResponse.class);

                // A partial result records which step it was; the first and second background
                // queries read this later.
                if (assetDetectionResponse.isPartial())
                    backgroundState.multistep = assetDetectionResponse.getPartialType();

                new StringBuilder().append("tAssetDetection backgroundState.firstStepUsername: ").append(backgroundState.firstStepUsername);
                new StringBuilder().append("tAssetDetection newAsset: ").append(newAsset);
                new StringBuilder().append("tAssetDetection backgroundState.multistep: ").append(backgroundState.multistep);

                new StringBuilder().append("tAssetDetection assetDetectionResponse.isPartial(): ").append(assetDetectionResponse.isPartial());

                if (assetDetectionResponse.hasCompleteLoginForm()) {
                    // Each field is taken only when the input has the expected kind, and is an
                    // empty string otherwise. A form with a mismatched first input therefore still
                    // yields an asset, with an empty login.
                    String username = (assetDetectionResponse.getFirstFormInput().isUserInput() ? assetDetectionResponse.getFirstFormInput().getContent() : "");
                    String password = (assetDetectionResponse.getSecondFormInput().isPasswordInput() ? assetDetectionResponse.getSecondFormInput().getContent() : "");
                    newAsset = new Asset().withUrl(assetDetectionResponse.getUrl())
                            .withDomain(assetDetectionResponse.getDomain())
                            .withLogin(username)
                            .withPassword(password);

                    csCallBackListener.onAssetDetected(newAsset);
                } else if (assetDetectionResponse.isPartialUsernameForm()) {

                    // The username step only stores the login for the password step that follows.
                    if (assetDetectionResponse.getFirstFormInput().isUserInput())
                        backgroundState.firstStepUsername = assetDetectionResponse.getFirstFormInput().getContent();

                } else if (assetDetectionResponse.isPartialPasswordForm()) {

                    if (assetDetectionResponse.getFirstFormInput().isPasswordInput()) {
                        final String password = assetDetectionResponse.getFirstFormInput().getContent();
                        // For example, a username step with "a" followed by a password step with
                        // "b" yields an asset with login "a" and password "b". A password step
                        // with no stored username closes the update dialog instead.
                        if (!StringUtils.isEmpty(backgroundState.firstStepUsername)) {
                            newAsset = new Asset().withUrl(assetDetectionResponse.getUrl())
                                    .withDomain(assetDetectionResponse.getDomain())
                                    .withLogin(backgroundState.firstStepUsername)
                                    .withPassword(password);

                            csCallBackListener.onAssetDetected(newAsset);
                        }

                        // No username from a previous step: close the update dialog
                        else {
                            csCallBackListener.closeUpdateAssetDialog();
                        }
                    }

                    // Cleared after any password step, so a stored username pairs with at most one
                    // password.
                    backgroundState.firstStepUsername = null;

                }
            }
        };
        Observable
                .create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Counts a login attempt for the current page's base domain and clears loggedIn, so the next
     * first background query reports the attempt.
     */
    private void processTIgnoreTab() {
        Observable.OnSubscribe<Void> onSubscribe = new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                final String focusedDomain = sourceWebView.getUrl();
                recordLoginAttempt(focusedDomain);
                if (loggedIn) {
                    loggedIn = false;
                }
            }
        };
        Observable.<Void>create(onSubscribe)
                .onErrorReturn(new Func1<Throwable, Void>() {
                    @Override
                    public Void call(Throwable throwable) {
                        return null;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Reports whether the interface is still handling a login flow; sendMessage and resetState
     * change this value.
     */
    public InjectionState getState() {
        return state;
    }

    private InjectionState state;

    /**
     * The first attempt for a base domain creates a History with one attempt, and each later
     * attempt adds one, so three calls give loginAttempts 3. An existing entry not yet marked as
     * attempted restarts at one.
     */
    private void recordLoginAttempt(String domain) {
        domain = domainValidator.getBaseDomain(domain);
        if (loginAttemptRecorder.containsKey(domain)) {
            History history = loginAttemptRecorder.get(domain);
            if (history.loginAttempted) {
                history.loginAttempts++;
            } else {
                history.loginAttempted = true;
                history.loginAttempts = 1;
            }
        } else {
            History newHistory = new History();
            newHistory.loginAttempted = true;
            newHistory.loginAttempts = 1;
            loginAttemptRecorder.put(domain, newHistory);
        }
    }

    /**
     * Posts the outcome of a saved-account login to analytics, combining the page's login result
     * with the stored submit details and asset count. The property list is given as name and value
     * pairs.
     */
    private void reportLoginResult(SecondBackgroundMessage.LoginResult loginResult, RecordSubmitResponse.SubmitResponse submitResponse, String urlAfterSubmit) {
        try {
            // A null result sends the signal with no properties.
            Props props = loginResult != null ?
                    new Props(
                            "asset_count_for_domain", assetCount,
                            "context", submitResponse.getSubmissionContext(),
                            "browser_name", submitResponse.getBrowserName(),
                            "browser_version", submitResponse.getBrowserVersion(),
                            "login_successful", loginResult.wasLoginSuccessful(),
                            "login_score", loginResult.getLoginScore(),
                            "login_detect_reasons", loginResult.getLoginDetectReason(),
                            "url_after_submit", urlAfterSubmit,
                            "has_login_or_signup_form", loginResult.hasLoginOrSignUpForm(),
                            "has_two_factor_form", loginResult.hasTwoFactorForm(),
                            "has_login_link", loginResult.hasLoginLink(),
                            "has_logout_link_or_input", loginResult.hasLogoutLinkOrInput(),
                            "has_logout_link_or_input_and_login_or_signup_form", loginResult.hasLogoutLinkOrInputAndLoginOrSignUpForm(),
                            "has_login_attribute", loginResult.hasLoginAttrib(),
                            "has_logout_attribute", loginResult.hasLogoutAttribs(),
                            "has_login_url", loginResult.hasLoginUrl(),
                            "has_login_validation_error", loginResult.hasLoginValidationError(),
                            "form_selector", submitResponse.getFormSelector(),
                            "form_type", submitResponse.getFormType(),
                            "pb_cs_version", submitResponse.getContentScriptVersion(),
                            "form_detection_technique", submitResponse.getFormDetectionTechnique(),
                            "domain", submitResponse.getDomain(),
                            "is_cs_reinit", submitResponse.isCsReinit(),
                            "page_atlas_api_timeout", submitResponse.didAtlasApiTimeout(),
                            "page_atlas_forms_found_in_page", submitResponse.getAtlasFormsFoundInPage(),
                            "page_atlas_forms_from_background", submitResponse.getAtlasFormsFoundInBg(),
                            "page_atlas_forms_from_localstorage", submitResponse.getAtlasFormsFoundLocally(),
                            "page_fdetect_forms_found_in_page", submitResponse.getFdetectFormsFoundInPage(),
                            "page_request_time_in_ms", submitResponse.getPageRequestTime(),
                            "page_time_before_submit_form_in_sec", submitResponse.getPageTimeBeforeSubmit(),
                            "website_url", submitResponse.getUrl(),
                            "login_type", submitResponse.getLoginType(),
                            "is_last_chance", submitResponse.isLastChance(),
                            "page_atlas_forms_count_at_atlas_process", submitResponse.getAtlasFormsFoundAtAtlasProcess()
                    ) :
                    new Props();

            statHelper.postSimpleSignal("Logged into a saved account", props);
        } catch (UnsupportedOperationException e) {
            CrashlyticsHelper.logException(e);
        }
    }

    /**
     * Answers the tooltip request with the stored forms and the chosen asset under that request's
     * callback id. A failure while loading the callback is logged, and the stored forms are
     * cleared either way, so a second selection without a new request sends null forms.
     */
    private void sendSelectedAsset(String callbackId, Asset asset) {
        final Gson gson = new Gson();
        ResponseFromAccountSelected responseFromAccountSelected = new ResponseFromAccountSelected(formForAccountSelector, asset);
        try {
            sourceWebView.loadUrl(buildJavascriptCallback(callbackId, gson.toJson(responseFromAccountSelected)));
        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
        }
        formForAccountSelector = null;
    }

    /**
     * True only if a History exists for the URL's base domain and marks an attempt; any domain not
     * seen before gives false.
     */
    private boolean wasLoginAttempted(String domain) {
        domain = domainValidator.getBaseDomain(domain);
        return loginAttemptRecorder.containsKey(domain) && loginAttemptRecorder.get(domain).loginAttempted;
    }

    /**
     * Called by the account selector after the user picks an asset.
     */
    @Override
    public void onAssetSelected(final Asset asset, final String callbackId) {
        sendSelectedAsset(callbackId, asset);
    }

    /**
     * Marks the injection finished; the second background query calls this after a login leaves
     * the login page.
     */
    public void resetState() {
        state = InjectionState.INJECTION_FINISHED;
    }

    /**
     * Entry point for messages from the page script. The message must be JSON text for an object,
     * and the literal "undefined" is skipped. A message without faTrigger, or with an unknown
     * value, changes nothing.
     */
    public void sendMessage(final String messageToProcess, final String callbackId) {
        String query = String.format("%s/%s", messageToProcess, callbackId);
        if (!messageToProcess.equals("undefined")) {
            // Text that is not a JSON object throws here, and the exception goes back to the
            // caller.
            JsonObject requestFromCs = new JsonParser().parse(messageToProcess).getAsJsonObject();
            final Gson gson = new Gson();
            JsonElement messageType = requestFromCs.get("faTrigger");
            if (messageType != null) {
                String faTrigger = messageType.getAsString();
                new StringBuilder().append("sendMessage received: ").append(faTrigger);
                switch (faTrigger) {
                    case MESSAGE_MIXPANEL_TRACK:
                        processMixpanelTrack(requestFromCs);
                        // Tracking messages leave the state finished; every other known message
                        // sets it in progress right after its handler schedules its work.
                        state = InjectionState.INJECTION_FINISHED;
                        break;
                    case MESSAGE_FIRST_BACKGROUND_QUERY:
                        processFirstBackgroundQuery(callbackId, requestFromCs, gson);
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    case MESSAGE_SECOND_BACKGROUND_QUERY:
                        processSecondBackgroundQuery(callbackId, requestFromCs, gson);
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    case MESSAGE_T_IGNORE_TAB:
                        processTIgnoreTab();
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    case MESSAGE_T_ASSET_DETECTION:
                        processTAssetDetection(requestFromCs, gson);
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    case MESSAGE_RECORD_SUBMIT:
                        processRecordSubmit(requestFromCs, gson);
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    case MESSAGE_TOOLTIP_ACCOUNT_SELECTOR:
                        processAccountSelector(callbackId, requestFromCs);
                        state = InjectionState.INJECTION_IN_PROGRESS;
                        break;
                    default:
                        new StringBuilder().append("faTrigger ").append(faTrigger).append(" not handled");
                        break;
                }
            }
        }
    }

    /**
     * Callbacks from this interface to the screen hosting the WebView; all of them are invoked
     * inside main-thread work.
     */
    public interface ContentScriptCallbackListener {
        void closeUpdateAssetDialog();

        void resetLatestOneTapRequest();

        void onAssetDetected(Asset asset);

        /**
         * The flag is true when the page is no longer a login page after the submit.
         */
        void onNewAssetDetected(Asset asset, boolean wasPartialSignup);

        /**
         * Receives the page's full URL from getUrl; the first background query may add to the list
         * it returns.
         */
        List<Asset> filterAssetList(String domain);

        void onAssetListLoaded(ArrayList<ParcelableAsset> domainAssets, String domainName, BrowserAccountSelectorDialogFragment.OnAssetSelectedListener assetSelectedListener, String callbackId);

        void onLoginResult(boolean wasLoginSuccessful);
    }

    /**
     * Supplies per-domain asset counts for the first background query and the login report.
     */
    public interface AssetInfoProvider {
        String decryptPassword(Asset asset) throws CryptoException;

        int getAssetCountForDomain(String domain);
    }

    /**
     * Multi-step state: multistep holds the partial form type from detection, and
     * firstStepUsername holds the login from a username step until a password step uses it.
     */
    public class BackgroundState {
        String multistep;
        String firstStepUsername;

        private BackgroundState() {
        }
    }

    /**
     * Finished before any message arrives and after a login leaves the login page; in progress
     * while other messages are being handled.
     */
    public enum InjectionState {
        INJECTION_IN_PROGRESS,
        INJECTION_FINISHED
    }

    /**
     * Attempt record for one base domain. loginAttempted is what firstBackgroundQuery reports, and
     * loginAttempts counts tIgnoreTab calls.
     */
    public final class History {
        boolean loginAttempted;
        int loginAttempts;

        private History() {
        }
    }
}
