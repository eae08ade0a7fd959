/*
 * Shows the password generator and the password history as two tabs in a FragmentTabHost, and
 * passes this fragment's arguments to both tab fragments. Those arguments come from one of the two
 * newInstance factories. onCreateView keeps the two tab label views in fields, and onViewCreated
 * and onTabChanged rely on those fields afterwards to bold the selected label and grey the other.
 * onActivityResult hands a generated-password result on to an "EditAssetFragment" entry found on
 * the back stack.
 */
package com.evvibex.intel.ui.generator;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.evvibex.android.R;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.views.EvviBexTextView;

public class PasswordFragment extends Fragment implements TabHost.OnTabChangeListener {

    /**
     * These strings serve as the tab spec tags. onTabChanged compares against PWD_HISTORY, and
     * onViewCreated finds the generator child fragment by PWD_GENERATOR.
     */
    private static final String PWD_GENERATOR = "pwd_generator";
    private static final String PWD_HISTORY = "pwd_history";

    protected FragmentTabHost tabHost;
    private EvviBexTextView generateView;
    private EvviBexTextView historyView;

    public PasswordFragment() {
    }

    /**
     * The single flag stored here reaches both tab fragments unchanged through getArguments in
     * onCreateView.
     */
    public static PasswordFragment newInstance(boolean fromDrawer) {
        PasswordFragment fragment = new PasswordFragment();

        Bundle args = new Bundle();
        args.putBoolean("fromDrawer", fromDrawer);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * fromDrawer is always false on this path, and vaultId is stored under the key "assetTitle".
     */
    public static PasswordFragment newInstance(boolean expectResult, String url, String vaultId) {
        PasswordFragment fragment = new PasswordFragment();
        Bundle args = new Bundle();
        args.putBoolean("expectResult", expectResult);
        args.putBoolean("fromDrawer", false);
        args.putString("websiteURL", url);
        args.putString("assetTitle",vaultId);
        fragment.setArguments(args);
        return fragment;
    }

    public View createTabLayout(LayoutInflater inflater ,int title){
        // Inflating with a null root means any layout params on the XML root are ignored, since
        // the tab host places the indicator itself.
        View view = inflater.inflate(R.layout.layout_password_tab,null);

        TextView content = view.findViewById(R.id.title);
        // The title is a string resource id, so setText(int) resolves it to text.
        content.setText(title);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final String generatedPwd = data.getStringExtra("resultGeneratedPassword");
        FragmentManager fm = getFragmentManager();
        Fragment frag;
        String fragTag = "";

        // Walks the back stack from the bottom entry (index 0) upward. For each entry named
        // "EditAssetFragment" in any letter case, it looks up the fragment by that same name as
        // its tag, forwards the result and pops the back stack.
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            String tag = "";
            FragmentManager.BackStackEntry fragment = fm.getBackStackEntryAt(i);
            Log.d("PasswordFragment", "Found fragment id: "+ ((FragmentManager.BackStackEntry) fragment).getId());
            tag = fragment.getName();
            Log.d("PasswordFragment", "Found fragment: " + tag);
            // This relies on the back-stack entry name being the same string as the tag the
            // fragment was added with.
            if(tag.equalsIgnoreCase("EditAssetFragment")) {
                fragTag = tag;
                frag = getFragmentManager().findFragmentByTag(fragTag);
                // Passes this fragment's target request code rather than the incoming requestCode,
                // so the receiver sees the code it set when it targeted this fragment.
                frag.onActivityResult(getTargetRequestCode(),resultCode,data);
                FragmentUtils.popBackStackImmediate(getActivity());
            }

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Resets the action bar to a plain title with no custom view or elevation; the up arrow is
        // enabled only when LocalContextTools reports a non-tablet.
        AppCompatActivity activityCompat = ((AppCompatActivity) getActivity());
        ActionBar activityBar = activityCompat.getSupportActionBar();
        if(activityBar != null){
            activityBar.setDisplayShowCustomEnabled(false);
            if (!LocalContextTools.isTablet(getActivity())) {
                activityBar.setDisplayHomeAsUpEnabled(true);
            }

            activityBar.setElevation(0);
            activityBar.setCustomView(null);
            activityBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.screen_password_generator, container, false);
        tabHost = rootView.findViewById(android.R.id.tabhost);
        // Uses the child fragment manager, so both tab fragments live nested inside this fragment.
        tabHost.setup(getActivity(), getChildFragmentManager(), androidx.preference.R.id.content);

        View generateTab = createTabLayout(inflater,R.string.generate);
        View historyTab = createTabLayout(inflater, R.string.history);

        // Keeps the tab label TextViews so that onTabChanged and onViewCreated can restyle them
        // later.
        generateView = generateTab.findViewById(R.id.title);
        historyView = historyTab.findViewById(R.id.title);
        //Tab 1
        tabHost.addTab(tabHost.newTabSpec(PWD_GENERATOR).setIndicator(generateTab),
                PasswordGeneratorPrefFragment.class, getArguments());

        //Tab 2
        tabHost.addTab(tabHost.newTabSpec(PWD_HISTORY).setIndicator(historyTab),
                PasswordHistoryFragment.class, getArguments());

        tabHost.setOnTabChangedListener(this);
        // The tab host itself, found inside the inflated layout, is returned as this fragment's
        // view.
        return tabHost;
    }

    @Override
    public void onTabChanged(String s) {
        final EvviBexTextView histTextView;
        final EvviBexTextView genTextView;
        // Despite the local names, histTextView always holds the selected tab's label. For s =
        // "pwd_history" the history label turns bold with the standard colour and the generator
        // label turns normal and slate; any other tag treats the generator tab as selected.
        if(PWD_HISTORY.equals(s)){
            histTextView = historyView;
            genTextView = generateView;
        }else {
            histTextView = generateView;
            genTextView = historyView;
        }

        histTextView.setTextStyle(Typeface.BOLD);
        histTextView.setTextColor(getResources().getColor(R.color.tk_text_standard));
        genTextView.setTextStyle(Typeface.NORMAL);
        genTextView.setTextColor(getResources().getColor(R.color.tk_slate));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById on a view matches the view itself when the id agrees, so this yields the
        // stored label again. It marks the generator tab as selected before any tab change
        // happens.
        EvviBexTextView generate = generateView.findViewById(R.id.title);
        generate.setTextStyle(Typeface.BOLD);

        EvviBexTextView history = historyView.findViewById(R.id.title);
        history.setTextStyle(Typeface.NORMAL);

        // The generator child is found only if it has already been added. It is then targeted at
        // this fragment's parent with this fragment's request code, so results can reach the
        // parent directly.
        Fragment frag = getChildFragmentManager().findFragmentByTag(PWD_GENERATOR);

        if(frag != null) {
            frag.setTargetFragment(getParentFragment(), getTargetRequestCode());
        }

    }
}
