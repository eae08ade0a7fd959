/*
 * Shows one trusted device with its name, last access date and an out-of-band (OOB) second-factor
 * switch, and lets the user rename it, toggle OOB or disable it. getInstance packs the device, an
 * OOB device count and an edit flag into arguments, which onViewCreated reads before handing the
 * views to ViewModelTrustedDeviceDetail. Each change runs as an IDVault observable whose result is
 * observed on the main thread. A shared progress dialog is shown before each change and dismissed
 * in its success and error callbacks. The target fragment learns of outcomes through
 * onActivityResult: RESULT_REMOVED with the device id after a disable, or RESULT_UPDATED on detach
 * after a successful rename.
 */
package com.evvibex.intel.ui.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.manager.IDAPIManager;
import com.evvibex.intel.network.response.YapResponse;
import com.evvibex.intel.services.gcm.GcmEvent;
import com.evvibex.intel.services.gcm.GooglePlayServiceUtil;
import com.evvibex.intel.services.gcm.RegistrationIntentService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.views.EvviBexSwitch;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.TrustedDevice;

public class TrustedDeviceDetailFragment extends EvviBexFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Key of the device id in the Intent sent to the target fragment with RESULT_REMOVED.
     */
    public static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_DEVICE_ITEM = "extra_device_item";
    private static final String EXTRA_OOB_DEVICE_COUNT = "extra_oob_device_count";
    private static final String EXTRA_ALLOW_EDITION = "extra_allow_edition";
    /**
     * Set as the target request code of the disable dialog, and matched in onActivityResult to
     * recognise its answer.
     */
    private static final int DISABLE_TRUSTED_DEVICE_REQUEST_CODE = 210;

    /**
     * The three injected fields are filled by TrustedDeviceDetailFragment$$InjectAdapter before
     * the fragment is used.
     */
    @Inject
    protected IDVault idVault;

    @Inject
    protected dagger.Lazy<StatHelper> statHelperLazy;

    @Inject
    protected dagger.Lazy<IDAPIManager> idAPILazy;

    private View deviceNameViewMode;
    private View deviceNameEditionMode;

    private EvviBexSwitch oobCapable;
    private EditText editDeviceName;
    private TextView textDeviceName;

    private TrustedDevice deviceItem;
    /**
     * Read from arguments and passed on unchanged to DialogDisableTrustedDeviceFragment.
     */
    private int oobDeviceCount;

    /**
     * Result codes delivered to the target fragment's onActivityResult, under the target request
     * code it set.
     */
    public static final int RESULT_UPDATED = 201;
    public static final int RESULT_REMOVED = 202;

    private ViewModelTrustedDeviceDetail viewModel;
    private ProgressDialog progressDialog;
    private boolean allowEdition;
    /**
     * Set only after a rename succeeds, and read in onDetach to decide whether RESULT_UPDATED is
     * sent.
     */
    private boolean deviceChanged;

    /**
     * Request errors are logged, the progress dialog is closed and the user sees an error message.
     */
    private Action1<Throwable> defaultErrorHandler() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Every subscription in this class passes a new instance of this handler as its
                // error callback.
                CrashlyticsHelper.logException(throwable);
                dismissProgressDialog();
                displayErrorMessage();
            }
        };
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks let every result path call this, even when no dialog was
        // ever created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void displayErrorMessage() {

        // The Toast is posted to the UI thread, and the activity is checked when the Runnable
        // runs, because the fragment may have been detached by the time a request ends.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Arguments are stored in the Bundle, not in fields, so that the values are still available
     * when the system recreates the fragment.
     */
    public static TrustedDeviceDetailFragment getInstance(TrustedDevice item, int count, boolean allowEdition) {
        TrustedDeviceDetailFragment fragment = new TrustedDeviceDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DEVICE_ITEM, item);
        bundle.putInt(EXTRA_OOB_DEVICE_COUNT, count);
        bundle.putBoolean(EXTRA_ALLOW_EDITION, allowEdition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitleId() {
        return R.string.tk_manage_trusted_device;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelTrustedDeviceDetail();
        // Without arguments there is no device to show, so the failure is logged and the screen is
        // popped.
        if (getArguments() != null) {
            deviceItem = (TrustedDevice) getArguments().getSerializable(EXTRA_DEVICE_ITEM);
            oobDeviceCount = getArguments().getInt(EXTRA_OOB_DEVICE_COUNT);
            allowEdition = getArguments().getBoolean(EXTRA_ALLOW_EDITION, false);

            View btnDisable = view.findViewById(R.id.btn_disable_trusted_device);
            View btnEdit = view.findViewById(R.id.img_edit);
            View btnSave = view.findViewById(R.id.img_save);
            View btnCancel = view.findViewById(R.id.img_cancel);

            // This fragment is passed along as the listener; clicks on these four buttons arrive
            // in onClick.
            viewModel.switchVisibility(allowEdition, btnDisable, btnEdit, btnSave, btnCancel, TrustedDeviceDetailFragment.this);

            deviceNameViewMode = view.findViewById(R.id.device_name_container_view);
            deviceNameEditionMode = view.findViewById(R.id.device_name_container_edition);

            textDeviceName = (TextView) view.findViewById(R.id.txt_device_name);
            editDeviceName = (EditText) view.findViewById(R.id.edt_device_name);
            TextView txtLastAccess = (TextView) view.findViewById(R.id.txt_last_used);

            viewModel.setDeviceName(deviceItem, textDeviceName, editDeviceName);
            viewModel.setDeviceLastAccessDate(deviceItem, txtLastAccess);

            oobCapable = (EvviBexSwitch) view.findViewById(R.id.toggle_2_factor_auth);
            // The fragment is passed as the switch listener, so user toggles reach
            // onCheckedChanged and then updateOobState.
            viewModel.switchVisibility(allowEdition, deviceItem, oobCapable, TrustedDeviceDetailFragment.this);
            viewModel.setOobState(oobCapable, deviceItem, TrustedDeviceDetailFragment.this);
        } else {
            CrashlyticsHelper.logException(new IllegalStateException("Unable to open trusted device, no args"));
            // Popping is attempted only while the fragment is visible and attached. The
            // IllegalStateException that FragmentManager throws once state has been saved is
            // swallowed.
            if (isVisible() && !isRemoving() && !isDetached()) {
                try {
                    FragmentUtils.popBackStack(getActivity());
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    public void loadProgressDialog() {
        // A new dialog is created only if none is showing, so repeated calls do not stack dialogs.
        if (!isDetached() && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the delete confirmation from the disable dialog starts removal; any other result is
        // ignored here.
        if (requestCode == DISABLE_TRUSTED_DEVICE_REQUEST_CODE && resultCode == DialogDisableTrustedDeviceFragment.RESPONSE_DELETE_REQUESTED) {
            loadProgressDialog();
            idVault.removeTrustedDevice(deviceItem)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                            dismissProgressDialog();
                            if (aBoolean) {
                                // Removing the device in use ends the session through
                                // manualLogout. For another device, the id is reported to the
                                // target fragment and the screen closes.
                                if (deviceItem.isCurrentDevice()) {
                                    idVault.manualLogout(true);
                                } else {
                                    StatService.postSimpleSignal(getActivity(), "Disabled trusted device");
                                    Intent intent = new Intent();
                                    intent.putExtra(EXTRA_DEVICE_ID, deviceItem.getDeviceId());
                                    getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_REMOVED, intent);
                                    FragmentUtils.popBackStack(getActivity());
                                }

                            } else {
                                displayErrorMessage();
                            }
                        }
                    }, defaultErrorHandler());
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        updateOobState(buttonView, isChecked);
    }

    @Subscribe
    public void handlePushResult(GcmEvent event) {
        // Only events for this sender id are handled. A null device token means push registration
        // did not yield a token, so OOB is not changed and the user is told registration is in
        // progress.
        if (event.senderId != null && event.senderId.equals("YOUR_GCM_SENDER_ID")) {
            // The desired OOB state is taken from the switch as it stands when the event arrives.
            boolean checked = oobCapable.isChecked();
            if (event.deviceToken != null) {
                setSecondFactorAuthState(checked);
            } else {
                dismissProgressDialog();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.tk_registration_in_progress, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private void setSecondFactorAuthState(final boolean isChecked) {
        // Only turning OOB on for the current device, while it is still off, first registers the
        // stored push token with the identity API, and sets the OOB flag only when that succeeds.
        // Every other case just sets the OOB flag.
        if (deviceItem.isCurrentDevice() && !deviceItem.isOobEnabled() && isChecked) {
            String gcmToken = sharedPreferencesHelper.getGcmRegistration("YOUR_GCM_SENDER_ID");
            idAPILazy.get().registerDeviceForNotificationOnIdentity(
                    sharedPreferencesHelper.getGcmRegistration("YOUR_GCM_SENDER_ID"),
                    null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .onErrorReturn(new Func1<Throwable, YapResponse>() {
                        @Override
                        public YapResponse call(Throwable throwable) {
                            // Turns any registration error into a response value, so the flatMap
                            // below decides the outcome instead of defaultErrorHandler.
                            return new YapResponse("TK110");
                        }
                    })
                    .flatMap(new Func1<YapResponse, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(YapResponse yapResponse) {
                            // without the push registration the device could not get sign-in
                            // requests: OOB stays off and the subscriber shows the error
                            if (!yapResponse.succeeded()) {
                                return Observable.just(false);
                            }
                            // Sets the OOB flag only after the push registration step has gone
                            // through.
                            return idVault.setDeviceOOBState(deviceItem,
                                    isChecked).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread());
                        }
                    })
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Both the OOB result and the registration failure end here, so the
                            // dialog opened in updateOobState is closed on either path.
                            dismissProgressDialog();
                            if (!aBoolean) {
                                displayErrorMessage();
                            }

                        }
                    }, defaultErrorHandler());
        } else {
            updatedOobEnabledState(isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // Edit and cancel swap between the two name containers. INVISIBLE rather than GONE keeps
        // the hidden container's space in the layout.
        switch (view.getId()) {
            case R.id.img_edit:
                deviceNameViewMode.setVisibility(View.INVISIBLE);
                deviceNameEditionMode.setVisibility(View.VISIBLE);
                break;
            case R.id.img_cancel:
                // Cancel copies the shown name back into the edit field, dropping any unsaved
                // typing.
                editDeviceName.setText(textDeviceName.getText());
                deviceNameViewMode.setVisibility(View.VISIBLE);
                deviceNameEditionMode.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_save:
                updateDeviceName();
                GeneralContextTools.hideKeyboard(view.getContext());
                break;
            case R.id.btn_disable_trusted_device:
                // The target fragment and request code are set on the dialog, so its answer
                // returns to onActivityResult with code 210.
                FragmentUtils.displayFragment(getActivity(),
                        DialogDisableTrustedDeviceFragment.newInstance(deviceItem, oobDeviceCount)).
                        setTargetFragment(this, DISABLE_TRUSTED_DEVICE_REQUEST_CODE);
                break;
        }

    }

    private void updateOobState(final CompoundButton buttonView, final boolean isChecked) {
        // The dialog is shown before validation. Each branch below closes it, either directly or
        // in the callbacks of the request it starts.
        loadProgressDialog();
        // The view model classifies the toggle using the switch, the device and the stored
        // preferences, and the result picks one of the branches below.
        switch (viewModel.validateOObStateChanged(buttonView, isChecked, deviceItem, sharedPreferencesHelper)) {
            case ACTIVE:
                // ACTIVE always requests OOB on, whatever isChecked holds.
                setSecondFactorAuthState(true);
                break;
            case INACTIVE:
                setSecondFactorAuthState(isChecked);
                break;
            case GCM_OUT_OF_DATE:
                dismissProgressDialog();
                buttonView.setChecked(false);
                GooglePlayServiceUtil.getAssistingDialog(getActivity());
            case GCM_REQUEST_REQUIRED:
                // Starts push registration for the sender id. Its outcome arrives later as a
                // GcmEvent in handlePushResult.
                RegistrationIntentService.startRegistration(getActivity(), "YOUR_GCM_SENDER_ID");
                dismissProgressDialog();
                Toast.makeText(buttonView.getContext(), R.string.tk_registration_in_progress, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void updateDeviceName() {

        // Saving an empty name restores the current name in the field instead of sending a
        // request.
        if (StringUtils.isEmpty(editDeviceName.getText())) {
            editDeviceName.setText(textDeviceName.getText());
        } else {
            // The validated name is written back into the field so it shows exactly what is sent.
            final String updatedName = viewModel.validatedDeviceName(editDeviceName.getText().toString());
            editDeviceName.setText(updatedName);
            loadProgressDialog();
            idVault.updateDeviceName(updatedName, deviceItem).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            dismissProgressDialog();
                            if (aBoolean) {
                                // deviceChanged is set only when the update reports true, so
                                // failed or errored renames never trigger RESULT_UPDATED.
                                deviceChanged = true;
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The local TrustedDevice is updated along with the label,
                                        // so later requests made with deviceItem carry the new
                                        // name.
                                        deviceItem.setDeviceName(updatedName);
                                        textDeviceName.setText(updatedName);
                                        deviceNameViewMode.setVisibility(View.VISIBLE);
                                        deviceNameEditionMode.setVisibility(View.INVISIBLE);
                                    }
                                });
                            } else {
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                        }
                    }, defaultErrorHandler());
        }
    }

    private void updatedOobEnabledState(final boolean isChecked) {
        // Sets the OOB flag directly, with no push registration step. This path covers turning OOB
        // off and devices other than the current one.
        idVault.setDeviceOOBState(deviceItem,
                isChecked).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        dismissProgressDialog();
                        if (!aBoolean) {
                            //Show error
                            displayErrorMessage();
                        }

                    }
                }, defaultErrorHandler());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The target fragment hears of a rename only once, when this screen detaches, however many
        // renames succeeded.
        if (deviceChanged) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_UPDATED, new Intent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_trusted_device, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, including returns from other screens. The first call to get on
        // the Lazy creates the StatHelper.
        statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "trusted_device_single_device_edit_screen"));
    }
}
