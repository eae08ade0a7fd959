/*
 * Confirmation dialog for disabling a trusted device. newInstance packs the device and the OOB
 * device count into arguments, and onViewCreated reads them back to fill in the name and choose a
 * warning. onClick reports the device id to the target fragment when disable is pressed, then
 * dismisses the dialog for any of its buttons. StatHelper is injected lazily and records a screen
 * view on each resume.
 */
package com.evvibex.intel.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import unnamed.TrustedDevice;

public class DialogDisableTrustedDeviceFragment extends EvviBexDialogFragment implements View.OnClickListener {

    public static final String OOB_DEVICE_COUNT = "OOB_DEVICE_COUNT";

    /**
     * Result code passed to the target fragment's onActivityResult, with the device id stored
     * under EXTRA_DEVICE_ID.
     */
    static final int RESPONSE_DELETE_REQUESTED = 103;
    static final String EXTRA_DEVICE_ID = "extra_device_id";
    private static final String EXTRA_DEVICE_ITEM = "extra_device_item";
    @Inject
    Lazy<StatHelper> statHelperLazy;
    private TrustedDevice deviceItem;

    /**
     * The device travels in arguments rather than fields so it survives fragment recreation;
     * onViewCreated expects both entries to be present.
     */
    public static DialogDisableTrustedDeviceFragment newInstance(TrustedDevice deviceItem, int oobDeviceCount) {
        DialogDisableTrustedDeviceFragment fragment = new DialogDisableTrustedDeviceFragment();
        Bundle arg = new Bundle();
        arg.putSerializable(EXTRA_DEVICE_ITEM, deviceItem);
        arg.putInt(OOB_DEVICE_COUNT, oobDeviceCount);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Cancel and close skip this block and go straight to the dismissal below without
        // notifying anyone.
        if (v.getId() == R.id.btn_disable) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ID, deviceItem.getDeviceId());
            // Without a target fragment, pressing disable only dismisses the dialog.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), RESPONSE_DELETE_REQUESTED, intent);
            }
        }
        getDialog().dismiss();
    }

    @Override
    public void onCreate(Bundle arg) {
        super.onCreate(arg);
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_Grey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.dialog_disable_trusted_device, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "trusted_device_remove_confirmation"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_disable).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        if (getArguments() != null) {
            // deviceItem is set only here, and onClick reads it when disable is pressed.
            deviceItem = (TrustedDevice) getArguments().getSerializable(EXTRA_DEVICE_ITEM);
            TextView tvWarning = (TextView) view.findViewById(R.id.text_disable_trusted_warning);
            if (deviceItem.isCurrentDevice()) {
                tvWarning.setVisibility(View.VISIBLE);
                tvWarning.setText(R.string.disable_current_trusted_device_desc);
            } else {
                tvWarning.setVisibility(View.GONE);
            }

            // This check runs after the current-device check, so its text wins: a current device
            // that is also the only OOB device shows the last-OOB warning.
            if (getArguments().getInt(OOB_DEVICE_COUNT) == 1 && deviceItem.isOobDevice()) {
                tvWarning.setVisibility(View.VISIBLE);
                tvWarning.setText(R.string.disable_last_oob_device_desc);
            }
        }

        // An empty custom name falls back to the device's default name.
        String deviceName = StringUtils.isEmpty(deviceItem.getName()) ? deviceItem.getDefaultName() : deviceItem.getName();

        ((TextView) view.findViewById(R.id.txt_device_name)).setText(Html.fromHtml(String.format(getString(R.string.disable_trusted_device_desc), deviceName)));
    }
}
