/*
 * Shows the user's profile and subscription status and lets a free user enter an activation code.
 * onViewCreated fills the name, email and plan views from accountState and wires the buttons. The
 * use-code button, or the ARG_DIRECT_TO_ENTER_CODE argument, swaps the premium section for the
 * code entry section. A submitted code goes to idVault, and handleActivationCodeEvent either shows
 * the confirmation and switches back to the premium view or puts an error on the input field. Most
 * steps also post an analytics signal through statHelper.
 */
package com.evvibex.intel.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.ActivationCodeEvent;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

import unnamed.DateParser;
import unnamed.SubscriptionInfo;

public class ProfileFragment extends EvviBexFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Read at the end of onViewCreated; when true, the screen opens straight on the code entry
     * section.
     */
    protected static final String ARG_DIRECT_TO_ENTER_CODE = "arg_direct_to_enter_code";
    @Inject
    protected AccountState accountState;
    @Inject
    protected IDVault idVault;
    @Inject
    protected AssetService assetService;
    @Inject
    protected StatHelper statHelper;
    /**
     * The submit button for the activation code; it is enabled only while the code field holds
     * text, and it is disabled again after a rejected code.
     */
    protected View goPremiumButton;
    private TextInputLayout activationCodeEditTextContainer;
    private View premiumSection;
    private View activationCodeSection;
    private View buttonSection;
    protected View expirationSection;
    private EditText activationCodeEditText;
    private TextView name;
    private TextView email;
    private TextView subscription;
    private TextView subscriptionDetail;

    /**
     * These static accessors let the anonymous listeners reach a private field and a private
     * method by passing the fragment explicitly.
     */
    public static TextInputLayout getActivationCodeContainer(ProfileFragment fragment) {
        return fragment.activationCodeEditTextContainer;
    }

    /**
     * Builds a fragment whose arguments request the code entry section on first display.
     */
    public static ProfileFragment createWithEnterCode() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_DIRECT_TO_ENTER_CODE, true);
        fragment.setArguments(args);
        return fragment;
    }

    public static void showPremiumPopup(ProfileFragment fragment) {
        fragment.triggerPremiumPopup();
    }

    private void executeActivationCodeRedemption() {
        redeemActivationCode();
    }

    /**
     * Formats the timestamp as a long date and a short time, in the device locale or in Locale.US
     * when LocalContextTools reports the device locale unsupported; null or empty input gives "".
     * If the first parse fails, the text before the first '.' is kept and ".000Z" is appended, so
     * a value ending ".123456Z" is retried ending ".000Z". If that also fails, or there is no '.',
     * the text before the first "T" is returned as is, and "" when there is no "T".
     */
    private String formatExpiryDate(String expiryDate) {
        if (StringUtils.isEmpty(expiryDate)) {
            return "";
        }

        boolean isSupported = LocalContextTools.isLocaleSupported(getContext());

        DateFormat dateFormat = DateFormat.getDateInstance(
                DateFormat.LONG, isSupported ? Locale.getDefault() : Locale.US);
        DateFormat timeFormat = DateFormat.getTimeInstance(
                DateFormat.SHORT, isSupported ? Locale.getDefault() : Locale.US);
        try {
            Date date = DateParser.parse(expiryDate);

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(dateFormat.format(date));
            stringBuilder.append(", ");
            stringBuilder.append(timeFormat.format(date));
            return stringBuilder.toString();
        } catch (Exception e) {
            // The failure is reported but not rethrown, so the next fallback still runs.
            CrashlyticsHelper.logException(e);
        }

        // Retry with the fractional seconds replaced, then fall back to the raw date part
        try {
            int milliStart = expiryDate.indexOf(".");
            if (milliStart >= 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(expiryDate.substring(0, milliStart));
                stringBuilder.append(".000Z");

                Date date = DateParser.parse(stringBuilder.toString());

                stringBuilder = new StringBuilder();
                stringBuilder.append(dateFormat.format(date));
                stringBuilder.append(", ");
                stringBuilder.append(timeFormat.format(date));
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
        }

        // For example, when the "T" sits at index 10, the first ten characters are returned.
        int dash = expiryDate.indexOf("T");
        return dash >= 0 ? expiryDate.substring(0, dash) : "";
    }

    /**
     * Maps a server error code to a message on the code input: E7002 and E7003 share the "used"
     * message, E7001 gives "expired", and E7000 or any other code gives "invalid". The submit
     * button is disabled afterwards, and the text watcher enables it again once the user edits the
     * field.
     */
    private void invalidateCode(String errorCode) {
        switch (errorCode) {
            case "E7003":
                activationCodeEditTextContainer.setError(getString(R.string.enter_activation_code_used));
                break;
            case "E7002":
                activationCodeEditTextContainer.setError(getString(R.string.enter_activation_code_used));
                break;
            case "E7001":
                activationCodeEditTextContainer.setError(getString(R.string.enter_activation_code_expired));
                break;
            case "E7000":
                activationCodeEditTextContainer.setError(getString(R.string.enter_activation_code_invalid));
                break;
            default:
                activationCodeEditTextContainer.setError(getString(R.string.enter_activation_code_invalid));
                break;
        }

        goPremiumButton.setEnabled(false);
    }

    /**
     * A blank or whitespace-only code is rejected locally with E7000 without calling idVault.
     * Otherwise the trimmed code goes to idVault.validateActivationCode, and
     * handleActivationCodeEvent reacts to ActivationCodeEvent results.
     */
    private void redeemActivationCode() {
        String activationCode = activationCodeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(activationCode)) {
            invalidateCode("E7000");
        } else {
            idVault.validateActivationCode(activationCode);
        }
    }

    /**
     * Shows only the code entry section, hiding both the premium section and the upgrade buttons,
     * and records the payment screen view together with the current asset count.
     */
    private void switchToActivation() {
        premiumSection.setVisibility(View.GONE);
        activationCodeSection.setVisibility(View.VISIBLE);
        buttonSection.setVisibility(View.GONE);

        statHelper.postSimpleSignal(
                "Viewed payment screen",
                new Props(
                        "view_context",
                        "payment_upgrade_enter_activation_code",
                        "asset_count",
                        assetService.getTotalAssetCount()));
    }

    /**
     * Fills the premium view from the dashboard subscription; when there is none, nothing here
     * changes. The expiry row is shown only if the subscription asks for it, and the affiliate
     * line only when an affiliate name exists. Tapping the plan text or the affiliate line opens
     * the premium popup.
     */
    private void switchToPremium() {
        final SubscriptionInfo infoDashboard = accountState.getDashboardInformation().getSubscription();

        if (infoDashboard != null) {
            subscription.setText(getString(R.string.go_premium_premium));

            if (infoDashboard.isShowExpiryDate()) {
                expirationSection.setVisibility(View.VISIBLE);
                ((TextView) (expirationSection.findViewById(R.id.go_premium_expiry))).setText(
                        formatExpiryDate(infoDashboard.getExpiryDateUtc()));
            } else {
                expirationSection.setVisibility(View.GONE);
            }

            View.OnClickListener detailListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileFragment.showPremiumPopup(ProfileFragment.this);
                }
            };

            if (!StringUtils.isEmpty(infoDashboard.getAffiliateName())) {
                subscriptionDetail.setVisibility(View.VISIBLE);
                subscriptionDetail.setText(getString(
                        R.string.profile_subscription_from, infoDashboard.getAffiliateName()));
                subscriptionDetail.setOnClickListener(detailListener);
            } else {
                subscriptionDetail.setVisibility(View.GONE);
            }
            subscription.setOnClickListener(detailListener);
        }
    }

    /**
     * The popup text embeds the affiliate name and is rendered as HTML; nothing is shown when
     * accountState has no subscription.
     */
    private void triggerPremiumPopup() {
        if (accountState.getDashboardInformation().getSubscription() != null) {
            String popupContent = getString(R.string.go_premium_popup_content,
                    idVault.getDashboardInformation().getSubscription().getAffiliateName());

            AlertMessage.displayAlert(getActivity(), R.string.go_premium_popup_title,
                    Html.fromHtml(popupContent));
        }
    }

    /**
     * Runs after a valid code: it shows the confirmation dialog, then returns from the code
     * section to the premium section and fills that section through switchToPremium. The upgrade
     * buttons stay hidden, as switchToActivation left them.
     */
    private void triggerValidation() {
        AlertMessage.displayView(
                getActivity(), R.layout.alert_single_button,
                getString(R.string.got_premium_dialog_content),
                getString(R.string.got_premium_dialog_title));

        activationCodeSection.setVisibility(View.GONE);
        premiumSection.setVisibility(View.VISIBLE);

        switchToPremium();
    }

    @Override
    public int getTitleId() {
        return R.string.profile_title;
    }

    /**
     * Logs the attempt with its outcome, using the trimmed code text as subscription_id. It then
     * moves to the premium view for a VALID state, or shows the error for event.errorCode
     * otherwise.
     */
    @Subscribe
    public void handleActivationCodeEvent(ActivationCodeEvent event) {
        statHelper.postSimpleSignal(
                "Attempted payment",
                new Props(
                        "payment_successful",
                        event.state == ActivationCodeEvent.State.VALID,
                        "view_context",
                        "payment_upgrade_enter_activation_code",
                        "subscription_id",
                        activationCodeEditText.getText().toString().trim(),
                        "subscription_type",
                        "activation_code",
                        "asset_count",
                        assetService.getTotalAssetCount()));

        if (event.state == ActivationCodeEvent.State.VALID) {
            triggerValidation();
        } else {
            invalidateCode(event.errorCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_premium_purchase_button:
                statHelper.postSimpleSignal(
                        "Clicked button",
                        new Props(
                                "view_context",
                                "setting_my_true_key_profile",
                                "button_intent",
                                "purchase",
                                "asset_count",
                                assetService.getTotalAssetCount()));
                GeneralContextTools.redirectToUrl(
                        v.getContext(), accountState.getDashboardInformation().getSubscription().getRenewUrl());
                break;
            case R.id.go_premium_use_code_button:
                statHelper.postSimpleSignal(
                        "Clicked button",
                        new Props(
                                "view_context",
                                "setting_my_true_key_profile",
                                "button_intent",
                                "use",
                                "asset_count",
                                assetService.getTotalAssetCount()));
                switchToActivation();
                break;
            case R.id.btn_submit_premium_code:
                executeActivationCodeRedemption();
                break;
            case R.id.enter_code_help:
                // When an affiliate is known, the help text names it twice; otherwise the generic
                // message is used, and a missing subscription counts as no affiliate.
                String affiliateName = accountState.getDashboardInformation().getSubscription() != null
                        ? accountState.getDashboardInformation().getSubscription().getAffiliateName() : null;
                if (!StringUtils.isEmpty(affiliateName)) {
                    AlertMessage.displayMessage(
                            getActivity(),
                            getString(R.string.profile_enter_code_help_message_isp_known,
                                    affiliateName, affiliateName));
                } else {
                    AlertMessage.displayMessage(getActivity(), getString(R.string.profile_enter_code_help_message_isp_unknown));

                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; their contents and click listeners are set in onViewCreated.
        View view = inflater.inflate(R.layout.screen_profile_info, container, false);

        activationCodeSection = view.findViewById(R.id.activation_code_section);
        premiumSection = view.findViewById(R.id.premium_section);

        activationCodeEditTextContainer = (TextInputLayout) view.findViewById(R.id.activation_code_container);
        activationCodeEditText = (EditText) view.findViewById(R.id.activation_code);
        buttonSection = view.findViewById(R.id.go_premium_button_section);
        expirationSection = view.findViewById(R.id.profile_expiration_section);

        name = premiumSection.findViewById(R.id.go_premium_name);
        email = premiumSection.findViewById(R.id.go_premium_email);
        subscription = premiumSection.findViewById(R.id.go_premium_subscription);
        subscriptionDetail = premiumSection.findViewById(R.id.go_premium_subscription_detail);
        expirationSection = view.findViewById(R.id.profile_expiration_section);

        // Typing clears any earlier error before each change, and the submit button follows
        // whether the field is empty. goPremiumButton is assigned further down, which is early
        // enough because the watcher fires only on later edits.
        activationCodeEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                getActivationCodeContainer(ProfileFragment.this).setError(null);
                getActivationCodeContainer(ProfileFragment.this).setErrorEnabled(true);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                goPremiumButton.setEnabled(!StringUtils.isEmpty(s));
            }
        });

        goPremiumButton = view.findViewById(R.id.btn_submit_premium_code);

        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key, and IME_ACTION_GO matches the action set in
        // onViewCreated; returning true consumes the event.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) {
            redeemActivationCode();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view context depends on which section is showing. When the fragment opens through
        // createWithEnterCode, switchToActivation has already hidden the premium section, so
        // "payment_upgrade_via_code" is sent.
        if (premiumSection.getVisibility() == View.VISIBLE) {
            statHelper.postSimpleSignal(
                    "Viewed upgrade to premium screen",
                    new Props("view_context", "setting_my_true_key_profile"));
        } else {
            statHelper.postSimpleSignal(
                    "Viewed upgrade to premium screen",
                    new Props("view_context", "payment_upgrade_via_code"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without dashboard information none of the views can be filled, so the screen closes at
        // once.
        if (accountState.getDashboardInformation() == null) {
            FragmentUtils.popBackStack(getActivity());
            return;
        }

        boolean premium = accountState.getDashboardInformation().isPremium();

        // Premium users see no upgrade buttons, and every user starts on the premium section with
        // the code section hidden.
        buttonSection.setVisibility(premium ? View.GONE : View.VISIBLE);
        premiumSection.setVisibility(View.VISIBLE);
        activationCodeSection.setVisibility(View.GONE);

        activationCodeEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        activationCodeEditText.setOnEditorActionListener(this);

        // When the account data is not consistent, a profile refresh starts on the io scheduler
        // with both its result and its errors ignored. The screen is then closed immediately,
        // without filling any view.
        if (!accountState.isPMDataConsistent()) {
            idVault.refreshProfileData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), Actions.empty());

            FragmentUtils.popBackStackImmediate(getActivity());
            return;
        }

        email.setText(accountState.getCustomerEmail());
        name.setText(accountState.getCustomerFullName());

        if (premium) {
            switchToPremium();
        } else {
            // Remaining free slots are zero when the asset service is full, and otherwise the
            // limit minus the stored assets; for example, a limit of 15 with 12 assets gives 3.
            int freeLogins = assetService.isFull() ? 0 : (int) (assetService.getAssetsLimit() - assetService.getAssets().size());
            // The count is formatted with the device locale when it is supported and with
            // Locale.US otherwise, the same choice formatExpiryDate makes.
            if (LocalContextTools.isLocaleSupported(view.getContext())) {
                subscriptionDetail.setText(Html.fromHtml(String.format(
                        getString(R.string.go_premium_free_logins), freeLogins)));
            } else {
                subscriptionDetail.setText(Html.fromHtml(String.format(Locale.US,
                        getString(R.string.go_premium_free_logins), freeLogins)));
            }

            subscription.setText(getString(R.string.go_premium_free));
        }

        view.findViewById(R.id.go_premium_use_code_button).setOnClickListener(this);
        view.findViewById(R.id.go_premium_purchase_button).setOnClickListener(this);
        view.findViewById(R.id.enter_code_help).setOnClickListener(this);
        goPremiumButton.setOnClickListener(this);
        // The submit button starts disabled unless the code field already holds text.
        goPremiumButton.setEnabled(!StringUtils.isEmpty(activationCodeEditText.getText()));

        if (accountState.getDashboardInformation().isPaymentEnabled()) {
            view.findViewById(R.id.go_premium_purchase_button).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.go_premium_purchase_button).setVisibility(View.GONE);
        }

        // The use-code button names the affiliate only for a subscription that is not itself an
        // affiliate one but still carries an affiliate name.
        if (accountState.getDashboardInformation().getSubscription() != null
                && !accountState.getDashboardInformation().getSubscription().isAffiliate()
                && !StringUtils.isEmpty(accountState.getDashboardInformation().getSubscription().getAffiliateName())) {
            TextView useCodeButton = view.findViewById(R.id.go_premium_use_code_button);
            useCodeButton.setText(getString(
                    R.string.profile_subscription_use_code_button,
                    accountState.getDashboardInformation().getSubscription().getAffiliateName()));
        }

        // This runs last, after all listeners are in place, so the screen can open straight on
        // code entry.
        if (getArguments() != null && getArguments().getBoolean(ARG_DIRECT_TO_ENTER_CODE, false)) {
            switchToActivation();
        }
    }
}
