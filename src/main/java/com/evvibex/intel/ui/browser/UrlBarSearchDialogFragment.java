/*
 * newInstance puts the starting text in the arguments. onViewCreated reads it back, loads every
 * suggested website once into allSuggestions, and filters them as the text changes.
 * shownSuggestions and the adapter's names are filled in the same loop, so a row's position is
 * also its index in shownSuggestions. Both ways out, the keyboard action and a row tap, end in
 * load, which posts the address on the inherited eventBus and closes the dialog. domainValidator
 * must be injected before onViewCreated, because the suggestion database is opened with it there.
 */
package com.evvibex.intel.ui.browser;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.event.LoadUrlEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.model.persistence.SuggestionDatabase;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.utils.StringUtils;
import com.evvibex.utils.URLUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The browser's address entry: the user edits the address, or picks one of the suggested websites
 * that match what is typed. The chosen address (or a web search for text that is no address) is
 * loaded in the current tab through a {@link LoadUrlEvent}.
 */
public class UrlBarSearchDialogFragment extends EvviBexDialogFragment implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key for the text the dialog opens with.
     */
    private static final String ARG_TYPED = "UrlBarSearchDialogFragment.ARG_TYPED";

    @Inject
    Lazy<DomainValidator> domainValidator;

    private EditText addressEditText;
    private ArrayAdapter<String> suggestionsAdapter;
    private final List<Website> allSuggestions = new ArrayList<>();
    private final List<Website> shownSuggestions = new ArrayList<>();

    /**
     * Android recreates fragments through this no-argument constructor, so newInstance is the way
     * to pass the starting text.
     */
    public UrlBarSearchDialogFragment() {
    }

    public static UrlBarSearchDialogFragment newInstance(String typed) {
        UrlBarSearchDialogFragment fragment = new UrlBarSearchDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPED, typed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_url_bar_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addressEditText = (EditText) view.findViewById(R.id.url_bar_search_address);
        ListView suggestionsList = (ListView) view.findViewById(R.id.url_bar_search_suggestions);
        suggestionsAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setOnItemClickListener(this);

        allSuggestions.clear();
        // Loaded once per view; later typing filters this copy and does not query the database
        // again.
        allSuggestions.addAll(SuggestionDatabase.getInstance(getActivity(), domainValidator.get()).loadSuggestions().values());

        String typed = getArguments() == null ? null : getArguments().getString(ARG_TYPED);
        // Set before the watcher is added, so it triggers no refresh; the explicit call below
        // shows the first list.
        addressEditText.setText(typed == null ? "" : typed);
        // Selecting all lets the first keystroke replace the given address.
        addressEditText.selectAll();
        addressEditText.setOnEditorActionListener(this);
        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSuggestions(s.toString());
            }
        });
        refreshSuggestions(addressEditText.getText().toString());
        addressEditText.requestFocus();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter is taken only on key down, so one press loads once.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            String text = addressEditText.getText().toString().trim();
            if (!StringUtils.isEmpty(text)) {
                // Text that is not a loadable address becomes a web search with the query encoded,
                // so "red shoes" turns into q=red%20shoes.
                load(URLUtils.isLoadableURL(text) ? text : "https://www.google.com/search?q=" + Uri.encode(text));
            }
            // The action is consumed even for empty text, so the keyboard does not run its own
            // default action.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Website website = shownSuggestions.get(position);
        // Prefers the site's login address and falls back to its domain when there is no login
        // address.
        load(StringUtils.isEmpty(website.getLoginURL()) ? website.getOriginalDomain() : website.getLoginURL());
    }

    private void load(String url) {
        eventBus.post(new LoadUrlEvent(url));
        closeThisFragment();
    }

    /**
     * Shows the websites whose name or domain contains the text; all of them for empty text.
     */
    private void refreshSuggestions(String text) {
        // Lowercasing with Locale.US keeps matching the same whatever the device language is.
        String query = text.trim().toLowerCase(Locale.US);
        shownSuggestions.clear();
        List<String> names = new ArrayList<>();
        for (Website website : allSuggestions) {
            // For example, typing " Mail " gives the query "mail", which matches a site named "My
            // Mail" or a domain such as mail.example.org; a null name or domain never matches.
            if (query.isEmpty() || contains(website.getName(), query) || contains(website.getOriginalDomain(), query)) {
                shownSuggestions.add(website);
                names.add(website.getName());
            }
        }
        // The adapter gets the whole new list at once, which keeps its rows aligned with
        // shownSuggestions.
        suggestionsAdapter.clear();
        suggestionsAdapter.addAll(names);
        suggestionsAdapter.notifyDataSetChanged();
    }

    private static boolean contains(String value, String query) {
        return value != null && value.toLowerCase(Locale.US).contains(query);
    }
}
