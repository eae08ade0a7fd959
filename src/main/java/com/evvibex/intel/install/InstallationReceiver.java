/*
 * Turns the install referrer carried by a broadcast into an analytics signal, injecting its Lazy
 * helpers on each call before using them.
 */
package com.evvibex.intel.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import javax.inject.Inject;

public class InstallationReceiver extends BroadcastReceiver {
    private static final String TAG = InstallationReceiver.class.getSimpleName();

    @Inject Lazy<StatHelper> statHelperLazy;
    @Inject Lazy<SharedPreferencesHelper> sharedPreferencesHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
            if (intent != null) {
                String referrer = intent.getStringExtra("referrer");
                // A broadcast without a referrer extra posts no signal.
                if(referrer != null) {
                    statHelperLazy.get().postSimpleSignal("Installation Referrer data received", new Props("install_referrer_string", referrer));
                }
            }
        } catch (Exception e) {
            // referrer handling is best effort, failures are ignored
        }
    }
}
