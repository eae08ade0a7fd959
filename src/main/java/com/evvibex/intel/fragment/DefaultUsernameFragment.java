/*
 * Lets the user keep a list of usernames stored under the signed-in account's email and mark at
 * most one of them as the default. The list and its footer entry field are wired once in
 * onViewCreated, while onResume builds a fresh UsernameAdapter from storage and onPause writes it
 * back, so edits live only in the adapter between those two calls. Taps toggle the selection, long
 * presses offer deletion and shift the selected index, and the footer field appends a name and
 * selects it. Each edit clears the service's selected username, and saveState stores the list and
 * index and then asks the service to refresh it.
 */
package com.evvibex.intel.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.preference.DefaultUsernameService;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.OptionItemSelectedInterceptorFragment;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;

import javax.inject.Inject;

public class DefaultUsernameFragment extends EvviBexFragment
        implements AdapterView.OnItemClickListener, OptionItemSelectedInterceptorFragment, BackableFragment,
        AdapterView.OnItemLongClickListener
{
    @Inject
    DefaultUsernameService defaultUsernameService;
    @Inject
    IDVault idVault;
    @Inject
    SessionStateProvider sessionStateProvider;
    @Inject
    Lazy<StatHelper> statHelperLazy;

    private UsernameAdapter adapter;
    private LayoutInflater inflater;
    private View footerView;
    private EditText newUsername;

    private ListView previousUsernames;

    @Override
    public int getTitleId()
    {
        return R.string.default_username_title;
    }

    @Override
    public boolean onBackPressed()
    {
        GeneralContextTools.hideKeyboard(getActivity());
        // Only hides the keyboard and returns false, so the back press is not reported as handled
        // here.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.screen_default_username, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Tapping the already selected row clears the selection, and tapping any other row selects
        // it; for example, with row 2 selected, tapping 2 gives none and tapping 1 gives 1.
        int newSelected = position == adapter.selected ? UsernameAdapter.DEFAULT_SELECTED_NONE : position;

        adapter.selected = newSelected;
        // The service's selected name is cleared on every change and only set again by
        // refreshSelectedUserName in saveState.
        defaultUsernameService.cleanSelectedUserName();
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
    {
        // With no names there is nothing to delete, but the long press is still consumed so that
        // no normal click follows.
        if (adapter.accounts == null || adapter.accounts.isEmpty())
        {
            return true;
        }
        AlertDialog dialog = new AlertDialog.Builder(view.getContext(), R.style.EvviBexDialog)
                .setItems(new CharSequence[] { getString(R.string.delete) },
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The size is checked again when the dialog item is chosen,
                                // because the position was captured when the dialog opened.
                                if (adapter.accounts.size() > position)
                                {
                                    adapter.accounts.remove(position);

                                    // Keeps the selection on the same name after removal: with row
                                    // 3 selected, deleting row 1 moves it to 2, deleting row 3
                                    // clears it, and deleting row 4 leaves it at 3. A cleared
                                    // selection, Integer.MIN_VALUE, is never greater than a
                                    // position, so it stays cleared.
                                    if (position == adapter.selected)
                                    {
                                        adapter.selected = UsernameAdapter.DEFAULT_SELECTED_NONE;
                                    }
                                    else if (position < adapter.selected)
                                    {
                                        adapter.selected = adapter.selected - 1;
                                    }
                                    defaultUsernameService.cleanSelectedUserName();
                                    adapter.notifyDataSetInvalidated();
                                }
                            }
                        }).create();
        dialog.show();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // There is no break, and home is the only case: after hiding the keyboard every item
            // still reaches the superclass handler.
            case android.R.id.home:
                GeneralContextTools.hideKeyboard(getActivity());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Saving on every pause pairs with onResume, which rebuilds the adapter and would
        // otherwise lose any unsaved edits.
        adapter.saveState();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new adapter reloads the names and the stored index, so the list always reflects what
        // the last saveState wrote.
        adapter = new UsernameAdapter();
        previousUsernames.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.subtitle_username))
                .setText(Html.fromHtml(getString(R.string.default_username_subtitle)));

        previousUsernames = (ListView) view.findViewById(R.id.listview_username);
        inflater = LayoutInflater.from(getActivity());
        // The footer is inflated without a parent because the ListView attaches it through
        // addFooterView.
        footerView = inflater.inflate(R.layout.footer_username, null);

        previousUsernames.addFooterView(footerView);
        previousUsernames.setFooterDividersEnabled(true);
        previousUsernames.setOnItemClickListener(this);
        previousUsernames.setOnItemLongClickListener(this);

        newUsername = (EditText) footerView.findViewById(R.id.edt_new_username);

        newUsername.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // IME_NULL covers the Enter key, which arrives with a key event, while
                // IME_ACTION_DONE may arrive with a null event. The ACTION_DOWN check makes a
                // single Enter press add the name once rather than on both down and up. The action
                // is always reported as consumed.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    // the user is done typing.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        addUsername(v);
                    }
                }
                return true;
            }
        });

        newUsername.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (v instanceof TextView)
                {
                    final TextView textView = (TextView) v;

                    // A tap on the field adds its text only when it is non-empty.
                    if (!textView.getText().toString().equalsIgnoreCase(""))
                    {
                        addUsername(textView);
                    }
                }
            }
        });
    }

    /**
     * Appends the typed text as the last name and selects it; for example, with two names the new
     * one gets index 2. It returns false and changes nothing for empty text, and a name already in
     * the list is added again because no duplicate check is made.
     */
    private boolean addUsername(TextView textView)
    {
        String str = textView.getText().toString();

        if (str.equalsIgnoreCase(""))
        {
            return false;
        }
        adapter.accounts.add(adapter.accounts.size(), str);
        adapter.selected = adapter.accounts.size() - 1;
        adapter.notifyDataSetInvalidated();
        // Clearing the field and its focus readies it for the next entry and prevents the same
        // text from being added again.
        textView.setText(null);
        textView.clearFocus();

        GeneralContextTools.hideKeyboard(getActivity());
        return true;
    }

    public class UsernameAdapter extends BaseAdapter
    {
        /**
         * Integer.MIN_VALUE never equals a row position, so no row shows the checkmark when
         * nothing is selected.
         */
        private static final int DEFAULT_SELECTED_NONE = Integer.MIN_VALUE;

        private ArrayList<String> accounts;
        /**
         * These initializers run before the constructor body, so the stored index and the current
         * email are already read when the constructor decides what to load.
         */
        private int selected = sharedPreferencesHelper.getSelectedUsernameIndex();
        private String activeEmail = idVault.getCurrentCustomerEmail();

        public UsernameAdapter()
        {
            // Stored names are loaded only for a non-empty email while the session is ACTIVE;
            // otherwise accounts stays null and the fallback below runs.
            if (!StringUtils.isEmpty(activeEmail) && sessionStateProvider.getSessionState() == SessionState.ACTIVE)
            {
                accounts = defaultUsernameService.loadDefaultUsernames(activeEmail);
            }

            // When nothing was loaded, the list starts with the current email as row 0 and selects
            // it, if there is one. The stored list and index are then reset, so earlier values are
            // not applied to this account.
            if (accounts == null)
            {
                // None set yet, first time.
                accounts = new ArrayList<>();

                // We always set the activeEmail as first value if we have one active
                if (activeEmail != null)
                {
                    accounts.add(activeEmail);
                    selected = 0;
                }
                // Nothing stored for this account, so clean the shared preferences
                sharedPreferencesHelper.setAccountUserNames(null);
                sharedPreferencesHelper.setSelectedUserNameIndex(UsernameAdapter.DEFAULT_SELECTED_NONE);
                defaultUsernameService.cleanSelectedUserName();
            }
        }

        @Override
        public int getCount()
        {
            return accounts == null ? 0 : accounts.size();
        }

        @Override
        public Object getItem(int position)
        {
            return accounts == null ? null : accounts.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The id is the name's hash, so two equal names produce the same id.
            return accounts == null ? 0 : accounts.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ItemHolder holder;

            // A new row view is inflated only when none is offered for reuse; the holder saved in
            // its tag avoids repeated findViewById calls on recycled rows.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_default_username, null);
                holder = new ItemHolder();

                holder.emailField = (TextView) convertView.findViewById(R.id.txt_username);
                holder.tag = (ImageView) convertView.findViewById(R.id.img_checkmark);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.emailField.setText(accounts.get(position));

            // Only the row whose position equals selected shows the checkmark and the selection
            // background; every other row has both cleared, because recycled views may still carry
            // them.
            if (selected == position)
            {
                holder.tag.setVisibility(View.VISIBLE);
                convertView.setBackgroundResource(R.drawable.list_selector_color);
            }
            else
            {
                holder.tag.setVisibility(View.GONE);
                convertView.setBackgroundDrawable(null);
            }
            return convertView;
        }

        /**
         * The analytics signal reads the stored index before it is overwritten, so it reports the
         * old and the new selection. The list is saved under the email, the index is stored, and
         * then the service refreshes its selected name from the saved data. Any exception ends the
         * method silently and skips the steps after it.
         */
        public void saveState()
        {
            try
            {
                statHelperLazy.get()
                        .postSimpleSignal(
                                "Modified setting",
                                new Props("setting_name", "defaultUsername",
                                        "setting_change_initial_value",
                                        Integer.valueOf(sharedPreferencesHelper.getSelectedUsernameIndex()),
                                        "setting_change_new_value", Integer.valueOf(selected)));

                defaultUsernameService.saveDefaultUsernames(activeEmail, accounts);
                sharedPreferencesHelper.setSelectedUserNameIndex(selected);
                defaultUsernameService.refreshSelectedUserName();
            }
            catch (Exception ignore)
            {
            }
        }

        public class ItemHolder
        {
            private TextView emailField;
            private ImageView tag;

            private ItemHolder()
            {
            }
        }
    }
}
