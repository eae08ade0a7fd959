/*
 * Lists the privacy notice sections from a fixed table of string resource ids and opens a detail
 * screen for the tapped row; a separate button opens the customer support URL. Each table row
 * holds the section label at index 0, then a title and an HTML subtitle. The adapter shows index
 * 0, and onItemClick passes the whole row to PrivacyNoticeDetailFragment. List positions map
 * straight to table indices. onResume posts a view signal through the injected Lazy StatHelper.
 */
package com.evvibex.intel.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.tools.GeneralContextTools;

import dagger.Lazy;

import javax.inject.Inject;

public class PrivacyNoticeFragment extends EvviBexFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

  /**
   * Stored as the last element of the second subject row, after the disable-tracking option
   * string.
   */
  private static final int COMMAND_CODE = 1;
  /**
   * Request code given to the detail fragment when this fragment is set as its target.
   */
  private static final int REQUEST_CODE = 567;

  private Button btnSupport;

  private ListView listView;

  /**
   * Rows three to eight reuse the section label as the detail title. The second row carries two
   * extra entries, so it has five elements instead of three.
   */
  private static final int[][] privacyNoticeSubjects =
          {
            {R.string.privacy_notice_section_1, R.string.privacy_notice_content_title_1, R.string.privacy_notice_content_subtitle_1},
            {R.string.privacy_notice_section_2, R.string.privacy_notice_content_title_2, R.string.privacy_notice_content_subtitle_2, R.string.privacy_notice_option_disable_tracking, COMMAND_CODE},
            {R.string.privacy_notice_section_3, R.string.privacy_notice_section_3, R.string.privacy_notice_content_subtitle_3},
            {R.string.privacy_notice_section_4, R.string.privacy_notice_section_4, R.string.privacy_notice_content_subtitle_4},
            {R.string.privacy_notice_section_5, R.string.privacy_notice_section_5, R.string.privacy_notice_content_subtitle_5},
            {R.string.privacy_notice_section_6, R.string.privacy_notice_section_6, R.string.privacy_notice_content_subtitle_6},
            {R.string.privacy_notice_section_7, R.string.privacy_notice_section_7, R.string.privacy_notice_content_subtitle_7},
            {R.string.privacy_notice_section_8, R.string.privacy_notice_section_8, R.string.privacy_notice_content_subtitle_8},
    };

  /**
   * Returns the shared array itself, not a copy, so any change a caller makes alters the table for
   * every user.
   */
  public static int[][] getPrivacyNoticeSubjects() {
    return privacyNoticeSubjects;
  }


  @Inject
  Lazy<StatHelper> statHelperLazy;

  @Override
  public int getTitleId() {
    return R.string.privacy_notice_title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.screen_privacy_notice, container, false);
    return v;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = ( ListView ) view.findViewById( R.id.list_privacy_subjects );
    btnSupport = ( Button ) view.findViewById( R.id.more_support );
    btnSupport.setOnClickListener( this );
    listView.setAdapter( new PrivacyNoticeAdapter( view.getContext() ) );
    listView.setOnItemClickListener( this );
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes every item already in the menu, including any added by the super call, so this
    // screen shows none.
    if(menu != null) {
      menu.clear();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes the table directly; for example, tapping the second row passes the
    // five-element row that carries the disable-tracking option.
    int[] subject = privacyNoticeSubjects[position];
    PrivacyNoticeDetailFragment privacyNoticeDetailFragment = PrivacyNoticeDetailFragment.newInstance( subject );
    // The target is set on the fragment returned by displayFragment, which links it back here
    // under REQUEST_CODE.
    FragmentUtils.displayFragment( getActivity(), privacyNoticeDetailFragment ).setTargetFragment( this, REQUEST_CODE );
  }

  @Override
  public void onClick(View v) {
    // sharedPreferencesHelper is inherited from EvviBexFragment, as this class declares no such
    // field.
    GeneralContextTools.redirectToUrl( v.getContext(),
            sharedPreferencesHelper.getCustomerSupportURL(getResources()) );
  }

  /**
   * An inner class, so its count and rows come straight from the outer table.
   */
  public class PrivacyNoticeAdapter extends BaseAdapter {

    private Context context;

    public PrivacyNoticeAdapter( Context context ) {
      this.context = context;
    }

    @Override
    public int getCount() {
      return getPrivacyNoticeSubjects().length;
    }

    @Override
    public Object getItem( int position ) {
      return (getPrivacyNoticeSubjects()[position]);
    }

    @Override
    public long getItemId( int position ) {
      return (position);
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
      LayoutInflater inflater = ( LayoutInflater ) context
              .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
      // Each call inflates a fresh row and labels it with the row's index-0 section string.
      View v = inflater.inflate( R.layout.item_privacy_notice_subject, null );
      ( ( TextView ) v.findViewById( R.id.subject ) ).setText( getPrivacyNoticeSubjects()[position][0] );
      return v;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The signal is posted on every resume, so returning from a detail screen records another
    // view.
    statHelperLazy.get().postSimpleSignal("Viewed a setting screen", new Props("view_context", "setting_privacy_notice"));
  }

}
