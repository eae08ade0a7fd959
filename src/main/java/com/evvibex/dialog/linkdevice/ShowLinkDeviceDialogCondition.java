/*
 * Decides whether to show the link-device email dialog. The account must have no desktop device
 * and no stored opt-out. After that, a pending sign-up reprompt, a week since the stored reprompt
 * date, or an even login count is enough.
 */
package com.evvibex.dialog.linkdevice;

import android.text.format.DateUtils;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.TrustedDevice;

@Singleton
public class ShowLinkDeviceDialogCondition extends Condition {
    private static final int DAY_COUNT = 7;
    private static final int LOGIN_COUNT = 2;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    AccountState accountState;


    @Override
    public boolean isSatisfied() {
        // The && and || operators stop early, so the preference checks run only when no desktop
        // device is found.
        return !hasDesktopDevice() && !sharedPreferencesHelper.hasOptOutLinkEmail() && (shouldRepromptWithDate() || shouldRepromptWithLogins());
    }

    private boolean hasDesktopDevice() {
        // Without account state or customer data, the account is treated as having no desktop
        // device.
        if (accountState != null &&
                accountState.getPmCustomerData() != null) {

            List<TrustedDevice> dashboardInformation = accountState.getDashboardInformation().getDevices();

            for (TrustedDevice trustedDevice : dashboardInformation) {
                // PC, MAC and LINUX count as desktops, and the first match returns at once.
                if (trustedDevice.getDeviceType() == TrustedDevice.DeviceType.PC || trustedDevice.getDeviceType() == TrustedDevice.DeviceType.MAC || trustedDevice.getDeviceType() == TrustedDevice
                        .DeviceType.LINUX) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean shouldRepromptWithDate() {
        if (sharedPreferencesHelper.isRepromptLinkEmailScheduledForSignUp()) {
            return true;
        } else {
            long oneWeekAgo = System.currentTimeMillis() - (DAY_COUNT * DateUtils.DAY_IN_MILLIS);
            long dialogRepromptDate = sharedPreferencesHelper.getRepromptLinkEmailDate();

            // True when the stored date is at or before now minus seven days. With now at
            // 1,000,000,000 ms, a stored date of 395,200,000 or earlier qualifies.
            return !(oneWeekAgo - dialogRepromptDate < 0);
        }
    }

    private boolean shouldRepromptWithLogins() {
        if (sharedPreferencesHelper.isRepromptLinkEmailScheduledForSignUp()) {
            return true;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Login count: ");
            sb.append(sharedPreferencesHelper.getLoginCount());
            // True only for a nonzero even count: 0 and 3 give false, 4 gives true.
            return !(sharedPreferencesHelper.getLoginCount() == 0 || sharedPreferencesHelper.getLoginCount() % LOGIN_COUNT != 0);
        }
    }
}
