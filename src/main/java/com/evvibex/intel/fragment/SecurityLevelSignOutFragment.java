/*
 * Logout screen that shows the security factors, lets the user change the active one before
 * signing out, and opens a notice popup or the factor settings. Unlike the sign-in screen, it
 * takes fingerprint and face availability from AccountState and IDVault in onViewCreated rather
 * than from arguments. A row tap sends the new level through IDVault.updateSecurityLevel, and the
 * reply comes as an OnSecurityLevelChangedEvent. Only a successful reply moves the list selection
 * and updates the dashboard account. The logout button marks the notice as shown and then calls
 * IDVault.manualLogout.
 */
package com.evvibex.intel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.OnSecurityLevelChangedEvent;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.SecurityFactorAdapter;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SecurityLevelSignOutFragment extends EvviBexFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Inject
    protected IDVault idVault;
    @Inject
    protected AccountState accountState;
    /**
     * Set in onViewCreated from AccountState, this flag decides whether the notice popup gets a
     * fingerprint page.
     */
    private boolean isFingerprintAvailable;
    private boolean isFaceEnrolled;
    private ListView logoutFactorList;
    private Button logoutButton;
    private TextView selectFactor;
    private ProgressDialog progressDialog;
    private SecurityFactorAdapter securityFactorAdapter;
    private ImageView noticeIcon;
    /**
     * These arrays are filled in onCreateView, so they hold zeros until the view exists; the face
     * array carries a third id for its footnote.
     */
    private final int[] faceNotice = new int[3];
    private final int[] masterPasswordNotice = new int[2];
    private final int[] fingerprintNotice = new int[2];
    private TextView footNoteText;

    /**
     * The notice is marked as displayed first, and then IDVault is asked for a manual logout with
     * false.
     */
    private void logout() {
        sharedPreferencesHelper.setSecurityLevelNoticeDisplayed(true);
        idVault.manualLogout(false);
    }

    /**
     * The arguments bundle stays empty because this screen reads its face and fingerprint flags
     * from injected state.
     */
    public static SecurityLevelSignOutFragment newInstance() {
        SecurityLevelSignOutFragment fragment = new SecurityLevelSignOutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe
    public void handleOnSecurityLevelChangedEvent(OnSecurityLevelChangedEvent event) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // On success the adapter selection, the list and the cached dashboard account all take the
        // confirmed level. The account receives the numeric value of the level's type.
        if (event.suceeded()) {
            securityFactorAdapter.setSelectedFactor(event.getSecurityLevel());
            securityFactorAdapter.notifyDataSetChanged();
            idVault.getDashboardInformation().getAccount().setSecurityLevel(event.getSecurityLevel().getType().getValue());
        } else {
            // On failure the selection stays as it was, because onItemClick never moved it.
            Toast.makeText(getActivity(), R.string.error_communication_problem, Toast.LENGTH_LONG).show();
        }
        // This call runs after either outcome.
        idVault.updateLocalAccountState(3);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_notice_button:
                logout();
                break;
            case R.id.logout_select_factor:

                if (idVault.currentDeviceIsTrusted()) {
                    FragmentUtils.displayFragment(getActivity(), new SecurityLevelFragment());
                } else {
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.seems_like_the_device_is_not_trusted));
                }
                break;
            // The popup has two or three pages: master password, then face, then fingerprint only
            // when the device has it.
            case R.id.logout_notice_icon:
                List<int[]> popups = new ArrayList<>();
                popups.add(masterPasswordNotice);
                popups.add(faceNotice);
                if (isFingerprintAvailable)
                    popups.add(fingerprintNotice);
                AlertMessage.displayNotice(getActivity(), popups);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The action bar title is set each time the options menu is created.
        setActionBarTitle(R.string.drawer_logout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.screen_logout_notice, container, false);
        // Views are looked up here, and onViewCreated relies on these fields already being set.
        logoutFactorList = (ListView) view.findViewById(R.id.logout_factor_list);
        noticeIcon = (ImageView) view.findViewById(R.id.logout_notice_icon);
        logoutButton = (Button) view.findViewById(R.id.logout_notice_button);
        selectFactor = (TextView) view.findViewById(R.id.logout_select_factor);
        footNoteText = (TextView) view.findViewById(R.id.logout_footnote);

        faceNotice[0] = R.string.logout_notice_popup_face_title;
        faceNotice[1] = R.string.logout_notice_popup_face_content;
        faceNotice[2] = R.string.logout_notice_face_footnote;

        masterPasswordNotice[0] = R.string.logout_notice_popup_mp_title;
        masterPasswordNotice[1] = R.string.logout_notice_popup_mp_content;

        fingerprintNotice[0] = R.string.logout_notice_popup_fp_title;
        fingerprintNotice[1] = R.string.logout_notice_popup_fp_content;

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        progressDialog.show();
        // The level is taken straight from the tapped item, without changing the selection first.
        boolean requested = idVault.updateSecurityLevel(securityFactorAdapter.getItem(i).getSecurityLevel());
        if (!requested) {
            progressDialog.dismiss();
            Toast.makeText(view.getContext(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFingerprintAvailable = false;
        // These false defaults are overwritten at once by the two calls below.
        isFaceEnrolled = false;

        isFingerprintAvailable = accountState.currentDeviceFPAvailable();
        isFaceEnrolled = idVault.currentUserHasEnrolledFace();
        securityFactorAdapter = new SecurityFactorAdapter(getActivity(), idVault.getCurrentSecurityLevel(), isFingerprintAvailable, isFaceEnrolled);
        logoutFactorList.setAdapter(securityFactorAdapter);
        logoutFactorList.setOnItemClickListener(this);
        noticeIcon.setOnClickListener(this);
        selectFactor.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        // Html.fromHtml lets the footnote string carry HTML markup.
        footNoteText.setText(Html.fromHtml(getString(R.string.logout_notice_face_footnote)));

        // The dialog is indeterminate; a row tap shows it, and it is dismissed by the event
        // handler or by a request that was not sent.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
    }
}
