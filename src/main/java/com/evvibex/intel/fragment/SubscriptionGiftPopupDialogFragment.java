/*
 * Shows a full-screen dialog that confirms a subscription gift. The plan name and expiry come from
 * AccountState, and the expiry is turned into a count of months. Views are looked up in
 * onCreateView and filled in onViewCreated, so the view fields must be set before onViewCreated
 * runs. The injected fields are set by the inject adapter and used in onResume and onViewCreated.
 * On phones the top section is hidden in landscape, both at first layout and on later
 * configuration changes. The continue button only closes the dialog.
 */
package com.evvibex.intel.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class SubscriptionGiftPopupDialogFragment extends EvviBexDialogFragment implements View.OnClickListener {


    private TextView title;
    private TextView content;
    private TextView continueButton;
    private RelativeLayout topSection;
    private LinearLayout cobrandingContainer;
    private ImageView cobrandingImage;
    private TextView cobrandingText;
    private TextView forPartnerText;

    @Inject
    SharedPreferencesHelper sharedPrefHelper;

    @Inject
    StatHelper statHelper;

    @Inject
    AccountState accountState;

    /**
     * Returns the number of months between the current month and the month
     * of the given expiration date, or 0 if the date cannot be parsed.
     */
    private int getSubscriptionPeriodByUTC(String expirationDateUTC){
        // The pattern has no time-zone field, so the text is read in the device's default time
        // zone.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(expirationDateUTC);
            // Only month and year are compared, so the day of the month is ignored. Calendar
            // months are counted from zero.
            int month = Calendar.getInstance().get(Calendar.MONTH);
            int year = Calendar.getInstance().get(Calendar.YEAR);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date);
            int month2 = cal2.get(Calendar.MONTH);
            int year2 = cal2.get(Calendar.YEAR);
            // For example, if the current month index is 2 in year Y and the expiry is month 1 in
            // year Y+1, the result is 12 + 1 - 2 = 11. An expiry that has already passed gives a
            // negative count.
            return (year2-year)* 12 + month2 - month;
        } catch (Exception e) {
            CrashlyticsHelper.log(expirationDateUTC);
            CrashlyticsHelper.logException(e);
        }
        return 0;
    }


    /**
     * The arguments bundle is empty, because nothing the fragment shows depends on arguments.
     */
    public static SubscriptionGiftPopupDialogFragment newInstance() {
        SubscriptionGiftPopupDialogFragment
                fragment = new SubscriptionGiftPopupDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SubscriptionGiftPopupDialogFragment() {}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The continue button is the only view registered with this listener, so only its id
            // is handled.
            case R.id.subscription_add_asset:
                closeThisFragment();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets keep the top section in every orientation. On phones it is hidden in landscape
        // and shown in portrait.
        if(!LocalContextTools.isTablet(getActivity()))
        topSection.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen dialog style is set in onCreate, before any view is created.
        setStyle(STYLE_NO_TITLE,
                R.style.EvviBexDialog_Full);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // References to the child views are kept in fields so that onViewCreated and
        // onConfigurationChanged can reach them later.
        View v = inflater.inflate(R.layout.dialog_subscription_success, container, false);
        title = (TextView) v.findViewById(R.id.subscription_title);
        content = (TextView) v.findViewById(R.id.subscription_content);
        cobrandingContainer = (LinearLayout) v.findViewById(R.id.cobranding_container);
        cobrandingImage = (ImageView) v.findViewById(R.id.cobranding_image);
        cobrandingText = (TextView) v.findViewById(R.id.cobranding_text);
        topSection = (RelativeLayout) v.findViewById(R.id.sub_top_section);
        continueButton = (TextView) v.findViewById(R.id.subscription_add_asset);
        forPartnerText = (TextView) v.findViewById(R.id.for_partner);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view signal is posted on every resume, so returning to the dialog logs it again.
        statHelper.postSimpleSignal(
                "Viewed screen",
                new Props(
                        "view_context",
                        "partner_welcome_screen"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        continueButton.setOnClickListener(this);

        // When the dashboard information or the subscription is missing, the title uses an empty
        // plan name and the content uses a period of 0.
        String plan = "";
        int period = 0;

        if( accountState.getDashboardInformation() != null && accountState.getDashboardInformation().getSubscription() != null ){
            plan = accountState.getDashboardInformation().getSubscription().getPlanName();
            period = getSubscriptionPeriodByUTC(accountState.getDashboardInformation().getSubscription().getExpiryDateUtc());
        }

        title.setText(String.format(getString(R.string.subscription_success_title), plan));
        // For the affiliate id that matches this literal, the partner line is made INVISIBLE,
        // which keeps its space in the layout. Any other id shows the affiliate name instead.
        if("1265".equalsIgnoreCase(sharedPrefHelper.getAttributionProperties().getAffiliateId()))
            forPartnerText.setVisibility(View.INVISIBLE);
        else
            forPartnerText.setText(String.format(getString(R.string.for_partner), sharedPrefHelper.getAffiliateName()));

        // The period is used twice: once to choose the plural form and once as the format
        // argument. For example, 1 selects the "one" form, while 0 or a negative count falls to
        // whatever form the locale assigns.
        content.setText(getResources().getQuantityString(R.plurals.subscription_success_content, period, period));

        // This applies the same orientation rule used in onConfigurationChanged, but for the
        // orientation at first display.
        if(!LocalContextTools.isTablet(getActivity()))
            topSection.setVisibility(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);

        // Light cobranding takes priority over a partner logo URL. Each branch sets the image, but
        // only the first two make the container visible, so in the last branch it keeps the
        // visibility set in the layout.
        if(sharedPrefHelper.isLightCobranding()) {
            cobrandingContainer.setVisibility(View.VISIBLE);
            cobrandingText.setText(String.format(getString(R.string.for_partner_from), sharedPrefHelper.getAffiliateName()));
            cobrandingImage.setImageResource(R.drawable.mcafee_white);
        }
        else if(sharedPrefHelper.getSignUpPartnerLogo() != null) {
            cobrandingContainer.setVisibility(View.VISIBLE);
            // If the logo cannot be assigned from the URL, the text is cleared and the bundled
            // white logo drawable is used instead of the transparent placeholder.
            if(!ImageToolkit.assignFromImageUrl(cobrandingImage, sharedPrefHelper.getSignUpPartnerLogo(), R.drawable.bg_transparent)){
                cobrandingText.setText("");
                cobrandingImage.setImageResource(R.drawable.mcafee_white);
            }
        }
        else{
            cobrandingImage.setImageResource(R.drawable.mcafee_white);
        }

    }

}
