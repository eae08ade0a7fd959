/*
 * Dialog that shows how many assets are stored against the asset limit and offers an upgrade.
 * onViewCreated reads AssetService to build a "count/limit" label whose count part is bold and
 * colored by how close usage is to the limit, picks the warning text, and posts an analytics
 * signal. assetService and statHelper must be injected before the view is created, since
 * onViewCreated uses both. The OK button opens GoPremiumFragment and closes the dialog, while
 * cancel only closes it.
 */
package com.evvibex.premium;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.FragmentUtils;

import javax.inject.Inject;

public class AssetUsageDialogFragment extends EvviBexDialogFragment
        implements View.OnClickListener {
    @Inject
    protected AssetService assetService;

    @Inject
    protected StatHelper statHelper;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any other clicked view id falls through the switch and is ignored.
            case R.id.btn_cancel:
                closeThisFragment();
                break;
            // The premium screen is shown through the host activity first, and only then is this
            // dialog dismissed.
            case R.id.btn_ok:
                FragmentUtils.displayFragment(getActivity(), new GoPremiumFragment());
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containter, Bundle bundle) {
        View v = inflater.inflate(R.layout.dialog_asset_usage, containter, false);

        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ((TextView) v.findViewById(R.id.btn_ok)).setText(R.string.asset_usage_dialog_go_premium_button);
        ((TextView) v.findViewById(R.id.btn_cancel)).setText(R.string.not_now);

        v.findViewById(R.id.btn_cancel).setOnClickListener(this);
        v.findViewById(R.id.btn_ok).setOnClickListener(this);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(assetService.getTotalAssetCount()));
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The 1f check runs first, so the red full-usage branch wins, and the 0.5f test below only
        // chooses between yellow and orange when usage is not full.
        if (assetService.isPercentageReached(1f)) {
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.tk_red)), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ((TextView) v.findViewById(R.id.usage_warning)).setText(R.string.asset_usage_warning_title_full);
            ((TextView) v.findViewById(R.id.usage_warning)).setTextColor(ContextCompat.getColor(getActivity(), R.color.tk_red));

            ((TextView) v.findViewById(R.id.usage_title)).setText(R.string.asset_usage_instruction_full);
        } else {
            // Only reached when usage is not full; the warning set below receives limit minus
            // count, so a count of 30 against a limit of 50 passes 20.
            if (assetService.isPercentageReached(0.5f)) {
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.tk_yellow)), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.tk_orange)), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            ((TextView) v.findViewById(R.id.usage_warning)).setText(getString(R.string.asset_usage_warning_title_remain, assetService.getAssetsLimit() - assetService.getTotalAssetCount()));
        }

        // Appended after the spans were set, and because they end exclusive this suffix stays
        // plain: with 30 assets and a limit of 50 the label reads "30/50" with only "30" bold and
        // colored.
        ssb.append("/").append(String.valueOf(assetService.getAssetsLimit()));
        ((TextView) v.findViewById(R.id.usage_count)).setText(ssb);

        // Posted each time the view is created, with the current asset count and a fixed
        // view_context.
        statHelper.postSimpleSignal("Viewed payment screen",
                new Props("view_context", "payment_upgrade_password_limit_notification",
                        "asset_count", assetService.getTotalAssetCount()));
    }
}
