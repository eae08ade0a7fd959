/*
 * Dialog that shows a fan of floating action buttons for choosing which kind of wallet entry to
 * add, and routes the choice. onViewCreated looks up the icons, their containers and their labels,
 * wires every button and the backdrop to onClick, turns the cross icon 45 degrees and calls
 * refreshContent. refreshContent picks a row layout or a column layout by rewriting RelativeLayout
 * rules, and can stagger spawn animations through the shared Handler. onConfigurationChanged
 * redoes the layout without animation. Most choices open a detail fragment and dismiss; the credit
 * card choice reports RESULT_OK to the target fragment instead, and onActivityResult injects
 * dependencies, passes the data to CardScanHelper and dismisses.
 */
package com.evvibex.wallet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment;
import com.evvibex.intel.ui.wallet.detail.DriversLicenseDetailFragment;
import com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment;
import com.evvibex.intel.ui.wallet.detail.PassportDetailFragment;
import com.evvibex.intel.ui.wallet.detail.SocialSecurityDetailFragment;
import com.evvibex.wallet.cc.CardScanHelper;

import dagger.Lazy;

import javax.inject.Inject;

public class WalletSelectionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bound in onViewCreated; crossIcon is the add button that every container chain starts from,
     * in both layouts.
     */
    private FloatingActionButton    addressIcon, creditCardIcon, driverLicenseIcon, membershipIcon, passportIcon, ssnIcon, crossIcon;
    /**
     * RelativeLayout children whose rules setupLandscape and setupPortrait rewrite; their params
     * are cast to RelativeLayout.LayoutParams, so the layout must place them in a RelativeLayout.
     */
    private View                    addressSelectionContainer, creditCardSelectionContainer, driverLicenseSelectionContainer,
                                    membershipSelectionContainer, passportSelectionContainer, ssnSelectionContainer;
    /**
     * Labels beside each icon; setupLandscape sets them GONE, and setupPortrait only turns them
     * back on when asked to.
     */
    private View                    addressText, creditCardText, driverLicenseText, membershipText, passportText, ssnText;

    /**
     * Both Lazy fields stay unset until onActivityResult injects this fragment, and are resolved
     * with get() only there.
     */
    @Inject
    protected Lazy<SharedPreferencesHelper> sharedPreferencesHelper;

    @Inject
    protected Lazy<BusTerminal>             busTerminal;

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment;
     * scheduleAnimation queues its delayed starts here.
     */
    private Handler handler = new Handler();

    /**
     * Used by the add button's end action to dismiss the given instance once the cross rotation
     * has finished.
     */
    public static void closeAfterAnimation(WalletSelectionDialogFragment callingFragment) {
        callingFragment.closeThisFragment();
    }

    private void closeThisFragment() {
        // Every onClick branch and onActivityResult end their work here.
        dismiss();
    }

    /**
     * Phones in landscape get the row layout and everything else gets the column. animateOut only
     * reaches setupPortrait as its visibleText flag, and animateIn schedules the spawn animations.
     * For example, a phone in ORIENTATION_LANDSCAPE called from onViewCreated with (false, true)
     * runs setupLandscape and then setupLandscapeAnimation.
     */
    private void refreshContent(int orientation, boolean animateOut, boolean animateIn) {

        // Phones in landscape lay the buttons out horizontally; everything else uses the vertical layout
        if (!LocalContextTools.isTablet(getActivity()) && orientation == Configuration.ORIENTATION_LANDSCAPE) {

            setupLandscape();

            if (animateIn) {
                setupLandscapeAnimation();
            }
        }
        else {

            setupPortrait(animateOut);

            if (animateIn) {
                setupPortraitAnimation();
            }
        }
    }

    /**
     * Posts a Runnable that starts the animation on uiElement after delay milliseconds; calling
     * this with rising delays gives the staggered spawn.
     */
    private void scheduleAnimation(final View uiElement, final Animation animation, long delay) {

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                uiElement.startAnimation(animation);
            }
        }, delay);
    }

    /**
     * Chains the six containers into a row running right to left. ssn sits left of the add button,
     * and each next container sits left of the previous one, with its top and bottom aligned to
     * that neighbour.
     */
    private void setupLandscape() {

        RelativeLayout.LayoutParams addressLayoutParams = (RelativeLayout.LayoutParams) addressSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams creditCardLayoutParams = (RelativeLayout.LayoutParams) creditCardSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams driverLicenseLayoutParams = (RelativeLayout.LayoutParams) driverLicenseSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams membershipLayoutParams = (RelativeLayout.LayoutParams) membershipSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams passportLayoutParams = (RelativeLayout.LayoutParams) passportSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams ssnLayoutParams = (RelativeLayout.LayoutParams) ssnSelectionContainer.getLayoutParams();

        // Clean rules
        {
            // A rule value of 0 removes the rule. The column rules from a portrait pass (ABOVE,
            // ALIGN_LEFT, ALIGN_RIGHT) must be cleared, or they would combine with the LEFT_OF
            // chain below.
            addressLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            creditCardLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            driverLicenseLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            membershipLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            passportLayoutParams.addRule(RelativeLayout.ABOVE, 0);
            ssnLayoutParams.addRule(RelativeLayout.ABOVE, 0);

            addressLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            creditCardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            membershipLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            passportLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            ssnLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);

            addressLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            creditCardLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            membershipLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            passportLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            ssnLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);

            // Bottom spacing from the column layout is dropped; the row takes its spacing from
            // rightMargin instead.
            addressLayoutParams.bottomMargin = 0;
            creditCardLayoutParams.bottomMargin = 0;
            driverLicenseLayoutParams.bottomMargin = 0;
            membershipLayoutParams.bottomMargin = 0;
            passportLayoutParams.bottomMargin = 0;
            ssnLayoutParams.bottomMargin = 0;
        }

        // Right-to-left order: add, ssn, passport, membership, driver license, credit card,
        // address.
        ssnLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_add);
        ssnLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_add);
        ssnLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_add);

        passportLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_ssn_container);
        passportLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_ssn_container);
        passportLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_ssn_container);

        membershipLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_passport_container);
        membershipLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_passport_container);
        membershipLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_passport_container);

        driverLicenseLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_member_container);
        driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_member_container);
        driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_member_container);

        creditCardLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_drivers_license_container);
        creditCardLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_drivers_license_container);
        creditCardLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_drivers_license_container);

        addressLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.wallet_selection_credit_card_container);
        addressLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.wallet_selection_credit_card_container);
        addressLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.wallet_selection_credit_card_container);

        // The same right margin on every container sets the gap between neighbours in the row.
        addressLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);
        creditCardLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);
        driverLicenseLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);
        membershipLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);
        passportLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);
        ssnLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_right_margin);

        // The params objects were edited in place; setting them again makes each container lay out
        // with the new rules.
        addressSelectionContainer.setLayoutParams(addressLayoutParams);
        creditCardSelectionContainer.setLayoutParams(creditCardLayoutParams);
        driverLicenseSelectionContainer.setLayoutParams(driverLicenseLayoutParams);
        membershipSelectionContainer.setLayoutParams(membershipLayoutParams);
        passportSelectionContainer.setLayoutParams(passportLayoutParams);
        ssnSelectionContainer.setLayoutParams(ssnLayoutParams);

        // Stops any label animation that is running before the labels are hidden, since the row
        // shows icons only.
        addressText.clearAnimation();
        creditCardText.clearAnimation();
        driverLicenseText.clearAnimation();
        membershipText.clearAnimation();
        passportText.clearAnimation();
        ssnText.clearAnimation();

        addressText.setVisibility(View.GONE);
        creditCardText.setVisibility(View.GONE);
        driverLicenseText.setVisibility(View.GONE);
        membershipText.setVisibility(View.GONE);
        passportText.setVisibility(View.GONE);
        ssnText.setVisibility(View.GONE);
    }

    /**
     * Each icon gets its own loaded Animation so that it can start at its own time. Delays rise by
     * 25 ms, from 100 for ssn, next to the add button, to 225 for address at the far end, so the
     * icons appear outward from the add button.
     */
    private void setupLandscapeAnimation() {

        Animation ssnIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);
        Animation passportIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);
        Animation membershipIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);
        Animation driverLicenseIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);
        Animation creditCardIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);
        Animation addressIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_right_left);

        scheduleAnimation(ssnIcon, ssnIconAnimation, 100);
        scheduleAnimation(passportIcon, passportIconAnimation, 125);
        scheduleAnimation(membershipIcon, membershipIconAnimation, 150);
        scheduleAnimation(driverLicenseIcon, driverLicenseIconAnimation, 175);
        scheduleAnimation(creditCardIcon, creditCardIconAnimation, 200);
        scheduleAnimation(addressIcon, addressIconAnimation, 225);
    }

    /**
     * Builds a column above the add button: ssn sits directly above it, and each next container
     * sits above the previous one, aligned left and right with it. visibleText only ever turns
     * labels on; false leaves their visibility as it was.
     */
    private void setupPortrait(boolean visibleText) {

        RelativeLayout.LayoutParams addressLayoutParams = (RelativeLayout.LayoutParams) addressSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams creditCardLayoutParams = (RelativeLayout.LayoutParams) creditCardSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams driverLicenseLayoutParams = (RelativeLayout.LayoutParams) driverLicenseSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams membershipLayoutParams = (RelativeLayout.LayoutParams) membershipSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams passportLayoutParams = (RelativeLayout.LayoutParams) passportSelectionContainer.getLayoutParams();
        RelativeLayout.LayoutParams ssnLayoutParams = (RelativeLayout.LayoutParams) ssnSelectionContainer.getLayoutParams();

        // Clean rules
        {
            // Clears the row rules from a landscape pass (LEFT_OF, ALIGN_TOP, ALIGN_BOTTOM) by
            // setting them to 0, and resets rightMargin, so they cannot override the column rules
            // below.
            ssnLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            ssnLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            ssnLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            passportLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            passportLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            passportLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            membershipLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            membershipLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            membershipLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            driverLicenseLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            creditCardLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            creditCardLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            creditCardLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            addressLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            addressLayoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            addressLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);

            addressLayoutParams.rightMargin = 0;
            creditCardLayoutParams.rightMargin = 0;
            driverLicenseLayoutParams.rightMargin = 0;
            membershipLayoutParams.rightMargin = 0;
            passportLayoutParams.rightMargin = 0;
            ssnLayoutParams.rightMargin = 0;
        }

        addressLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_credit_card_container);
        creditCardLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_drivers_license_container);
        driverLicenseLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_member_container);
        membershipLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_passport_container);
        passportLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_ssn_container);
        ssnLayoutParams.addRule(RelativeLayout.ABOVE, R.id.wallet_selection_add);

        addressLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_credit_card_container);
        creditCardLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_drivers_license_container);
        driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_member_container);
        membershipLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_passport_container);
        passportLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_ssn_container);
        ssnLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.wallet_selection_add);

        addressLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_credit_card_container);
        creditCardLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_drivers_license_container);
        driverLicenseLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_member_container);
        membershipLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_passport_container);
        passportLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_ssn_container);
        ssnLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.wallet_selection_add);

        // The same bottom margin on every container sets the vertical gap between stacked buttons.
        addressLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);
        creditCardLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);
        driverLicenseLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);
        membershipLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);
        passportLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);
        ssnLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.tk_fab_bottom_margin);

        addressSelectionContainer.setLayoutParams(addressLayoutParams);
        creditCardSelectionContainer.setLayoutParams(creditCardLayoutParams);
        driverLicenseSelectionContainer.setLayoutParams(driverLicenseLayoutParams);
        membershipSelectionContainer.setLayoutParams(membershipLayoutParams);
        passportSelectionContainer.setLayoutParams(passportLayoutParams);
        ssnSelectionContainer.setLayoutParams(ssnLayoutParams);

        // Needed after a landscape pass, which left every label GONE.
        if (visibleText) {

            addressText.setVisibility(View.VISIBLE);
            creditCardText.setVisibility(View.VISIBLE);
            driverLicenseText.setVisibility(View.VISIBLE);
            membershipText.setVisibility(View.VISIBLE);
            passportText.setVisibility(View.VISIBLE);
            ssnText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icons rise from below while labels slide in from the left. An icon and its label share the
     * same delay, from 100 ms for ssn to 225 ms for address.
     */
    private void setupPortraitAnimation() {

        Animation ssnIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);
        Animation passportIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);
        Animation membershipIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);
        Animation driverLicenseIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);
        Animation creditCardIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);
        Animation addressIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_bottom_up);

        Animation ssnTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);
        Animation passportTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);
        Animation membershipTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);
        Animation driverLicenseTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);
        Animation creditCardTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);
        Animation addressTextAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spawn_animation_left_right);

        scheduleAnimation(ssnIcon, ssnIconAnimation, 100);
        scheduleAnimation(passportIcon, passportIconAnimation, 125);
        scheduleAnimation(membershipIcon, membershipIconAnimation, 150);
        scheduleAnimation(driverLicenseIcon, driverLicenseIconAnimation, 175);
        scheduleAnimation(creditCardIcon, creditCardIconAnimation, 200);
        scheduleAnimation(addressIcon, addressIconAnimation, 225);

        scheduleAnimation(ssnText, ssnTextAnimation, 100);
        scheduleAnimation(passportText, passportTextAnimation, 125);
        scheduleAnimation(membershipText, membershipTextAnimation, 150);
        scheduleAnimation(driverLicenseText, driverLicenseTextAnimation, 175);
        scheduleAnimation(creditCardText, creditCardTextAnimation, 200);
        scheduleAnimation(addressText, addressTextAnimation, 225);
    }

    /**
     * The fragment injects itself through the application's object graph first, because nothing
     * else in this class fills the Lazy fields. It then passes requestCode and data to
     * CardScanHelper, calls the superclass and dismisses; resultCode goes only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        ((TKApplication) getContext().getApplicationContext()).getApplicationGraph().inject(this);

        // Both Lazy values are resolved here, after the inject call above has set the fields.
        CardScanHelper.handleScanResult(getActivity(), requestCode, data, sharedPreferencesHelper.get(), busTerminal.get(), true);

        super.onActivityResult(requestCode, resultCode, data);

        // Dismisses whatever the requestCode or resultCode was.
        closeThisFragment();
    }

    /**
     * Dispatches on the id of the clicked view; any other id does nothing and leaves the dialog
     * open.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.wallet_selection_address:

                // Detail choices open a new detail fragment through FragmentUtils on the host
                // activity, then dismiss this dialog.
                FragmentUtils.displayFragment(this.getActivity(), new AddressBookDetailFragment());
                closeThisFragment();
                break;
            case R.id.wallet_selection_credit_card:

                // The credit card choice opens no screen here. It reports RESULT_OK with a null
                // Intent to the target fragment under the target request code, so a target
                // fragment must have been set before the dialog was shown.
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                closeThisFragment();
                break;
            case R.id.wallet_selection_drivers_license:

                FragmentUtils.displayFragment(this.getActivity(), new DriversLicenseDetailFragment());
                closeThisFragment();
                break;
            case R.id.wallet_selection_member:

                FragmentUtils.displayFragment(this.getActivity(), new MembershipDetailFragment());
                closeThisFragment();
                break;
            case R.id.wallet_selection_passport:

                FragmentUtils.displayFragment(this.getActivity(), new PassportDetailFragment());
                closeThisFragment();
                break;
            case R.id.wallet_selection_ssn:

                FragmentUtils.displayFragment(this.getActivity(), new SocialSecurityDetailFragment());
                closeThisFragment();
                break;
            case R.id.wallet_selection_add:

                // Closing through the add button undoes the 45 degree turn made in onViewCreated
                // over 100 ms, and dismisses only in the end action, once the rotation has run.
                crossIcon.animate()
                         .rotationBy(-45)
                         .setDuration(100)
                         .withEndAction(new Runnable() {
                             @Override
                             public void run() {

                                 WalletSelectionDialogFragment.closeAfterAnimation(WalletSelectionDialogFragment.this);
                             }
                         })
                         .start();
                break;
            // A tap on the backdrop dismisses at once, without the cross rotation.
            case R.id.wallet_clickable_area:

                closeThisFragment();
                break;
        }
    }

    /**
     * Reads the orientation from the current resources rather than newConfig, and relays with
     * animateOut true and animateIn false, so portrait labels return but no buttons spawn again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        refreshContent(getResources().getConfiguration().orientation, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE removes the dialog's title bar, and the given theme styles the dialog
        // window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.EvviBexDialog_WalletSelection);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.screen_wallet_list_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Find UI elements

        addressIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_address);
        creditCardIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_credit_card);
        driverLicenseIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_drivers_license);
        membershipIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_member);
        passportIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_passport);
        ssnIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_ssn);
        crossIcon = (FloatingActionButton) view.findViewById(R.id.wallet_selection_add);

        // The containers carry the layout rules, while the icons inside them are the click
        // targets.
        addressSelectionContainer = view.findViewById(R.id.wallet_selection_address_container);
        creditCardSelectionContainer = view.findViewById(R.id.wallet_selection_credit_card_container);
        driverLicenseSelectionContainer = view.findViewById(R.id.wallet_selection_drivers_license_container);
        membershipSelectionContainer = view.findViewById(R.id.wallet_selection_member_container);
        passportSelectionContainer = view.findViewById(R.id.wallet_selection_passport_container);
        ssnSelectionContainer = view.findViewById(R.id.wallet_selection_ssn_container);

        addressText = view.findViewById(R.id.wallet_selection_address_text);
        creditCardText = view.findViewById(R.id.wallet_selection_credit_card_text);
        driverLicenseText = view.findViewById(R.id.wallet_selection_drivers_license_text);
        membershipText = view.findViewById(R.id.wallet_selection_member_text);
        passportText = view.findViewById(R.id.wallet_selection_passport_text);
        ssnText = view.findViewById(R.id.wallet_selection_ssn_text);

        // Add listener on all FAB

        addressIcon.setOnClickListener(this);
        // Every FAB shares this fragment as listener, and onClick tells them apart by view id.
        creditCardIcon.setOnClickListener(this);
        driverLicenseIcon.setOnClickListener(this);
        membershipIcon.setOnClickListener(this);
        passportIcon.setOnClickListener(this);
        ssnIcon.setOnClickListener(this);
        crossIcon.setOnClickListener(this);

        // The backdrop around the buttons; on tablets it gets a translucent white background, and
        // a tap on it dismisses the dialog.
        View clickableAreaView = view.findViewById(R.id.wallet_clickable_area);

        if (LocalContextTools.isTablet(getActivity())) {
            clickableAreaView.setBackground(getResources().getDrawable(R.color.tk_white_alpha_86));
        }

        clickableAreaView.setOnClickListener(this);

        // Animate cross icon

        crossIcon.animate().rotationBy(45).setDuration(100).start();

        // First layout pass: animateIn true spawns the buttons, and animateOut false leaves the
        // labels as inflated. The 45 degree turn just before this is undone when the add button is
        // tapped.
        refreshContent(getResources().getConfiguration().orientation, false, true);
    }
}
