/*
 * Shows which security factor is used at sign-in and lets the user pick another; it also opens the
 * factor settings, the auto-lock screen and a notice popup. onViewCreated reads the fingerprint
 * and face flags from the arguments built by newInstance, wires the listeners and creates the
 * progress dialog. Tapping a row calls IDVault.updateSecurityLevel and shows the dialog. The
 * outcome arrives as an OnSecurityLevelChangedEvent, whose handler hides the dialog and, on
 * failure, restores the level IDVault holds. A separate AutolockValueChangedEvent refreshes the
 * auto-lock label, and the continue button shows LaunchpadFragment through
 * FragmentUtils.displayRootFragment.
 */
package com.evvibex.intel.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.AutolockValueChangedEvent;
import com.evvibex.intel.event.OnSecurityLevelChangedEvent;
import com.evvibex.intel.tools.AutoLockManager;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.SecurityFactorAdapter;
import com.evvibex.intel.ui.settings.SecurityLevelFragment;
import com.evvibex.launchpad.LaunchpadFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SecurityLevelSignInFragment extends EvviBexFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These are argument keys written by newInstance and read back in onViewCreated; both flags
     * default to false when the arguments or the key are missing.
     */
    private static final String FACE_AVAILABLE = "extra_face_available";
    private static final String FINGERPRINT_AVAILABLE = "extra_fingerprint_available";
    /**
     * This request code is passed to AutoLockFragment together with this fragment as its target.
     */
    private static final int AUTO_LOCK_REQUEST_CODE = 208;
    /**
     * Each array holds string resource ids for one notice page. The face array has a third entry
     * for its footnote, while the other two hold only a title and content.
     */
    private final int[] faceNotice = new int[3];
    private final int[] masterPasswordNotice = new int[2];
    private final int[] fingerprintNotice = new int[2];
    @Inject
    protected IDVault idVault;
    private ListView factorList;
    private Button continueButton;
    private TextView footNoteText;
    private TextView selectFactor;
    private TextView autoLock;
    /**
     * Read from the arguments in onViewCreated, it is given to the factor adapter and also decides
     * whether the notice popup gets a fingerprint page.
     */
    private boolean isFingerprintAvailable;
    /**
     * Created in onViewCreated, it is relied on by both the row tap and the security-level event
     * handler.
     */
    private ProgressDialog progressDialog;
    private SecurityFactorAdapter securityFactorAdapter;
    private ImageView noticeIcon;

    public SecurityLevelSignInFragment() {
        // String resources shown in the notice popup for each factor
        faceNotice[0] = R.string.logout_notice_popup_face_title;
        faceNotice[1] = R.string.logout_notice_popup_face_content;
        faceNotice[2] = R.string.logout_notice_face_footnote;

        masterPasswordNotice[0] = R.string.logout_notice_popup_mp_title;
        masterPasswordNotice[1] = R.string.logout_notice_popup_mp_content;

        fingerprintNotice[0] = R.string.logout_notice_popup_fp_title;
        fingerprintNotice[1] = R.string.logout_notice_popup_fp_content;
    }

    /**
     * The caller passes face and fingerprint availability, which is stored in the arguments bundle
     * so it survives the fragment being recreated from saved state.
     */
    public static Fragment newInstance(boolean isFaceEnrolled, boolean isFpAvailable) {
        Fragment fragment = new SecurityLevelSignInFragment();
        Bundle args = new Bundle();
        args.putBoolean(FINGERPRINT_AVAILABLE, isFpAvailable);
        args.putBoolean(FACE_AVAILABLE, isFaceEnrolled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleId() {
        return R.string.tk_true_key;
    }

    @Subscribe
    public void handleAutolockValueChangedEvent(AutolockValueChangedEvent event) {
        // The null check covers events that arrive before onViewCreated has found the label.
        if (autoLock != null)
            autoLock.setText(AutoLockManager.getStringIdForAutolockTime(AutoLockManager.getAutolockTime(getActivity())));
    }

    @Subscribe
    public void handleOnSecurityLevelChangedEvent(OnSecurityLevelChangedEvent event) {
        // Dismissing only when the dialog is showing means an event with no pending request leaves
        // the dialog alone.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (!event.suceeded()) {
            Toast.makeText(getActivity(), R.string.error_communication_problem, Toast.LENGTH_LONG).show();
            // The selection goes back to the level IDVault still holds.
            securityFactorAdapter.setSelectedFactor(idVault.getCurrentSecurityLevel());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.security_level_notice_button:
                // The continue button leaves this screen by making LaunchpadFragment the root
                // fragment.
                FragmentUtils.displayRootFragment(getFragmentManager(), new LaunchpadFragment());
                break;
            case R.id.security_level_notice_select_factor:

                // The factor settings open only on a trusted device; on any other device an error
                // message is shown instead, and the auto-lock case below follows the same rule.
                if (idVault.currentDeviceIsTrusted()) {
                    FragmentUtils.displayFragment(getActivity(), new SecurityLevelFragment());
                } else {
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.seems_like_the_device_is_not_trusted));
                }
                break;
            case R.id.security_level_notice_icon:
                // Pages appear in list order: master password, then face, then fingerprint only
                // when it is available, which gives two or three pages.
                List<int[]> popups = new ArrayList<>();
                popups.add(masterPasswordNotice);
                popups.add(faceNotice);
                if (isFingerprintAvailable)
                    popups.add(fingerprintNotice);
                AlertMessage.displayNotice(getActivity(), popups);
                break;
            case R.id.security_level_notice_autolock:
                if (idVault.currentDeviceIsTrusted()) {
                    // displayFragment returns the fragment it showed, and that fragment gets this
                    // one as its target with AUTO_LOCK_REQUEST_CODE.
                    FragmentUtils.displayFragment(getActivity(), new AutoLockFragment()).setTargetFragment(this, AUTO_LOCK_REQUEST_CODE);
                } else {
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.seems_like_the_device_is_not_trusted));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's return value is dropped and only the inflated notice layout is
        // returned; child views are looked up later, in onViewCreated.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.screen_security_level_notice, container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SecurityFactorAdapter adapter = (SecurityFactorAdapter) factorList.getAdapter();
        // The selection moves before the server confirms the change. The failure branch below, or
        // the event handler on a failed reply, moves it back to IDVault's current level.
        adapter.setSelectedFactor(i);
        progressDialog.show();
        // The level is read from the adapter after setSelectedFactor, so it matches the row i that
        // was just tapped.
        boolean requested = idVault.updateSecurityLevel(adapter.getSelectedFactorLevel());
        // false means the update request was not sent. The wait ends, the selection goes back and
        // a toast reports it.
        if (!requested) {
            progressDialog.dismiss();
            adapter.setSelectedFactor(idVault.getCurrentSecurityLevel());
            Toast.makeText(view.getContext(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags start false, so a fragment without arguments offers neither fingerprint nor
        // face.
        isFingerprintAvailable = false;
        boolean isFaceAvailable = false;
        if (getArguments() != null) {
            isFingerprintAvailable = getArguments().getBoolean(FINGERPRINT_AVAILABLE, false);
            isFaceAvailable = getArguments().getBoolean(FACE_AVAILABLE, false);
        }

        autoLock = (TextView) view.findViewById(R.id.security_level_notice_autolock);
        noticeIcon = (ImageView) view.findViewById(R.id.security_level_notice_icon);
        factorList = (ListView) view.findViewById(R.id.security_level_notice_factor_list);
        // The adapter is built around the level IDVault holds at this moment, together with both
        // availability flags.
        securityFactorAdapter = new SecurityFactorAdapter(getActivity(), idVault.getCurrentSecurityLevel(), isFingerprintAvailable, isFaceAvailable);
        factorList.setAdapter(securityFactorAdapter);
        ViewHelper.adjustViewHeightBasedOnChildren(factorList);
        continueButton = (Button) view.findViewById(R.id.security_level_notice_button);
        footNoteText = (TextView) view.findViewById(R.id.security_level_notice_footnote);
        selectFactor = (TextView) view.findViewById(R.id.security_level_notice_select_factor);

        // The notice is recorded as displayed in shared preferences each time this view is
        // created.
        sharedPreferencesHelper.setSecurityLevelNoticeDisplayed(true);

        factorList.setOnItemClickListener(this);
        noticeIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        selectFactor.setOnClickListener(this);
        autoLock.setOnClickListener(this);
        // The label starts from the stored auto-lock time and is later updated by
        // handleAutolockValueChangedEvent.
        autoLock.setText(AutoLockManager.getStringIdForAutolockTime(AutoLockManager.getAutolockTime(getActivity())));
        // Html.fromHtml lets the footnote string carry HTML markup.
        footNoteText.setText(Html.fromHtml(getString(R.string.logout_notice_face_footnote)));
        // The dialog is indeterminate and shows a loading message. It is shown on each row tap and
        // dismissed either by the event handler or by a request that was not sent.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
    }
}
