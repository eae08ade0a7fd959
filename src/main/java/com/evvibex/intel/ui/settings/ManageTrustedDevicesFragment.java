/*
 * Lists the user's trusted devices from the IDVault dashboard in a RecyclerView and lets the user
 * open a device's detail screen, mark the current device trusted, or open the invite screen.
 * initFragment seeds TrustedDeviceAdapter with the vault's current dashboard. The adapter's data
 * is replaced when a DashboardUpdatedEvent arrives or when the detail screen returns. onResume
 * asks the vault to reload the dashboard each time the screen comes back. trustCurrentDevice opens
 * a progress dialog that the next dashboard update closes.
 */
package com.evvibex.intel.ui.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.dialog.linkdevice.LinkDeviceEmailDialogFragment;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.DashboardUpdatedEvent;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;

import dagger.Lazy;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.DashboardInformation;
import unnamed.TrustedDevice;

/**
 * The list of trusted devices that are trusted.
 *
 */
public class ManageTrustedDevicesFragment extends EvviBexFragment implements ManageTrustedDeviceDelegate, View.OnClickListener {

  /**
   * Sent as the detail fragment's target request code; onActivityResult matches it to refresh the
   * list.
   */
  private static final int TRUSTED_DEVICE_DETAIL_REQUEST_CODE = 205;

  @Inject
  protected IDVault idVault;
  @Inject
  protected Lazy<StatHelper> statHelperLazy;
  @Inject
  protected SharedPreferencesHelper sharedPrefHelper;
  /**
   * Both are set in initFragment and replaced each time the view is created.
   */
  private RecyclerView recyclerView;
  private TrustedDeviceAdapter adapter;


  /**
   * Created by trustCurrentDevice and reused while it is showing; dismissDialog accepts null.
   */
  private ProgressDialog progressDialog;


  @Override
  public int getTitleId() {
    return R.string.tk_manage_trusted_device;
  }

  /**
   * Static entry point used by the Rx callback, which passes the outer instance to close the
   * dialog.
   */
  public static void dismissDialogFor(ManageTrustedDevicesFragment t) {
    t.dismissDialog();
  }

  private void dismissDialog() {
    // Dismiss the progress dialog if it is showing.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.screen_manage_devices, container, false);
    return v;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initFragment(view);
  }

  private void initFragment(View v) {
    // The adapter starts with whatever dashboard the vault holds now; later updates swap it
    // through setDashboardInformation.
    final DashboardInformation clientInfo = idVault.getDashboardInformation();
    adapter = new TrustedDeviceAdapter(clientInfo, this);
    // The list is wired up even with no devices now, so devices from later updates are shown.
    recyclerView = (RecyclerView) v.findViewById(R.id.tk_manage_trusted_devices_recycler_view);
    // The item count changes with each update, so fixed size is turned off.
    recyclerView.setHasFixedSize(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
    recyclerView.setAdapter(adapter);
    // Taps on the invite button are routed to this fragment's onClick.
    v.findViewById(R.id.btn_invite_other_device).setOnClickListener(this);
  }

  /**
   * Opens the detail screen with the out-of-band device count; devices can be edited only from a
   * trusted device. getDashboardInformation() must be non-null here.
   */
  @Override
  public void deviceSelected(TrustedDevice trustedDevice) {
    // Show the detail fragment
    Fragment detailFragment = TrustedDeviceDetailFragment.getInstance(trustedDevice, adapter.getOobDeviceCount(), idVault.getDashboardInformation().isCurrentDeviceTrusted());
    // The target is set after display, so the detail screen's result reaches onActivityResult
    // under TRUSTED_DEVICE_DETAIL_REQUEST_CODE.
    FragmentUtils.displayFragment(getActivity(), detailFragment);
    detailFragment.setTargetFragment(this, TRUSTED_DEVICE_DETAIL_REQUEST_CODE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * On success the dialog stays up until handleDashboardUpdatedEvent closes it; a false result or
   * a failed request closes it at once and shows a toast.
   */
  @Override
  public void trustCurrentDevice() {

    // Show progress dialog.
    if (progressDialog == null || !progressDialog.isShowing()) {
      // A new dialog is made only when none is showing, so repeated taps do not stack dialogs.
      progressDialog = new ProgressDialog(getActivity());
      progressDialog.setIndeterminate(true);
      progressDialog.setMessage(getString(R.string.please_wait));
      progressDialog.show();
    }


    // The email is the vault's current customer email and the affiliate id comes from stored
    // attribution properties. observeOn moves the callback to the main thread so the dialog and
    // toast run there. onErrorReturn turns any error into false, so subscribe never receives an
    // error.
    idVault.setCurrentDeviceAsTrusted("NOT A REAL ONE", idVault.getCurrentCustomerEmail(), sharedPrefHelper.getAttributionProperties().getAffiliateId())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(new Func1<Throwable, Boolean>() {
              @Override
              public Boolean call(Throwable throwable) {
                // A thrown error takes the same path as a false result: the dialog closes and a
                // toast appears.
                return false;
              }
            })
            .subscribe(new Action1<Boolean>() {
              @Override
              public void call(Boolean aBoolean) {
                if (aBoolean) {
                // Reload dashboard
                idVault.reloadDashboard(true);
                }else {
                  dismissDialogFor(ManageTrustedDevicesFragment.this);
                  // The fragment may be detached by the time the callback runs, so the toast is
                  // skipped when there is no activity.
                  if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.tk_something_went_wrong, Toast.LENGTH_SHORT).show();
                  }
                }

              }
            });
  }

  @Subscribe
  public void handleDashboardUpdatedEvent(DashboardUpdatedEvent e) {
    // Update the adapter
    final DashboardInformation info = e.getDashboardInformation().getDashboardInformation();
    new StringBuilder().append("Will update adapter with [").append(info.getDevices().size()).append("] devices");
    adapter.setDashboardInformation(info);
    adapter.notifyDataSetChanged();
    // The recycler view is set up when the view is created, so it is null only before then
    if (recyclerView != null) {
      recyclerView.invalidate();
    }

    // Closes any dialog left open by trustCurrentDevice; when none is showing, this does nothing.
    dismissDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    new StringBuilder().append("On activity result: request code: ").append(requestCode).append(", result code: ").append(resultCode);
    // Only the detail screen's request code triggers a refresh. resultCode and data are not
    // checked, so any return rebuilds the list from the vault's current dashboard.
    if (requestCode == TRUSTED_DEVICE_DETAIL_REQUEST_CODE) {
      // Need to update the dashboard
      DashboardInformation clientInfo = idVault.getDashboardInformation();
      adapter.setDashboardInformation(clientInfo);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume posts a view signal and asks for a dashboard reload.
    statHelperLazy.get().postSimpleSignal("Viewed screen", new Props("view_context", "trusted_device_management"));
    idVault.reloadDashboard(true);
  }


  @Override
  public void onClick(View v) {
    // Only the invite button is registered with this listener, and any other id is ignored.
    if (v.getId() == R.id.btn_invite_other_device) {
      // Start the invite fragment
      FragmentUtils.displayFragment(getActivity(), LinkDeviceEmailDialogFragment.create(true));
    }
  }
}
