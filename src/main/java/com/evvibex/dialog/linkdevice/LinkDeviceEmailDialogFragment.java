/*
 * Shows a full-style dialog that offers to send a link email to a second device. Its view logic
 * lives in a ViewModelLinkDeviceEmail that is rebuilt in onViewCreated, and each screen change
 * passes the fragment's views to it. The fromSetting flag arrives through the arguments bundle, is
 * saved with the instance state, and decides how the "never" button appears. Pressing "never"
 * records an opt-out. Pressing back closes the dialog and schedules a reprompt, and the send
 * button either sends the email or closes the dialog, depending on the icon state.
 */
package com.evvibex.dialog.linkdevice;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.animation.TinyBounceButtonAnimator;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.BehaviourTracker;

import javax.inject.Inject;

public class LinkDeviceEmailDialogFragment extends EvviBexDialogFragment implements View.OnClickListener {
    /**
     * Used both as the argument key and as the saved-state key, so both sources store the flag
     * under one name.
     */
    private static final String ARG_FROM_SETTING = "arg_from_setting";
    @Inject
    protected BehaviourTracker behaviourTracker;
    @Inject
    protected IDVault utilityManager;
    @Inject
    protected StatHelper statHelper;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Created in onViewCreated, so handlers that use it, such as onConfigurationChanged, depend on
     * the view having been created first.
     */
    protected ViewModelLinkDeviceEmail vm;
    private TextView title;
    private TextView firstContent;
    private TextView secondContent;
    private TextView sendLinkButton;
    private TextView neverAskAgainButton;
    private ImageView gifIcon;
    private ImageView sentIcon;
    private FrameLayout iconContainer;
    private ViewGroup topContainer;
    /**
     * Stays false unless the arguments or the saved state hold a value for ARG_FROM_SETTING.
     */
    private boolean fromSetting = false;

    /**
     * Puts the flag in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static LinkDeviceEmailDialogFragment create(boolean fromSettingsTvFragment) {
        Bundle arg = new Bundle();
        arg.putBoolean(ARG_FROM_SETTING, fromSettingsTvFragment);
        LinkDeviceEmailDialogFragment dialogFragment = new LinkDeviceEmailDialogFragment();
        dialogFragment.setArguments(arg);

        return dialogFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.never_button: {
                statHelper.postSimpleSignal("Clicked button", new Props("view_context", "second_device_popout", "button_intent", "never"));
                // The opt-out is recorded before the dialog closes, so leaving the dialog this way
                // still counts as opting out.
                behaviourTracker.trackOptedOutLinkDeviceEmail();
                closeThisFragment();
                break;
            }
            case R.id.send_button:
                // The send button has two roles. While gifIcon is visible a press sends the email,
                // and once gifIcon is no longer visible the same button closes the dialog.
                if (gifIcon.getVisibility() == View.VISIBLE) {
                    statHelper.postSimpleSignal("Clicked button", new Props("view_context", "second_device_popout", "button_intent",
                            "send_email"));
                    // The connectivity state is read at click time from connectivityBus, which
                    // this class does not declare and so inherits. The view model then receives
                    // every view and helper it needs to update the screen and send the email.
                    vm.sendLinkEmail(topContainer, gifIcon, sentIcon, title, firstContent, secondContent, sendLinkButton, neverAskAgainButton, behaviourTracker,
                            connectivityBus.getCurrentConnectivityState(
                                    getActivity()), statHelper, fromSetting, sharedPreferencesHelper, utilityManager);
                } else {
                    closeThisFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rearranges the icon, text and buttons for the new orientation without recreating the
        // view.
        vm.switchOrientation(newConfig.orientation, iconContainer, firstContent, secondContent, sendLinkButton, neverAskAgainButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full-size dialog style, which setStyle requires before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Full);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the back key is intercepted, and every other key returns false so the
                // dialog handles it as usual.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                    // To dismiss the fragment when the back-button is pressed.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        // Acts only on the non-down event, which is normally the release.
                        // Returning true consumes it, so the dialog's own back handling does not
                        // also act on it.
                        closeThisFragment();
                        behaviourTracker.scheduleRepromptLinkDeviceEmail(true);

                        return true;
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_link_device_email, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag here lets a restored fragment keep the value even if its arguments
        // change.
        outState.putBoolean(ARG_FROM_SETTING, fromSetting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vm = new ViewModelLinkDeviceEmail();

        // The arguments are read first and the saved state second, so a saved value overrides the
        // one given at creation.
        if (getArguments() != null) {
            fromSetting = getArguments().getBoolean(ARG_FROM_SETTING, false);
        }
        if (savedInstanceState != null) {
            fromSetting = savedInstanceState.getBoolean(ARG_FROM_SETTING, false);
        }

        title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
        firstContent = (TextView) view.findViewById(R.id.content_1);
        secondContent = (TextView) view.findViewById(R.id.content_2);
        sendLinkButton = (TextView) view.findViewById(R.id.send_button);
        neverAskAgainButton = (TextView) view.findViewById(R.id.never_button);
        gifIcon = (ImageView) view.findViewById(R.id.send_gif);
        sentIcon = (ImageView) view.findViewById(R.id.sent_icon);
        iconContainer = (FrameLayout) view.findViewById(R.id.icon_container);

        sendLinkButton.setOnTouchListener(new TinyBounceButtonAnimator(this).withFillAfter(false));
        topContainer = (ViewGroup) view.findViewById(R.id.top_container);

        // The opening orientation is applied here because onConfigurationChanged fires only on
        // later changes.
        vm.switchOrientation(getResources().getConfiguration().orientation, iconContainer, firstContent, secondContent, sendLinkButton, neverAskAgainButton);

        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "second_device_popout"));

        // The view model uses fromSetting to set how the never-ask-again button is shown.
        vm.setNeverBtnVisibility(fromSetting, neverAskAgainButton, this);
    }
}
