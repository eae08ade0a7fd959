/*
 * Dialog that lists autolock durations and saves the one the user taps. onViewCreated reads the
 * current time from AutoLockManager and passes it to the list adapter. onItemClick maps the tapped
 * row to a time; if that time differs, it posts an analytics signal and calls storeAutolockTime.
 * storeAutolockTime saves the value off the main thread and reports progress and outcome over the
 * event bus. On dismiss, the chosen time is sent back to any target fragment through
 * onActivityResult.
 */
package com.evvibex.intel.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.AutolockValueChangedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.ui.AutoLockAdapter;

import dagger.Lazy;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Dialog that lets the user pick the autolock time.
 */
public class AutoLockFragment extends EvviBexDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key under which onDismiss hands autoLockTime back to the target fragment.
     */
    public static final String EXTRA_AUTOLOCK_TIME = "extra_autolock_time";
    /**
     * Loaded in onViewCreated and replaced on each changed selection; onDismiss returns it even if
     * the save fails.
     */
    private long autoLockTime;

    @Inject IDVault profileSettingManager;
    @Inject Lazy<StatHelper> statHelperLazy;
    @Inject AutoLockManager autoLockManager;

    private ListView listViewAutoLockTime;
    private AutoLockAdapter adapter;

    public static AutoLockFragment newInstance() {
        return new AutoLockFragment();
    }

    /**
     * Brackets the save with STARTED and FINISHED progress events so listeners can show and hide
     * an indicator; FINISHED is posted once a Boolean result arrives, whether true or false.
     */
    private void storeAutolockTime() {
        eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.STARTED,
                ServiceProgressIndicatorEvent.Type.UPDATING_AUTOLOCK_CONFIG));
        // The save runs on the IO scheduler, and the result is delivered on the main thread, where
        // showing a Toast is allowed.
        profileSettingManager.changeAutoLockTime(autoLockTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        eventBus.post(new ServiceProgressIndicatorEvent(ServiceProgressIndicatorEvent.State.FINISHED,
                                ServiceProgressIndicatorEvent.Type.UPDATING_AUTOLOCK_CONFIG));
                        if (success) {
                            eventBus.post(new AutolockValueChangedEvent());
                        } else {
                            // The dialog may already be dismissed and detached when the save
                            // completes, so getActivity can be null.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.screen_auto_lock, container, false);
        listViewAutoLockTime = (ListView) view.findViewById(R.id.lst_password_visibility);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Only dialogs given a target fragment report back; the result is always RESULT_OK with
        // the current time, changed or not.
        if (getTargetFragment() != null) {
            Intent extra = new Intent();
            extra.putExtra(EXTRA_AUTOLOCK_TIME, autoLockTime);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, extra);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is turned into a time by AutoLockManager, so the adapter's row order
        // must match that mapping.
        long newLockTime = AutoLockManager.getAutolockTime(position);
        // Tapping the value already chosen skips analytics and the save but still closes the
        // dialog.
        if(autoLockTime != newLockTime) {
            String currentSelected = AutoLockManager.getMetricsForAutolockTime(autoLockTime);
            String newSelected = AutoLockManager.getMetricsForAutolockTime(newLockTime);
            statHelperLazy.get().postSimpleSignal("Modified setting",
                    new Props("setting_name", "autolock",
                            "setting_change_initial_value", currentSelected,
                            "setting_change_new_value", newSelected));

            autoLockTime = newLockTime;
            storeAutolockTime();
        }

        // Sets a dismissal animation style on the window just before closing.
        getDialog().getWindow().setWindowAnimations(R.style.AutoLockDismissal);
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "autolock_popup"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoLockManager.setAutolockStateDisplayed(true);
        // The stored time becomes the value onItemClick compares against and is also handed to the
        // adapter.
        autoLockTime = autoLockManager.getAutolockTime();

        adapter = new AutoLockAdapter(this.getActivity(), autoLockTime);
        listViewAutoLockTime.setAdapter(adapter);

        listViewAutoLockTime.setOnItemClickListener(this);
    }
}
