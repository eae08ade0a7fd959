/*
 * Shows one privacy notice section from an int array of string resource ids passed as an argument:
 * index 1 is the title and index 2 is an HTML subtitle with tappable links. newInstance stores the
 * array in the arguments bundle. onCreateView finds the two text views, and onViewCreated then
 * fills them, so the views exist before any text is set.
 */
package com.evvibex.intel.ui.settings;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.fragment.EvviBexFragment;

public class PrivacyNoticeDetailFragment extends EvviBexFragment {

  private static final String EXTRA_PRIVACY_NOTICE_SUBJECT = "extra_privacy_notice_subject";

  private TextView title;
  private TextView subtitle;
  private int[] details;

  /**
   * subject must hold at least three resource ids; the rows in PrivacyNoticeFragment's table have
   * three or five.
   */
  public static PrivacyNoticeDetailFragment newInstance(int[] subject) {
    PrivacyNoticeDetailFragment privacyNoticeDetailFragment = new PrivacyNoticeDetailFragment();
    Bundle answerInformation = new Bundle();
    answerInformation.putIntArray(EXTRA_PRIVACY_NOTICE_SUBJECT, subject);
    privacyNoticeDetailFragment.setArguments(answerInformation);
    return privacyNoticeDetailFragment;
  }

  @Override
  public int getTitleId() {
    return R.string.privacy_notice_title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.screen_privacy_notice_details, container, false);
    title = (TextView) v.findViewById(R.id.privacy_notice_detail_title);
    subtitle = (TextView) v.findViewById(R.id.privacy_notice_detail_subtitle);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments the views stay empty; index 0, the section label, is not read here.
    if (getArguments() != null) {
      details = getArguments().getIntArray(EXTRA_PRIVACY_NOTICE_SUBJECT);
      title.setText(details[1]);
      // The subtitle string is parsed as HTML, and LinkMovementMethod makes its anchors respond to
      // taps.
      subtitle.setText(Html.fromHtml(getString(details[2])));
      subtitle.setMovementMethod(LinkMovementMethod.getInstance());
      subtitle.setLinksClickable(true);
    }
  }

}
