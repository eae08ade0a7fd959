/*
 * Shows a small dialog that points the user to a help center and, only for the English website
 * locale, to a feedback forum. onViewCreated looks up the views and wires the click listeners.
 * onResume and onConfigurationChanged both set the option container's orientation for the current
 * screen. Each option posts a "Clicked button" analytics signal and then dismisses the dialog. The
 * help option opens the support URL in a browser fragment on the hosting activity, and the forum
 * option passes a fixed URL to a redirect helper.
 */
package com.evvibex.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

public class HelpFeedbackPickDialog extends EvviBexDialogFragment implements View.OnClickListener {
    /**
     * Compared with the locale_tk_website string resource to decide whether the forum option is
     * offered.
     */
    private static final String ENGLISH_LANGUAGE_CODE = "en";
    @Inject
    protected StatHelper statHelper;
    @Inject
    protected SharedPreferencesHelper sharedPreferenceHelper;
    /**
     * Assigned only when the forum option is offered and null otherwise. In that case no click
     * listener is registered, so onClick never receives its id.
     */
    private View btnFeedbackForum;
    private View btnHelpCenter;
    /**
     * Outer container whose orientation changeOrientation flips. mLayoutFeedback wraps the forum
     * option so the whole block can be hidden at once.
     */
    private LinearLayout mLayoutHelpFeedback;
    private LinearLayout mLayoutFeedback;


    public static HelpFeedbackPickDialog newInstance() {
        return new HelpFeedbackPickDialog();
    }

    /**
     * Change From horizontal/vertical based on configuration and Screen layout
     */
    private void changeOrientation(int orientation) {
        /**
         * Landscape on a phone lays the options out side by side.
         */
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !LocalContextTools.isTablet(getActivity())) {
            mLayoutHelpFeedback.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            // Portrait, undefined orientations and every tablet orientation stack the options
            // vertically. For example, a tablet in landscape still gets a vertical list.
            mLayoutHelpFeedback.setOrientation(LinearLayout.VERTICAL);
        }
        // Asks for a new layout pass so that the changed orientation shows on screen.
        mLayoutHelpFeedback.requestLayout();
    }

    private void onClickFeedback(View v) {
        GeneralContextTools.redirectToUrl(v.getContext(), "https://feedback.example");
        statHelper.postSimpleSignal("Clicked button", new Props("view_context", "get_in_touch",
                "button_intent", "feedback_forum"));
        dismiss();
    }

    private void onClickHelp() {
        FragmentUtils.displayFragment(getActivity(),
                TabbedBrowserContainer.newInstance(sharedPreferenceHelper.getCustomerSupportURL(getResources())));
        statHelper.postSimpleSignal("Clicked button", new Props("view_context", "get_in_touch",
                "button_intent", "help_center"));
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the two option ids are handled, and clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_visit_feedback_forum:
                onClickFeedback(btnFeedbackForum);
                break;
            case R.id.btn_visit_help_center:
                onClickHelp();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called when the configuration changes without the activity being recreated, so the
        // existing layout is rearranged in place.
        changeOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A color value of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.dialog_help_feedback, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "get_in_touch"));
        // The current orientation is applied here because onConfigurationChanged fires only on
        // later changes, not for the state the dialog opens in.
        changeOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutHelpFeedback = (LinearLayout) view.findViewById(R.id.layout_help_feedback);
        mLayoutFeedback = (LinearLayout) view.findViewById(R.id.layout_feedback);

        btnHelpCenter = view.findViewById(R.id.btn_visit_help_center);
        btnHelpCenter.setOnClickListener(this);
        /**
         * The feedback forum is only shown for the English website locale.
         */
        if (getResources().getString(R.string.locale_tk_website).equals(ENGLISH_LANGUAGE_CODE)) {
            btnFeedbackForum = view.findViewById(R.id.btn_visit_feedback_forum);
            btnFeedbackForum.setOnClickListener(this);
        } else {
            // GONE also removes the forum block from layout, so the help option takes the freed
            // space.
            mLayoutFeedback.setVisibility(View.GONE);
        }

        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "get_in_touch"));
    }
}
