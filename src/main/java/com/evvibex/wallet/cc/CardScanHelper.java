/*
 * Starts the card.io scanner from a fragment and reads the result it sends back. The request code
 * 53463 links the two steps: startScan sends it, and handleScanResult accepts a result only when
 * it matches. Both steps post an analytics signal. The first scan that comes back shows a
 * snackbar, and a preference flag makes sure it shows only once. The caller can also have a card
 * detail screen opened with the result.
 */
package com.evvibex.wallet.cc;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.SnackBarNotification;
import com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class CardScanHelper
{
    public static CreditCard handleScanResult(Context context, int requestCode, Intent data,SharedPreferencesHelper sharedPreferencesHelper, BusTerminal busTerminal, boolean openDetailIfError)
    {
        CreditCard result = null;


        // A wrong request code or null data goes to the failure branch, the result stays null and
        // the scan is logged as unsuccessful.
        if (requestCode == 53463 && data != null)
        {
            result = data.getParcelableExtra("io.card.payment.scanResult");
            StatService.postSimpleSignal(context, "Attempted credit card scan", new Props("is_successful", true));

            // The flag is turned off right after the snackbar is sent, so later scans skip this
            // block.
            if(sharedPreferencesHelper.isFirstTimeScanCC())
            {
                busTerminal.dispatch(new SnackBarNotification(R.string.first_time_scan_cc, 0));
                sharedPreferencesHelper.setCCScanned(true);
            }
        }
        else
            StatService.postSimpleSignal(context, "Attempted credit card scan", new Props("is_successful", false));

        // When the flag is true a detail screen opens whether or not the scan gave a card: an
        // empty one for null, a prefilled one otherwise.
        if(openDetailIfError)
        {
            FragmentUtils.displayFragment(context, result == null ? new CreditCardDetailFragment() : CreditCardDetailFragment.newInstance(result));
        }

        return result;
    }

    public static void startScan(Fragment fragment, String triggerContext)
    {
        // Does nothing if there is no fragment or it is not attached to an activity, because the
        // intent and the analytics call both need the activity.
        if (fragment == null || fragment.getActivity() == null)
            return;

        Intent scanIntent = new Intent(fragment.getActivity(), CardIOActivity.class);

        // These extras tell card.io to require expiry and cardholder name, skip manual entry and
        // the confirmation step, use a white guide and the app theme, hide the logo and return no
        // card image.
        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.requireCardholderName", true);
        scanIntent.putExtra("io.card.payment.suppressManual",true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation",true);
        scanIntent.putExtra("io.card.payment.guideColor", fragment.getResources().getColor(R.color.tk_white));
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        scanIntent.putExtra("io.card.payment.useCardIOLogo",false);
        scanIntent.putExtra("io.card.payment.scanInstructions", fragment.getString(R.string.scan_cc_instruction));
        scanIntent.putExtra("io.card.payment.returnCardImage",false);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme",true);


        StatService.postSimpleSignal(fragment.getActivity(), "Initiated credit card scan", new Props("trigger_context", triggerContext));
        // The result comes back to this fragment's onActivityResult, and handleScanResult will
        // only recognise it by this same code.
        fragment.startActivityForResult(scanIntent, 53463);
    }
}
